/*
 * A preference whose row is an inflated ad layout containing a placeholder frame for a native ad.
 * onCreateView inflates the layout, stores the placeholder in adContainer and registers a unified
 * native ad callback on an AdLoader builder. When that callback fires, it destroys any ad it
 * already holds before storing the new one.
 */
package com.Melrivex.Rtkeybrd;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

/*
===========================================================================================================
    Class For Ad Preference 
===========================================================================================================
*/ 
public class AdPreference_st extends Preference {
 
    public FrameLayout adContainer;
 
    public UnifiedNativeAd nativeAd;
 
    public AdPreference_st(Context context) {
        // Delegates with null attributes, so no XML attributes are applied.
        super(context, null);
    }
 
    public AdPreference_st(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    @Override
    public final View onCreateView(ViewGroup parent) {
        //Create ad view
        super.onCreateView(parent);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the attachToRoot flag has no effect, and no layout params from a
        // parent are applied to the inflated view.
        final View view = inflater.inflate(R.layout.ad_layout, null, true);
 
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), getContext().getResources().getString(R.string.sheyte_native_ad));
 
        // Reassigned each time the row view is created, so it always refers to the most recently
        // inflated layout.
        adContainer = view.findViewById(R.id.fl_adplaceholder);
 
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Destroying the held ad before replacing it keeps at most one native ad
                        // alive per preference.
                        if (nativeAd != null){
                            nativeAd.destroy();
                        }
                        nativeAd = unifiedNativeAd;
 
                    }
                });
 
        return view;
    }

}
