package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (6.x API), which no registry here serves: an error
 * reported to an ad's listener.
 */
public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
