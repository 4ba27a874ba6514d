package com.teltaria.kurtceradyo.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.activities.MainActivity;
import com.teltaria.kurtceradyo.adapters.AdapterHomeCategory;
import com.teltaria.kurtceradyo.callbacks.CallbackCategory;
import com.teltaria.kurtceradyo.database.prefs.ThemePref;
import com.teltaria.kurtceradyo.rests.RestAdapter;
import com.teltaria.kurtceradyo.utils.ItemOffsetDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Categories tab: every category in a grid. A tap opens the category's radios.
 */
public class FragmentCategory extends Fragment {

    View root_view;
    RecyclerView recyclerView;
    AdapterHomeCategory adapterCategory;
    ThemePref themePref;
    private SwipeRefreshLayout swipe_refresh;
    private Call<CallbackCategory> callbackCall = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_list, container, false);

        setHasOptionsMenu(true);
        themePref = new ThemePref(getActivity());

        recyclerView = root_view.findViewById(R.id.recyclerView);
        // The tiles have a fixed width (they are the home tab's): as many per row as fit, at least
        // two, with the grid centred so each column is one tile wide.
        int tileWidth = getResources().getDimensionPixelSize(R.dimen.home_item_width)
                + 2 * getResources().getDimensionPixelSize(R.dimen.item_space);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int spanCount = Math.max(2, screenWidth / tileWidth);
        int sidePadding = Math.max(0, (screenWidth - spanCount * tileWidth) / 2);
        recyclerView.setPadding(sidePadding, recyclerView.getPaddingTop(), sidePadding, recyclerView.getPaddingBottom());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.item_space));
        adapterCategory = new AdapterHomeCategory(getActivity(), new ArrayList<>());
        recyclerView.setAdapter(adapterCategory);

        // Opened the way the home tab opens a category: the tab screen is hidden, not replaced,
        // so Back returns to it as it was.
        adapterCategory.setOnItemClickListener((v, category, pos) -> new Handler().postDelayed(() -> {
            if (getParentFragment() == null || getParentFragment().getFragmentManager() == null) {
                return;
            }
            FragmentManager fragmentManager = getParentFragment().getFragmentManager();
            Fragment fragment = new FragmentCategoryDetail();
            Bundle args = new Bundle();
            args.putString("category_id", category.cid);
            args.putString("category_name", category.category_name);
            args.putString("category_image", category.category_image);
            args.putString("radio_count", category.radio_count);
            fragment.setArguments(args);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.hide(getParentFragment());
            fragmentTransaction.add(R.id.fragment_container, fragment, category.category_name);
            fragmentTransaction.addToBackStack(category.category_name);
            fragmentTransaction.commit();
        }, 250));

        swipe_refresh = root_view.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh.setColorSchemeResources(R.color.colorPrimary);
        swipe_refresh.setOnRefreshListener(this::requestAction);

        requestAction();

        return root_view;
    }

    private void requestAction() {
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
        showFailedView(false);
        showNoItemView(false);
        swipeProgress(true);
        callbackCall = RestAdapter.createAPI().getAllCategories("YOUR_API_KEY");
        callbackCall.enqueue(new Callback<CallbackCategory>() {
            @Override
            public void onResponse(Call<CallbackCategory> call, Response<CallbackCategory> response) {
                CallbackCategory resp = response.body();
                if (resp != null && resp.status.equals("ok")) {
                    swipeProgress(false);
                    adapterCategory.setItems(resp.categories);
                    showNoItemView(resp.categories.size() == 0);
                } else {
                    onFailRequest();
                }
            }

            @Override
            public void onFailure(Call<CallbackCategory> call, Throwable t) {
                // Cancelled by a refresh or onDestroy: nothing to show.
                if (!call.isCanceled()) onFailRequest();
            }
        });
    }

    private void onFailRequest() {
        swipeProgress(false);
        showFailedView(true);
    }

    private void showFailedView(boolean show) {
        View lyt_failed = root_view.findViewById(R.id.lyt_failed);
        ((TextView) root_view.findViewById(R.id.failed_message)).setText(R.string.failed_text);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        lyt_failed.setVisibility(show ? View.VISIBLE : View.GONE);
        root_view.findViewById(R.id.failed_retry).setOnClickListener(view -> requestAction());
    }

    private void showNoItemView(boolean show) {
        View lyt_no_item = root_view.findViewById(R.id.lyt_no_item);
        ((TextView) root_view.findViewById(R.id.no_item_message)).setText(R.string.no_data_found);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        lyt_no_item.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void swipeProgress(final boolean show) {
        if (!show) {
            swipe_refresh.setRefreshing(false);
            return;
        }
        // Posted so the spinner also shows when called before the first layout. The response
        // callback is posted later, so it cannot run before this.
        swipe_refresh.post(() -> swipe_refresh.setRefreshing(true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Theme 0 selects the light menu; every other value selects the dark one.
        if (themePref.getCurrentTheme() == 0) {
            inflater.inflate(R.menu.menu_search_light, menu);
        } else {
            inflater.inflate(R.menu.menu_search_dark, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            ((MainActivity) getActivity()).searchAction();
            return true;
        } else if (item.getItemId() == R.id.theme) {
            ((MainActivity) getActivity()).openThemeDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
