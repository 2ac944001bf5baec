/*
 * Builds a settings screen with switches for key preview, vibration, prediction, sound and
 * auto-completion, cards that open themes, rate the app or share it, and a native ad at the top.
 * onCreate starts the ad load, wires every row and switch to this activity, and then restores
 * switch states from the default SharedPreferences. Tapping a row flips its switch through
 * onClick, and onCheckedChanged commits each switch change. onCheckedChanged also stops
 * auto-completion from staying on while prediction is off. The preference-change registration made
 * in onCreate is undone in onDestroy.
 */
package com.Melrivex.Rtkeybrd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

import androidx.appcompat.app.AppCompatActivity;

public class Settings_Act extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int ZERO = 0;
    public SwitchCompat autoCompletionSwitch;
    public LinearLayout autoCompletionLayout;
    public ImageView backButton;
    public SharedPreferences.Editor editor;
    public SwitchCompat keyPreviewSwitch;

    public LinearLayout keyPreviewLayout;
    public LinearLayout languageLayout;
    public SharedPreferences preferences;
    public CardView rateCard;
    public SwitchCompat predictionSwitch;
    public LinearLayout predictionLayout;
    public CardView shareCard;
    public SwitchCompat soundSwitch;

    public LinearLayout soundLayout;
    public CardView themesCard;
    public SwitchCompat vibrateSwitch;

    public LinearLayout vibrateLayout;

    public Settings_Act() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme is applied before super.onCreate so it is in place when the window and views
        // are built.
        setTheme(R.style.AppTheme);
        super.onCreate(bundle);
        // FEATURE_NO_TITLE has to be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings_);
        PreferenceManager.getDefaultSharedPreferences(this);
        // Starts the Mobile Ads SDK before the native ad request below is sent.
        MobileAds.initialize(this);
        // The request completes asynchronously, so the settings controls work before any ad
        // arrives. When one loads, it is bound into a small template view inside native_container.
        new AdLoader.Builder(this, getString(R.string.sheyte_native_ad))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public final void onNativeAdLoaded(NativeAd nativeAd) {
                        FrameLayout frameLayout = Settings_Act.this.findViewById(R.id.native_container);
                        // Inflated with a null parent; it gets layout params when it is added to
                        // native_container below.
                        NativeAdView nativeAdView = (NativeAdView) Settings_Act.this.getLayoutInflater().inflate(R.layout.gnt_small_template_view_02, null);

                        // Registering each asset view on the NativeAdView lets the SDK attribute
                        // clicks and impressions to those views.
                        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.primary));
                        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.cta));
                        nativeAdView.setIconView(nativeAdView.findViewById(R.id.icon));
                        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.rating_bar));
                        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.secondary));
                        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
                        // A missing call to action or advertiser becomes invisible and keeps its
                        // space. A missing icon is removed and frees it.
                        if (nativeAd.getCallToAction() == null) {
                            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                        } else {
                            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                        }
                        if (nativeAd.getIcon() == null) {
                            nativeAdView.getIconView().setVisibility(View.GONE);
                        } else {
                            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                            nativeAdView.getIconView().setVisibility(View.VISIBLE);
                        }
                        // The rating is shown only when present and at least 3.0. For example, 4.2
                        // stars are drawn, while 2.5 or a missing rating leaves the bar invisible
                        // but still taking space.
                        if (nativeAd.getStarRating() == null || nativeAd.getStarRating().doubleValue() < 3.0d) {
                            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                        } else {
                            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                        }
                        if (nativeAd.getAdvertiser() == null) {
                            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                        } else {
                            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                        }
                        // setNativeAd comes after every asset view has been set and filled, so the
                        // ad is registered with the finished view.
                        nativeAdView.setNativeAd(nativeAd);
                        // Clearing the container first means a later load replaces the previous ad
                        // rather than adding a second one.
                        frameLayout.removeAllViews();
                        frameLayout.addView(nativeAdView);
                    }
                }).withAdListener(new AdFailureListener()).build()
                .loadAd(new AdRequest.Builder().build());
        this.themesCard = (CardView) findViewById(R.id.btnThemes);
        this.rateCard = (CardView) findViewById(R.id.rateaPpp);
        this.shareCard = (CardView) findViewById(R.id.shareaPpp);
        this.keyPreviewLayout = (LinearLayout) findViewById(R.id.layout_key_preview_);
        this.vibrateLayout = (LinearLayout) findViewById(R.id.layout_vibrate);
        this.predictionLayout = (LinearLayout) findViewById(R.id.layout_prediction);
        this.languageLayout = (LinearLayout) findViewById(R.id.btn_language);
        this.soundLayout = (LinearLayout) findViewById(R.id.layout_sound_frt);
        this.autoCompletionLayout = (LinearLayout) findViewById(R.id.autocompletion_layout);
        this.backButton = (ImageView) findViewById(R.id.btn_back);
        this.keyPreviewSwitch = (SwitchCompat) findViewById(R.id.key_preview_checkbox);
        this.vibrateSwitch = (SwitchCompat) findViewById(R.id.vibrate_checkbox);
        this.predictionSwitch = (SwitchCompat) findViewById(R.id.prediction_checkbox);
        this.soundSwitch = (SwitchCompat) findViewById(R.id.sound_checkbox);
        this.autoCompletionSwitch = (SwitchCompat) findViewById(R.id.autocompletion_checkbox);
        // Every row, card and the back button route to onClick, and all five switches route to
        // onCheckedChanged. Both methods dispatch by view id.
        this.keyPreviewLayout.setOnClickListener(this);
        this.vibrateLayout.setOnClickListener(this);
        this.predictionLayout.setOnClickListener(this);
        this.languageLayout.setOnClickListener(this);
        this.themesCard.setOnClickListener(this);
        this.soundLayout.setOnClickListener(this);
        this.autoCompletionLayout.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.keyPreviewSwitch.setOnCheckedChangeListener(this);
        this.vibrateSwitch.setOnCheckedChangeListener(this);
        this.predictionSwitch.setOnCheckedChangeListener(this);
        this.soundSwitch.setOnCheckedChangeListener(this);
        this.autoCompletionSwitch.setOnCheckedChangeListener(this);
        this.shareCard.setOnClickListener(this);
        this.rateCard.setOnClickListener(this);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.preferences.registerOnSharedPreferenceChangeListener(this);
        // Listeners are already attached, so a restored value that differs from a switch's current
        // state fires onCheckedChanged, which commits the same value again. Prediction is restored
        // before auto-completion, so the auto-completion guard sees the restored prediction state.
        this.vibrateSwitch.setChecked(this.preferences.getBoolean("prefVibrate", false));
        this.keyPreviewSwitch.setChecked(this.preferences.getBoolean("prefKeyPreview", true));
        this.predictionSwitch.setChecked(this.preferences.getBoolean("prefPrediction", true));
        // Sound defaults to on here when nothing is saved.
        this.soundSwitch.setChecked(this.preferences.getBoolean("prefSound", true));
        this.autoCompletionSwitch.setChecked(this.preferences.getBoolean("prefAutoComplate", false));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // Matches the registration in onCreate, so preference callbacks stop once the activity is
        // destroyed.
        this.preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the auto-completion row toggles it only while prediction is on. Otherwise it
            // shows a short toast.
            case R.id.autocompletion_layout:
                if (this.predictionSwitch.isChecked()) {
                    this.autoCompletionSwitch.setChecked(!this.autoCompletionSwitch.isChecked());
                    return;
                } else {
                    Toast.makeText(this, R.string.autocompletion_erro, Toast.LENGTH_SHORT).show();
                    return;
                }
            // Opens the theme screen on top of this one. This activity is not finished, so Back
            // returns here.
            case R.id.btnThemes:
                startActivity(new Intent(this, ActiThemeActivtySt.class));
                return;
            case R.id.btn_back:
                onBackPressed();
                return;
            case R.id.layout_key_preview_:
                this.keyPreviewSwitch.setChecked(!this.keyPreviewSwitch.isChecked());
                return;
            // Trace with both switches on: the first setChecked turns prediction off, and its
            // handler unchecks auto-completion. The second call then tries to turn auto-completion
            // back on, and the guard in onCheckedChanged unchecks it again, so both end off.
            case R.id.layout_prediction:
                if (!this.autoCompletionSwitch.isChecked()) {
                    this.predictionSwitch.setChecked(!this.predictionSwitch.isChecked());
                    return;
                }
                this.predictionSwitch.setChecked(!this.predictionSwitch.isChecked());
                this.autoCompletionSwitch.setChecked(!this.autoCompletionSwitch.isChecked());
                return;
            case R.id.layout_sound_frt:
                this.soundSwitch.setChecked(!this.soundSwitch.isChecked());
                return;
            case R.id.layout_vibrate:
                this.vibrateSwitch.setChecked(!this.vibrateSwitch.isChecked());
                return;
            // Opens the app's store page with an ACTION_VIEW intent.
            case R.id.rateaPpp:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.spanish.spanishkeyboardesy.language.keyboardelgn")));
                return;
            // Sends a plain-text recommendation containing the store link through a chooser. Any
            // exception while building or starting it is swallowed, and the tap does nothing.
            case R.id.shareaPpp:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    StringBuilder sb = new StringBuilder();
                    sb.append("\nLet me recommend you this application, Its Amazing :\n\n");
                    sb.append("https://play.google.com/store/apps/details?id=com.spanish.spanishkeyboardesy.language.keyboardelgn");
                    sb.append("\n\n");
                    intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                    startActivity(Intent.createChooser(intent, "Share this App"));
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            // Auto-completion is stored only while prediction is on. Turning it on while
            // prediction is off unchecks it again. That second callback, with prediction still
            // off, calls setChecked(false) on an already unchecked switch, which changes nothing,
            // so prefAutoComplate is not written in that case.
            case R.id.autocompletion_checkbox:
                if (this.predictionSwitch.isChecked()) {
                    this.editor = this.preferences.edit();
                    this.editor.putBoolean("prefAutoComplate", isChecked);
                    this.editor.commit();
                    return;
                }
                this.autoCompletionSwitch.setChecked(false);
                return;
            case R.id.key_preview_checkbox:
                this.editor = this.preferences.edit();
                this.editor.putBoolean("prefKeyPreview", isChecked);
                this.editor.commit();
                return;
            case R.id.prediction_checkbox:
                // Prediction is stored in both branches. If auto-completion was on, it is
                // unchecked too, and prefAutoComplate is committed as false here. This is needed
                // because the auto-completion handler writes nothing once prediction is off.
                if (!this.autoCompletionSwitch.isChecked()) {
                    this.editor = this.preferences.edit();
                    this.editor.putBoolean("prefPrediction", isChecked);
                    this.editor.commit();
                } else {
                    this.editor = this.preferences.edit();
                    this.editor.putBoolean("prefPrediction", isChecked);
                    this.editor.commit();
                    this.autoCompletionSwitch.setChecked(false);
                    this.editor = this.preferences.edit();
                    this.editor.putBoolean("prefAutoComplate", false);
                    this.editor.commit();
                }
                return;
            case R.id.sound_checkbox:
                this.editor = this.preferences.edit();
                this.editor.putBoolean("prefSound", isChecked);
                this.editor.commit();
                return;
            case R.id.vibrate_checkbox:
                this.editor = this.preferences.edit();
                this.editor.putBoolean("prefVibrate", isChecked);
                this.editor.commit();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        sharedPreferences.getBoolean("prefVibrate", true);
    }

    /**
     * Back only finishes the activity, since every switch change has already been committed.
     */
    @Override
    public final void onBackPressed() {
        finish();
    }
}
