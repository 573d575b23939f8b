/*
 * Carries a TemplateView's styling, for now just a main background colour, set through the nested
 * Builder.
 */
package com.garvovo.platforms.admob.ads.natived;

import android.graphics.drawable.ColorDrawable;

/**
 * How a TemplateView draws its native ad; built with NativeTemplateStyle.Builder.
 */
public class NativeTemplateStyle {
    private ColorDrawable mainBackgroundColor;

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public static class Builder {
        /**
         * build returns this same instance every time, so a later with-call on the builder also
         * changes styles already built.
         */
        private final NativeTemplateStyle styles = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            styles.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        public NativeTemplateStyle build() {
            return styles;
        }
    }
}
