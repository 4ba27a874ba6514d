package com.teltaria.kurtceradyo.fragments;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.adapters.AdapterHomeCategory;
import com.teltaria.kurtceradyo.callbacks.CallbackCategory;
import com.teltaria.kurtceradyo.rests.RestAdapter;
import com.teltaria.kurtceradyo.utils.ItemOffsetDecoration;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The Categories tab: every category in a grid. A tap opens the category's radios.
 */
public class FragmentCategory extends FragmentList<CallbackCategory> {

    AdapterHomeCategory adapterCategory;

    @Override
    void setupList() {
        // The tiles have a fixed width (they are the home tab's): as many per row as fit, at least
        // two, with the grid centred so each column is one tile wide.
        int tileWidth = getResources().getDimensionPixelSize(R.dimen.home_item_width)
                + 2 * getResources().getDimensionPixelSize(R.dimen.item_space);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // For example, a 120 px tile with 4 px spacing is 128 px wide. On a 1080 px screen that
        // gives 8 columns (1080 / 128 = 8).
        int spanCount = Math.max(2, screenWidth / tileWidth);
        // With those numbers the side padding is (1080 - 1024) / 2 = 28. On screens narrower than
        // two tiles the negative result is clamped to 0.
        int sidePadding = Math.max(0, (screenWidth - spanCount * tileWidth) / 2);
        recyclerView.setPadding(sidePadding, recyclerView.getPaddingTop(), sidePadding, recyclerView.getPaddingBottom());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.item_space));
        adapterCategory = new AdapterHomeCategory(getActivity(), new ArrayList<>());
        recyclerView.setAdapter(adapterCategory);

        // Opened the way the home tab opens a category: the tab screen is hidden, not replaced,
        // so Back returns to it as it was.
        adapterCategory.setOnItemClickListener((v, category, pos) -> new Handler().postDelayed(() -> {
            Fragment parent = getParentFragment();
            FragmentManager fragmentManager = parent != null ? parent.getFragmentManager() : null;
            // Not attached under a parent fragment: the click is ignored.
            if (fragmentManager == null) {
                return;
            }
            Fragment fragment = new FragmentCategoryDetail();
            Bundle args = new Bundle();
            // These keys are the ones FragmentCategoryDetail reads.
            args.putString("category_id", category.cid);
            args.putString("category_name", category.category_name);
            args.putString("category_image", category.category_image);
            args.putString("radio_count", category.radio_count);
            fragment.setArguments(args);
            fragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .hide(parent)
                    .add(R.id.fragment_container, fragment, category.category_name)
                    .addToBackStack(category.category_name)
                    .commit();
        }, 250));
    }

    @Override
    Call<CallbackCategory> request() {
        return RestAdapter.createAPI().getAllCategories("YOUR_API_KEY");
    }

    @Override
    int show(CallbackCategory resp) {
        // Any status other than "ok" shows the failed view.
        if (!resp.status.equals("ok")) {
            return -1;
        }
        adapterCategory.setItems(resp.categories);
        // 0 shows the empty view.
        return resp.categories.size();
    }

}
