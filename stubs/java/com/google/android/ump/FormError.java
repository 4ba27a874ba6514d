package com.google.android.ump;

/**
 * Stand-in for Google's User Messaging Platform (UMP), which no registry here serves: an error of
 * a consent request or form.
 */
public class FormError {

    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
