package com.teltaria.kurtceradyo.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.activities.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The drawer's Social screen: the app's pages from arrays.xml (social_titles, social_links), each
 * opened in the browser on tap.
 */
public class FragmentSocial extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social, container, false);

        // Same toolbar and drawer set-up as the tab screen it replaces.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.drawer_social);
        }
        ((MainActivity) getActivity()).setupNavigationDrawer(toolbar);

        String[] titles = getResources().getStringArray(R.array.social_titles);
        String[] links = getResources().getStringArray(R.array.social_links);

        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Map<String, String> row = new HashMap<>();
            row.put("title", titles[i]);
            row.put("link", links[i]);
            rows.add(row);
        }

        ListView listView = view.findViewById(R.id.list_social);
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.item_social,
                new String[]{"title", "link"}, new int[]{R.id.social_title, R.id.social_link}));
        listView.setOnItemClickListener((parent, v, position, id) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[position]))));

        return view;
    }

}
