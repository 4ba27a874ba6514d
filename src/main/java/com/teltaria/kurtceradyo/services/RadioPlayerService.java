package com.teltaria.kurtceradyo.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.teltaria.kurtceradyo.activities.MainActivity;
import com.teltaria.kurtceradyo.models.Radio;
import com.teltaria.kurtceradyo.utils.Constant;

/**
 * Plays one station at a time with ExoPlayer (Constant.simpleExoPlayer) and reports to
 * MainActivity. Screens get the object from createInstance()/getInstance() and call initialize();
 * Android creates its own object for startService. The state is therefore static, so the
 * actions handled in onStartCommand act on what initialize set. Everything runs on the main
 * thread: onStartCommand does, and the player is built there, so its listener does too.
 */
public class RadioPlayerService extends Service {

    /**
     * SleepTimeReceiver sends the STOP string as a literal, so renaming ACTION_STOP means changing
     * it there too.
     */
    private static final String ACTION_PLAY = "com.teltaria.kurtceradyo.action.PLAY";
    private static final String ACTION_TOGGLE = "com.teltaria.kurtceradyo.action.TOGGLE_PLAYPAUSE";
    private static final String ACTION_NEXT = "com.teltaria.kurtceradyo.action.NEXT";
    private static final String ACTION_PREVIOUS = "com.teltaria.kurtceradyo.action.PREVIOUS";
    private static final String ACTION_STOP = "com.teltaria.kurtceradyo.action.STOP";

    private static RadioPlayerService instance;
    // The screen to report to (a MainActivity, otherwise reports are skipped).
    private static Context context;
    private static Radio radio;

    /**
     * Once release has set instance to null, the next call creates a new object.
     */
    public static RadioPlayerService createInstance() {
        if (instance == null) {
            instance = new RadioPlayerService();
        }
        return instance;
    }

    public static RadioPlayerService getInstance() {
        return instance;
    }

    /**
     * This only sets the static state. Playback starts when ACTION_PLAY reaches the
     * Android-created service.
     */
    public void initialize(Context ctx, Radio station) {
        context = ctx;
        setRadio(station);
    }

    /**
     * Called by a recreated MainActivity so reports go to the new screen.
     */
    public static void initNewContext(Context ctx) {
        context = ctx;
    }

    public Radio getPlayingRadioStation() {
        return radio;
    }

    public boolean isPlaying() {
        return Constant.simpleExoPlayer != null && Constant.simpleExoPlayer.isPlaying();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action does nothing.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_PLAY.equals(action)) {
            play();
        } else if (ACTION_TOGGLE.equals(action)) {
            togglePlayPause();
        } else if (ACTION_NEXT.equals(action)) {
            step(true);
        } else if (ACTION_PREVIOUS.equals(action)) {
            step(false);
        } else if (ACTION_STOP.equals(action)) {
            release();
            // onDestroy runs release again. By then the player is null, so it only clears the
            // fields again.
            stopSelf();
        }
        // If the process is killed, the service is not recreated.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Also reached when the system stops the service; playback ends with it.
        release();
        super.onDestroy();
    }

    // A station without a duration is live; one with a duration is an item with a seek bar.
    private static void setRadio(Radio station) {
        radio = station;
        if (station != null) {
            // A null station leaves radio_type as the previous station set it.
            Constant.radio_type = station.getDuration() == null || station.getDuration().isEmpty();
        }
    }

    private void play() {
        if (radio == null) {
            return;
        }
        // The player is built on the first play and again after release. The listener is added
        // once to each new player.
        if (Constant.simpleExoPlayer == null) {
            Constant.simpleExoPlayer = new SimpleExoPlayer.Builder(getApplicationContext()).build();
            Constant.simpleExoPlayer.addListener(listener);
        }
        // The previous station's song title does not belong to this one.
        Constant.metadata = "";
        // setMediaItem replaces whatever the player held before.
        Constant.simpleExoPlayer.setMediaItem(MediaItem.fromUri(radio.getRadio_url()));
        Constant.simpleExoPlayer.prepare();
        Constant.simpleExoPlayer.play();
    }

    private void togglePlayPause() {
        SimpleExoPlayer player = Constant.simpleExoPlayer;
        if (player == null) {
            play();
        } else if (player.isPlaying()) {
            player.pause();
        } else {
            // After an error the player is idle and must be prepared again; after the end of an
            // item it starts over.
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                player.prepare();
            } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(0);
            }
            player.play();
        }
    }

    // Moves Constant.position through Constant.item_radio, wrapping at both ends.
    private void step(boolean next) {
        int size = Constant.item_radio.size();
        if (size == 0) {
            return;
        }
        // Adding size keeps the operand non-negative, since Java's % keeps the dividend's sign.
        // With size 5, previous from 0 gives (0-1+5)%5 = 4, and next from 4 gives 0.
        // Constant.position must already be within 0..size-1.
        Constant.position = next ? (Constant.position + 1) % size : (Constant.position - 1 + size) % size;
        setRadio(Constant.item_radio.get(Constant.position));
        // The screen shows the new station before play, while it is still buffering.
        MainActivity activity = activity();
        if (activity != null) {
            activity.changeText(radio);
        }
        play();
    }

    private static void release() {
        // Without a player the screen is not told anything, but the static state is still reset.
        if (Constant.simpleExoPlayer != null) {
            Constant.simpleExoPlayer.stop();
            Constant.simpleExoPlayer.release();
            Constant.simpleExoPlayer = null;
            MainActivity activity = activity();
            if (activity != null) {
                activity.setBuffer(false);
                activity.changePlayPause(false);
            }
        }
        // After this getInstance returns null, so SleepTimeReceiver sends no STOP until a screen
        // creates a new instance.
        instance = null;
        context = null;
        radio = null;
    }

    // The screen to report to, or null when there is none that can take it.
    private static MainActivity activity() {
        // A destroyed activity can still be held here until initNewContext replaces it; reports to
        // it are skipped.
        if (context instanceof MainActivity && !((MainActivity) context).isDestroyed()) {
            return (MainActivity) context;
        }
        return null;
    }

    /**
     * There is one static listener for every player built. It reads the current station type from
     * Constant.
     */
    private static final Player.Listener listener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            MainActivity activity = activity();
            if (activity != null) {
                activity.setBuffer(state == Player.STATE_BUFFERING);
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            MainActivity activity = activity();
            if (activity == null) {
                return;
            }
            activity.changePlayPause(isPlaying);
            // The seek bar is driven only for items with a duration, and only once playback has
            // started.
            if (isPlaying && !Constant.radio_type) {
                activity.seekBarUpdate();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            MainActivity activity = activity();
            if (activity != null) {
                activity.setBuffer(false);
                activity.changePlayPause(false);
            }
        }

        @Override
        public void onMetadata(Metadata metadata) {
            MainActivity activity = activity();
            // Stream song titles are shown only for live stations.
            if (activity == null || !Constant.radio_type) {
                return;
            }
            for (int i = 0; i < metadata.length(); i++) {
                Metadata.Entry entry = metadata.get(i);
                // Entries that are not IcyInfo, or have no title, are skipped. If several have
                // one, the last title is shown.
                if (entry instanceof IcyInfo && ((IcyInfo) entry).title != null) {
                    activity.changeSongName(((IcyInfo) entry).title);
                }
            }
        }
    };
}
