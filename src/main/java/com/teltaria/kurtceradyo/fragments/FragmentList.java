package com.teltaria.kurtceradyo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.activities.MainActivity;
import com.teltaria.kurtceradyo.database.prefs.ThemePref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A list loaded from the server with failed and empty views: by default fragment_list, which
 * pulls to refresh and loads at once.
 */
abstract class FragmentList<T> extends Fragment {

    View root_view;
    RecyclerView recyclerView;
    private SwipeRefreshLayout swipe_refresh;
    /**
     * The request in flight. Each requestAction replaces it.
     */
    private Call<T> callbackCall = null;

    /** Sets up recyclerView. */
    abstract void setupList();

    abstract Call<T> request();

    /** Shows the response's items and returns how many, or -1 if the response is not "ok". */
    abstract int show(T resp);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tab pages carry the search and theme menu.
        setHasOptionsMenu(getParentFragment() instanceof FragmentTabLayout);
        bind(inflater.inflate(R.layout.fragment_list, container, false));
        swipe_refresh = root_view.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh.setColorSchemeResources(R.color.colorPrimary);
        swipe_refresh.setOnRefreshListener(this::requestAction);
        // Loads as soon as the view is created.
        requestAction();
        return root_view;
    }

    void bind(View view) {
        root_view = view;
        recyclerView = view.findViewById(R.id.recyclerView);
        view.findViewById(R.id.failed_retry).setOnClickListener(v -> requestAction());
        // Runs after recyclerView is set, which every setupList relies on.
        setupList();
    }

    void requestAction() {
        // A running request is cancelled so its late result is not shown over the new one.
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
        // Both calls leave the list visible and both message views hidden before loading.
        showView(R.id.lyt_failed, false);
        showView(R.id.lyt_no_item, false);
        showProgress(true);
        callbackCall = request();
        callbackCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A null body, as on an HTTP error, counts as failed. The count picks the view: -1
                // failed, 0 empty, more than 0 the list.
                int count = response.body() == null ? -1 : show(response.body());
                showProgress(false);
                // For a count above 0 this hides the empty view and keeps the list visible.
                showView(count < 0 ? R.id.lyt_failed : R.id.lyt_no_item, count <= 0);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Cancelled by a newer request or onDestroy: nothing to show.
                if (!call.isCanceled()) {
                    showProgress(false);
                    showView(R.id.lyt_failed, true);
                }
            }
        });
    }

    private void showView(int id, boolean show) {
        // The list's visibility follows the last call, so the order of showView calls matters.
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        root_view.findViewById(id).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void showProgress(boolean show) {
        if (show) {
            // Posted so the spinner also shows before the first layout; the response callback is
            // posted later, so it cannot run before this.
            swipe_refresh.post(() -> swipe_refresh.setRefreshing(true));
        } else {
            swipe_refresh.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled so no callback updates the views of a destroyed fragment. onFailure skips
        // cancelled calls.
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Theme 0 selects the light menu; every other value selects the dark one.
        inflater.inflate(new ThemePref(getActivity()).getCurrentTheme() == 0 ? R.menu.menu_search_light : R.menu.menu_search_dark, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // These menu actions require the host activity to be MainActivity.
        if (item.getItemId() == R.id.search) {
            ((MainActivity) getActivity()).searchAction();
        } else if (item.getItemId() == R.id.theme) {
            ((MainActivity) getActivity()).openThemeDialog();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
