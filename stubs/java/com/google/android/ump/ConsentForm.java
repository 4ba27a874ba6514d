package com.google.android.ump;

import android.app.Activity;

/** Stand-in for Google's User Messaging Platform, which no registry here serves. It never has a form. */
public interface ConsentForm {

    void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);

    interface OnConsentFormDismissedListener {

        void onConsentFormDismissed(FormError formError);
    }
}
