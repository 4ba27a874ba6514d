package com.google.android.ump;

/**
 * Stand-in for Google's User Messaging Platform (UMP), which no registry here serves: the
 * parameters of a consent info update. The stand-in needs none.
 */
public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static class Builder {

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
