package com.iab.omid.library.startapp.publisher;

/**
 * Stand-in for a class of the OMID code bundled in the StartApp SDK, which no registry here serves
 * (the one-letter names are the SDK's own obfuscated ones): an ad session's state publisher. It
 * keeps the last active flag pushed to it.
 */
public final class a {

    /**
     * Whether the session counts as active (the screen on and unlocked).
     */
    private boolean a;

    /**
     * Receive the active flag.
     *
     * @param active active
     */
    public final void a(boolean active) {
        a = active;
    }

    /**
     * Get the kept active flag.
     *
     * @return active
     */
    public final boolean a() {
        return a;
    }
}
