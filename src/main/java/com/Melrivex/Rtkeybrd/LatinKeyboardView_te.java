package com.Melrivex.Rtkeybrd;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The keyboard view named in the theme layouts (id input_kepd); the service uses only
 * KeyboardView's own methods.
 */
public class LatinKeyboardView_te extends KeyboardView {
    /**
     * Layout inflation uses this two-argument constructor.
     */
    public LatinKeyboardView_te(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
