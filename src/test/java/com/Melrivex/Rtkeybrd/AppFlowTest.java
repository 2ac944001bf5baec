/*
 * Robolectric tests that walk the app's screens. They cover splash to home, home's two setup
 * cards, the jump to the hub once the keyboard is enabled and set as default, the hub's four
 * buttons, and the interstitial gate in Main2Activity.open. Time is driven by idling the main
 * looper. Launches are read back with getNextStartedActivity, which consumes one recorded intent
 * per call, so the checks follow launch order.
 */
package com.Melrivex.Rtkeybrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /**
     * Registers MainSftKeybrd as the only enabled input method in the shadow InputMethodManager.
     * This does not make it the default; that also needs Settings.Secure.DEFAULT_INPUT_METHOD, as
     * set in anEnabledDefaultKeyboardGoesToTheHub.
     */
    static InputMethodInfo enableKeyboard(Context context) {
        InputMethodInfo info = new InputMethodInfo(context.getPackageName(), MainSftKeybrd.class.getName(), "Keyboard", null);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(info));
        return info;
    }

    @Test
    public void splashLeadsHomeWhereTheSetupStepsAreGuided() {
        SplashActivity_04 splash = Robolectric.buildActivity(SplashActivity_04.class).setup().get();
        // idleFor moves the looper clock forward one second, so posts delayed by up to that long
        // run before the next step.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.getStartedButton.performClick();
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // At first only the enable card is animated, and the picker card has no animation until
        // the keyboard is enabled.
        assertNotNull(activity.enableCard.getAnimation());
        assertNull(activity.pickerCard.getAnimation());
        activity.enableCard.performClick();
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        activity.pickerCard.performClick();
        // Before the keyboard is enabled, the picker card only shows this toast.
        assertEquals("Please enable keyboard first.", ShadowToast.getTextOfLatestToast());

        enableKeyboard(activity);
        // Simulates returning from the input method settings screen with the request code
        // HomeActivity uses.
        activity.onActivityResult(HomeActivity.REQUEST_CODE, 0, null);
        assertNotNull(activity.pickerCard.getAnimation());
        activity.pickerCard.performClick();
        // The count stays at one, the toast from before enabling, so the picker shows no further
        // warning.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void anEnabledDefaultKeyboardGoesToTheHub() {
        HomeActivity waiting = Robolectric.buildActivity(HomeActivity.class).setup().get();
        InputMethodInfo info = enableKeyboard(waiting);
        Settings.Secure.putString(waiting.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, info.getId());
        // HomeActivity reacts to the input method change broadcast; idle delivers it before the
        // launch is checked.
        waiting.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        shadowOf(waiting.getMainLooper()).idle();
        assertEquals(Main2Activity.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(waiting.isFinishing());

        // The default setting persists within the test, so a new HomeActivity moves straight to
        // the hub during setup.
        HomeActivity started = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(Main2Activity.class.getName(), shadowOf(started).getNextStartedActivity().getComponent().getClassName());
        assertTrue(started.isFinishing());
    }

    @Test
    public void theHubOpensItsFourScreens() {
        Main2Activity hub = Robolectric.buildActivity(Main2Activity.class).setup().get();
        shadowOf(hub.getMainLooper()).idle();
        // No ad has loaded by this point, so every click below launches its screen directly.
        assertNull(hub.interstitialAd);
        int[] buttons = {R.id.open_settings, R.id.open_keyboard_settings, R.id.open_backgrounds, R.id.open_themes};
        Class<?>[] screens = {Settings_Act.class, SettingsActivity_02.class, ActiThemeActivtySt.class, AbThemesActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aHeldInterstitialShowsBeforeTheScreenOpens() {
        Main2Activity hub = Robolectric.buildActivity(Main2Activity.class).setup().get();
        shadowOf(hub.getMainLooper()).idle();
        FullScreenContentCallback[] callback = new FullScreenContentCallback[1];
        // The fake ad keeps the callback open sets, and show fires only
        // onAdShowedFullScreenContent, which clears the field through open's callback.
        hub.interstitialAd = new InterstitialAd() {
            public void setFullScreenContentCallback(FullScreenContentCallback c) {
                callback[0] = c;
            }

            public void show(Activity activity) {
                callback[0].onAdShowedFullScreenContent();
            }
        };
        hub.findViewById(R.id.open_themes).performClick();
        assertNull(hub.interstitialAd);
        // Nothing is launched until the ad is dismissed.
        assertNull(shadowOf(hub).getNextStartedActivity());
        callback[0].onAdDismissedFullScreenContent();
        assertEquals(AbThemesActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
