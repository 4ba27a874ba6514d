package com.iab.omid.library.startapp.adsession;

/**
 * Stand-in for a class of the OMID code bundled in the StartApp SDK, which no registry here serves
 * (the one-letter names are the SDK's own obfuscated ones): one ad session. a() starts it (it
 * joins the registry com.iab.omid.library.startapp.b.a and takes the tracker's current state),
 * c() finishes it.
 */
public final class b {

    /**
     * The session's state publisher.
     */
    private final com.iab.omid.library.startapp.publisher.a f = new com.iab.omid.library.startapp.publisher.a();

    /**
     * Start the session.
     */
    public final void a() {
        com.iab.omid.library.startapp.b.a.a().a(this);
        f.a(com.iab.omid.library.startapp.b.b.a().d());
    }

    /**
     * Finish the session.
     */
    public final void c() {
        com.iab.omid.library.startapp.b.a.a().c(this);
    }

    /**
     * Get the session's state publisher.
     *
     * @return publisher
     */
    public final com.iab.omid.library.startapp.publisher.a e() {
        return f;
    }
}
