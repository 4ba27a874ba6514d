package com.teltaria.kurtceradyo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
 * Radio search: the radios whose names match the typed text. Opened over the hidden current
 * screen; Back returns to it.
 */
public class FragmentSearch extends Fragment {

    View root_view;
    EditText edt_search;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    AdapterRadio adapterRadio;
    private Call<CallbackRadio> callbackCall = null;
    /**
     * The query of the last request, for the retry button.
     */
    private String query = "";

    /**
     * The adapter's list: it holds exactly what is shown, so a clicked position indexes it.
     */
    ArrayList<Radio> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_search, container, false);

        // The back stack entry and this fragment's tag are the search title; the toolbar shows it.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.menu_search);
        }

        edt_search = root_view.findViewById(R.id.edt_search);
        progressBar = root_view.findViewById(R.id.progressBar);
        recyclerView = root_view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterRadio = new AdapterRadio(getActivity(), recyclerView, items);
        recyclerView.setAdapter(adapterRadio);

        adapterRadio.setOnItemClickListener((view, obj, position) -> FragmentRadio.playRadio(getActivity(), items, position));

        edt_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAction();
                return true;
            }
            return false;
        });
        root_view.findViewById(R.id.btn_search).setOnClickListener(view -> searchAction());
        edt_search.requestFocus();

        return root_view;
    }

    /**
     * Searches for the typed text. An empty query sends no request.
     */
    private void searchAction() {
        String text = edt_search.getText().toString().trim();
        if (text.isEmpty()) {
            edt_search.setError(getString(R.string.search_empty));
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
        }
        query = text;
        requestSearch();
    }

    private void requestSearch() {
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
        showFailedView(false);
        showNoItemView(false);
        adapterRadio.resetListData();
        progressBar.setVisibility(View.VISIBLE);
        callbackCall = RestAdapter.createAPI().getSearch(query, "YOUR_API_KEY");
        callbackCall.enqueue(new Callback<CallbackRadio>() {
            @Override
            public void onResponse(Call<CallbackRadio> call, Response<CallbackRadio> response) {
                CallbackRadio resp = response.body();
                if (resp != null && resp.status.equals("ok")) {
                    progressBar.setVisibility(View.GONE);
                    adapterRadio.insertData(resp.radios);
                    showNoItemView(resp.radios.size() == 0);
                } else {
                    onFailRequest();
                }
            }

            @Override
            public void onFailure(Call<CallbackRadio> call, Throwable t) {
                // Cancelled by a newer search or onDestroy: nothing to show.
                if (!call.isCanceled()) onFailRequest();
            }
        });
    }

    private void onFailRequest() {
        progressBar.setVisibility(View.GONE);
        showFailedView(true);
    }

    private void showFailedView(boolean show) {
        View lyt_failed = root_view.findViewById(R.id.lyt_failed);
        ((TextView) root_view.findViewById(R.id.failed_message)).setText(R.string.failed_text);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        lyt_failed.setVisibility(show ? View.VISIBLE : View.GONE);
        root_view.findViewById(R.id.failed_retry).setOnClickListener(view -> requestSearch());
    }

    private void showNoItemView(boolean show) {
        View lyt_no_item = root_view.findViewById(R.id.lyt_no_item);
        ((TextView) root_view.findViewById(R.id.no_item_message)).setText(R.string.no_search_found);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        lyt_no_item.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
    }

}
