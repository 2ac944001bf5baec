/*
 * Tests the theme screens: picking a keyboard background, the "my themes" grid with its ad slot,
 * and how that slot behaves offline and once an ad has loaded. Each activity is set up by
 * Robolectric and then given time through settle() before its RecyclerView is read. tickedRow
 * finds the selected theme by the one visible tick image, so every check of a selection goes
 * through it. The first test also restarts a KeyboardHost field to check that the keyboard service
 * rebuilds itself with the chosen theme.
 */
package com.Melrivex.Rtkeybrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.keyboard.NativeAdListener;
import settings.ThemeManager;

import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemesTest {

    /**
     * Sleeps 10 ms and idles the looper 50 times, about 500 ms in all, so that work posted by the
     * adapters and lists gets to run.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            KeyboardHost.idle();
        }
    }

    /**
     * Returns the adapter position of the one laid-out row whose tick image is visible, or -1 if
     * none is. A second visible tick fails the test at once.
     */
    static int tickedRow(RecyclerView list) {
        int ticked = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            View tick = list.getChildAt(i).findViewById(R.id.tickimg);
            if (tick != null && tick.getVisibility() == View.VISIBLE) {
                assertEquals(-1, ticked);
                ticked = list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        return ticked;
    }

    @Test
    public void pickingABackgroundRethemesTheKeyboard() throws Exception {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        // A fresh keyboard starts with theme 2, which matches the tick on row 2 of the 14
        // backgrounds shown in two columns.
        assertEquals(2, host.ime.themeIndex);
        ActiThemeActivtySt themes = Robolectric.buildActivity(ActiThemeActivtySt.class).setup().get();
        settle();
        RecyclerView list = themes.findViewById(R.id.recyclerview_bg_list);
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(2, tickedRow(list));
        // Reading one pixel from each of the first two previews shows that different bitmaps were
        // loaded for them.
        int first = ((BitmapDrawable) ((ImageView) list.getChildAt(0).findViewById(R.id.view_theme)).getDrawable()).getBitmap().getPixel(1, 1);
        int second = ((BitmapDrawable) ((ImageView) list.getChildAt(1).findViewById(R.id.view_theme)).getDrawable()).getBitmap().getPixel(1, 1);
        assertTrue(first != second);

        // Tapping row 4 moves the tick there. The running keyboard changes only when host.start()
        // begins a field again, and it then builds a new input view with theme 4.
        list.getChildAt(4).findViewById(R.id.cardView).performClick();
        settle();
        assertEquals(4, tickedRow(list));
        View oldInput = host.ime.inputRoot;
        host.start();
        assertEquals(4, host.ime.themeIndex);
        assertNotSame(oldInput, host.ime.inputRoot);
        // The text colour is expected to be bg_color5, and theme_selected_pref is expected to be
        // stored as false.
        assertEquals(themes.getColor(R.color.bg_color5), host.ime.textColor);
        assertFalse(ThemeManager.instance.preferences.getBoolean(themes.getString(R.string.theme_selected_pref), true));

        // The emoticon popup must still open from the rebuilt input view.
        host.tapWord(R.id.btn_insert_emoticon);
        assertTrue(host.ime.emoticonPopup.isShowing());
        KeyboardHost.tapWord((ViewGroup) themes.getWindow().getDecorView(), R.id.backArrw);
        assertTrue(themes.isFinishing());
    }

    @Test
    public void myThemesTickFollowsTheTapAndTheAdSlotSpansTwoColumns() throws Exception {
        AbThemesActivity activity = Robolectric.buildActivity(AbThemesActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.recView);
        // The adapter holds one item more than there are drawables, and that extra item is the ad
        // slot at position 4.
        assertEquals(activity.themeDrawables.length + 1, list.getAdapter().getItemCount());
        View adRow = list.getLayoutManager().findViewByPosition(4);
        // The ad row's width is compared with the list's inner width within 20 pixels, which shows
        // it spans both columns.
        assertEquals(list.getWidth() - list.getPaddingLeft() - list.getPaddingRight(), adRow.getWidth(), 20);
        assertEquals(View.GONE, activity.themeAdapter.shimmerLayout.getVisibility());
        assertFalse(activity.themeAdapter.shimmerLayout.isShimmerStarted());

        // Tapping position 6 moves the tick there. picturePath is expected to be 6 and customTheme
        // false.
        list.getLayoutManager().findViewByPosition(6).findViewById(R.id.cardView).performClick();
        settle();
        assertEquals(6, tickedRow(list));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(6, prefs.getInt("picturePath", -1));
        assertFalse(prefs.getBoolean("customTheme", true));
    }

    @Test
    public void offlineTheAdSlotStaysHidden() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Both the default network and the active network info are cleared, so the adapter's
        // isNetworkAvailable check returns false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AbThemesActivity activity = Robolectric.buildActivity(AbThemesActivity.class).setup().get();
        settle();
        assertFalse(activity.themeAdapter.isNetworkAvailable());
        assertEquals(View.GONE, activity.themeAdapter.shimmerLayout.getVisibility());
        assertEquals(View.GONE, activity.themeAdapter.adContainer.getVisibility());
        // Offline, the ad slot and its shimmer stay hidden, yet every row, the ad row included, is
        // still laid out as a child.
        assertEquals(activity.themeDrawables.length + 1, ((RecyclerView) activity.findViewById(R.id.recView)).getChildCount());
    }

    @Test
    public void aLoadedNativeAdFillsTheAdSlot() throws Exception {
        AbThemesActivity activity = Robolectric.buildActivity(AbThemesActivity.class).setup().get();
        settle();
        // The stub ad gives only a headline, and every other asset is null, so filling the slot
        // must cope with missing assets.
        NativeAd ad = new NativeAd() {
            public String getHeadline() { return "Ad"; }
            public String getBody() { return null; }
            public String getCallToAction() { return null; }
            public Image getIcon() { return null; }
            public Double getStarRating() { return null; }
            public String getAdvertiser() { return null; }
            public void destroy() { }
        };
        // Delivering the ad through NativeAdListener stores it in the adapter, puts a NativeAdView
        // in the placeholder, shows the slot and hides the shimmer.
        new NativeAdListener(activity.themeAdapter).onNativeAdLoaded(ad);
        FrameLayout slot = activity.themeAdapter.adContainer.findViewById(R.id.fl_adplaceholder);
        assertSame(ad, activity.themeAdapter.nativeAd);
        assertTrue(slot.getChildAt(0) instanceof NativeAdView);
        assertEquals(View.VISIBLE, activity.themeAdapter.adContainer.getVisibility());
        assertEquals(View.GONE, activity.themeAdapter.shimmerLayout.getVisibility());
    }
}
