/*
 * Shows the radios stored in the local database as a one-column list, reloaded on every resume,
 * and lets the user play, share or change the favorite state of each one. Tapping a row copies the
 * shown list into the shared Constant.item_radio and Constant.position, starts RadioPlayerService
 * on that radio, then may show an interstitial. The row's overflow popup asks the database whether
 * the radio is stored, titles its favorite entry to match, keeps that title in favorite_title, and
 * the click handler compares against it to insert or delete. Interstitials are loaded when the
 * view is created and shown on every Nth play, with N taken from AdsPref and counted in counter.
 */
package com.teltaria.kurtceradyo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.activities.MainActivity;
import com.teltaria.kurtceradyo.adapters.AdapterRadio;
import com.teltaria.kurtceradyo.database.dao.AppDatabase;
import com.teltaria.kurtceradyo.database.dao.DAO;
import com.teltaria.kurtceradyo.database.dao.RadioEntity;
import com.teltaria.kurtceradyo.database.prefs.AdsPref;
import com.teltaria.kurtceradyo.database.prefs.ThemePref;
import com.teltaria.kurtceradyo.models.Radio;
import com.teltaria.kurtceradyo.services.RadioPlayerService;
import com.teltaria.kurtceradyo.utils.Constant;
import com.teltaria.kurtceradyo.utils.Tools;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

public class FragmentFavorite extends Fragment {

    /**
     * Inflated layout; showNoItemView looks its views up here, so it must be set before
     * displayData runs.
     */
    View root_view;
    RecyclerView recyclerView;
    AdapterRadio mAdapterFavorite;
    private DAO db;
    ThemePref themePref;
    private boolean is_favorite;
    /**
     * Title of the favorite entry of the most recently opened popup; null until addFavorite first
     * runs, and read by the popup click handler to choose between insert and delete.
     */
    private CharSequence favorite_title = null;
    /**
     * Plays counted toward the interstitial interval, starting at 1 and shared by all ad types.
     * With an interval of 3, the first two counted plays raise it to 3 and the third shows an ad
     * and resets it to 1.
     */
    int counter = 1;
    /**
     * Holds a loaded AdMob ad only until it is shown; null means nothing is ready to show.
     */
    private InterstitialAd adMobInterstitialAd;
    private AdsPref adsPref;
    private StartAppAd startAppAd;
    private com.facebook.ads.InterstitialAd fanInterstitialAd;

    /**
     * List given to the adapter; the row click handler copies it into the shared playback list and
     * indexes it by the clicked position.
     */
    ArrayList<Radio> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_favorite, container, false);

        // The DAO returns query results directly, so displayData receives them on the calling
        // thread.
        db = AppDatabase.getDb(getContext()).get();
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
        recyclerView = root_view.findViewById(R.id.recyclerView);
        // A staggered grid with one span and vertical orientation lays the rows out as a single
        // column.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        themePref = new ThemePref(getActivity());
        adsPref = new AdsPref(getActivity());

        // Loads a fresh interstitial each time the view is created, before any play can ask to
        // show one.
        this.loadAdNetwork();

        mAdapterFavorite = new AdapterRadio(getActivity(), recyclerView, items);
        recyclerView.setAdapter(mAdapterFavorite);

        // on item list clicked
        mAdapterFavorite.setOnItemClickListener((view, obj, position) -> {

            // Replacing the shared list with the shown one keeps Constant.position pointing at the
            // tapped radio; the player and updateFav read these two statics.
            Constant.item_radio.clear();
            Constant.item_radio.addAll(items);
            Constant.position = position;

            Intent intentPlay = new Intent(getActivity(), RadioPlayerService.class);

            // Start the player service with the selected radio.
            RadioPlayerService.createInstance().initialize(getActivity(), Constant.item_radio.get(position));
            // This action string is what the service receives with the start request.
            intentPlay.setAction("com.teltaria.kurtceradyo.action.PLAY");
            getActivity().startService(intentPlay);
            // Called after playback starts, so an ad never delays the play request.
            showInterstitialAdNetwork();

        });

        // on item overflow clicked
        mAdapterFavorite.setOnItemOverflowClickListener((view, obj, position) -> {
            // Opens the row's popup menu for favorite and share; nothing is stored until an entry
            // is chosen.
            addFavorite(view, obj);
        });

        return root_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up favorites changed elsewhere, and also runs after
        // refreshFragment rebuilds the view.
        displayData(db.getAllRadio());
    }

    /**
     * Converts each entity back to a Radio through original(), clears the adapter and inserts the
     * new list. The placeholder is hidden first and shown again only when the query returned no
     * rows, so an empty table shows the message instead of a blank list.
     */
    private void displayData(final List<RadioEntity> radioEntities) {
        ArrayList<Radio> list = new ArrayList<>();
        for (RadioEntity rd : radioEntities) {
            list.add(rd.original());
        }
        showNoItemView(false);
        mAdapterFavorite.resetListData();
        mAdapterFavorite.insertData(list);

        if (radioEntities.size() == 0) {
            showNoItemView(true);
        }
    }

    /**
     * Finds both views on each call and sets the message text every time, so it works right after
     * the view is rebuilt.
     */
    private void showNoItemView(boolean value) {
        View lyt_no_item = root_view.findViewById(R.id.lyt_no_favorite);
        TextView no_item_message = root_view.findViewById(R.id.no_item_message);
        no_item_message.setText(R.string.no_favorite_found);

        if (value) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    public void addFavorite(View v, Radio obj) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_popup, popupMenu.getMenu());
        // The listener reads favorite_title only when an entry is tapped, which happens after the
        // title is set further down in this method.
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_context_favorite:
                    // favorite_title was copied from one of these two string resources, so exactly
                    // one branch matches.
                    if (favorite_title.equals(getString(R.string.option_set_favorite))) {
                        db.insertRadio(RadioEntity.entity(obj));
                        Toast.makeText(getActivity(), getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
                        // Passes the radio now in the player, not the one clicked, so the player's
                        // favorite state follows the database.
                        updateFav();

                    } else if (favorite_title.equals(getString(R.string.option_unset_favorite))) {
                        db.deleteRadio(obj.radio_id);
                        Toast.makeText(getActivity(), getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();
                        updateFav();
                        // Detach then attach takes the fragment back through onCreateView and
                        // onResume, which reloads the list without the removed row.
                        refreshFragment();
                    }
                    return true;
                case R.id.menu_context_share:
                    // Html.fromHtml strips markup from the name and the share text so the plain
                    // text intent carries no tags.
                    String share_title = Html.fromHtml(obj.radio_name).toString();
                    String share_content = Html.fromHtml(getResources().getString(R.string.share_content)).toString();
                    Intent ishare = new Intent();
                    ishare.setAction(Intent.ACTION_SEND);
                    // Message body: radio name, blank line, share text, blank line, then the store
                    // link.
                    ishare.putExtra(Intent.EXTRA_TEXT, share_title + "\n\n" + share_content + "\n\nhttps://play.google.com/store/apps/details?id=com.teltaria.kurtceradyo");
                    ishare.setType("text/plain");
                    startActivity(ishare);
                    return true;
                default:
            }
            return false;
        });
        popupMenu.show();

        // Checked each time the popup opens, so the title reflects the current database state.
        if (db.getRadio(obj.radio_id) != null) {
            is_favorite = true;
        } else {
            is_favorite = false;
        }

        if (is_favorite) {

            popupMenu.getMenu().findItem(R.id.menu_context_favorite).setTitle(R.string.option_unset_favorite);
            favorite_title = popupMenu.getMenu().findItem(R.id.menu_context_favorite).getTitle();

        } else {
            popupMenu.getMenu().findItem(R.id.menu_context_favorite).setTitle(R.string.option_set_favorite);
            favorite_title = popupMenu.getMenu().findItem(R.id.menu_context_favorite).getTitle();

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Theme value 0 picks the light menu; any other value picks the dark one.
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
            // Uses the parent fragment's manager to hide the parent and add FragmentSearch into
            // fragment_container, with a back stack entry so Back removes the search and shows the
            // parent again. Needs a parent fragment.
            FragmentManager fm = getParentFragment().getFragmentManager();
            FragmentSearch fragobj = new FragmentSearch();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.hide(getParentFragment());
            ft.add(R.id.fragment_container, fragobj, getString(R.string.menu_search));
            ft.addToBackStack(getString(R.string.menu_search));
            ft.commit();
            return true;
        }

        // Opens the theme dialog through the host activity, then falls through to return false.
        if (item.getItemId() == R.id.theme) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).openThemeDialog();
            }
        }

        return false;
    }

    /**
     * commitNow applies each transaction at once, so the detach has finished before the attach
     * starts.
     */
    public void refreshFragment() {
        // Two transactions: since androidx fragment 1.3 a detach and attach in one transaction
        // cancel out and the view is not rebuilt.
        getFragmentManager()
                .beginTransaction()
                .detach(this)
                .commitNow();
        getFragmentManager()
                .beginTransaction()
                .attach(this)
                .commitNow();
    }

    private void updateFav() {
        // Skipped when the fragment has no host activity, or when the shared playback list is
        // empty and nothing is in the player. The cast assumes the host is MainActivity. The entry
        // of the shared playback list that is in the player is passed.
        if (getActivity() != null && Constant.item_radio.size() > 0) {
            ((MainActivity) getActivity()).changeFav(Constant.item_radio.get(Constant.position));
        }
    }

    /**
     * Only the branch matching the configured ad type runs, and nothing loads when the status is
     * not "on". An AdMob or StartApp id of "0" skips that network.
     */
    private void loadAdNetwork() {
        if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("admob")) {

            if (!adsPref.getAdMobInterstitialId().equals("0")) {

                // Loading is asynchronous; until onAdLoaded stores the ad,
                // showInterstitialAdNetwork finds null and skips.
                InterstitialAd.load(getActivity(), adsPref.getAdMobInterstitialId(), Tools.getAdRequest(getActivity()), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        adMobInterstitialAd = interstitialAd;
                        adMobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Loads the next ad once this one is closed, ready for the next
                                // interval.
                                loadAdNetwork();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("Interstitial", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the field as soon as the ad shows keeps the same ad
                                // from being shown twice.
                                adMobInterstitialAd = null;
                                Log.d("Interstitial", "The ad was shown.");
                            }
                        });
                        Log.i("Interstitial", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("Interstitial", loadAdError.getMessage());
                        // On failure the field stays null and no retry is made here; the next load
                        // happens only when the view is created again.
                        adMobInterstitialAd = null;

                        Log.d("Interstitial", "Failed load AdMob Interstitial Ad");
                    }
                });

            }
        } else if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("fan")) {

                // The ad object is created and the load starts at once; the same object is reused
                // for later loads.
                fanInterstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), adsPref.getFanInterstitialUnitId());

                // Create a listener for receiving ad events
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Reloads after the ad is closed so the next interval has an ad ready.
                        fanInterstitialAd.loadAd();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }
                };

                // Create a load config for the ad
                com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig config = fanInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build();

                // Load a new interstitial ad
                fanInterstitialAd.loadAd(config);

        } else if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("startapp")) {

            if (!adsPref.getStartappAppID().equals("0")) {

                // StartApp is only constructed here; showInterstitialAdNetwork calls showAd on it
                // directly.
                startAppAd = new StartAppAd(getActivity());
            }

        }
    }

    /**
     * Every branch follows one rule: when counter equals the configured interval an ad is shown
     * and counter returns to 1, otherwise counter goes up by one. With an interval of 2, the first
     * counted play sets counter to 2 and the second shows an ad.
     */
    private void showInterstitialAdNetwork() {
        if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("admob")) {

            if (!adsPref.getAdMobInterstitialId().equals("0")) {

                // With no loaded ad the counter does not move, so plays made while an ad loads are
                // not counted.
                if (adMobInterstitialAd != null) {
                    if (counter == adsPref.getInterstitialAdInterval()) {
                        adMobInterstitialAd.show(getActivity());
                        counter = 1;
                    } else {
                        counter++;
                    }
                }
            }
        } else if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("fan")) {

            if (!adsPref.getFanInterstitialUnitId().equals("0")) {

                // Requires a FAN ad that has finished loading; otherwise the play is not counted.
                if (fanInterstitialAd != null && fanInterstitialAd.isAdLoaded()) {
                    if (counter == adsPref.getInterstitialAdInterval()) {
                        fanInterstitialAd.show();
                        counter = 1;
                    } else {
                        counter++;
                    }
                }
            }
        } else if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("startapp")) {

            if (!adsPref.getStartappAppID().equals("0")) {

                // No readiness check here, so every play is counted for StartApp.
                if (counter == adsPref.getInterstitialAdInterval()) {
                    startAppAd.showAd();
                    counter = 1;
                } else {
                    counter++;
                }
            }
        } else if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("unity")) {

            if (!adsPref.getUnityInterstitialPlacementId().equals("0")) {

                // Unity placements are counted only while the SDK reports them ready.
                if (UnityAds.isReady(adsPref.getUnityInterstitialPlacementId())) {
                    if (counter == adsPref.getInterstitialAdInterval()) {
                        UnityAds.show(getActivity(), adsPref.getUnityInterstitialPlacementId(), new IUnityAdsShowListener() {
                            @Override
                            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            }

                            @Override
                            public void onUnityAdsShowStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsShowClick(String placementId) {
                            }

                            @Override
                            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {

                            }
                        });
                        // The counter resets right after the show request, without waiting for any
                        // listener callback.
                        counter = 1;
                    } else {
                        counter++;
                    }
                }
            }
        }
    }
}
