package com.teltaria.kurtceradyo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.teltaria.kurtceradyo.callbacks.CallbackRadio;
import com.teltaria.kurtceradyo.rests.RestAdapter;

import retrofit2.Call;

/**
 * The radios of one category. Arguments: category_id, category_name, category_image,
 * radio_count. Opened over the hidden tab screen; Back returns to it.
 */
public class FragmentCategoryDetail extends FragmentRadio {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The back stack entry and this fragment's tag are the category name; the toolbar shows it.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Without arguments the toolbar title is left as it was.
        String category_name = getArguments() != null ? getArguments().getString("category_name") : null;
        if (actionBar != null && category_name != null) {
            actionBar.setTitle(category_name);
        }
        // Layout, list and click handling come from FragmentRadio.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    Call<CallbackRadio> request() {
        // Without arguments a null category_id is passed on to the request.
        return RestAdapter.createAPI().getCategoryDetail(getArguments() != null ? getArguments().getString("category_id") : null, "YOUR_API_KEY");
    }

}
