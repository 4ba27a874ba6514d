/*
 * Tests the player bar, the radio service and the sleep timer against the served streams, plus the
 * Tools time helpers. play() opens the main screen, taps a featured station and passes the started
 * intent to the service. It then hooks a listener on the shared Constant.simpleExoPlayer that
 * appends what the bar shows to the caller's list, which tests poll with until(). The service sees
 * an intent only when services() passes it on, so the tests call it after each action whose effect
 * they then read from the service or the player.
 */
package com.teltaria.kurtceradyo;

import static com.teltaria.kurtceradyo.AppRun.loop;
import static com.teltaria.kurtceradyo.AppRun.services;
import static com.teltaria.kurtceradyo.AppRun.tap;
import static com.teltaria.kurtceradyo.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.teltaria.kurtceradyo.activities.MainActivity;
import com.teltaria.kurtceradyo.database.prefs.SharedPref;
import com.teltaria.kurtceradyo.services.RadioPlayerService;
import com.teltaria.kurtceradyo.utils.Constant;
import com.teltaria.kurtceradyo.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The player bar, the service and the sleep timer, against the replacement server's streams. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int icon(MainActivity activity, int id) {
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static boolean playing() {
        return RadioPlayerService.getInstance() != null && RadioPlayerService.getInstance().isPlaying();
    }

    /**
     * Taps the featured station at position and lets the service take the intent. What the player bar shows is
     * recorded each time the player starts playing and each time a stream title arrives: under Robolectric the
     * audio output takes the samples at once, so playback runs ahead to what is loaded and then waits again.
     */
    static MainActivity play(int position, List<String> seen) throws Exception {
        // AppRun.main releases earlier playback first, so Constant.item_radio and
        // Constant.position start empty and 0 in each test.
        MainActivity activity = AppRun.main(null);
        tap(activity, R.id.recyclerViewFeatured, position);
        services();
        // The listener is added only after services() has run the command, when the test reads the
        // player from Constant.
        Constant.simpleExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Only the change to playing is recorded: the station name plus " playing" when
                // the play button shows the pause icon, for example "Radio Dengbej playing".
                if (isPlaying) {
                    seen.add(text(activity, R.id.txt_radio_name) + (icon(activity, R.id.img_player_play) == R.drawable.ic_pause_white ? " playing" : ""));
                }
            }

            @Override
            public void onMetadata(Metadata metadata) {
                seen.add(text(activity, R.id.txt_metadata));
            }
        });
        return activity;
    }

    @Test
    public void tapPlaysStationAndShowsItsStreamTitle() throws Exception {
        List<String> seen = new ArrayList<>();
        MainActivity activity = play(0, seen);
        assertEquals("Radio Dengbej", RadioPlayerService.getInstance().getPlayingRadioStation().getRadio_name());
        // The start of play and the stream title can arrive in either order, so the test waits for
        // both entries rather than for a sequence.
        assertTrue(until(() -> seen.contains("Radio Dengbej playing") && seen.contains("Dengbej Hasan - Evening Song"), 5000));
        assertEquals("Radio Dengbej", text(activity, R.id.txt_radio_name));
    }

    @Test
    public void itemShowsItsTimeToggleAndNextWrapsToTheFirstStation() throws Exception {
        List<String> seen = new ArrayList<>();
        MainActivity activity = play(2, seen);
        assertTrue(until(() -> seen.contains("Morning News Brief playing"), 5000));
        // The item at position 2 is a 30 s file, so the bar shows a total and the seek bar. Once
        // it has ended, seekBarUpdate is called by hand, and 30 000 of 30 000 ms gives 100 percent
        // with "00:30" elapsed.
        assertEquals("00:30", text(activity, R.id.txt_total_duration));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_song_seek_bar).getVisibility());
        assertTrue(until(() -> Constant.simpleExoPlayer.getPlaybackState() == Player.STATE_ENDED, 5000));
        activity.seekBarUpdate();
        assertEquals(100, ((SeekBar) activity.findViewById(R.id.seek_bar_song)).getProgress());
        assertEquals("00:30", text(activity, R.id.txt_song_duration));

        // toggle: the ended item starts again, and a second toggle while it plays pauses it
        seen.clear();
        activity.findViewById(R.id.fab_play).performClick();
        services();
        assertTrue(until(() -> seen.contains("Morning News Brief playing"), 5000));
        // This listener stays attached and pauses the moment playback starts, through the bar's
        // own button and services(). Playback runs ahead under Robolectric, so a click made later
        // could find the item already ended.
        Constant.simpleExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    activity.findViewById(R.id.img_player_play).performClick();
                    services();
                }
            }
        });
        activity.findViewById(R.id.img_player_play).performClick();
        services();
        assertTrue(until(() -> !Constant.simpleExoPlayer.getPlayWhenReady(), 5000));
        assertEquals(R.drawable.ic_play_arrow_white, icon(activity, R.id.img_player_play));

        // Three featured stations are in the list, so next from position 2 wraps to 0 and previous
        // from 0 wraps back to 2.
        activity.findViewById(R.id.img_player_next).performClick();
        services();
        assertEquals(0, Constant.position);
        assertEquals("Radio Dengbej", RadioPlayerService.getInstance().getPlayingRadioStation().getRadio_name());
        assertEquals("Radio Dengbej", text(activity, R.id.txt_radio_name));
        activity.findViewById(R.id.img_player_previous).performClick();
        services();
        assertEquals(2, Constant.position);
    }

    @Test
    public void sleepTimerStopsPlaybackAndStopCancelsIt() throws Exception {
        MainActivity activity = play(0, new ArrayList<>());
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        SharedPref pref = new SharedPref(app);

        activity.findViewById(R.id.img_timer).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(2);
        // before is read just ahead of the OK click, and seek bar progress 2 should give a trigger
        // 2 × 60 × 1000 = 120 000 ms later; the 1000 ms delta absorbs the click's own time.
        long before = System.currentTimeMillis();
        AppRun.click(dialog, AlertDialog.BUTTON_POSITIVE);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(pref.getIsSleepTimeOn());
        assertEquals(2 * 60 * 1000, alarm.getTriggerAtMs() - before, 1000);

        // Sending the alarm's PendingIntent stands for the two minutes passing; the looper
        // delivers it, and services() passes on what follows, after which the timer flag is off
        // and no player remains.
        alarm.operation.send();
        loop(100);
        services();
        assertFalse(pref.getIsSleepTimeOn());
        assertEquals(null, Constant.simpleExoPlayer);

        // OK on the first dialog turns the timer on. With the timer on, the next dialog shows a
        // remaining time starting "00:0", and OK there turns it off and leaves no alarm scheduled.
        activity.findViewById(R.id.img_timer).performClick();
        AppRun.click((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(pref.getIsSleepTimeOn());
        activity.findViewById(R.id.img_timer).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.txt_time)).getText().toString().startsWith("00:0"));
        AppRun.click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(pref.getIsSleepTimeOn());
        assertEquals(null, alarms.getNextScheduledAlarm());
    }

    @Test
    public void timeHelpersConvertBothWays() {
        // calculateTime reads "01:30" as minutes and seconds: 60 000 + 30 000 = 90 000 ms, and
        // "1:02:03" as 3 600 000 + 120 000 + 3 000 ms. A total of 0 gives 0 percent rather than a
        // division by zero. convertToMilliSeconds reads "01:15" as hours and minutes, 75 × 60 000
        // ms.
        assertEquals(90_000, Tools.calculateTime("01:30"));
        assertEquals(3_723_000, Tools.calculateTime("1:02:03"));
        assertEquals("01:30", Tools.milliSecondsToTimer(90_000));
        assertEquals("01:02:03", Tools.milliSecondsToTimer(3_723_000));
        assertEquals(25, Tools.getProgressPercentage(5_000, 20_000));
        assertEquals(0, Tools.getProgressPercentage(5_000, 0));
        assertEquals(5_000, Tools.getSeekFromPercentage(25, 20_000));
        assertEquals(75 * 60_000, new Tools(RuntimeEnvironment.getApplication()).convertToMilliSeconds("01:15"));
    }
}
