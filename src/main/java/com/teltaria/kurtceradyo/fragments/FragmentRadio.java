package com.teltaria.kurtceradyo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.activities.MainActivity;
import com.teltaria.kurtceradyo.adapters.AdapterRadio;
import com.teltaria.kurtceradyo.callbacks.CallbackRadio;
import com.teltaria.kurtceradyo.database.prefs.ThemePref;
import com.teltaria.kurtceradyo.models.Radio;
import com.teltaria.kurtceradyo.rests.RestAdapter;
import com.teltaria.kurtceradyo.services.RadioPlayerService;
import com.teltaria.kurtceradyo.utils.Constant;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Radios tab: every station from the server. A tap plays the station with the list as the
 * playlist.
 */
public class FragmentRadio extends Fragment {

    View root_view;
    RecyclerView recyclerView;
    AdapterRadio adapterRadio;
    ThemePref themePref;
    private SwipeRefreshLayout swipe_refresh;
    private Call<CallbackRadio> callbackCall = null;

    /**
     * The adapter's list: it holds exactly what is shown, so a clicked position indexes it.
     */
    ArrayList<Radio> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_list, container, false);

        setHasOptionsMenu(true);
        themePref = new ThemePref(getActivity());

        recyclerView = root_view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterRadio = new AdapterRadio(getActivity(), recyclerView, items);
        recyclerView.setAdapter(adapterRadio);

        adapterRadio.setOnItemClickListener((view, obj, position) -> playRadio(getActivity(), items, position));

        swipe_refresh = root_view.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh.setColorSchemeResources(R.color.colorPrimary);
        swipe_refresh.setOnRefreshListener(this::requestAction);

        requestAction();

        return root_view;
    }

    /**
     * Plays list.get(position) the way the other lists do: the shared playlist becomes a copy of
     * the list, the service gets the station, then the PLAY intent starts it.
     */
    static void playRadio(FragmentActivity activity, ArrayList<Radio> list, int position) {
        if (activity == null) {
            return;
        }
        Constant.item_radio.clear();
        Constant.item_radio.addAll(list);
        Constant.position = position;
        Intent intent = new Intent(activity, RadioPlayerService.class);
        RadioPlayerService.createInstance().initialize(activity, Constant.item_radio.get(position));
        intent.setAction("com.teltaria.kurtceradyo.action.PLAY");
        activity.startService(intent);
    }

    private void requestAction() {
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
        showFailedView(false);
        showNoItemView(false);
        swipeProgress(true);
        callbackCall = RestAdapter.createAPI().getAllRadios("YOUR_API_KEY");
        callbackCall.enqueue(new Callback<CallbackRadio>() {
            @Override
            public void onResponse(Call<CallbackRadio> call, Response<CallbackRadio> response) {
                CallbackRadio resp = response.body();
                if (resp != null && resp.status.equals("ok")) {
                    swipeProgress(false);
                    adapterRadio.resetListData();
                    adapterRadio.insertData(resp.radios);
                    showNoItemView(resp.radios.size() == 0);
                } else {
                    onFailRequest();
                }
            }

            @Override
            public void onFailure(Call<CallbackRadio> call, Throwable t) {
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
