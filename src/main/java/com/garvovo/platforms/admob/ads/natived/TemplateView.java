/*
 * A frame that shows a native ad as one black TextView holding the headline and body, with its
 * background taken from a NativeTemplateStyle; setStyles and setNativeAd can be called in either
 * order.
 */
package com.garvovo.platforms.admob.ads.natived;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shows a native ad's text on the background of its NativeTemplateStyle.
 */
public class TemplateView extends FrameLayout {
    private final TextView textView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        addView(textView);
    }

    public void setStyles(NativeTemplateStyle styles) {
        // A style without a background colour leaves the view's current background in place.
        if (styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        textView.setText(nativeAd.getHeadline() + "\n" + nativeAd.getBody());
    }
}
