package com.teltaria.kurtceradyo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.teltaria.kurtceradyo.R;

/**
 * The AdMob native ad template: the ad's media, headline, body and call to action on a background,
 * laid out by gnt_native_template_view. Callers may reach the background (R.id.background) and the
 * media view (R.id.media_view) directly.
 */
public class TemplateView extends FrameLayout {

    private final LinearLayout background;
    private final MediaView mediaView;
    private final TextView headlineView;
    private final TextView bodyView;
    private final Button callToActionView;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.gnt_native_template_view, this, true);
        background = findViewById(R.id.background);
        mediaView = findViewById(R.id.media_view);
        headlineView = findViewById(R.id.headline);
        bodyView = findViewById(R.id.body);
        callToActionView = findViewById(R.id.call_to_action);
    }

    /**
     * Only the main background colour is styled; without one the layout's look stays.
     */
    public void setStyles(NativeTemplateStyle styles) {
        if (styles.getMainBackgroundColor() != null) {
            background.setBackground(styles.getMainBackgroundColor());
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
        mediaView.setMediaContent(nativeAd.getMediaContent());
    }
}
