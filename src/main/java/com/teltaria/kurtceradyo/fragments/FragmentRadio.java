package com.teltaria.kurtceradyo.fragments;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.teltaria.kurtceradyo.adapters.AdapterRadio;
import com.teltaria.kurtceradyo.callbacks.CallbackRadio;
import com.teltaria.kurtceradyo.models.Radio;
import com.teltaria.kurtceradyo.rests.RestAdapter;
import com.teltaria.kurtceradyo.services.RadioPlayerService;
import com.teltaria.kurtceradyo.utils.Constant;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The Radios tab: every station from the server. A tap plays the station with the list as the
 * playlist. The base of the other radio lists.
 */
public class FragmentRadio extends FragmentList<CallbackRadio> {

    /**
     * Holds items, so changes made through it show up in items.
     */
    AdapterRadio adapterRadio;

    /**
     * The adapter's list: it holds exactly what is shown, so a clicked position indexes it.
     */
    ArrayList<Radio> items = new ArrayList<>();

    @Override
    void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterRadio = new AdapterRadio(getActivity(), recyclerView, items);
        recyclerView.setAdapter(adapterRadio);
        // Plays from items, which holds exactly the shown rows, so the clicked position is valid
        // in it.
        adapterRadio.setOnItemClickListener((view, obj, position) -> playRadio(getActivity(), items, position));
    }

    /**
     * Plays list.get(position) the way the other lists do: the shared playlist becomes a copy of
     * the list, the service gets the station, then the PLAY intent starts it.
     */
    static void playRadio(FragmentActivity activity, ArrayList<Radio> list, int position) {
        // Detached fragment: nothing is played.
        if (activity == null) {
            return;
        }
        // The shared playlist is refilled in place with a copy. Later changes to list do not alter
        // it.
        Constant.item_radio.clear();
        Constant.item_radio.addAll(list);
        Constant.position = position;
        // position must be a valid index in list.
        RadioPlayerService.createInstance().initialize(activity, Constant.item_radio.get(position));
        activity.startService(new Intent(activity, RadioPlayerService.class).setAction("com.teltaria.kurtceradyo.action.PLAY"));
    }

    @Override
    Call<CallbackRadio> request() {
        return RestAdapter.createAPI().getAllRadios("YOUR_API_KEY");
    }

    @Override
    int show(CallbackRadio resp) {
        // Any status other than "ok" shows the failed view and leaves the list as it was.
        if (!resp.status.equals("ok")) {
            return -1;
        }
        // The list is cleared and refilled in place, keeping the reference the click listener
        // reads.
        adapterRadio.resetListData();
        adapterRadio.insertData(resp.radios);
        return resp.radios.size();
    }

}
