/*
 * Runs the radio player screen: a drawer activity whose fragment container holds the station
 * screens, while a sliding panel shows a mini player that expands into a full player. Playback
 * runs in RadioPlayerService. This activity drives it by starting it with action intents such as
 * PLAY, TOGGLE_PLAYPAUSE, NEXT, PREVIOUS and STOP, and it offers public methods such as
 * changePlayPause, changeSongName, setBuffer and seekBarUpdate to refresh its views. The station
 * list, the current position, the playing flag and the metadata are shared through static fields
 * on Constant. Around this sit a sleep timer scheduled with AlarmManager, a favourites toggle
 * backed by DAO, theme switching, consent handling, and banner or native ads from the network that
 * AdsPref names.
 */
package com.teltaria.kurtceradyo.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.teltaria.kurtceradyo.BuildConfig;
import com.teltaria.kurtceradyo.R;
import com.teltaria.kurtceradyo.database.dao.AppDatabase;
import com.teltaria.kurtceradyo.database.dao.DAO;
import com.teltaria.kurtceradyo.database.dao.RadioEntity;
import com.teltaria.kurtceradyo.database.prefs.AdsPref;
import com.teltaria.kurtceradyo.database.prefs.SharedPref;
import com.teltaria.kurtceradyo.database.prefs.ThemePref;
import com.teltaria.kurtceradyo.fragments.FragmentSearch;
import com.teltaria.kurtceradyo.fragments.FragmentSocial;
import com.teltaria.kurtceradyo.fragments.FragmentTabLayout;
import com.teltaria.kurtceradyo.models.Radio;
import com.teltaria.kurtceradyo.services.RadioPlayerService;
import com.teltaria.kurtceradyo.utils.AppBarLayoutBehavior;
import com.teltaria.kurtceradyo.utils.Constant;
import com.teltaria.kurtceradyo.utils.NativeTemplateStyle;
import com.teltaria.kurtceradyo.utils.RelativePopupWindow;
import com.teltaria.kurtceradyo.utils.SleepTimeReceiver;
import com.teltaria.kurtceradyo.utils.StatusBarView;
import com.teltaria.kurtceradyo.utils.TemplateView;
import com.teltaria.kurtceradyo.utils.Tools;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final int COLLAPSING_TOOLBAR = 0;
    /**
     * Bundle key under which onSaveInstanceState stores selectedIndex and onCreate reads it back
     * to re-check the drawer item.
     */
    private static final String SELECTED_TAG = "selected_index";
    /**
     * Empty tag given to the first FragmentTabLayout that onCreate adds to the container.
     */
    private static final String COLLAPSING_TOOLBAR_FRAGMENT_TAG = "";
    /**
     * Static, so it outlives a single activity instance. onCreate resets it to 0 on a fresh start,
     * and in this class it is only used as a position in the drawer menu.
     */
    private static int selectedIndex;
    Tools tools;
    AdsPref adsPref;
    ThemePref themePref;
    SharedPref sharedPref;
    NavigationView navigationView;
    private DrawerLayout drawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    StatusBarView statusBarView;
    /**
     * Set by the panel slide listener: true once the panel reaches fully expanded and false once
     * it is fully collapsed, so mid-slide frames know which end the drag began from.
     */
    Boolean isExpand = false;
    SlidingUpPanelLayout slidingUpPanelLayout;
    View lyt_music_screen;
    ImageView img_music_background, img_radio;
    FloatingActionButton fab_play_expand;
    RoundedImageView img_player;
    ImageButton img_next, img_previous, img_play;
    ImageButton img_previous_expand, img_next_expand;
    TextView txt_name, txt_song, txt_radio_expand;
    TextView txt_radio_music_song, txt_song_expand;
    TextView txt_duration, txt_total_duration;
    SeekBar seek_bar_song;
    ImageButton img_share, img_collapse;
    RelativeLayout lyt_collapse, lyt_expand;
    LinearLayout lyt_collapse_color, lyt_player_expand, lyt_play_collapse;
    RelativeLayout lyt_seek_bar;
    ProgressBar progressBar, progressBarCollapse;
    ImageButton img_favorite, img_timer, img_volume;
    /**
     * Main-thread handler shared by the delayed check in pushNotificationHandler and the
     * once-a-second countdown in updateTimer.
     */
    Handler handler = new Handler();
    EqualizerView equalizerView;
    FragmentManager fragmentManager;
    public static final int PERMISSIONS_REQUEST = 102;
    Boolean isCancelled = false;
    /**
     * Filled from the launching intent's notification extras in pushNotificationHandler. id stays
     * 0 when the nid extra is absent.
     */
    long id = 0;
    String page_url = "";
    String title = "";
    /**
     * Label of the theme currently picked in openThemeDialog. The OK handler matches it against
     * the theme strings to get an index.
     */
    private String single_choice_selected;
    /**
     * Favourites store, used by the favourite button and checkFav to look up, insert or delete a
     * station by its radio id.
     */
    private DAO db;
    /**
     * Result of the most recent favourites lookup, recomputed before every toggle and every star
     * refresh.
     */
    private boolean is_favorite;
    private FrameLayout adContainerView;
    /**
     * AdMob banner, kept so onPause, onResume and onDestroy can forward lifecycle calls to it. It
     * stays null until the block posted in loadAdMobBannerAd has run.
     */
    private AdView adView;
    private ConsentForm consentForm;
    /**
     * Held so the callbacks in updateConsentStatus and loadForm can ask whether a form is
     * available and what the consent status is.
     */
    private ConsentInformation consentInformation;
    private NativeAdDetails nativeAd = null;
    /**
     * com.facebook.ads banner, kept so onDestroy can destroy it.
     */
    com.facebook.ads.AdView fanAdView;
    private StartAppNativeAd startAppNativeAd;
    private AlertDialog dialog;
    private AlertDialog.Builder alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so whatever Tools.getTheme applies to this activity is
        // already in effect when activity_main is inflated.
        Tools.getTheme(this);

        // Every ad branch in this class needs getAdStatus to be "on" and getAdType to equal one
        // specific network string, so at most one network is set up per launch.
        adsPref = new AdsPref(this);
        if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("startapp")) {
            // The start.io SDK is initialised before the layout is inflated, using the app id
            // stored in AdsPref.
            StartAppSDK.init(this, adsPref.getStartappAppID(), false);
            StartAppSDK.setTestAdsEnabled(false);
        }

        setContentView(R.layout.activity_main);
        db = AppDatabase.getDb(this).get();

        themePref = new ThemePref(this);

        if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("startapp")) {
            // start.io receives a consent record stamped with the current time, and its splash ad
            // is turned off.
            StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), true);
            StartAppAd.disableSplash();
        }
        // Only the AdMob setup runs the consent flow. MobileAds.initialize gets an empty
        // completion callback, and updateConsentStatus starts right after it without waiting for
        // it.
        if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("admob")) {
            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(this, initializationStatus -> {
            });
            updateConsentStatus();
        }
        if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("unity")) {
            // The listener only logs when a placement becomes ready. Errors, starts and finishes
            // are ignored here.
            UnityAds.addListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {
                    Log.d("Unity_interstitial", placementId);
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

                }

                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

                }

                @Override
                public void onUnityAdsStart(String placementId) {

                }
            });
            // Initialised with the application context and test mode off. Success and failure are
            // only logged, and loadUnityBannerAd, reached later in onCreate, does not wait for
            // this callback.
            UnityAds.initialize(getApplicationContext(), adsPref.getUnityGameId(), false, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    Log.d("Unity_ads", "Initialization Complete");
                    Log.d("Unity_ads_id", adsPref.getUnityGameId());
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                    Log.d("Unity_ads", "Initialization Failed: [" + unityAdsInitializationError + "] " + message);
                }
            });
        }

        // Swaps the app bar's coordinator behaviour for AppBarLayoutBehavior. The cast requires
        // the app bar to be a direct child of a CoordinatorLayout.
        AppBarLayout appBarLayout = findViewById(R.id.tab_appbar_layout);
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        layoutParams.setBehavior(new AppBarLayoutBehavior());

        // Marks the UI as alive for seekBarUpdate, which stops refreshing once onDestroy clears
        // this flag.
        Constant.is_app_open = true;
        sharedPref = new SharedPref(this);
        sharedPref.setCheckSleepTime();
        tools = new Tools(this);
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        drawerLayout = findViewById(R.id.drawer_layout);

        // If READ_PHONE_STATE is already granted, the drawer item that asks for it is hidden.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            MenuItem menu = navigationView.getMenu().findItem(R.id.drawer_permission);
            menu.setVisible(false);
        }

        // On re-creation the fragment manager restores the existing fragments itself, so only the
        // drawer check state is restored here. The method then returns before the rest of setup,
        // and initComponent and themeColor still run from onResume.
        if (savedInstanceState != null) {
            // Retrieve the currently selected item ID.
            int selectedItemID = savedInstanceState.getInt(SELECTED_TAG);
            // getItem takes a position, not a menu id, so the saved value is used as an index into
            // the drawer menu.
            navigationView.getMenu().getItem(selectedItemID).setChecked(true);
            return;
        } else {
            selectedIndex = 0;
            // Add new MyFragment to the container.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new FragmentTabLayout(), COLLAPSING_TOOLBAR_FRAGMENT_TAG).commit();
        }

        statusBarView = findViewById(R.id.statusBar);

        // Order matters here. initComponent binds the views that themeColor recolours, and
        // initAdNetwork looks up banner containers in the layout inflated above.
        initComponent();
        initAdNetwork();
        pushNotificationHandler();
        themeColor();
        // validate may put up a dialog that cannot be dismissed and whose only button finishes the
        // activity.
        validate();
        Tools.checkPermission(this);
    }

    /**
     * Copies the notification extras from the launching intent into id, title and page_url. After
     * 100 ms it opens page_url in an external viewer, but only if isCancelled is false, id is
     * still 0, and page_url is neither empty nor "no_url". Without a nid extra the fields keep
     * their defaults, so the delayed check sees an empty url and only logs.
     */
    public void pushNotificationHandler() {
        Intent intent = getIntent();
        if (intent.hasExtra("nid")) {
            id = intent.getLongExtra("nid", 0);
            title = intent.getStringExtra("cat_name");
            page_url = intent.getStringExtra("external_link");
        }

        handler.postDelayed(() -> {
            if (!isCancelled && id == 0) {
                if (!page_url.equals("") && !page_url.equals("no_url")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page_url.trim())));
                } else {
                    Log.d("NOTIF","do nothing");
                }
            }
        }, 100);


    }

    /**
     * Binds every player view and sets its listeners. It runs from onCreate and again from each
     * onResume, and the call to setIfPlaying refreshes the play state, the texts and the favourite
     * star each time.
     */
    public void initComponent() {
        fragmentManager = getSupportFragmentManager();
        slidingUpPanelLayout = findViewById(R.id.sliding_layout);
        lyt_music_screen = findViewById(R.id.layout_music_player);
        img_music_background = findViewById(R.id.img_music_background);
        equalizerView = findViewById(R.id.equalizer_view);
        progressBar = findViewById(R.id.progress_bar);
        progressBarCollapse = findViewById(R.id.progress_bar_collapse);
        seek_bar_song = findViewById(R.id.seek_bar_song);
        img_share = findViewById(R.id.img_share);
        img_timer = findViewById(R.id.img_timer);
        img_player = findViewById(R.id.img_cover_small);
        img_previous = findViewById(R.id.img_player_previous);
        img_previous_expand = findViewById(R.id.img_previous_expand);
        img_next = findViewById(R.id.img_player_next);
        img_next_expand = findViewById(R.id.img_next_expand);
        img_play = findViewById(R.id.img_player_play);
        img_favorite = findViewById(R.id.img_favorite);
        img_volume = findViewById(R.id.img_volume);
        img_collapse = findViewById(R.id.img_collapse);
        txt_name = findViewById(R.id.txt_radio_name);
        txt_song = findViewById(R.id.txt_metadata);
        fab_play_expand = findViewById(R.id.fab_play);
        img_radio = findViewById(R.id.img_cover_large);
        txt_radio_expand = findViewById(R.id.txt_radio_name_expand);
        txt_radio_music_song = findViewById(R.id.txt_radio_music_expand);
        txt_song_expand = findViewById(R.id.txt_metadata_expand);
        txt_duration = findViewById(R.id.txt_song_duration);
        txt_total_duration = findViewById(R.id.txt_total_duration);
        lyt_player_expand = findViewById(R.id.lyt_player_expand);
        lyt_play_collapse = findViewById(R.id.lyt_play_collapse);
        lyt_seek_bar = findViewById(R.id.lyt_song_seek_bar);
        lyt_collapse = findViewById(R.id.lyt_collapse);
        lyt_collapse_color = findViewById(R.id.lyt_collapse_color);
        lyt_expand = findViewById(R.id.ll_expand);

        // When offline, the player shows the app name. The play buttons later read that name in
        // txt_name as the sign that no station has been chosen.
        if (!tools.isNetworkAvailable()) {
            txt_name.setText(getResources().getString(R.string.app_name));
            txt_radio_expand.setText(getResources().getString(R.string.app_name));
            txt_song.setText(getResources().getString(R.string.internet_not_connected));
            txt_song_expand.setText(getResources().getString(R.string.internet_not_connected));
            lyt_seek_bar.setVisibility(View.GONE);
        }

        // setIfPlaying must come after the lookups above, because it writes into the text views,
        // the icons and the favourite star.
        setIfPlaying();

        seek_bar_song.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the released position is applied. The bar value is treated as a percentage
                // and, together with the current item's duration parsed by Tools.calculateTime,
                // handed to Tools.getSeekFromPercentage to get a player position. Any failure,
                // such as no player or an empty list, is caught and printed.
                int progress = seekBar.getProgress();
                try {
                    Constant.simpleExoPlayer.seekTo(Tools.getSeekFromPercentage(progress,
                            Tools.calculateTime(Constant.item_radio.get(Constant.position).getDuration())));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        lyt_collapse.setOnClickListener(view -> slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED));
        // An empty click listener makes the expanded header clickable, so taps on it are consumed
        // instead of reaching the views behind it.
        lyt_expand.setOnClickListener(view -> {

        });

        // Only the mini-player header starts a panel drag, so touches elsewhere in the expanded
        // player are not taken as drags.
        slidingUpPanelLayout.setDragView(lyt_collapse);
        slidingUpPanelLayout.setShadowHeight(0);

        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float slideOffset) {
                // slideOffset is 0 when collapsed, 1 when fully expanded. In between, the two
                // headers cross-fade: the expanded header gets alpha slideOffset and the mini
                // player gets 1 - slideOffset, so at 0.25 they are 0.25 and 0.75. isExpand records
                // which end the slide started from, so the mini player is made visible again when
                // dragging down from the expanded state.
                if (slideOffset == 0) {
                    isExpand = false;
                    lyt_expand.setVisibility(View.GONE);
                } else if ((slideOffset > 0) && (slideOffset < 1)) {
                    if (isExpand) {
                        lyt_collapse.setVisibility(View.VISIBLE);
                        lyt_expand.setAlpha(slideOffset);
                        lyt_collapse.setAlpha(1 - slideOffset);
                    } else {
                        lyt_expand.setVisibility(View.VISIBLE);
                        lyt_expand.setAlpha(0 + slideOffset);
                        lyt_collapse.setAlpha(1 - slideOffset);
                    }
                } else {
                    isExpand = true;
                    lyt_collapse.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Reaching EXPANDED only logs. The visual changes all happen in onPanelSlide.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    Log.d("INFO", "Do nothing");
                }
            }


        });


        // Both play buttons run the same checks. No network shows a toast, and an app-name title
        // shows "no radio selected". Otherwise the stored Constant.position and
        // Constant.radio_type go to clickPlay, which toggles play and pause if that station is
        // already loaded in the service.
        img_play.setOnClickListener(view -> {
            if (!tools.isNetworkAvailable()) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
            } else if (txt_name.getText().equals(getString(R.string.app_name))) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.no_radio_selected), Toast.LENGTH_SHORT).show();
            } else {
                clickPlay(Constant.position, Constant.radio_type);
            }
        });

        fab_play_expand.setOnClickListener(view -> {
            if (!tools.isNetworkAvailable()) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
            } else if (txt_name.getText().equals(getString(R.string.app_name))) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.no_radio_selected), Toast.LENGTH_SHORT).show();
            } else {
                clickPlay(Constant.position, Constant.radio_type);
            }
        });

        // Next and previous on both the mini and the expanded player go through
        // togglePlayPosition.
        img_next.setOnClickListener(view -> togglePlayPosition(true));
        img_next_expand.setOnClickListener(view -> togglePlayPosition(true));

        img_previous.setOnClickListener(view -> togglePlayPosition(false));
        img_previous_expand.setOnClickListener(view -> togglePlayPosition(false));

        // With a sleep time stored, the timer button shows the countdown with a stop option.
        // Otherwise it opens the picker that sets a time.
        img_timer.setOnClickListener(view -> {
            if (sharedPref.getIsSleepTimeOn()) {
                openTimeDialog();
            } else {
                openTimeSelectDialog();
            }
        });

        // Shares the current station's name together with a store link. Nothing happens when the
        // station list is empty.
        img_share.setOnClickListener(view -> {
            if (Constant.item_radio.size() > 0) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_radio_text) + " - " + Constant.item_radio.get(Constant.position).getRadio_name() + "\n" +
                        getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(intent);
            }
        });

        img_collapse.setOnClickListener(view -> slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED));

        img_volume.setOnClickListener(view -> changeVolume());

        // Toggles the current station in the favourites store. An existing entry for its radio id
        // is deleted and a missing one is inserted, and the star icon and a toast follow the
        // result. Taps while offline are ignored. Constant.item_radio must hold an entry at
        // Constant.position, or get throws.
        img_favorite.setOnClickListener(view -> {
            if (tools.isNetworkAvailable()) {
                Radio radio = Constant.item_radio.get(Constant.position);
                String id = radio.getRadio_id();
                RadioEntity favorite = db.getRadio(id);

                is_favorite = favorite != null;
                if (is_favorite) {
                    db.deleteRadio(id);
                    img_favorite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_outline));
                    Toast.makeText(getApplicationContext(), getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();
                } else {
                    db.insertRadio(RadioEntity.entity(radio));
                    img_favorite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_white));
                    Toast.makeText(getApplicationContext(), getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the drawer index so that onCreate can re-check that item after re-creation.
        outState.putInt(SELECTED_TAG, selectedIndex);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each handled item closes the drawer and returns true so the selection counts as handled.
        // Ids not listed return false.
        switch (item.getItemId()) {
            case R.id.drawer_about:
                aboutDialog();
                drawerLayout.closeDrawer(GravityCompat.START);
                hideKeyboard();
                return true;
            case R.id.drawer_more:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_more_apps))));
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            case R.id.drawer_permission:
                // The OK button runs checkPermission, which either requests READ_PHONE_STATE or
                // reports that it is already granted.
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.title_about_permission))
                        .setMessage(getString(R.string.sub_title_about_permission))
                        .setPositiveButton(R.string.option_ok, (dialogInterface, i) -> checkPermission())
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            case R.id.drawer_privacy:
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.title_about_privacy))
                        .setMessage(Html.fromHtml(adsPref.getPrivacyPolicy()))
                        .setPositiveButton(getString(R.string.option_ok), null)
                        .show();
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            case R.id.drawer_rate:
                // The market: scheme opens the Play Store app. If no activity can handle it, the
                // ActivityNotFoundException branch opens the web page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.teltaria.kurtceradyo")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.teltaria.kurtceradyo")));
                }
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            case R.id.drawer_recent:
                // Always replaces the content with a fresh FragmentTabLayout, and loadFrag clears
                // any back stack first.
                loadFrag(new FragmentTabLayout(), fragmentManager);
                drawerLayout.closeDrawer(GravityCompat.START);
                hideKeyboard();
                return true;
            case R.id.drawer_share:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content) + "\n" + "https://play.google.com/store/apps/details?id=com.teltaria.kurtceradyo");
                intent.setType("text/plain");
                startActivity(intent);
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            case R.id.drawer_social:
                // Social is loaded only when it is not already the checked item, so picking it a
                // second time does not rebuild the fragment.
                if (!item.isChecked()) {
                    item.setChecked(true);
                    loadFrag(new FragmentSocial(), fragmentManager);
                }
                drawerLayout.closeDrawer(GravityCompat.START);
                hideKeyboard();
                return true;
            default:
                return false;

        }
    }

    /**
     * Attaches a hamburger toggle for the given toolbar to the drawer. The arrow colour follows
     * the theme index: grey for 0, light for 1 and 2. syncState then sets the icon to match
     * whether the drawer is currently open.
     */
    public void setupNavigationDrawer(Toolbar toolbar) {
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);


            }

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);


            }

        };
        if (themePref.getCurrentTheme() == 0) {
            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.grey));
        } else if (themePref.getCurrentTheme() == 1)
            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.colorLight));
        else if (themePref.getCurrentTheme() == 2)
            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.colorLight));
        // Set the drawer toggle as the DrawerListener
        drawerLayout.addDrawerListener(actionBarDrawerToggle);


        actionBarDrawerToggle.syncState();

    }

    /**
     * Requests READ_PHONE_STATE with request code 1 when it is missing, only on API 23 and up
     * where runtime requests exist. onRequestPermissionsResult has an empty body, so the drawer
     * item is hidden only by the check in the next onCreate.
     */
    public void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.msg_permission_granted), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each popBackStack call queues one pop, so the loop schedules the removal of every entry
     * before the replace. The new fragment is not added to the back stack, so back from it reaches
     * the exit dialog once the drawer and panel are closed.
     */
    public void loadFrag(Fragment fragment, FragmentManager fm) {
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }

        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.replace(R.id.fragment_container, fragment);
        ft.commit();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
    }

    /**
     * Does nothing when the list is empty. If no service instance exists, one is created and
     * initialised with the current station before the NEXT or PREVIOUS action is sent, so the
     * service has a station to step from.
     */
    private void togglePlayPosition(Boolean is_next) {
        if (Constant.item_radio.size() > 0) {
            if (RadioPlayerService.getInstance() == null) {
                RadioPlayerService.createInstance().initialize(MainActivity.this, Constant.item_radio.get(Constant.position));
            }

            Intent intent = new Intent(this, RadioPlayerService.class);
            if (is_next) {
                intent.setAction("com.teltaria.kurtceradyo.action.NEXT");
            } else {
                intent.setAction("com.teltaria.kurtceradyo.action.PREVIOUS");
            }
            startService(intent);
        }
    }

    /**
     * Writes the choice into Constant first, then picks the action from the service state.
     * Example: station B is tapped while A is loaded; the ids differ, so the service is
     * re-initialised with B and told PLAY. Tapping A while A is loaded sends TOGGLE_PLAYPAUSE to
     * pause or resume. With no instance, or an instance that has no station, the service is
     * initialised with the tapped station and PLAY is sent.
     */
    public void clickPlay(int position, Boolean radio_type) {
        Constant.radio_type = radio_type;

        Constant.position = position;
        Radio radio = Constant.item_radio.get(Constant.position);

        Intent intent = new Intent(this, RadioPlayerService.class);
        if (RadioPlayerService.getInstance() != null) {
            if (RadioPlayerService.getInstance().getPlayingRadioStation() != null) {
                if (!radio.getRadio_id().equals(RadioPlayerService.getInstance().getPlayingRadioStation().getRadio_id())) {
                    RadioPlayerService.getInstance().initialize(MainActivity.this, radio);
                    intent.setAction("com.teltaria.kurtceradyo.action.PLAY");
                } else {
                    intent.setAction("com.teltaria.kurtceradyo.action.TOGGLE_PLAYPAUSE");
                }
            } else {
                RadioPlayerService.getInstance().initialize(MainActivity.this, radio);
                intent.setAction("com.teltaria.kurtceradyo.action.PLAY");
            }
        } else {
            RadioPlayerService.createInstance().initialize(MainActivity.this, radio);
            intent.setAction("com.teltaria.kurtceradyo.action.PLAY");
        }
        startService(intent);
    }

    /**
     * Stores the state in Constant.is_playing, then swaps the icons and the equalizer animation.
     * With true it reads the station from RadioPlayerService.getInstance(), so true must only be
     * passed while an instance exists, as setIfPlaying ensures. With false it falls back to the
     * list item at Constant.position, or skips the text when the list is empty.
     */
    public void changePlayPause(Boolean is_play) {
        Constant.is_playing = is_play;
        if (is_play) {
            Radio radio = RadioPlayerService.getInstance().getPlayingRadioStation();
            if (radio != null) {
                changeText(radio);
                changeFav(radio);
                img_play.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause_white));
                fab_play_expand.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause_white));
                equalizerView.animateBars();
            }
        } else {
            if (Constant.item_radio.size() > 0) {
                changeText(Constant.item_radio.get(Constant.position));
                changeFav(Constant.item_radio.get(Constant.position));
            }
            img_play.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_white));
            fab_play_expand.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_white));
            equalizerView.stopBars();
        }
    }

    public void changeFav(Radio radio) {
        checkFav(radio.getRadio_id());
    }

    /**
     * Fills the star or shows it as an outline, depending on whether the favourites store holds
     * this radio id, and keeps is_favorite in step.
     */
    private void checkFav(String radioId) {
        RadioEntity favorite = db.getRadio(radioId);

        is_favorite = favorite != null;
        if (is_favorite) {
            img_favorite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_white));
        } else {
            img_favorite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_outline));
        }
    }

    /**
     * When Constant.radio_type is true, the player shows the stored metadata and the timer button
     * and hides the seek bar. When it is false, it shows the item's duration and the seek bar,
     * hides the timer, and blanks the song lines.
     */
    public void changeText(Radio radio) {
        if (Constant.radio_type) {
            changeSongName(Constant.metadata);
            txt_song_expand.setVisibility(View.VISIBLE);
            img_timer.setVisibility(View.VISIBLE);
            lyt_seek_bar.setVisibility(View.GONE);
        } else {
            txt_total_duration.setText(radio.getDuration());
            txt_radio_music_song.setText("");
            txt_song.setText("");
            txt_song_expand.setText(radio.getRadio_name());
            txt_song_expand.setVisibility(View.INVISIBLE);
            img_timer.setVisibility(View.GONE);
            lyt_seek_bar.setVisibility(View.VISIBLE);
        }

        txt_name.setText(radio.getRadio_name());
        txt_radio_expand.setText(radio.getRadio_name());

        // While playback is stopped, the category name overwrites whatever the branch above wrote
        // into both song lines.
        if (!Constant.is_playing) {
            txt_song.setText(radio.getCategory_name());
            txt_song_expand.setText(radio.getCategory_name());
        }

        // The image file name is appended to a fixed base address with spaces encoded, so "my
        // logo.png" becomes "my%20logo.png". The same source feeds three views: a blurred
        // background with radius 20 and sampling 3 that is cached on disk, then the large cover
        // and the small cover.
        Glide.with(this)
                .load("https://radio-host.example/uploads/" + radio.getRadio_image().replace(" ", "%20"))
                .placeholder(R.drawable.ic_thumbnail)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(20, 3)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_music_background);

        Glide.with(this)
                .load("https://radio-host.example/uploads/" + radio.getRadio_image().replace(" ", "%20"))
                .placeholder(R.drawable.ic_artwork)
                .into(img_radio);

        Glide.with(this)
                .load("https://radio-host.example/uploads/" + radio.getRadio_image().replace(" ", "%20"))
                .placeholder(R.drawable.ic_artwork)
                .into(img_player);
    }

    /**
     * Keeps the text in Constant.metadata so changeText can show it again later, then writes it
     * into both song lines.
     */
    public void changeSongName(String metadata) {
        Constant.metadata = metadata;
        txt_song.setText(metadata);
        txt_song_expand.setText(metadata);
    }

    /**
     * If the service exists, this activity is passed to RadioPlayerService.initNewContext, the
     * player mirrors the service's playing state, and the seek bar loop is started. With no
     * service the player shows as stopped.
     */
    public void setIfPlaying() {
        if (RadioPlayerService.getInstance() != null) {
            RadioPlayerService.initNewContext(this);
            changePlayPause(RadioPlayerService.getInstance().isPlaying());
            seekBarUpdate();
        } else {
            changePlayPause(false);
        }
    }

    /**
     * Tick body reposted by seekBarUpdate. Exceptions are printed, so a failing tick only ends the
     * loop.
     */
    private final Runnable run = () -> {
        try {
            seekBarUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Kept separate from handler, so removeCallbacks(run) only touches the seek bar ticks and
     * never the notification or countdown tasks.
     */
    private Handler seekHandler = new Handler();

    /**
     * Refreshes the position text, the progress percentage and the buffered percentage once. While
     * the service is playing, it then reposts itself one second later. removeCallbacks runs first
     * so only one tick is ever pending, which keeps repeated calls from stacking parallel loops.
     * It acts only when Constant.radio_type is false and is_app_open is true.
     */
    public void seekBarUpdate() {
        try {
            if (!Constant.radio_type && Constant.is_app_open) {
                int progress = Tools.getProgressPercentage(Constant.simpleExoPlayer.getCurrentPosition(),
                        Tools.calculateTime(Constant.item_radio.get(Constant.position).getDuration()));

                seek_bar_song.setProgress(progress);
                txt_duration.setText(Tools.milliSecondsToTimer(Constant.simpleExoPlayer.getCurrentPosition()));
                Log.e("duration", "" + Tools.milliSecondsToTimer(Constant.simpleExoPlayer.getCurrentPosition()));
                int bufferedPosition = Constant.simpleExoPlayer.getBufferedPercentage();
                seek_bar_song.setSecondaryProgress(bufferedPosition);

                if (RadioPlayerService.getInstance().isPlaying()) {
                    seekHandler.removeCallbacks(run);
                    seekHandler.postDelayed(run, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Buffering swaps the play controls in both panel states for spinners. INVISIBLE, unlike GONE,
     * keeps their space, so the surrounding layout does not shift.
     */
    public void setBuffer(Boolean is_buffer) {
        if (is_buffer) {
            progressBar.setVisibility(View.VISIBLE);
            lyt_player_expand.setVisibility(View.INVISIBLE);
            progressBarCollapse.setVisibility(View.VISIBLE);
            lyt_play_collapse.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            lyt_player_expand.setVisibility(View.VISIBLE);
            progressBarCollapse.setVisibility(View.INVISIBLE);
            lyt_play_collapse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a vertical slider in a popup, mapped directly onto the music stream. Its maximum is
     * the stream maximum and it starts at the current level, so with a maximum of 15 and a level
     * of 7 the thumb sits at 7 of 15. Every change writes the level with flags 0, so no system
     * volume panel appears.
     */
    public void changeVolume() {
        RelativePopupWindow popup = new RelativePopupWindow(this);

        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.lyt_volume, null);

        ImageView img_max = view.findViewById(R.id.img_volume_max);
        ImageView img_min = view.findViewById(R.id.img_volume_min);

        img_max.setColorFilter(Color.BLACK);
        img_min.setColorFilter(Color.BLACK);

        VerticalSeekBar verticalSeekbar = view.findViewById(R.id.seek_bar_volume);

        // set color filter
        verticalSeekbar.getThumb().setColorFilter(sharedPref.getFirstColor(), PorterDuff.Mode.SRC_IN);
        verticalSeekbar.getProgressDrawable().setColorFilter(sharedPref.getSecondColor(), PorterDuff.Mode.SRC_IN);


        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        int audioMax = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int audioCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);

        verticalSeekbar.setMax(audioMax);
        verticalSeekbar.setProgress(audioCurrent);

        verticalSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Focusable lets the popup receive the slider touches, and the transparent background
        // leaves only the inflated layout visible.
        popup.setFocusable(true);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setContentView(view);
        // above the volume button, centred on it
        popup.showOnAnchor(img_volume, RelativePopupWindow.ABOVE, RelativePopupWindow.CENTER);
    }

    public void openTimeSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.sleep_time));

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.lyt_dialog_select_time, null);
        builder.setView(view);

        // The label starts at "1 min" and afterwards mirrors the bar's progress in minutes.
        final TextView tv_min = view.findViewById(R.id.txt_minutes);
        tv_min.setText("1 " + getString(R.string.min));

        SeekBar seek_bar_time = view.findViewById(R.id.seekBar);
        seek_bar_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_min.setText(progress + " " + getString(R.string.min));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        builder.setPositiveButton(getString(R.string.set), (dialog, id) -> {
            // The progress is a number of minutes, built into a two-digit "hh:mm" string: progress
            // 75 gives "01:15" (one hour and a quarter), and progress 5 gives "00:05". The parsed
            // length is added to the current time to get an absolute wall-clock wake time.
            String hours = String.valueOf(seek_bar_time.getProgress() / 60);
            String minutes = String.valueOf(seek_bar_time.getProgress() % 60);
            if (hours.length() == 1) {
                hours = "0" + hours;
            }
            if (minutes.length() == 1) {
                minutes = "0" + minutes;
            }
            String set_time = hours + ":" + minutes;
            long sleep_time = tools.convertToMilliSeconds(set_time) + System.currentTimeMillis();

            // A random code from 0 to 99 becomes the PendingIntent request code. It is saved with
            // the sleep time so openTimeDialog can rebuild a matching PendingIntent and cancel the
            // alarm.
            Random r = new Random();
            int random_id = r.nextInt(100);
            // Stores the flag, the absolute time and the request code together. The timer button
            // and openTimeDialog read them back.
            sharedPref.setSleepTime(true, sleep_time, random_id);

            Intent intent = new Intent(this, SleepTimeReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    getApplicationContext(), random_id, intent, PendingIntent.FLAG_ONE_SHOT);

            // RTC_WAKEUP uses wall-clock time and wakes the device. From KitKat on, setExact is
            // used because set may be batched there; older versions use set.
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, sleep_time, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, sleep_time, pendingIntent);
            }

        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, id) -> {

        });

        builder.show();

    }

    /**
     * Shows the remaining sleep time, counting down, with a Stop button and a cancel button that
     * just closes the dialog.
     */
    public void openTimeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.sleep_time));

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.lyt_dialog_time, null);
        builder.setView(view);

        TextView txt_time = view.findViewById(R.id.txt_time);

        builder.setNegativeButton(getString(R.string.cancel), (dialog, id) -> {

        });
        builder.setPositiveButton(getString(R.string.stop), (dialog, id) -> {
            // PendingIntents match when their request code and intent agree, so the saved sleep id
            // finds the alarm created in openTimeSelectDialog. It is cancelled both as a
            // PendingIntent and in AlarmManager, and then the stored timer is cleared.
            Intent myIntent = new Intent( MainActivity.this, SleepTimeReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, sharedPref.getSleepID(), myIntent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            pendingIntent.cancel();
            alarmManager.cancel(pendingIntent);

            sharedPref.setSleepTime(false, 0, 0);
        });

        // Starts the countdown on the dialog's text view from the stored absolute sleep time.
        updateTimer(txt_time, sharedPref.getSleepTime());

        builder.show();
    }

    /**
     * The current theme index preselects a radio item, so it must lie within the dialog_set_theme
     * array. The chosen label is mapped back to 0, 1 or 2 by comparing it with the theme strings.
     * The activity then finishes and restarts from its own intent with no transition, so onCreate
     * runs Tools.getTheme again with the new value.
     */
    public void openThemeDialog() {
        String[] single_choice_items = getResources().getStringArray(R.array.dialog_set_theme);
        int itemSelected = themePref.getCurrentTheme();
        single_choice_selected = single_choice_items[themePref.getCurrentTheme()];
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_theme)
                .setSingleChoiceItems(single_choice_items, itemSelected, (dialogInterface, i) -> single_choice_selected = single_choice_items[i])
                .setPositiveButton(
                        R.string.option_ok, (dialogInterface, i) -> {
                            if (single_choice_selected.equals(getResources().getString(R.string.theme_light))) {
                                themePref.updateTheme(0);
                            } else if (single_choice_selected.equals(getResources().getString(R.string.theme_dark))) {
                                themePref.updateTheme(1);
                            } else if (single_choice_selected.equals(getResources().getString(R.string.theme_primary))) {
                                themePref.updateTheme(2);
                            }
                            MainActivity.this.finish();
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * sleep_time is an absolute epoch time in milliseconds. The remaining time is shown as
     * hh:mm:ss: 3,725,000 ms left shows "01:02:05". The method reposts itself every
     * second while the timer preference is on. It stops once the time has passed or the timer is
     * switched off.
     */
    private void updateTimer(final TextView tv_timer, final long sleep_time) {
        long millis = sleep_time - System.currentTimeMillis();
        if (millis > 0) {
            tv_timer.setText(String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(millis),
                    TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)));

            // Each tick reads the sleep time again from SharedPref, so a stop, or a new time set
            // in the meantime, takes effect on the next second.
            handler.postDelayed(() -> {
                if (sharedPref.getIsSleepTimeOn()) {
                    updateTimer(tv_timer, sharedPref.getSleepTime());
                }
            }, 1000);
        }
    }

    /**
     * Compares the package name stored in AdsPref with the fixed application id. A mismatch shows
     * a dialog that cannot be cancelled, and its only button finishes the activity.
     */
    private void validate() {
        String current_package_name = adsPref.getPackageName();
        String package_name = "com.teltaria.kurtceradyo";
        if (package_name.equals(current_package_name)) {
            Log.d("PACKAGE_NAME", "Package Name Validated" + " : " + current_package_name);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.msg_oops));
            builder.setMessage(getResources().getString(R.string.msg_validate));
            builder.setPositiveButton(getResources().getString(R.string.option_ok), (dialogInterface, i) -> finish());
            builder.setCancelable(false);
            builder.show();
            Log.d("PACKAGE_NAME", "Package Name Refused");
        }
    }

    /**
     * Back is handled one step at a time: an open drawer closes first, then an expanded panel
     * collapses, then the fragment back stack pops. Only at the root does the exit dialog appear.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (fragmentManager.getBackStackEntryCount() != 0) {
            // Get the action bar from the activity
            ActionBar actionBar = getSupportActionBar();
            // The title comes from the tag of the fragment at position count - 1 in getFragments,
            // taken before the pop.
            if (actionBar != null) {
                // Set the title of the action bar to the back stack entry
                actionBar.setTitle(fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount() - 1).getTag());
                // Let the system handle back as normal
                super.onBackPressed();
            }
        } else {
            exitDialog();
        }
    }

    /**
     * With ads on, builds a custom dialog holding a native ad from the configured network; the ad
     * loads while the dialog is showing and its callbacks reveal or hide the ad views. With ads
     * off, a plain dialog is shown. Both offer quit, minimise and cancel.
     */
    public void exitDialog() {
        if (adsPref.getAdStatus().equals("on")) {
            View view = LayoutInflater.from(this).inflate(R.layout.custom_exit_dialog, null);

            LinearLayout linearLayout = view.findViewById(R.id.view_exit_dialog);
            // Theme 1 gets the dark dialog background, and other themes keep the layout's
            // background.
            if (themePref.getCurrentTheme() == 1) {
                linearLayout.setBackgroundResource(R.color.dark_dialog);
            }

            MediaView gnt_media = view.findViewById(R.id.media_view);
            TemplateView admob_native_ad = view.findViewById(R.id.admob_native_ad_container);
            LinearLayout background = view.findViewById(R.id.background);
            NativeAdLayout fan_native_ad = view.findViewById(R.id.fan_native_ad_container);

            View startapp_native_ad = view.findViewById(R.id.startapp_native_ad_container);
            ImageView startapp_native_image = view.findViewById(R.id.startapp_native_image);
            TextView startapp_native_title = view.findViewById(R.id.startapp_native_title);
            TextView startapp_native_description = view.findViewById(R.id.startapp_native_description);
            Button startapp_native_button = view.findViewById(R.id.startapp_native_button);
            LinearLayout startapp_native_background = view.findViewById(R.id.startapp_native_background);

            // The start.io call-to-action button passes its click to the container registered for
            // interaction, so the click counts on the ad.
            startapp_native_button.setOnClickListener(view1 -> startapp_native_ad.performClick());

            // An id of "0" in AdsPref means no unit is set for that network, so its native ad is
            // skipped while the dialog still shows.
            if (adsPref.getAdType().equals("admob") && !adsPref.getAdMobNativeId().equals("0")) {
                AdLoader adLoader = new AdLoader.Builder(this, adsPref.getAdMobNativeId())
                        .forNativeAd(nativeAd -> {
                            // The template is styled to match the theme before the ad is bound,
                            // and is made visible only after binding.
                            if (themePref.getCurrentTheme() == 1) {
                                ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.dark_dialog));
                                NativeTemplateStyle styles = new
                                        NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                                admob_native_ad.setStyles(styles);
                                background.setBackgroundResource(R.color.dark_dialog);
                            } else {
                                ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.colorLight));
                                NativeTemplateStyle styles = new
                                        NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                                admob_native_ad.setStyles(styles);
                                background.setBackgroundResource(R.color.colorLight);
                            }

                            gnt_media.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                            admob_native_ad.setNativeAd(nativeAd);
                            admob_native_ad.setVisibility(View.VISIBLE);

                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                admob_native_ad.setVisibility(View.GONE);
                            }
                        })
                        .build();

                // Tools.getAdRequest builds the request. The loader then calls forNativeAd on
                // success or onAdFailedToLoad, which hides the template.
                AdRequest adRequest = Tools.getAdRequest(this);
                adLoader.loadAd(adRequest);
            } else if (adsPref.getAdType().equals("fan") && !adsPref.getFanNativeUnitId().equals("0")) {
                com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(this, adsPref.getFanNativeUnitId());
                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        fan_native_ad.setVisibility(View.VISIBLE);
                        // The container is made visible before this identity check, and a callback
                        // for any other ad returns here without binding.
                        if (nativeAd == null || nativeAd != ad) {
                            return;
                        }

                        // Unregister last ad
                        nativeAd.unregisterView();

                        // The template is inflated against the container without attaching, then
                        // added, so its layout params come from the container.
                        LinearLayout adView = (LinearLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.gnt_fan_template_view, fan_native_ad, false);
                        fan_native_ad.addView(adView);

                        // Add the Ad Choices icon
                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, nativeAd, fan_native_ad);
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
                        LinearLayout linearLayout = adView.findViewById(R.id.fan_unit);

                        if (themePref.getCurrentTheme() == 1) {
                            linearLayout.setBackgroundResource(R.color.dark_dialog);
                        } else {
                            linearLayout.setBackgroundResource(R.color.colorLight);
                        }

                        // Set the Text.
                        nativeAdTitle.setText(nativeAd.getAdvertiserName());
                        nativeAdBody.setText(nativeAd.getAdBodyText());
                        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                        // The call-to-action keeps its space but is hidden when the ad has none.
                        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                        // Create a list of clickable views
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        clickableViews.add(nativeAdIcon);
                        clickableViews.add(nativeAdMedia);

                        // Register the clickable views to listen for clicks.
                        nativeAd.registerViewForInteraction(
                                adView,
                                nativeAdMedia,
                                nativeAdIcon,
                                clickableViews);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                // load the ad
                nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
            } else if (adsPref.getAdType().equals("startapp") && !adsPref.getStartappAppID().equals("0")) {
                NativeAdPreferences nativeAdPreferences = new NativeAdPreferences()
                        .setAdsNumber(3) // Load three Native Ads.
                        .setAutoBitmapDownload(true) // Retrieve Native Ad Bitmaps automatically.
                        .setPrimaryImageSize(3);

                // A local instance that shadows the startAppNativeAd field of the same name.
                StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
                AdEventListener adEventListener = new AdEventListener() {
                    @Override
                    public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                        Log.d("STARTAPP_ADS", "ad loaded");
                        startapp_native_ad.setVisibility(View.VISIBLE);

                        ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds();
                        for (NativeAdDetails adDetails : nativeAds) {
                            Log.d("STARTAPP_ADS", adDetails.toString());
                        }

                        // Three ads are requested but only the first is shown, so get(0) needs at
                        // least one ad in the list. Its bitmap is fetched by the SDK because auto
                        // bitmap download is on.
                        NativeAdDetails nativeAdDetails = nativeAds.get(0);
                        if (nativeAdDetails != null) {
                            startapp_native_image.setImageBitmap(nativeAdDetails.getImageBitmap());
                            startapp_native_title.setText(nativeAdDetails.getTitle());
                            startapp_native_description.setText(nativeAdDetails.getDescription());
                            // The button reads Install for app ads and Open for any other ad.
                            startapp_native_button.setText(nativeAdDetails.isApp() ? "Install" : "Open");
                            nativeAdDetails.registerViewForInteraction(startapp_native_ad);
                        }

                        if (themePref.getCurrentTheme() == 1) {
                            startapp_native_background.setBackgroundResource(R.color.dark_dialog);
                        } else {
                            startapp_native_background.setBackgroundResource(R.color.colorLight);
                        }
                    }
                    @Override
                    public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                        startapp_native_ad.setVisibility(View.GONE);
                        Log.d("STARTAPP_ADS", "ad failed");
                    }
                };

                // Load a Native Ad.
                startAppNativeAd.loadAd(nativeAdPreferences,  adEventListener);
            }

            // Back presses and outside taps cannot cancel the dialog, so it closes only through
            // one of its three buttons.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            builder.setCancelable(false);
            // Quit finishes the activity. If the player service is running, it also receives the
            // STOP action, so playback ends as well.
            builder.setPositiveButton(getResources().getString(R.string.dialog_option_quit), (dialogInterface, i) -> {
                finish();
                if (isServiceRunning()) {
                    Intent intent = new Intent(this, RadioPlayerService.class);
                    intent.setAction("com.teltaria.kurtceradyo.action.STOP");
                    startService(intent);
                    Log.d("RADIO_SERVICE", "Service Running");
                } else {
                    Log.d("RADIO_SERVICE", "Service Not Running");
                }
            });
            // Minimise leaves the activity and the service running and sends the user to the home
            // screen.
            builder.setNegativeButton(getResources().getString(R.string.dialog_option_minimize), (dialogInterface, i) -> minimizeApp());
            builder.setNeutralButton(getResources().getString(R.string.cancel), (dialogInterface, i) -> {

            });
            builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle(R.string.app_name);
            builder.setMessage(getResources().getString(R.string.message));
            builder.setPositiveButton(getResources().getString(R.string.dialog_option_quit), (dialogInterface, i) -> {
                finish();
                if (isServiceRunning()) {
                    Intent intent = new Intent(this, RadioPlayerService.class);
                    intent.setAction("com.teltaria.kurtceradyo.action.STOP");
                    startService(intent);
                    Log.d("RADIO_SERVICE", "Service Running");
                } else {
                    Log.d("RADIO_SERVICE", "Service Not Running");
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.dialog_option_minimize), (dialogInterface, i) -> minimizeApp());
            builder.setNeutralButton(getResources().getString(R.string.cancel), (dialogInterface, i) -> {

            });
            builder.show();
        }
    }

    /**
     * Launching the home category with FLAG_ACTIVITY_NEW_TASK brings up the launcher, as the Home
     * key would, and leaves this task in the background.
     */
    public void minimizeApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Loads at most one banner, for the network AdsPref names. With ads off or an unknown type,
     * nothing is loaded.
     */
    public void initAdNetwork () {
        if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("admob")) {
            loadAdMobBannerAd();
        } else if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("fan")) {
            loadFanBannerAd();
        } else if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("startapp")) {
            loadStartAppBannerAd();
        } else if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("unity")) {
            loadUnityBannerAd();
        }
    }

    /**
     * The work runs inside adContainerView.post, so the container is attached and laid out before
     * Tools.getAdSize is asked for a size. The listener shows the container when the ad loads and
     * hides it on failure.
     */
    public void loadAdMobBannerAd() {
        if (!adsPref.getAdMobBannerId().equals("0")) {
            adContainerView = findViewById(R.id.admob_banner_view_container);
            adContainerView.post(() -> {
                adView = new AdView(MainActivity.this);
                adView.setAdUnitId(adsPref.getAdMobBannerId());
                // Removes any earlier views first, so a repeated call leaves only one ad view in
                // the container.
                adContainerView.removeAllViews();
                adContainerView.addView(adView);
                com.google.android.gms.ads.AdSize adSize = Tools.getAdSize(MainActivity.this);
                adView.setAdSize(adSize);

                AdRequest adRequest =  Tools.getAdRequest(this);

                // Start loading the ad in the background.
                adView.loadAd(adRequest);

                adView.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        adContainerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        adContainerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
            });
        }
    }

    /**
     * Creates a 50dp-tall banner and adds it to its container. It is loaded with a listener that
     * shows the container on success and hides it on error.
     */
    private void loadFanBannerAd() {
        if (!adsPref.getFanBannerUnitId().equals("0")) {
            fanAdView = new com.facebook.ads.AdView(
                    this, adsPref.getFanBannerUnitId(), AdSize.BANNER_HEIGHT_50
            );

            // Find the Ad Container
            LinearLayout adContainer = findViewById(R.id.fan_banner_view_container);

            // Add the ad view to your activity layout
            adContainer.addView(fanAdView);

            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    adContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = fanAdView.buildLoadAdConfig()
                    .withAdListener(adListener)
                    .build();

            fanAdView.loadAd(loadAdConfig);
        }
    }

    /**
     * No load call is made here. The Banner is created with a listener, added to the container,
     * and the listener shows or hides the container by result.
     */
    private void loadStartAppBannerAd() {
        if (!adsPref.getStartappAppID().equals("0")) {
            Banner startAppBanner;
            RelativeLayout bannerLayout = findViewById(R.id.startapp_banner_view_container);
            // Create a Banner object and set a Banner Ad Listener to it
            startAppBanner = new Banner(MainActivity.this, new BannerListener() {
                @Override
                public void onReceiveAd(View banner) {
                    bannerLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailedToReceiveAd(View banner) {
                    bannerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onClick(View view) {

                }

                @Override
                public void onImpression(View view) {

                }
            });
            bannerLayout.addView(startAppBanner);
        }
    }

    /**
     * A fixed 320x50 banner for the configured placement is added to its container and then
     * loaded. The listener shows the container on load and hides it on failure.
     */
    private void loadUnityBannerAd() {
        if (!adsPref.getUnityBannerPlacementId().equals("0")) {
            RelativeLayout bottomBannerView = findViewById(R.id.unity_banner_view_container);
            BannerView bottomBanner = new BannerView(this, adsPref.getUnityBannerPlacementId(), new UnityBannerSize(320, 50));
            bottomBanner.setListener(new BannerView.IListener() {
                @Override
                public void onBannerLoaded(BannerView bannerView) {
                    bottomBannerView.setVisibility(View.VISIBLE);
                    Log.d("Unity_banner", "ready");
                }

                @Override
                public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                    Log.d("SupportTest", "Banner Error" + bannerErrorInfo);
                    bottomBannerView.setVisibility(View.GONE);
                }

                @Override
                public void onBannerClick(BannerView bannerView) {

                }

                @Override
                public void onBannerLeftApplication(BannerView bannerView) {

                }
            });
            bottomBannerView.addView(bottomBanner);
            bottomBanner.load();
        }
    }

    /**
     * Scans the running services for one whose class name equals RadioPlayerService's. From
     * Android 8 on, getRunningServices lists only the caller's own services, which covers this
     * check.
     */
    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (RadioPlayerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the window to keep the keyboard hidden, and hides it now if a focused view with a
     * window token exists. Any failure is printed and ignored.
     */
    public void hideKeyboard() {
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the consent flow with default parameters. After a successful info update a form is
     * loaded if one is available. Update errors are ignored.
     */
    public void updateConsentStatus() {
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    if (consentInformation.isConsentFormAvailable()) {
                        loadForm();
                    }
                },
                formError -> {
                });
    }

    /**
     * Loads the consent form and shows it only while consent is REQUIRED. The dismissal callback
     * calls loadForm again, so the status is re-checked after each dismissal and the form
     * reappears until consent is no longer required. Load errors are ignored.
     */
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                consentForm -> {
                    this.consentForm = consentForm;
                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        consentForm.show(
                                this,
                                formError -> loadForm());
                    }
                },
                formError -> {
                }
        );
    }

    /**
     * Shows the about layout with the build's version name. The dialog cannot be cancelled and
     * closes through its OK button.
     */
    public void aboutDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.custom_dialog_about, null);
        TextView txt_app_version = view.findViewById(R.id.txt_app_version);

        txt_app_version.setText(getString(R.string.sub_about_app_version) + " " + BuildConfig.VERSION_NAME);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.option_ok, (dialogInterface, i) -> dialogInterface.dismiss());
        builder.show();
    }

    /**
     * Opens search on top of the current screen. The current fragment is hidden rather than
     * replaced, and the transaction is put on the back stack under the search label, so back pops
     * search and shows the hidden fragment again. findFragmentById must find a fragment in the
     * container.
     */
    public void searchAction() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment newFragment = new FragmentSearch();

        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.hide(fm.findFragmentById(R.id.fragment_container));
        ft.add(R.id.fragment_container, newFragment, getString(R.string.menu_search));
        ft.addToBackStack(getString(R.string.menu_search));
        ft.commit();
    }

    /**
     * Recolours the mini player for theme 0 (light background, black icons) and theme 1 (dark
     * toolbar colour, white icons); any other theme keeps the layout's colours. It must run after
     * initComponent has bound these views.
     */
    public void themeColor() {
        if (themePref.getCurrentTheme() == 0) {
            lyt_collapse.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorLight));
            img_previous.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black), PorterDuff.Mode.SRC_IN);
            img_next.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black), PorterDuff.Mode.SRC_IN);
            img_play.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black), PorterDuff.Mode.SRC_IN);

        } else if (themePref.getCurrentTheme() == 1) {
            lyt_collapse.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorToolbarDark));
            img_previous.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_IN);
            img_next.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_IN);
            img_play.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Pauses the AdMob banner when that network is active, a unit id is set and the banner has
     * been created.
     */
    @Override
    public void onPause() {
        if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("admob")) {
            if (!adsPref.getAdMobBannerId().equals("0")) {
                if (adView != null) {
                    adView.pause();
                }
            }
        }
        super.onPause();
    }

    /**
     * Re-binds and recolours the player views on every resume, which refreshes the play state, the
     * station text and the star, then resumes the AdMob banner under the same conditions as
     * onPause.
     */
    @Override
    public void onResume() {
        initComponent();
        themeColor();

        if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("admob")) {
            if (!adsPref.getAdMobBannerId().equals("0")) {
                if (adView != null) {
                    adView.resume();
                }
            }
        }
        super.onResume();
    }

    /**
     * Clearing is_app_open stops further seek bar refreshes. The banner of the active network is
     * destroyed if it is AdMob or the com.facebook.ads banner; start.io and Unity banners get no
     * teardown here.
     */
    @Override
    protected void onDestroy() {
        Constant.is_app_open = false;
        if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("admob")) {
            if (!adsPref.getAdMobBannerId().equals("0")) {
                if (adView != null) {
                    adView.destroy();
                }
            }
        } else if (adsPref.getAdStatus().equals("on") && adsPref.getAdType().equals("fan")) {
            if (!adsPref.getFanBannerUnitId().equals("0")) {
                if (fanAdView != null) {
                    fanAdView.destroy();
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Returns the asset manager of the activity's current Resources object.
     */
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

}
