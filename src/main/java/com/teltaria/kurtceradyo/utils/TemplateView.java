package com.teltaria.kurtceradyo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.teltaria.kurtceradyo.R;

/**
 * The AdMob native ad template: an ad's media, headline, body and call to action, laid out by
 * gnt_native_template_view.
 */
public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The template is inflated as a child of this FrameLayout, so the findViewById calls below
        // search inside it.
        inflate(context, R.layout.gnt_native_template_view, this);
    }

    // Only the main background colour is styled.
    public void setStyles(NativeTemplateStyle styles) {
        // A style built without a background colour clears the background.
        findViewById(R.id.background).setBackground(styles.mainBackgroundColor);
    }

    /**
     * gnt_native_template_view must contain headline, body, call_to_action and media_view, or
     * these casts fail on null.
     */
    public void setNativeAd(NativeAd nativeAd) {
        ((TextView) findViewById(R.id.headline)).setText(nativeAd.getHeadline());
        ((TextView) findViewById(R.id.body)).setText(nativeAd.getBody());
        ((TextView) findViewById(R.id.call_to_action)).setText(nativeAd.getCallToAction());
        ((MediaView) findViewById(R.id.media_view)).setMediaContent(nativeAd.getMediaContent());
    }
}
