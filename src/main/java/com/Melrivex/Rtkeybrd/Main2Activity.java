/*
 * Shows the hub screen and maps each of its four buttons, in onClick, to one activity. Every
 * launch goes through open. onCreate starts an interstitial load whose result is handled by
 * MainInterstitialCallback. When interstitialAd is null, open starts the target at once. Otherwise
 * it shows the ad and defers the launch to the ad's dismiss or show-failure callback.
 */
package com.Melrivex.Rtkeybrd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

import app.keyboard.MainInterstitialCallback;

/**
 * The hub after setup: opens the settings and theme screens, showing the interstitial first when
 * one is held (MainInterstitialCallback keeps interstitialAd).
 */
public class Main2Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null means no ad is held, and clicks then launch directly. It is cleared once an ad has
     * shown, so each loaded ad is shown at most once.
     */
    public InterstitialAd interstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // The load is asynchronous, so clicks made before it completes open their screens without
        // an ad.
        InterstitialAd.load(this, getString(R.string.sheyte_ad_interstitial),
                new AdRequest.Builder().build(), new MainInterstitialCallback(this));
        findViewById(R.id.open_settings).setOnClickListener(this);
        findViewById(R.id.open_keyboard_settings).setOnClickListener(this);
        findViewById(R.id.open_backgrounds).setOnClickListener(this);
        findViewById(R.id.open_themes).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id that matches none of the four branches does nothing.
        int id = v.getId();
        if (id == R.id.open_settings) {
            open(new Intent(this, Settings_Act.class));
        } else if (id == R.id.open_keyboard_settings) {
            open(new Intent(this, SettingsActivity_02.class));
        } else if (id == R.id.open_backgrounds) {
            open(new Intent(this, ActiThemeActivtySt.class));
        } else if (id == R.id.open_themes) {
            open(new Intent(this, AbThemesActivity.class));
        }
    }

    // As on the splash: with an ad held, the screen opens once the ad is dismissed or fails to show.
    public final void open(Intent intent) {
        if (interstitialAd == null) {
            startActivity(intent);
            return;
        }
        // The callback is set before show so that this showing's events reach it. Each event
        // handler captures the intent to launch.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            public final void onAdDismissedFullScreenContent() {
                startActivity(intent);
            }

            public final void onAdFailedToShowFullScreenContent(AdError adError) {
                startActivity(intent);
            }

            public final void onAdShowedFullScreenContent() {
                // Cleared when the ad appears, so the next open call launches directly instead of
                // reusing an ad that has already been shown.
                interstitialAd = null;
            }
        });
        interstitialAd.show(this);
    }
}
