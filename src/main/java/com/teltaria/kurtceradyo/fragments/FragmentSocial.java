/*
 * Builds the Social list from two parallel string arrays, one row per title, shows each title
 * above its link through a SimpleAdapter, and opens the tapped row's link in a viewer app with an
 * ACTION_VIEW intent.
 */
package com.teltaria.kurtceradyo.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import com.teltaria.kurtceradyo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The drawer's Social screen: the app's pages from arrays.xml (social_titles, social_links), each
 * opened in the browser on tap.
 */
public class FragmentSocial extends Fragment {

    /**
     * Sets up the shared toolbar before building the list, so the title and drawer toggle match
     * this screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same toolbar and drawer set-up as the tab screen it replaces.
        FragmentTabLayout.setupToolbar(this, R.string.drawer_social);

        String[] titles = getResources().getStringArray(R.array.social_titles);
        String[] links = getResources().getStringArray(R.array.social_links);
        List<Map<String, String>> rows = new ArrayList<>();
        // The loop follows titles.length, so links needs at least as many entries or links[i]
        // throws; any extra links are ignored.
        for (int i = 0; i < titles.length; i++) {
            Map<String, String> row = new HashMap<>();
            row.put("title", titles[i]);
            row.put("link", links[i]);
            rows.add(row);
        }

        // The layout's root is the ListView itself, and attachToRoot is false because the fragment
        // returns the view for the system to attach.
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_social, container, false);
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.item_social,
                new String[]{"title", "link"}, new int[]{R.id.social_title, R.id.social_link}));
        // The row position indexes links directly because rows were added in array order; tapping
        // the third row opens links[2].
        listView.setOnItemClickListener((parent, v, position, id) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[position]))));
        return listView;
    }

}
