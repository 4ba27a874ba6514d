/*
 * Tests the screens MainActivity joins: home sections, tabs, favourites, category detail, search,
 * theme, drawer and back handling. Each test starts from AppRun.main with the served default data.
 * top reads the fragment in fragment_container, which is the tab layout or a screen pushed over
 * it. page finds a tab page among the child fragments of the fragment tagged with the empty
 * string. names reads rows that are laid out, not adapter items, so waits on child counts also
 * wait for layout.
 */
package com.teltaria.kurtceradyo;

import static com.teltaria.kurtceradyo.AppRun.list;
import static com.teltaria.kurtceradyo.AppRun.loop;
import static com.teltaria.kurtceradyo.AppRun.services;
import static com.teltaria.kurtceradyo.AppRun.tap;
import static com.teltaria.kurtceradyo.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.teltaria.kurtceradyo.activities.MainActivity;
import com.teltaria.kurtceradyo.database.prefs.ThemePref;
import com.teltaria.kurtceradyo.fragments.FragmentCategory;
import com.teltaria.kurtceradyo.fragments.FragmentCategoryDetail;
import com.teltaria.kurtceradyo.fragments.FragmentFavorite;
import com.teltaria.kurtceradyo.fragments.FragmentHome;
import com.teltaria.kurtceradyo.fragments.FragmentRadio;
import com.teltaria.kurtceradyo.fragments.FragmentSearch;
import com.teltaria.kurtceradyo.fragments.FragmentSocial;
import com.teltaria.kurtceradyo.fragments.FragmentTabLayout;
import com.teltaria.kurtceradyo.services.RadioPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/** The screens as MainActivity joins them, with the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** The texts of the item names in a list. */
    static List<String> names(RecyclerView list) {
        // Only attached rows are read, in screen order; a list longer than the screen yields just
        // its visible rows.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.radio_name)).getText().toString());
        }
        return names;
    }

    static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The tab page of the given class. */
    static Fragment page(MainActivity activity, Class<?> type) {
        // Returns the first child fragment of the given type, or null when none of them matches.
        for (Fragment fragment : activity.getSupportFragmentManager().findFragmentByTag("").getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    static int currentTab(MainActivity activity) {
        // These tests use tab 1 for all radios, 2 for categories and 3 for favourites.
        return ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem();
    }

    /** Opens the overflow popup of a list item and picks the favourite entry. */
    static void toggleFavorite(RecyclerView list, int position) {
        // The overflow click shows a popup that Robolectric keeps as the latest. Its listener is
        // then called with the favourite entry, as a tap on it would be. The same entry adds or
        // removes, by current state, and the loop lets what it posts take effect.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.overflow).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_context_favorite));
        loop(100);
    }

    @Test
    public void homeFillsItsSectionsAndRetriesAfterAFailure() throws Exception {
        MainActivity activity = AppRun.main(null);
        // These counts and names follow the default data file, so editing that file changes them.
        assertEquals(3, list(activity, R.id.recyclerViewFeatured).getAdapter().getItemCount());
        assertEquals(3, list(activity, R.id.recyclerViewCategory).getAdapter().getItemCount());
        assertEquals(5, list(activity, R.id.recyclerViewRecent).getAdapter().getItemCount());
        assertEquals(4, list(activity, R.id.recyclerViewRandom).getAdapter().getItemCount());
        assertEquals("Morning News Brief", names(list(activity, R.id.recyclerViewRecent)).get(0));

        // With the server stopped, the refresh's requests fail. The listener that the widget holds
        // in a private field is read by reflection and called, as a swipe gesture would do.
        AppRun.server.stop();
        View home = page(activity, FragmentHome.class).getView();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh_layout);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The shimmer shows at once, before any looping; the failure layout appears only after the
        // requests fail, and the content is hidden then.
        assertEquals(View.VISIBLE, home.findViewById(R.id.shimmer_view_container).getVisibility());
        assertTrue(until(() -> home.findViewById(R.id.lyt_failed).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, home.findViewById(R.id.lyt_content).getVisibility());

        // Serving again sets the server property anew before the retry, and after the retry the
        // content returns and both the shimmer and failure layouts are gone.
        AppRun.serve(null);
        home.findViewById(R.id.failed_retry).performClick();
        assertTrue(until(() -> home.findViewById(R.id.lyt_content).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.shimmer_view_container).getVisibility() == View.GONE, 5000));
        assertEquals(View.GONE, home.findViewById(R.id.lyt_failed).getVisibility());
    }

    @Test
    public void favoriteAddedFromHomeIsListedPlayedAndRemoved() throws Exception {
        MainActivity activity = AppRun.main(null);
        // The player bar shows the second recent station; its star follows the favourite.
        tap(activity, R.id.recyclerViewRecent, 1);
        // The second recent row is now in the player, with an outlined star; marking it as a
        // favourite from the home list turns the bar's star white.
        services();
        assertEquals(R.drawable.ic_star_outline, PlayerTest.icon(activity, R.id.img_favorite));
        toggleFavorite(list(activity, R.id.recyclerViewRecent), 1);
        assertEquals(R.drawable.ic_star_white, PlayerTest.icon(activity, R.id.img_favorite));

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(3);
        loop(100);
        RecyclerView favorites = page(activity, FragmentFavorite.class).getView().findViewById(R.id.recyclerView);
        assertEquals(List.of("Dengbej Story Hour"), names(favorites));
        // Tapping the only favourite plays it; removing it from the favourites list outlines the
        // bar's star again and leaves the list empty.
        favorites.findViewHolderForAdapterPosition(0).itemView.performClick();
        services();
        assertEquals("Dengbej Story Hour", RadioPlayerService.getInstance().getPlayingRadioStation().getRadio_name());

        toggleFavorite(favorites, 0);
        assertEquals(R.drawable.ic_star_outline, PlayerTest.icon(activity, R.id.img_favorite));
        loop(100);
        favorites = page(activity, FragmentFavorite.class).getView().findViewById(R.id.recyclerView);
        assertEquals(0, favorites.getAdapter().getItemCount());

        // Started again offline, nothing is in the player: a favourite saved before is removed all the same.
        toggleFavorite(list(activity, R.id.recyclerViewRecent), 1);
        // The station is marked again, then playback is released and the server stopped. The new
        // activity has nothing in the player and no network data, yet the favourite still lists at
        // position 0 and can be removed.
        AppRun.release();
        AppRun.server.stop();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class, AppRun.splash(true)).setup().get();
        ((ViewPager) offline.findViewById(R.id.view_pager)).setCurrentItem(3);
        loop(100);
        toggleFavorite(page(offline, FragmentFavorite.class).getView().findViewById(R.id.recyclerView), 0);
        assertEquals(0, page(offline, FragmentFavorite.class).getView().<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void viewAllSwitchesTabsAndACategoryShowsOnlyItsRadios() throws Exception {
        MainActivity activity = AppRun.main(null);
        // View all on the radios section switches the pager to tab 1, whose list reaches 8 items.
        activity.findViewById(R.id.view_all_radios).performClick();
        loop(300);
        assertEquals(1, currentTab(activity));
        RecyclerView radios = page(activity, FragmentRadio.class).getView().findViewById(R.id.recyclerView);
        assertTrue(until(() -> radios.getAdapter().getItemCount() == 8, 3000));

        activity.findViewById(R.id.view_all_categories).performClick();
        loop(300);
        assertEquals(2, currentTab(activity));
        RecyclerView categories = page(activity, FragmentCategory.class).getView().findViewById(R.id.recyclerView);
        assertTrue(until(() -> categories.getChildCount() == 3, 3000));
        // The second category opens a detail screen over the tabs that lists only its three
        // radios, in this order.
        categories.getChildAt(1).performClick();
        loop(300);
        assertTrue(top(activity) instanceof FragmentCategoryDetail);
        RecyclerView pop = top(activity).getView().findViewById(R.id.recyclerView);
        assertTrue(until(() -> pop.getChildCount() == 3, 3000));
        assertEquals(List.of("Kurdish Pop FM", "Newroz Radio", "Kurdish Hits Radio"), names(pop));
    }

    @Test
    public void searchListsMatchesPlaysOneAndBackReturns() throws Exception {
        MainActivity activity = AppRun.main(null);
        shadowOf(activity).clickMenuItem(R.id.search);
        loop(100);
        assertTrue(top(activity) instanceof FragmentSearch);
        View search = top(activity).getView();
        // Searching with an empty field gives no results.
        search.findViewById(R.id.btn_search).performClick();
        loop(300);
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.edt_search)).setText("DENGBEJ");
        // The upper-case query still matches the two stations with Dengbej in their names. Tapping
        // a result plays it, and back pops the search screen to the tabs.
        search.findViewById(R.id.btn_search).performClick();
        RecyclerView results = search.findViewById(R.id.recyclerView);
        assertTrue(until(() -> results.getChildCount() == 2, 3000));
        assertEquals(List.of("Radio Dengbej", "Dengbej Story Hour"), names(results));
        results.getChildAt(1).performClick();
        services();
        assertEquals("Dengbej Story Hour", RadioPlayerService.getInstance().getPlayingRadioStation().getRadio_name());

        activity.onBackPressed();
        loop(100);
        assertTrue(top(activity) instanceof FragmentTabLayout);
    }

    @Test
    public void choosingDarkRestartsInTheDarkTheme() throws Exception {
        MainActivity activity = AppRun.main(null);
        shadowOf(activity).clickMenuItem(R.id.theme);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the theme list is dark. OK stores 1, finishes the activity and starts it
        // again; the restarted one is built from that intent to check its theme, and the stored
        // choice is set back to 0 at the end.
        shadowOf(dialog.getListView()).performItemClick(1);
        AppRun.click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, new ThemePref(activity).getCurrentTheme());
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        MainActivity dark = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(R.style.AppThemeDark, (int) shadowOf(dark).callGetThemeResId());
        new ThemePref(activity).updateTheme(0);
    }

    @Test
    public void drawerItemsDoTheirWork() throws Exception {
        MainActivity activity = AppRun.main(null);
        NavigationView navigation = activity.findViewById(R.id.navigation_view);

        // performIdentifierAction runs the drawer's item selection as a tap would; social replaces
        // the tabs and recent brings them back.
        navigation.getMenu().performIdentifierAction(R.id.drawer_social, 0);
        loop(100);
        assertTrue(top(activity) instanceof FragmentSocial);
        navigation.getMenu().performIdentifierAction(R.id.drawer_recent, 0);
        loop(100);
        assertTrue(top(activity) instanceof FragmentTabLayout);

        // Rate, more apps and share each start an activity, and the test checks each intent's data
        // or action.
        navigation.getMenu().performIdentifierAction(R.id.drawer_rate, 0);
        assertEquals("market://details?id=com.teltaria.kurtceradyo", shadowOf(activity).getNextStartedActivity().getDataString());
        navigation.getMenu().performIdentifierAction(R.id.drawer_more, 0);
        assertEquals(activity.getString(R.string.play_more_apps), shadowOf(activity).getNextStartedActivity().getDataString());
        navigation.getMenu().performIdentifierAction(R.id.drawer_share, 0);
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());

        int[] dialogs = {R.id.drawer_permission, R.id.drawer_privacy, R.id.drawer_about};
        String[] texts = {"Phone Permission", "Privacy Policy", "Version 5.9"};
        // getShownDialogs keeps dismissed dialogs too, so a size of i + 1 shows that each item
        // opened exactly one new dialog. The texts only label a failed assertion.
        for (int i = 0; i < dialogs.length; i++) {
            navigation.getMenu().performIdentifierAction(dialogs[i], 0);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(texts[i], dialog.isShowing() && ShadowDialog.getShownDialogs().size() == i + 1);
            dialog.dismiss();
        }
    }

    @Test
    public void backClosesDrawerPlayerAndSearchThenQuitStopsTheService() throws Exception {
        MainActivity activity = AppRun.main(null);
        tap(activity, R.id.recyclerViewFeatured, 0);
        services();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        // Drawer and panel animations advance only when the view is drawn, so frames draws as it
        // loops.
        AppRun.frames(activity, 500);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back closes the open drawer first, then collapses the expanded panel, then pops the
        // search screen with the title reset. None of these finish the activity or show a dialog.
        activity.onBackPressed();
        AppRun.frames(activity, 500);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        activity.findViewById(R.id.lyt_collapse).performClick();
        AppRun.frames(activity, 500);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        activity.onBackPressed();
        AppRun.frames(activity, 500);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());

        shadowOf(activity).clickMenuItem(R.id.search);
        loop(100);
        activity.onBackPressed();
        loop(100);
        assertTrue(top(activity) instanceof FragmentTabLayout);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // Only with nothing left to close does back show the exit dialog. After OK the activity is
        // finishing, and once services() passes on what the app started, no service instance
        // remains.
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        AppRun.click(exit, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        services();
        assertEquals(null, RadioPlayerService.getInstance());
    }
}
