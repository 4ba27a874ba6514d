package com.iab.omid.library.startapp.adsession;

/**
 * Stand-in for OMID code bundled in the StartApp SDK, which no registry here serves (the one-letter
 * names are the SDK's own obfuscated ones): an ad session.
 */
public final class b {

    private final com.iab.omid.library.startapp.publisher.a f = new com.iab.omid.library.startapp.publisher.a();

    /** Starts the session: it joins the registry b.a and takes the screen-state tracker's current flag. */
    public final void a() {
        com.iab.omid.library.startapp.b.a.a().a(this);
        f.a(com.iab.omid.library.startapp.b.b.a().d());
    }

    /** The session's state publisher. */
    public final com.iab.omid.library.startapp.publisher.a e() {
        return f;
    }
}
