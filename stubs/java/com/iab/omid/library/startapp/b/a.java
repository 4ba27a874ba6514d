package com.iab.omid.library.startapp.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Stand-in for a class of the OMID code bundled in the StartApp SDK, which no registry here serves
 * (the one-letter names are the SDK's own obfuscated ones): the process-wide registry of ad
 * sessions that the screen-state tracker b pushes its flag to.
 */
public final class a {

    /**
     * Singleton instance.
     */
    private static final a a = new a();

    /**
     * Registered sessions, in registration order.
     */
    private final ArrayList<com.iab.omid.library.startapp.adsession.b> c = new ArrayList<>();

    private a() {
        super();
    }

    /**
     * Get singleton instance
     *
     * @return instance
     */
    public static a a() {
        return a;
    }

    /**
     * The registered sessions (a read-only view).
     */
    public final Collection<com.iab.omid.library.startapp.adsession.b> b() {
        return Collections.unmodifiableCollection(c);
    }

    /**
     * Register a session.
     */
    public final void a(com.iab.omid.library.startapp.adsession.b session) {
        if (!c.contains(session)) {
            c.add(session);
        }
    }

    /**
     * Unregister a session.
     */
    public final void c(com.iab.omid.library.startapp.adsession.b session) {
        c.remove(session);
    }
}
