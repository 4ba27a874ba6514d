package com.teltaria.kurtceradyo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.callbacks.CallbackRadio;
import com.teltaria.kurtceradyo.rests.RestAdapter;

import retrofit2.Call;

/**
 * Radio search: the radios whose names match the typed text. Opened over the hidden current
 * screen; Back returns to it.
 */
public class FragmentSearch extends FragmentRadio {

    /**
     * Read only through searchAction.
     */
    EditText edt_search;
    /**
     * The query of the last request, for the retry button.
     */
    private String query = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses its own layout and skips FragmentList.onCreateView: no request on opening, no pull
        // to refresh and no options menu.
        bind(inflater.inflate(R.layout.fragment_search, container, false));
        ((TextView) root_view.findViewById(R.id.no_item_message)).setText(R.string.no_search_found);

        // The back stack entry and this fragment's tag are the search title; the toolbar shows it.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.menu_search);
        }

        edt_search = root_view.findViewById(R.id.edt_search);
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
        // Whitespace-only text is treated as empty.
        if (text.isEmpty()) {
            edt_search.setError(getString(R.string.search_empty));
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
        }
        // Stored before the request because request() reads it, and the retry button sends it
        // again.
        query = text;
        requestAction();
    }

    @Override
    Call<CallbackRadio> request() {
        // Earlier results are cleared first, so a failed or empty search shows no stale list.
        adapterRadio.resetListData();
        return RestAdapter.createAPI().getSearch(query, "YOUR_API_KEY");
    }

    @Override
    void showProgress(boolean show) {
        // Overridden because swipe_refresh is never set in this fragment. Progress is this
        // layout's progressBar instead.
        root_view.findViewById(R.id.progressBar).setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
