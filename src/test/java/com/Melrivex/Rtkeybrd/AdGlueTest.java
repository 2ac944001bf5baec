/*
 * Robolectric tests for the ad glue. They cover the two AdColony relays that forward SDK events to
 * mediation listeners, the ad preference row, MaterialRadioButton's tint and the native ad
 * layouts. Listener calls are captured through dynamic proxies into heard and args. The assertions
 * index those lists in call order, so each test depends on the exact sequence of callbacks.
 */
package com.Melrivex.Rtkeybrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jirbo.adcolony.AdColonyAdapter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adcolony.AdColonyBannerRelay;
import adcolony.AdColonyInterstitialRelay;
import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyZone;
import widget.MaterialRadioButton;

import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

@RunWith(RobolectricTestRunner.class)
public class AdGlueTest {
    /**
     * Both lists grow in step, so args.get(i) holds the arguments of the call named heard.get(i).
     * JUnit makes a fresh instance for each test, so both start empty.
     */
    final List<String> heard = new ArrayList<>();
    final List<Object[]> args = new ArrayList<>();

    // A mediation listener that records each call it hears.
    <T> T listener(Class<T> type) {
        // Every interface method is answered by recording its name and arguments and returning
        // null, which is enough for the void callbacks these listeners receive.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            heard.add(method.getName());
            args.add(a);
            return null;
        }));
    }

    @Test
    public void interstitialRelayTellsTheMediationListener() {
        AdColonyAdapter adapter = new AdColonyAdapter();
        AdColonyInterstitialRelay relay = new AdColonyInterstitialRelay(adapter, listener(MediationInterstitialListener.class));
        AdColonyInterstitial interstitial = new AdColonyInterstitial();
        relay.onRequestFilled(interstitial);
        assertEquals("onAdLoaded", heard.get(0));
        // The first argument of onAdLoaded is the adapter itself, not the relay.
        assertSame(adapter, args.get(0)[0]);
        // After a fill, adapter.b refers to the same interstitial object that was delivered.
        assertSame(interstitial, adapter.b);

        // The request's outcome reaches the relay only when the main looper is idled. It then
        // reports onAdFailedToLoad with an AdError as the second argument and leaves adapter.b
        // null.
        AdColony.requestInterstitial("zone", relay);
        KeyboardHost.idle();
        assertEquals("onAdFailedToLoad", heard.get(1));
        assertTrue(args.get(1)[1] instanceof AdError);
        assertNull(adapter.b);

        // Expiry is also reported as a load failure, making it the third recorded call.
        relay.onExpiring(interstitial);
        KeyboardHost.idle();
        assertEquals("onAdFailedToLoad", heard.get(2));

        // A relay with a null listener must take a fill and a no-fill without throwing and without
        // recording anything, so heard stays at three.
        AdColonyInterstitialRelay silent = new AdColonyInterstitialRelay(adapter, null);
        silent.onRequestFilled(interstitial);
        silent.onRequestNotFilled(new AdColonyZone("zone"));
        assertEquals(3, heard.size());
    }

    @Test
    public void bannerRelayStoresTheViewBeforeItTellsAndKeepsItOnNoFill() {
        AdColonyAdapter adapter = new AdColonyAdapter();
        AdColonyAdView view = new AdColonyAdView(Robolectric.buildActivity(Activity.class).get());
        MediationBannerListener banner = (MediationBannerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MediationBannerListener.class}, (proxy, method, a) -> {
                    // Each call records whether adapter.d already refers to the view, which checks
                    // the order of storing and notifying, not just that both happen.
                    heard.add(method.getName() + ":" + (adapter.d == view));
                    return null;
                });
        AdColonyBannerRelay relay = new AdColonyBannerRelay(adapter, banner);
        relay.onRequestFilled(view);
        relay.onRequestNotFilled(new AdColonyZone("zone"));
        // true in both entries means the view was stored before onAdLoaded and was still in place
        // after the no-fill.
        assertEquals(List.of("onAdLoaded:true", "onAdFailedToLoad:true"), heard);
    }

    @Test
    public void adPreferenceShowsItsAdRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getView with a null convertView inflates a fresh row, which must contain the placeholder
        // and set adContainer.
        AdPreference_st preference = new AdPreference_st(activity);
        assertNotNull(preference.getView(null, new FrameLayout(activity)).findViewById(R.id.fl_adplaceholder));
        assertNotNull(preference.adContainer);
    }

    @Test
    public void materialRadioButtonTakesTheThemeColoursUnlessTinted() {
        // An activity context supplies the theme from which the button resolves its colours.
        Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        MaterialRadioButton themed = new MaterialRadioButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, "true").build());
        MaterialRadioButton tinted = new MaterialRadioButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, "true").addAttribute(R.attr.buttonTint, "#ff00ff00").build());
        FrameLayout root = new FrameLayout(activity);
        root.addView(themed);
        root.addView(tinted);
        activity.setContentView(root);

        ColorStateList colors = themed.getButtonTintList();
        Set<Integer> distinct = new HashSet<>();
        // Each state set in CHECKED_STATES must map to its own colour: three distinct values, with
        // the first two differing.
        for (int[] state : MaterialRadioButton.CHECKED_STATES) {
            distinct.add(colors.getColorForState(state, 0));
        }
        assertEquals(3, distinct.size());
        assertTrue(colors.getColorForState(MaterialRadioButton.CHECKED_STATES[0], 0)
                != colors.getColorForState(MaterialRadioButton.CHECKED_STATES[1], 0));
        // An explicit buttonTint takes precedence over the theme colours, so the default colour is
        // exactly the given ARGB value.
        assertEquals(0xff00ff00, tinted.getButtonTintList().getDefaultColor());
    }

    @Test
    public void nativeAdLayoutsHoldEveryViewTheirCodeBinds() {
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(Main2Activity.class).setup().get());
        // Inflating with a null root checks that every id the native ad binding looks up exists
        // with the expected widget type. A layout edit that changes a type then fails here instead
        // of as a ClassCastException at run time.
        NativeAdView home = (NativeAdView) inflater.inflate(R.layout.native_ad_home, null);
        assertTrue(home.findViewById(R.id.media_view) instanceof MediaView);
        assertTrue(home.findViewById(R.id.ad_call_to_action) instanceof Button);
        assertTrue(home.findViewById(R.id.ad_app_icon) instanceof ImageView);
        assertTrue(home.findViewById(R.id.ad_stars) instanceof RatingBar);
        for (int id : new int[]{R.id.ad_headline, R.id.ad_body, R.id.ad_price, R.id.ad_store, R.id.ad_advertiser}) {
            assertTrue(home.findViewById(id) instanceof TextView);
        }
        // Both small templates must carry the same five ids with the same types.
        for (int layout : new int[]{R.layout.gnt_small_template_view_02, R.layout.adnative_newt_banner}) {
            NativeAdView small = (NativeAdView) inflater.inflate(layout, null);
            assertTrue(small.findViewById(R.id.primary) instanceof TextView);
            assertTrue(small.findViewById(R.id.secondary) instanceof TextView);
            assertTrue(small.findViewById(R.id.cta) instanceof Button);
            assertTrue(small.findViewById(R.id.icon) instanceof ImageView);
            assertTrue(small.findViewById(R.id.rating_bar) instanceof RatingBar);
        }
    }
}
