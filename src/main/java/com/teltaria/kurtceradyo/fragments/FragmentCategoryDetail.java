package com.teltaria.kurtceradyo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.adapters.AdapterRadio;
import com.teltaria.kurtceradyo.callbacks.CallbackRadio;
import com.teltaria.kurtceradyo.models.Radio;
import com.teltaria.kurtceradyo.rests.RestAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The radios of one category. Arguments: category_id, category_name, category_image,
 * radio_count. Opened over the hidden tab screen; Back returns to it.
 */
public class FragmentCategoryDetail extends Fragment {

    View root_view;
    RecyclerView recyclerView;
    AdapterRadio adapterRadio;
    private SwipeRefreshLayout swipe_refresh;
    private Call<CallbackRadio> callbackCall = null;
    private String category_id;

    /**
     * The adapter's list: it holds exactly what is shown, so a clicked position indexes it.
     */
    ArrayList<Radio> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_list, container, false);

        Bundle args = getArguments();
        category_id = args != null ? args.getString("category_id") : null;
        String category_name = args != null ? args.getString("category_name") : null;

        // The back stack entry and this fragment's tag are the category name; the toolbar shows it.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null && category_name != null) {
            actionBar.setTitle(category_name);
        }

        recyclerView = root_view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterRadio = new AdapterRadio(getActivity(), recyclerView, items);
        recyclerView.setAdapter(adapterRadio);

        adapterRadio.setOnItemClickListener((view, obj, position) -> FragmentRadio.playRadio(getActivity(), items, position));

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
        callbackCall = RestAdapter.createAPI().getCategoryDetail(category_id, "YOUR_API_KEY");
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

}
