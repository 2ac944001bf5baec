/*
 * Robolectric tests that drive the two settings screens and the keyboard service and check that
 * they agree through the default SharedPreferences. The two screen tests click rows, switches and
 * buttons, then read the stored keys, switch states, toasts and started intents that those clicks
 * leave behind. The third test writes the same keys straight into the service's preferences and
 * checks that key previews, vibration and the prediction row follow them. Both screens and the
 * keyboard use the same key names, such as prefVibrate, prefKeyPreview and prefPrediction, so a
 * renamed key breaks more than one test here.
 */
package com.Melrivex.Rtkeybrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsActRowsWriteTheKeyboardPreferences() {
        // setup() takes the activity through create, start and resume, so its switches are already
        // bound to the stored preferences when the first click lands.
        Settings_Act settings = Robolectric.buildActivity(Settings_Act.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        // Each row click flips the stored value from its default, so vibrate and auto-completion
        // end up true and key preview ends up false.
        settings.findViewById(R.id.layout_vibrate).performClick();
        settings.findViewById(R.id.layout_key_preview_).performClick();
        settings.findViewById(R.id.autocompletion_layout).performClick();
        assertTrue(prefs.getBoolean("prefVibrate", false));
        assertFalse(prefs.getBoolean("prefKeyPreview", true));
        assertTrue(prefs.getBoolean("prefAutoComplate", false));

        // Switching prediction off also clears prefAutoComplate and unchecks its switch. A later
        // tap on the auto-completion row is then refused: the switch stays off and the
        // autocompletion_erro toast is shown instead.
        settings.findViewById(R.id.layout_prediction).performClick();
        assertFalse(prefs.getBoolean("prefPrediction", true));
        assertFalse(prefs.getBoolean("prefAutoComplate", true));
        assertFalse(settings.autoCompletionSwitch.isChecked());
        settings.findViewById(R.id.autocompletion_layout).performClick();
        assertFalse(settings.autoCompletionSwitch.isChecked());
        assertEquals(settings.getString(R.string.autocompletion_erro), ShadowToast.getTextOfLatestToast());

        // A second instance built from scratch can only show these states by reading them back
        // from preferences, which proves they were saved.
        Settings_Act reopened = Robolectric.buildActivity(Settings_Act.class).setup().get();
        assertTrue(reopened.vibrateSwitch.isChecked());
        assertFalse(reopened.keyPreviewSwitch.isChecked());
        assertFalse(reopened.predictionSwitch.isChecked());

        // Robolectric records each started intent, and getNextStartedActivity hands them back in
        // order, so every click must be checked right after it.
        settings.findViewById(R.id.btnThemes).performClick();
        assertEquals(ActiThemeActivtySt.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.rateaPpp).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(R.id.shareaPpp).performClick();
        // The share click starts a chooser, and the real share intent travels inside it under
        // EXTRA_INTENT, so the link text is read from that inner intent.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://"));
        // The back button is found and tapped inside the decor view, and a finishing activity is
        // the only effect checked.
        KeyboardHost.tapWord((ViewGroup) settings.getWindow().getDecorView(), R.id.btn_back);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsActivity02StoresLevelsAndFoldsItsSection() {
        SettingsActivity_02 settings = Robolectric.buildActivity(SettingsActivity_02.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        // The sound and vibration section starts folded. Tapping its header unfolds it and turns
        // the arrow icon to 90 degrees.
        assertEquals(View.GONE, settings.soundVibrationLayout.getVisibility());
        settings.findViewById(R.id.layout_sound_vibration).performClick();
        assertEquals(View.VISIBLE, settings.soundVibrationLayout.getVisibility());
        assertEquals(90f, settings.soundIcon.getRotation(), 0f);

        settings.soundSwitch.performClick();
        assertTrue(prefs.getBoolean("prefSound", false));
        assertEquals(View.VISIBLE, settings.soundSeekBarLayout.getVisibility());
        // setProgress alone does not call onStopTrackingTouch, so the test calls the shared
        // listener itself. Progress 40 is expected to be stored as the float 0.4, that is progress
        // divided by 100.
        settings.soundSeekBar.setProgress(40);
        settings.seekBarListener.onStopTrackingTouch(settings.soundSeekBar);
        assertEquals(0.4f, prefs.getFloat("sound_amount_key", 0), 0.001f);

        settings.vibrationSwitch.performClick();
        assertTrue(prefs.getBoolean("prefVibrate", false));
        // Vibration is stored as the raw progress, so 30 is stored as 30, and the same 30 ms
        // vibration is played at once as a sample.
        settings.vibrationSeekBar.setProgress(30);
        settings.seekBarListener.onStopTrackingTouch(settings.vibrationSeekBar);
        assertEquals(30, prefs.getInt("vibration_amount_key", 0));
        assertEquals(30, shadowOf((Vibrator) settings.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // A second click turns vibration off and hides its seek bar again.
        settings.vibrationSwitch.performClick();
        assertEquals(View.GONE, settings.vibrationSeekBarLayout.getVisibility());

        // Both switches start checked, so one click each stores false.
        settings.keyPreviewSwitch.performClick();
        settings.suggestionsSwitch.performClick();
        assertFalse(prefs.getBoolean("prefKeyPreview", true));
        assertFalse(prefs.getBoolean("prefPrediction", true));

        // Tapping the header again folds the section and turns the arrow back to 0 degrees.
        settings.findViewById(R.id.layout_sound_vibration).performClick();
        assertEquals(View.GONE, settings.soundVibrationLayout.getVisibility());
        assertEquals(0f, settings.soundIcon.getRotation(), 0f);
        settings.findViewById(R.id.privacy_policy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(R.id.layout_help).performClick();
        assertTrue(ShadowToast.showedToast("C0mming very s00n"));
        KeyboardHost.tapWord((ViewGroup) settings.getWindow().getDecorView(), R.id.btn_back);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theKeyboardFollowsTheSettings() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        MainSftKeybrd ime = host.ime;
        // commit() writes synchronously, so the service sees the new values on the very next key
        // event.
        ime.prefs.edit().putBoolean("prefVibrate", true).putBoolean("prefKeyPreview", false)
                .putBoolean("prefPrediction", false).commit();
        // Key preview is applied when a key is pressed, so onPress is what brings the view in line
        // with prefKeyPreview.
        ime.onPress('b');
        assertFalse(ime.keyboardView.isPreviewEnabled());
        host.type("ب");
        // With prefVibrate true, typing one letter is expected to vibrate for 70 ms, and with
        // prediction off the suggestion row stays hidden.
        assertEquals(70, shadowOf((Vibrator) ime.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertNotEquals(View.VISIBLE, ime.predictionList.getVisibility());

        // Turning preview back on takes effect at the next press, which shows the preference is
        // read on each press rather than only once at start.
        ime.prefs.edit().putBoolean("prefKeyPreview", true).commit();
        ime.onPress('b');
        assertTrue(ime.keyboardView.isPreviewEnabled());
    }
}
