package com.iab.omid.library.startapp.b;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for OMID code bundled in the StartApp SDK, which no registry here serves (the one-letter
 * names are the SDK's own obfuscated ones): the process-wide registry of ad sessions that the
 * screen-state tracker b pushes its flag to.
 */
public final class a {

    private static final a a = new a();

    private final ArrayList<com.iab.omid.library.startapp.adsession.b> c = new ArrayList<>();

    public static a a() {
        return a;
    }

    /** The registered sessions. */
    public final Collection<com.iab.omid.library.startapp.adsession.b> b() {
        return c;
    }

    /** Registers a session. */
    public final void a(com.iab.omid.library.startapp.adsession.b session) {
        c.add(session);
    }
}
