package com.iab.omid.library.startapp.publisher;

/**
 * Stand-in for OMID code bundled in the StartApp SDK, which no registry here serves (the one-letter
 * names are the SDK's own obfuscated ones): an ad session's state publisher; it keeps the last flag.
 */
public final class a {

    private boolean a;

    /** Receives the active flag (the screen on and unlocked). */
    public final void a(boolean active) {
        a = active;
    }

    public final boolean a() {
        return a;
    }
}
