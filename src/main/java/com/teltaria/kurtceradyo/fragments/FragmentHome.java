/*
 * Builds the home screen: after a 100 ms main-thread delay it fetches one home payload over
 * Retrofit and fills four one-row horizontal lists (featured, categories, recent, random). Three
 * of them share a playlist through Constant.item_radio and Constant.position: a tap replaces that
 * list, points the position at the tapped item and starts RadioPlayerService with the PLAY action.
 * The visible state switches between a shimmer placeholder, the content, a failed view and a
 * no-item view through swipeProgress, showFailedView and showNoItemView. Depending on AdsPref it
 * also loads one interstitial and one native ad, and the counter field spaces interstitials out
 * over radio taps. onCreateView must run first, because every other method reads view, the layout
 * fields and swipe_refresh, which it assigns.
 */
package com.teltaria.kurtceradyo.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.activities.MainActivity;
import com.teltaria.kurtceradyo.adapters.AdapterHomeCategory;
import com.teltaria.kurtceradyo.adapters.AdapterHomeFetaured;
import com.teltaria.kurtceradyo.adapters.AdapterHomeRadio;
import com.teltaria.kurtceradyo.callbacks.CallbackHome;
import com.teltaria.kurtceradyo.database.dao.AppDatabase;
import com.teltaria.kurtceradyo.database.dao.DAO;
import com.teltaria.kurtceradyo.database.dao.RadioEntity;
import com.teltaria.kurtceradyo.database.prefs.AdsPref;
import com.teltaria.kurtceradyo.database.prefs.ThemePref;
import com.teltaria.kurtceradyo.models.Category;
import com.teltaria.kurtceradyo.models.Radio;
import com.teltaria.kurtceradyo.rests.RestAdapter;
import com.teltaria.kurtceradyo.services.RadioPlayerService;
import com.teltaria.kurtceradyo.utils.Constant;
import com.teltaria.kurtceradyo.utils.ItemOffsetDecoration;
import com.teltaria.kurtceradyo.utils.NativeTemplateStyle;
import com.teltaria.kurtceradyo.utils.TemplateView;
import com.teltaria.kurtceradyo.utils.Tools;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosted inside a parent fragment. Category detail and search are opened through the parent's
 * fragment manager, and the parent is hidden while they show.
 */
public class FragmentHome extends Fragment {

    /**
     * Root of the inflated layout; all later findViewById lookups go through it, so it is null
     * until onCreateView runs.
     */
    View view;
    /**
     * Most recent home request; each requestListPostApi run replaces it, and refresh and onDestroy
     * cancel it only once it has been executed.
     */
    private Call<CallbackHome> callbackCall = null;
    /**
     * Runs the delayed home request, so onDestroy can remove one that has not started yet.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SwipeRefreshLayout swipe_refresh;
    /**
     * Favorite state of the radio whose popup was opened last; recomputed from the database every
     * time addFavorite runs.
     */
    private boolean is_favorite;
    private DAO db;
    /**
     * Title of the favorite item in the last opened popup; null until the first popup opens, and
     * shared by all popups, so the latest one wins.
     */
    private CharSequence favorite_title = null;
    /**
     * Section containers; featured and category are only ever hidden here, while recent and random
     * are set to visible or gone on each load.
     */
    LinearLayout lyt_featured, lyt_category, lyt_recent, lyt_random;
    RelativeLayout lyt_content;
    ThemePref themePref;
    private ShimmerFrameLayout lyt_shimmer;

    private AdsPref adsPref;
    private com.facebook.ads.InterstitialAd fanInterstitialAd;
    private com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitialAd;
    private StartAppAd startAppAd;
    /**
     * Taps on radios counted since the last interstitial, starting at 1; with an interval of 3,
     * taps one and two raise it to 2 and 3, and the third tap shows the ad and resets it to 1. All
     * ad types share this one counter.
     */
    int counter = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // Without this the framework would not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
        db = AppDatabase.getDb(getContext()).get();
        themePref = new ThemePref(getActivity());
        adsPref = new AdsPref(getActivity());

        lyt_shimmer = view.findViewById(R.id.shimmer_view_container);
        lyt_content = view.findViewById(R.id.lyt_content);
        lyt_featured = view.findViewById(R.id.lyt_featured);
        lyt_category = view.findViewById(R.id.lyt_category);
        lyt_recent = view.findViewById(R.id.lyt_recent);
        lyt_random = view.findViewById(R.id.lyt_random);

        swipe_refresh = view.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh.setColorSchemeResources(R.color.colorPrimary);
        // A started request is cancelled before the new one, and onFailure ignores cancelled
        // calls, so a refresh never ends in the failed view because of the old call.
        swipe_refresh.setOnRefreshListener(() -> {
            if (callbackCall != null && callbackCall.isExecuted()) {
                callbackCall.cancel();
            }
            requestAction();
        });

        // The content request is posted first, then both ads are requested; the ad loads run
        // independently of the home response.
        requestAction();
        loadInterstitialAd();
        loadNativeAd();

        return view;
    }

    /**
     * Resets to the loading state; showFailedView(false) and showNoItemView(false) make
     * lyt_content visible, so swipeProgress(true) must come after them to hide it again behind the
     * shimmer.
     */
    private void requestAction() {
        showFailedView(false, "");
        showNoItemView(false);
        swipeProgress(true);
        // The request itself runs 100 ms later on the main looper, through the handler that
        // onDestroy clears.
        handler.postDelayed(this::requestListPostApi, 100);
    }

    /**
     * A fresh Call is created each time, since a Retrofit call can be executed only once; its
     * callbacks are delivered on the Android main thread, so they can touch the views directly.
     */
    private void requestListPostApi() {
        callbackCall = RestAdapter.createAPI().getHome("YOUR_API_KEY");
        callbackCall.enqueue(new Callback<CallbackHome>() {
            @Override
            public void onResponse(Call<CallbackHome> call, Response<CallbackHome> response) {
                CallbackHome resp = response.body();
                // A null body, such as from an error response, or a status other than "ok" both go
                // to onFailRequest.
                if (resp != null && resp.status.equals("ok")) {
                    // Recent and random each end the progress state and hide their own section
                    // when their list is empty. The no-item view is shown only when every section
                    // is empty.
                    displayFeatured(resp.featured);
                    // Featured and categories leave the loading state alone; displayRecent and
                    // displayRandom are what call swipeProgress(false).
                    displayCategories(resp.categories);
                    displayRecent(resp.recent);
                    displayRandom(resp.random);
                    // With all four lists empty, showNoItemView(true) hides lyt_content,
                    // overriding the visible state that swipeProgress(false) set just before.
                    if (resp.featured.isEmpty() && resp.categories.isEmpty() && resp.recent.isEmpty() && resp.random.isEmpty()) {
                        showNoItemView(true);
                    }
                    // The view-all buttons get their listeners only after a successful load;
                    // before that, tapping them does nothing.
                    viewAll();
                } else {
                    // Covers a null body and a non-"ok" status alike.
                    onFailRequest();
                }
            }

            @Override
            public void onFailure(Call<CallbackHome> call, Throwable t) {
                // Cancellation from refresh or onDestroy also reports here; skipping it keeps the
                // failed view for real failures only.
                if (!call.isCanceled()) onFailRequest();
            }

        });
    }

    /**
     * Each click switches the tab layout 250 ms later through static FragmentTabLayout methods;
     * setting the listeners again on every load replaces the earlier ones.
     */
    private void viewAll() {
        view.findViewById(R.id.view_all_categories).setOnClickListener(view -> new Handler().postDelayed(FragmentTabLayout::selectCategory, 250));

        view.findViewById(R.id.view_all_radios).setOnClickListener(view -> new Handler().postDelayed(FragmentTabLayout::selectRadio, 250));

    }

    /**
     * Builds a new adapter on each load. The same list is passed to the constructor and to
     * setItems, and the tap handler captures it as the playlist.
     */
    private void displayFeatured(final ArrayList<Radio> radios) {
        AdapterHomeFetaured adapterHomeFetaured = new AdapterHomeFetaured(getActivity(), radios);
        RecyclerView recyclerViewFeatured = view.findViewById(R.id.recyclerViewFeatured);

        recyclerViewFeatured.setNestedScrollingEnabled(false);
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_space);
        // A RecyclerView keeps its decorations across setAdapter, so without this check every
        // refresh would add another offset and widen the spacing.
        if (recyclerViewFeatured.getItemDecorationCount() == 0)
            recyclerViewFeatured.addItemDecoration(itemOffsetDecoration);
        // One span laid out horizontally gives a single scrolling row.
        recyclerViewFeatured.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        recyclerViewFeatured.setAdapter(adapterHomeFetaured);
        adapterHomeFetaured.setItems(radios);

        // Replaces the shared playlist with this section's radios and sets the position from the
        // tapped item; tapping the third featured radio sets position 2. The service instance is
        // initialized with that radio before the PLAY intent starts it, and the tap then counts
        // toward the next interstitial.
        adapterHomeFetaured.setOnItemClickListener((v, radio, pos) -> {
            Constant.item_radio.clear();
            Constant.item_radio.addAll(radios);
            Constant.position = pos;
            Intent intent = new Intent(getActivity(), RadioPlayerService.class);
            RadioPlayerService.createInstance().initialize(getActivity(), Constant.item_radio.get(Constant.position));
            intent.setAction("com.teltaria.kurtceradyo.action.PLAY");
            getActivity().startService(intent);
            showInterstitialAd();
         });

        // The overflow button opens the favorite and share popup for that radio.
        adapterHomeFetaured.setOnItemOverflowClickListener((v, radio, pos) -> addFavorite(v, radio));

        // An empty list hides the whole featured block, including its heading.
        if (radios.size() == 0) {
            lyt_featured.setVisibility(View.GONE);
        }
    }

    /**
     * Same list setup as featured; category taps open a detail screen rather than play.
     */
    private void displayCategories(final ArrayList<Category> categories) {
        AdapterHomeCategory adapterHomeCategory = new AdapterHomeCategory(getActivity(), categories);
        RecyclerView recyclerViewCategory = view.findViewById(R.id.recyclerViewCategory);

        recyclerViewCategory.setNestedScrollingEnabled(false);
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_space);
        if (recyclerViewCategory.getItemDecorationCount() == 0)
            recyclerViewCategory.addItemDecoration(itemOffsetDecoration);
        recyclerViewCategory.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        recyclerViewCategory.setAdapter(adapterHomeCategory);
        adapterHomeCategory.setItems(categories);

        // After 250 ms it adds a FragmentCategoryDetail with the category's id, name, image and
        // radio count as string arguments, hides the parent fragment and adds the detail into
        // R.id.fragment_container; the back-stack entry named after the category lets back restore
        // the parent.
        adapterHomeCategory.setOnItemClickListener((v, category, pos) -> new Handler().postDelayed(() -> {
            // The transaction goes through the parent fragment's manager, since the parent, not
            // this fragment, is what gets hidden.
            FragmentManager fragmentManager = getParentFragment() != null ? getParentFragment().getFragmentManager() : null;
            Fragment fragment = new FragmentCategoryDetail();
            Bundle args = new Bundle();
            args.putString("category_id", category.cid);
            args.putString("category_name", category.category_name);
            args.putString("category_image", category.category_image);
            args.putString("radio_count", category.radio_count);
            fragment.setArguments(args);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.hide(getParentFragment());
            fragmentTransaction.add(R.id.fragment_container, fragment, category.category_name);
            fragmentTransaction.addToBackStack(category.category_name);
            fragmentTransaction.commit();
        }, 250));

        if (categories.size() == 0) {
            lyt_category.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the recent list and ends the loading state; displayRandom repeats the same steps for
     * the random list.
     */
    private void displayRecent(final ArrayList<Radio> radios) {
        AdapterHomeRadio adapterRecent = new AdapterHomeRadio(getActivity(), radios);
        RecyclerView recyclerViewRecent = view.findViewById(R.id.recyclerViewRecent);

        recyclerViewRecent.setNestedScrollingEnabled(false);

        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_space);
        if (recyclerViewRecent.getItemDecorationCount() == 0)
            recyclerViewRecent.addItemDecoration(itemOffsetDecoration);
        recyclerViewRecent.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        recyclerViewRecent.setAdapter(adapterRecent);
        adapterRecent.setItems(radios);

        // Seeds the shared playlist only while it is empty, so one set by an earlier tap stays
        // put. Recent runs before random, so recent seeds it when it has items, and random does so
        // only when recent was empty; MainActivity then shows the first radio's text.
        if(Constant.item_radio.size()==0 && radios.size() > 0){
            Constant.item_radio.addAll(radios);
            ((MainActivity) getActivity()).changeText(Constant.item_radio.get(0));
        }

        // Stops the shimmer and shows the content, which the no-item check in onResponse may hide
        // again.
        swipeProgress(false);
        // Unlike featured and categories, the block is set visible again when a later load brings
        // items.
        lyt_recent.setVisibility(radios.size() == 0 ? View.GONE : View.VISIBLE);

        // Same playback steps as a featured tap, using the recent list as the playlist.
        adapterRecent.setOnItemClickListener((v, radio, pos) -> {
            Constant.item_radio.clear();
            Constant.item_radio.addAll(radios);
            Constant.position = pos;
            Intent intent = new Intent(getActivity(), RadioPlayerService.class);
            RadioPlayerService.createInstance().initialize(getActivity(), Constant.item_radio.get(Constant.position));
            intent.setAction("com.teltaria.kurtceradyo.action.PLAY");
            getActivity().startService(intent);
            showInterstitialAd();
         });

        adapterRecent.setOnItemOverflowClickListener((v, radio, pos) -> addFavorite(v, radio));
    }

    /**
     * Mirrors displayRecent for the random list, including the playlist seeding and the
     * swipeProgress(false) call.
     */
    private void displayRandom(final ArrayList<Radio> radios) {
        AdapterHomeRadio adapterRandom = new AdapterHomeRadio(getActivity(), radios);
        RecyclerView recyclerViewRandom = view.findViewById(R.id.recyclerViewRandom);

        recyclerViewRandom.setNestedScrollingEnabled(false);

        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_space);
        if (recyclerViewRandom.getItemDecorationCount() == 0)
            recyclerViewRandom.addItemDecoration(itemOffsetDecoration);
        recyclerViewRandom.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        recyclerViewRandom.setAdapter(adapterRandom);
        adapterRandom.setItems(radios);

        // Reached with an empty playlist only when recent and earlier taps left none.
        if(Constant.item_radio.size()==0 && radios.size() > 0){
            Constant.item_radio.addAll(radios);
            ((MainActivity) getActivity()).changeText(Constant.item_radio.get(0));
        }


        swipeProgress(false);
        lyt_random.setVisibility(radios.size() == 0 ? View.GONE : View.VISIBLE);

        // Same playback steps as a featured tap, using the random list as the playlist.
        adapterRandom.setOnItemClickListener((v, radio, pos) -> {
            Constant.item_radio.clear();
            Constant.item_radio.addAll(radios);
            Constant.position = pos;
            Intent intent = new Intent(getActivity(), RadioPlayerService.class);
            RadioPlayerService.createInstance().initialize(getActivity(), Constant.item_radio.get(Constant.position));
            intent.setAction("com.teltaria.kurtceradyo.action.PLAY");
            getActivity().startService(intent);
            showInterstitialAd();
         });

        adapterRandom.setOnItemOverflowClickListener((v, radio, pos) -> addFavorite(v, radio));
    }

    /**
     * Opens a popup anchored to the tapped overflow view, with a favorite toggle and a share
     * action for the given radio.
     */
    public void addFavorite(View view, Radio radio) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_popup, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.menu_context_favorite:
                    // The favorite action is decided by the menu title captured in favorite_title
                    // when the popup opened, not by a fresh database check. The title reads "set"
                    // when the radio is absent and "unset" when present, so that branch inserts or
                    // deletes.
                    if (favorite_title.equals(getString(R.string.option_set_favorite))) {
                        // Stores the radio as a RadioEntity; updateFav then lets MainActivity
                        // refresh the favorite state of the radio in the player.
                        db.insertRadio(RadioEntity.entity(radio));
                        Toast.makeText(getActivity(), getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
                        updateFav();
                    } else if (favorite_title.equals(getString(R.string.option_unset_favorite))) {
                        // Removes the radio by its radio_id.
                        db.deleteRadio(radio.radio_id);
                        Toast.makeText(getActivity(), getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();
                        updateFav();
                    }
                    return true;
                case R.id.menu_context_share:
                    // The radio name and the share_content string are both passed through
                    // Html.fromHtml, so markup in them is stripped to plain text.
                    String radio_name = Html.fromHtml(radio.getRadio_name()).toString();
                    String share_text = Html.fromHtml(getResources().getString(R.string.share_content)).toString();
                    String package_name = "\n\nhttps://play.google.com/store/apps/details?id=com.teltaria.kurtceradyo";
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // The text is the name, a blank line, the share text and then the fixed store
                    // address held in package_name.
                    intent.putExtra(Intent.EXTRA_TEXT, radio_name + "\n\n" + share_text + package_name);
                    intent.setType("text/plain");
                    // Starts the send intent directly, with no chooser.
                    startActivity(intent);
                    return true;
                default:
                    // Unhandled items return false so other handlers can process them.
                    return false;
            }
        });

        popupMenu.show();

        // This runs right after show(), but before any item can be clicked. The title and
        // favorite_title are therefore always set before the click listener reads them.
        is_favorite = db.getRadio(radio.radio_id) != null;
        if (is_favorite) {
            // Both branches read the title back from the menu item, so favorite_title holds
            // exactly the string that the click listener compares.
            popupMenu.getMenu().findItem(R.id.menu_context_favorite).setTitle(R.string.option_unset_favorite);
            favorite_title = popupMenu.getMenu().findItem(R.id.menu_context_favorite).getTitle();
        } else {
            popupMenu.getMenu().findItem(R.id.menu_context_favorite).setTitle(R.string.option_set_favorite);
            favorite_title = popupMenu.getMenu().findItem(R.id.menu_context_favorite).getTitle();
        }
    }

    /**
     * Only the radio at Constant.position gets refreshed; for a different radio, as from an
     * overflow tap, the player still gets its current radio.
     */
    private void updateFav() {
        // This refreshes favorite state for the radio in the player, at Constant.position of the
        // shared playlist. While that list is empty nothing is in the player to refresh.
        if (getActivity() != null && Constant.item_radio.size() > 0)
            ((MainActivity) getActivity()).changeFav(Constant.item_radio.get(Constant.position));
    }

    /**
     * Ends the loading state, then shows the failed view; both branches pass failed_text, so the
     * connectivity check does not change what is shown.
     */
    private void onFailRequest() {
        swipeProgress(false);
        if (Tools.isConnect(getActivity())) {
            showFailedView(true, getString(R.string.failed_text));
        } else {
            showFailedView(true, getString(R.string.failed_text));
        }
    }

    /**
     * swipeProgress(false) makes lyt_content visible and stops the shimmer before the view goes
     * away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        swipeProgress(false);
        // The pending request, and one still waiting to start, are cancelled when the fragment is
        // destroyed, so no callback goes on to update this fragment's views.
        handler.removeCallbacksAndMessages(null);
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
        lyt_shimmer.stopShimmer();
    }

    /**
     * The message is set even when hiding, where requestAction passes an empty string; the retry
     * button reruns the whole request, and its listener is rebound on each call.
     */
    private void showFailedView(boolean show, String message) {
        View lyt_failed_home = view.findViewById(R.id.lyt_failed);
        ((TextView) view.findViewById(R.id.failed_message)).setText(message);
        if (show) {
            lyt_content.setVisibility(View.GONE);
            lyt_failed_home.setVisibility(View.VISIBLE);
        } else {
            lyt_content.setVisibility(View.VISIBLE);
            lyt_failed_home.setVisibility(View.GONE);
        }
        view.findViewById(R.id.failed_retry).setOnClickListener(view -> requestAction());
    }

    /**
     * Shows a fixed no_data_found message; showing it hides lyt_content, just as the failed view
     * does.
     */
    private void showNoItemView(boolean show) {
        View lyt_no_item_home = view.findViewById(R.id.lyt_no_item);
        ((TextView) view.findViewById(R.id.no_item_message)).setText(R.string.no_data_found);
        if (show) {
            lyt_content.setVisibility(View.GONE);
            lyt_no_item_home.setVisibility(View.VISIBLE);
        } else {
            lyt_content.setVisibility(View.VISIBLE);
            lyt_no_item_home.setVisibility(View.GONE);
        }
    }

    /**
     * The false path ends loading at once and returns. The true path sets the loading state now
     * and again from a runnable posted to swipe_refresh, which runs once the view works through
     * its queue.
     */
    private void swipeProgress(final boolean show) {
        if (!show) {
            swipe_refresh.setRefreshing(show);
            lyt_content.setVisibility(View.VISIBLE);
            lyt_shimmer.setVisibility(View.GONE);
            lyt_shimmer.stopShimmer();
            return;
        }
        swipe_refresh.setRefreshing(show);
        lyt_content.setVisibility(View.GONE);
        lyt_shimmer.setVisibility(View.VISIBLE);
        lyt_shimmer.startShimmer();
        swipe_refresh.post(() -> {
            swipe_refresh.setRefreshing(show);
            lyt_content.setVisibility(View.GONE);
            lyt_shimmer.setVisibility(View.VISIBLE);
            lyt_shimmer.startShimmer();
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items added by other menu owners from piling up next to the search
        // menu.
        menu.clear();
        // Theme 0 gets the light search menu; any other value gets the dark one.
        if (themePref.getCurrentTheme() == 0) {
            inflater.inflate(R.menu.menu_search_light, menu);
        } else {
            inflater.inflate(R.menu.menu_search_dark, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Search opens FragmentSearch the same way a category opens its detail: the parent is hidden
     * and the new fragment is added to R.id.fragment_container with a named back-stack entry.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            FragmentManager fragmentManager = getParentFragment() != null ? getParentFragment().getFragmentManager() : null;
            Fragment fragment = new FragmentSearch();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.hide(getParentFragment());
            fragmentTransaction.add(R.id.fragment_container, fragment, getString(R.string.menu_search));
            fragmentTransaction.addToBackStack(getString(R.string.menu_search));
            fragmentTransaction.commit();
            return true;
        } else if (item.getItemId() == R.id.theme) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).openThemeDialog();
            }
        }
        // The theme action and unknown items both return false here, even after the theme dialog
        // has opened.
        return false;
    }


//    ADS

    private void loadInterstitialAd() {
        // Ads require status "on"; the type string picks one SDK, and an id of "0" turns that
        // format off.
        if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("admob")) {
            if (!adsPref.getAdMobInterstitialId().equals("0")) {
                com.google.android.gms.ads.interstitial.InterstitialAd.load(getActivity(), adsPref.getAdMobInterstitialId(), Tools.getAdRequest(getActivity()), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // A loaded ad is held until shown; showInterstitialAd checks this field
                        // before it counts taps for this type.
                        adMobInterstitialAd = interstitialAd;
                        adMobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissal starts loading the next ad, so one ad at a time is
                                // kept ready.
                                loadInterstitialAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                Log.d("Interstitial", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared once shown, so later taps stop counting until the reload
                                // triggered by dismissal succeeds.
                                adMobInterstitialAd = null;
                                Log.d("Interstitial", "The ad was shown.");
                            }
                        });
                        Log.i("Interstitial", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("Interstitial", loadAdError.getMessage());
                        // A failed load leaves the field null, so no AdMob interstitial is shown
                        // and taps are not counted until another load.
                        adMobInterstitialAd = null;
                        Log.d("Interstitial", "Failed load AdMob Interstitial Ad");
                    }
                });
            }
        } else if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("fan")) {
            // The Facebook interstitial is created and loaded with its listener;
            // showInterstitialAd checks isAdLoaded before counting.
            fanInterstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), adsPref.getFanInterstitialUnitId());
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissal loads the next ad on the same object.
                    fanInterstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {


                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = fanInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
            fanInterstitialAd.loadAd(loadAdConfig);
        } else if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("startapp")) {
            // StartApp only needs the StartAppAd object here; showInterstitialAd calls showAd on
            // it directly.
            if (!adsPref.getStartappAppID().equals("0")) {
                startAppAd = new StartAppAd(getActivity());
            }
        }
    }

    /**
     * Counts a tap toward the interval and shows an interstitial when the count matches. For admob
     * and fan a tap counts only while an ad is loaded, for unity only while the placement is
     * ready, and for startapp every tap counts.
     */
    private void showInterstitialAd() {
        if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("admob")) {
            if (!adsPref.getAdMobInterstitialId().equals("0")) {
                if (adMobInterstitialAd != null) {
                    // Uses ==, so the ad shows on exactly the interval-th counted tap, and
                    // counting starts again from 1.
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
                if (counter == adsPref.getInterstitialAdInterval()) {
                    startAppAd.showAd();
                    counter = 1;
                } else {
                    counter++;
                }
            }
        } else if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("unity")) {
            // Both a non-"0" placement id and UnityAds.isReady are required before the tap is
            // counted.
            if (!adsPref.getUnityInterstitialPlacementId().equals("0") && UnityAds.isReady(adsPref.getUnityInterstitialPlacementId())) {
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
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState
                                state) {
                        }
                    });
                    // Reset as soon as show is requested; the show listener callbacks do not
                    // affect the count.
                    counter = 1;
                } else {
                    counter++;
                }
            }
        }
    }

    /**
     * Looks up every native ad container up front, then loads at most one native ad for the
     * configured type; each container is shown on load and, where a failure callback sets it,
     * hidden on failure.
     */
    private void loadNativeAd() {
        MediaView admob_native_image = view.findViewById(R.id.media_view);
        TemplateView admob_native_ad = view.findViewById(R.id.admob_native_ad_container);
        LinearLayout admob_native_ad_background = view.findViewById(R.id.background);
        NativeAdLayout fan_native_ad = view.findViewById(R.id.fan_native_ad_container);
        View startapp_native_ad = view.findViewById(R.id.startapp_native_ad_container);
        ImageView startapp_native_image = view.findViewById(R.id.startapp_native_image);
        TextView startapp_native_title = view.findViewById(R.id.startapp_native_title);
        TextView startapp_native_description = view.findViewById(R.id.startapp_native_description);
        Button startapp_native_button = view.findViewById(R.id.startapp_native_button);
        LinearLayout startapp_native_background = view.findViewById(R.id.startapp_native_background);

        // The StartApp button forwards its click to the container, which is the view registered
        // for interaction.
        startapp_native_button.setOnClickListener(view -> startapp_native_ad.performClick());

        if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("admob") && !adsPref.getAdMobNativeId().equals("0")) {
            AdLoader adLoader = new AdLoader.Builder(getActivity(), adsPref.getAdMobNativeId())
                    .forNativeAd(nativeAd -> {
                        // Theme 1 uses the dark background; any other value uses the light one.
                        // Both the template style and the outer background are set to match.
                        if (themePref.getCurrentTheme() == 1) {
                            ColorDrawable background = new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorBackgroundDark));
                            admob_native_ad.setStyles(new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build());
                            admob_native_ad_background.setBackgroundResource(R.color.colorBackgroundDark);
                        } else {
                            ColorDrawable background = new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorLight));
                            admob_native_ad.setStyles(new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build());
                            admob_native_ad_background.setBackgroundResource(R.color.colorLight);
                        }
                        admob_native_image.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The template is filled and made visible only after an ad arrives.
                        admob_native_ad.setNativeAd(nativeAd);
                        admob_native_ad.setVisibility(View.VISIBLE);
                    })
                    .withAdListener(new AdListener() {

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // On failure the AdMob container is hidden.
                            admob_native_ad.setVisibility(View.GONE);
                        }
                    })
                    .build();
            adLoader.loadAd(Tools.getAdRequest(getActivity()));

        } else if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("fan") && !adsPref.getFanNativeUnitId().equals("0")) {
            com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(getActivity(), adsPref.getFanNativeUnitId());
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The container becomes visible before the identity check, so it is shown even
                    // for a callback that then returns early.
                    fan_native_ad.setVisibility(View.VISIBLE);
                    // Callbacks for any ad object other than this one are ignored.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Unregister last ad
                    nativeAd.unregisterView();

                    // Add the Ad view into the ad container.
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // Inflated unattached and then added explicitly, so the template joins
                    // fan_native_ad exactly once per load.
                    LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.gnt_fan_template_view, fan_native_ad, false);
                    fan_native_ad.addView(adView);

                    // Add the AdOptionsView
                    LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(getActivity(), nativeAd, fan_native_ad);
                    // The choices container is cleared first so only one AdOptionsView sits at
                    // index 0.
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);

                    // Create native UI using the ad metadata.
                    com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                    LinearLayout fan_unit = adView.findViewById(R.id.fan_unit);
                    // Theme 1 gives the unit a dark background; otherwise it is light.
                    if (themePref.getCurrentTheme() == 1) {
                        fan_unit.setBackgroundResource(R.color.colorBackgroundDark);
                    } else {
                        fan_unit.setBackgroundResource(R.color.colorLight);
                    }
                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // INVISIBLE, not GONE, keeps the button's space in the layout when there is no
                    // call to action.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Register the title, CTA button, icon and media to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    clickableViews.add(nativeAdIcon);
                    clickableViews.add(nativeAdMedia);
                    // Registers the whole ad view with the media and icon views; only the listed
                    // views respond to clicks.
                    nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            };
            com.facebook.ads.NativeAd.NativeLoadAdConfig config = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
            nativeAd.loadAd(config);
        } else if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("startapp") && !adsPref.getStartappAppID().equals("0")) {
            StartAppNativeAd startAppNativeAd = new StartAppNativeAd(getActivity());
            // Asks for three ads with bitmaps downloaded automatically; only the first is
            // displayed.
            NativeAdPreferences nativeAdPreferences = new NativeAdPreferences().setAdsNumber(3).setAutoBitmapDownload(true).setPrimaryImageSize(3);
            AdEventListener adEventListener = new AdEventListener() {
                @Override
                public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                    Log.d("STARTAPP_ADS", "ad loaded");
                    startapp_native_ad.setVisibility(View.VISIBLE);
                    // Every received ad is logged, but only index 0 fills the views.
                    ArrayList<NativeAdDetails> nativeAdDetails = startAppNativeAd.getNativeAds();
                    for (NativeAdDetails adDetails : nativeAdDetails)
                        Log.d("STARTAPP_ADS", adDetails.toString());
                    NativeAdDetails native_data = nativeAdDetails.get(0);
                    if (native_data != null) {
                        startapp_native_image.setImageBitmap(native_data.getImageBitmap());
                        startapp_native_title.setText(native_data.getTitle());
                        startapp_native_description.setText(native_data.getDescription());
                        // App ads get the "Install" label; all others get "Open".
                        startapp_native_button.setText(native_data.isApp() ? "Install" : "Open");
                        native_data.registerViewForInteraction(startapp_native_ad);
                    }
                    // The background follows the same theme rule as the other ad types.
                    if (themePref.getCurrentTheme() == 1) {
                        startapp_native_background.setBackgroundResource(R.color.colorBackgroundDark);
                    } else {
                        startapp_native_background.setBackgroundResource(R.color.colorLight);
                    }
                }

                @Override
                public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                    // A failed StartApp load hides its container.
                    startapp_native_ad.setVisibility(View.GONE);
                    Log.d("STARTAPP_ADS", "ad failed");
                }
            };
            startAppNativeAd.loadAd(nativeAdPreferences, adEventListener);
        }
    }
}
