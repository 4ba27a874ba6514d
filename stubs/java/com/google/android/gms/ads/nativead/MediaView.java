package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: shows a native ad's main image. */
public class MediaView extends ImageView {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        setScaleType(scaleType);
    }

    public void setMediaContent(MediaContent mediaContent) {
        setImageDrawable(mediaContent.getMainImage());
    }
}
