package com.iab.omid.library.startapp.b;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Process-wide screen-state tracker. e is true while the screen counts as off or locked. d is true
 * while the receiver is registered. Start through a(), after a(Context) has set the context.
 */
public final class b {

    /**
     * Singleton instance.
     */
    private static b a = new b();

    /**
     * Conditions state: screen off, and whether the receiver is registered.
     */
    boolean e;
    boolean d;

    /**
     * App context.
     */
    private Context b;

    /**
     * State listener
     */
    a f;

    /**
     * Intents broadcasts receiver.
     */
    private BroadcastReceiver c;

    /**
     * Private constructor for the singleton.
     */
    private b() {
        super();
    }

    /**
     * Get singleton instance
     *
     * @return instance
     */
    public static b a() {
        return a;
    }

    /**
     * Start monitoring screen state.
     */
    public final void b() {
        // Declare broadcast receiver to listen inner intents.
        c = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast may carry no intent; such calls are ignored.
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    // Only the on-to-off change acts, so repeated SCREEN_OFF broadcasts never
                    // notify twice.
                    if (!e) {
                        e = true;
                        // Sessions and the listener hear about changes only while monitoring is
                        // active (d). Otherwise only e is updated.
                        if (d) {
                            e();
                            if (f != null) {
                                f.a(d());
                            }
                        }
                    }
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    // USER_PRESENT means the user got past the lock screen, so the screen counts
                    // as on again.
                    if (e) {
                        e = false;
                        if (d) {
                            e();
                            if (f != null) {
                                f.a(d());
                            }
                        }
                    }
                } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    // SCREEN_ON alone clears e only when no keyguard is showing. With a lock
                    // screen up, the change waits for USER_PRESENT. If there is no
                    // KeyguardManager, nothing changes.
                    KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    if (km != null && !km.inKeyguardRestrictedInputMode()) {
                        if (e) {
                            e = false;
                            if (d) {
                                e();
                                if (f != null) {
                                    f.a(d());
                                }
                            }
                        }
                    }
                }
            }
        };

        // This intent filter is used to start monitoring screen-related intents.
        final IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_USER_PRESENT);

        // Register screen state receiver
        b.registerReceiver(c, screenStateFilter);
        d = true;

        // Pushes the current state to every session as soon as monitoring starts.
        e();
    }

    /**
     * Stop monitoring screen state.
     */
    public final void c() {
        // The guard lets c() run before b(), or twice, without unregistering a missing receiver.
        if (b != null && c != null) {
            b.unregisterReceiver(c);
            c = null;
        }
        d = false;
        e = false;
        // The listener is dropped, so it must be set again after a restart.
        f = null;
    }

    /**
     * Notify ad sessions that state was changed.
     */
    final void e() {
        // A session counts as active exactly when the screen does not count as off.
        boolean applicationActive = !e;

        // Every session returned by the shared registry gets the same flag.
        for (com.iab.omid.library.startapp.adsession.b session : com.iab.omid.library.startapp.b.a.a().b()) {
            session.e().a(applicationActive);
        }
    }

    /**
     * Set app context.
     *
     * @param context context
     */
    public final void a(Context context) {
        b = context.getApplicationContext();
    }

    /**
     * Set screen state listener.
     *
     * @param listener listener
     */
    public final void a(a listener) {
        this.f = listener;
    }

    /**
     * Get screen state.
     *
     * @return boolean on/off
     */
    public final boolean d() {
        return !e;
    }

    /**
     * Screen state listener.
     */
    public interface a {
        void a(boolean screenOn);
    }
}
