/*
 * A radio button that can tint itself from the theme's Material colors. The constructor wraps the
 * context with the Material theme overlay, applies buttonTint when it is set, and reads the
 * useMaterialThemeColors flag. If the flag is on and no tint list exists by attach time,
 * onAttachedToWindow builds a four-state tint list from colorControlActivated, colorOnSurface and
 * colorSurface, which is cached in materialThemeTintList. setUseMaterialThemeColors can switch the
 * theme tint on or clear the tint entirely.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.appcompat.R;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

/*
===========================================================================================================
    Class For Radio Button 
===========================================================================================================
*/ 
public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Rows cover every combination of enabled and checked, where a negative attribute means that
     * state must be absent. The row order must match the colors array indexes used in
     * getMaterialThemeColorsTintList.
     */
    public static final int[][] CHECKED_STATES = {
        {android.R.attr.state_enabled, android.R.attr.state_checked},
        {android.R.attr.state_enabled, -android.R.attr.state_checked},
        {-android.R.attr.state_enabled, android.R.attr.state_checked},
        {-android.R.attr.state_enabled, -android.R.attr.state_checked},
    };
    /**
     * Built lazily on first use and then reused; because the cache is non-null afterwards, later
     * theme changes do not rebuild it.
     */
    public ColorStateList materialThemeTintList;
    public boolean useMaterialThemeColors;
    
    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, com.spanish.spanishkeyboardesy.language.keyboardelgn.R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);
        // Switches to the wrapped context so the styled attributes resolve against the overlay
        // theme rather than the caller's.
        context = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, attrs, com.google.android.material.R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, com.spanish.spanishkeyboardesy.language.keyboardelgn.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // The buttonTint attribute is applied only when it is set, so otherwise the style's default
        // tint stays.
        boolean hasValue = attributes.hasValue(com.google.android.material.R.styleable.MaterialRadioButton_buttonTint);
        if (hasValue) {
            setButtonTintList(MaterialResources.getColorStateList(context, attributes, com.google.android.material.R.styleable.MaterialRadioButton_buttonTint));
        }
        useMaterialThemeColors = attributes.getBoolean(com.google.android.material.R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        // Recycled only after the last attribute has been read.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialThemeTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, com.spanish.spanishkeyboardesy.language.keyboardelgn.R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, com.spanish.spanishkeyboardesy.language.keyboardelgn.R.attr.colorSurface);
            int[][] states = CHECKED_STATES;
            int[] colors = new int[states.length];
            float alpha = 1.0f;
            // Each color is layered over colorSurface. Enabled and checked uses
            // colorControlActivated at full strength; enabled and unchecked uses colorOnSurface at
            // 0.54; both disabled states use colorOnSurface at 0.38.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, alpha);
            alpha = 0.54f;
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, alpha);
            alpha = 0.38f;
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, alpha);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, alpha);
            materialThemeTintList = new ColorStateList(states, colors);
        }
        return materialThemeTintList;
    }
    
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies only when no tint list is set, so an explicit buttonTint from XML or code takes
        // precedence over the theme colors.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Passing null clears any tint, including one set through buttonTint, not just the
            // theme-derived list.
            setButtonTintList(null);
        }
    }
}
