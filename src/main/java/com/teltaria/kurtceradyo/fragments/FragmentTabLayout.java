package com.teltaria.kurtceradyo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.activities.MainActivity;

/**
 * The main screen: Home, Radios, Categories and Favorites tabs under the activity's toolbar. The
 * tab fragments are its children, so they reach it through getParentFragment().
 */
public class FragmentTabLayout extends Fragment {

    /**
     * These are pager positions. They must match the order of TITLES and the cases in
     * TabAdapter.getItem.
     */
    private static final int TAB_RADIO = 1;
    private static final int TAB_CATEGORY = 2;
    /**
     * The order here sets the tab order: 0 Home, 1 Radios, 2 Categories, 3 Favorites. With four
     * titles the offscreen limit is 3.
     */
    private static final int[] TITLES = {R.string.tab_home, R.string.tab_radios, R.string.tab_categories, R.string.tab_favorites};

    /**
     * The pager of the last created tab screen, so selectRadio and selectCategory can switch tabs
     * from the home tab's "view all" links.
     */
    private static ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_layout, container, false);
        setupToolbar(this, R.string.app_name);

        // Each onCreateView replaces the static pager, so selectRadio and selectCategory act on
        // the newest tab screen.
        viewPager = view.findViewById(R.id.view_pager);
        // All pages stay alive, so switching tabs does not reload them.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        // The child fragment manager makes the tab fragments children of this one, which is what
        // getParentFragment() relies on.
        viewPager.setAdapter(new TabAdapter(getChildFragmentManager()));
        ((TabLayout) view.findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        return view;
    }

    /**
     * The search and category screens hide this one, so Back shows it again with its own title.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only showing the screen resets the title; hiding it leaves the title to the screen on
        // top.
        if (!hidden) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        }
    }

    /**
     * Makes the activity's toolbar the action bar, with this title and the drawer toggle.
     */
    static void setupToolbar(Fragment fragment, int title) {
        // The fragment must be attached to a MainActivity whose layout has R.id.toolbar, or the
        // casts and lookup fail.
        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        // This runs after setSupportActionBar, so the title goes on this toolbar and not on a
        // previous action bar.
        activity.getSupportActionBar().setTitle(title);
        ((MainActivity) activity).setupNavigationDrawer(toolbar);
    }

    /**
     * Before any tab screen has been created this does nothing.
     */
    public static void selectRadio() {
        if (viewPager != null) {
            viewPager.setCurrentItem(TAB_RADIO);
        }
    }

    public static void selectCategory() {
        if (viewPager != null) {
            viewPager.setCurrentItem(TAB_CATEGORY);
        }
    }

    /**
     * Only the selected page is resumed, so Favorites reloads from the database each time its tab
     * is opened, and only the selected page's menu is shown.
     */
    private class TabAdapter extends FragmentPagerAdapter {

        TabAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0, and any position not listed, gives Home.
            switch (position) {
                case TAB_RADIO:
                    return new FragmentRadio();
                case TAB_CATEGORY:
                    return new FragmentCategory();
                case 3:
                    return new FragmentFavorite();
                default:
                    return new FragmentHome();
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getString needs this fragment to be attached.
            return getString(TITLES[position]);
        }
    }

}
