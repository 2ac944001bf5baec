// Stand-in for the native templates' style holder: its builder sets the template's main background.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    private ColorDrawable mainBackgroundColor;

    public static class Builder {
        private final NativeTemplateStyle styles = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable color) {
            styles.mainBackgroundColor = color;
            return this;
        }

        public NativeTemplateStyle build() {
            return styles;
        }
    }
}
