/*
 * Lets the user change keyboard feedback and input options. It offers sound and vibration toggles
 * with strength sliders, key preview and suggestions toggles, and rows that open a privacy page,
 * show a help toast or collapse the sound and vibration panel. onCreate loads each saved value
 * into its widget before attaching that widget's listener, so restoring the screen writes nothing
 * back. Switch changes are stored as they happen, through PreferenceStore or the default
 * SharedPreferences. Slider values are saved only when the finger lifts. The activity registers
 * for preference changes in onCreate and unregisters in onDestroy.
 */
package com.Melrivex.Rtkeybrd;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import prefs.PreferenceStore;

import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class SettingsActivity_02 extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public FrameLayout adFrame;
    public LinearLayout vibrationSeekBarLayout, privacyPolicyLayout;
    public LinearLayout soundSeekBarLayout;
    public Switch soundSwitch, vibrationSwitch, keyPreviewSwitch, suggestionsSwitch;
    public App app;
    public SeekBar soundSeekBar, vibrationSeekBar;
    public LinearLayout soundVibrationLayout;
    public ImageView soundIcon;
    public SharedPreferences pref;
    public SharedPreferences.Editor edit;
    /**
     * A single instance serves both sliders, and onStopTrackingTouch tells them apart by view id.
     */
    public SoundVibrationSeekListener seekBarListener = new SoundVibrationSeekListener();

    /**
     * Saves a slider's value and plays a sample of it once a drag ends. The progress and start
     * callbacks are empty, so dragging alone stores nothing.
     */
    public class SoundVibrationSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {


            int id = seekBar.getId();
            if (id == R.id.sound_seekbar) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                // Progress is divided by 100 to get a volume fraction. For example, progress 40
                // gives 0.4f, which is both stored and passed to playSoundEffect as the click
                // volume.
                float soundVal = (float) seekBar.getProgress() / 100;

                PreferenceStore store = PreferenceStore.getInstance(SettingsActivity_02.this);
                store.editor.putFloat("sound_amount_key", soundVal);
                // commit writes synchronously, so the value is saved before the sample click
                // plays.
                store.editor.commit();
                // getSystemService can return null, in which case the sample click is skipped.
                if (audioManager != null) {
                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, soundVal);
                }
                // Throws NullPointerException if the cast in onCreate left app null, after the new
                // value has already been committed.
                Objects.requireNonNull(app);

            } else if (id == R.id.vibration_seekbar) {

                // The raw progress is stored and also used as the vibration length in
                // milliseconds. For example, progress 11 vibrates for 11 ms.
                final int progress = seekBar.getProgress();

                PreferenceStore store = PreferenceStore.getInstance(SettingsActivity_02.this);
                store.editor.putInt("vibration_amount_key", progress);
                store.editor.commit();

                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(progress);
                Objects.requireNonNull(app);
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        adFrame = findViewById(R.id.framelayoutAds);

        soundVibrationLayout = findViewById(R.id.idLayoutsoundvibration);
        soundIcon = findViewById(R.id.idsoundText);
        privacyPolicyLayout = findViewById(R.id.privacy_policy);
        ImageView privacyImage = findViewById(R.id.imgPrivicy);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        pref.registerOnSharedPreferenceChangeListener(this);
        privacyImage.setColorFilter(getResources().getColor(R.color.colorSettingIcon));
        // If no installed app can open the page, ActivityNotFoundException is caught and the tap
        // does nothing.
        privacyPolicyLayout.setOnClickListener(v -> {
            try {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/privacy-policy.html"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());

        findViewById(R.id.layout_help).setOnClickListener(v -> Toast.makeText(app, "C0mming very s00n", Toast.LENGTH_SHORT).show());

        // Toggles the panel between GONE and VISIBLE. The arrow icon turns to 90 degrees while
        // open and back to 0 when closed.
        findViewById(R.id.layout_sound_vibration).setOnClickListener(view -> {

            if (soundVibrationLayout.getVisibility() == View.GONE) {
                soundVibrationLayout.setVisibility(View.VISIBLE);
                soundIcon.setRotation(90.0f);
            } else {
                soundVibrationLayout.setVisibility(View.GONE);
                soundIcon.setRotation(0.0f);
            }
        });
        // If the application object is not an App, the exception is swallowed and app stays null,
        // so the later requireNonNull checks throw.
        try {
            app = (App) this.getApplicationContext();
        } catch (final Exception ignored) {
        }
        soundSeekBarLayout = findViewById(R.id.layout_sound_seekbar);
        vibrationSeekBarLayout = findViewById(R.id.layout_vibration_seekbar);
        soundSwitch = findViewById(R.id.switch_sound);
        vibrationSwitch = findViewById(R.id.switch_vibration);
        soundSeekBar = findViewById(R.id.sound_seekbar);
        vibrationSeekBar = findViewById(R.id.vibration_seekbar);
        keyPreviewSwitch = findViewById(R.id.switch_keypreview);
        // Key preview defaults to on when nothing is saved. The switch is set before its listener
        // exists, so this does not trigger a write.
        if (PreferenceStore.getInstance(getApplicationContext()).getBoolean("prefKeyPreview", true)) {
            keyPreviewSwitch.setChecked(true);
        } else {
            keyPreviewSwitch.setChecked(false);
        }


        suggestionsSwitch = findViewById(R.id.switch_show_suggestions);
        suggestionsSwitch.setChecked(PreferenceStore.getInstance(getApplicationContext()).getBoolean("prefPrediction", true));
        suggestionsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PreferenceStore.getInstance(SettingsActivity_02.this).putBoolean("prefPrediction", true);
                } else {
                    PreferenceStore.getInstance(SettingsActivity_02.this).putBoolean("prefPrediction", false);
                }
                Objects.requireNonNull(app);
            }
        });


        // The stored sound fraction is scaled back up by 100, so 0.4f becomes 40. With nothing
        // saved, the default 5.0f gives 500, which setProgress clamps into the bar's range.
        int soundAmountVal = (int) (PreferenceStore.getInstance(SettingsActivity_02.this).preferences.getFloat("sound_amount_key", 5.0f) * 100);
        soundSeekBar.setProgress(soundAmountVal);
        // The same local is reused for the vibration length, which defaults to 11 when unset.
        soundAmountVal = PreferenceStore.getInstance(SettingsActivity_02.this).preferences.getInt("vibration_amount_key", 11);
        vibrationSeekBar.setProgress(soundAmountVal);
        final TextView soundTv = findViewById(R.id.tv_sound_val);

        final TextView vibrationTv = findViewById(R.id.tv_vibration_val);

        // Vibration and sound both default to off. Each slider row is shown only while its switch
        // is on, which matches what the switch listeners do on later changes.
        if (PreferenceStore.getInstance(getApplicationContext()).getBoolean("prefVibrate", false)) {
            vibrationSwitch.setChecked(true);
            vibrationSeekBarLayout.setVisibility(View.VISIBLE);
        } else {
            vibrationSwitch.setChecked(false);
            vibrationSeekBarLayout.setVisibility(View.GONE);
        }
        if (PreferenceStore.getInstance(getApplicationContext()).getBoolean("prefSound", false)) {
            soundSwitch.setChecked(true);
            soundSeekBarLayout.setVisibility(View.VISIBLE);
        } else {
            soundSwitch.setChecked(false);
            soundSeekBarLayout.setVisibility(View.GONE);
        }
        // Both bars share one listener, and values are saved only from onStopTrackingTouch, so the
        // setProgress calls above store nothing.
        soundSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        vibrationSeekBar.setOnSeekBarChangeListener(this.seekBarListener);


        soundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // This switch writes through the default SharedPreferences with a synchronous
                // commit, then shows or hides the volume slider to match.
                edit = pref.edit();
                edit.putBoolean("prefSound", isChecked);
                edit.commit();
                soundSeekBarLayout.setVisibility(View.VISIBLE);
            } else {
                edit = pref.edit();
                edit.putBoolean("prefSound", isChecked);
                edit.commit();
                soundSeekBarLayout.setVisibility(View.GONE);
            }
        });

        // Vibration is stored through PreferenceStore, then the length slider is shown or hidden
        // to match.
        vibrationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                PreferenceStore.getInstance(getApplicationContext()).putBoolean("prefVibrate", true);
                vibrationSeekBarLayout.setVisibility(View.VISIBLE);

            } else {
                PreferenceStore.getInstance(getApplicationContext()).putBoolean("prefVibrate", false);
                vibrationSeekBarLayout.setVisibility(View.GONE);
            }
            Objects.requireNonNull(app);
        });

        keyPreviewSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                edit = pref.edit();
                edit.putBoolean("prefKeyPreview", isChecked);
                edit.commit();
            } else {
                edit = pref.edit();
                edit.putBoolean("prefKeyPreview", isChecked);
                edit.commit();
            }
            Objects.requireNonNull(app);
        });
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
    }


    @Override
    public final void finish() {
        super.finish();
    }

    /**
     * Back only finishes the activity. Every change has already been committed by its listener, so
     * nothing more is saved on exit.
     */
    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onDestroy() {
        // Undoes the registration made in onCreate, so this activity stops receiving preference
        // callbacks once destroyed.
        pref.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences
                                                  sharedPreferences, String key) {
        sharedPreferences.getBoolean("prefVibrate", true);
    }
}
