/*
 * Shows a splash screen that starts loading an interstitial ad and animates a progress bar for
 * five seconds. One second after that, it reveals a Get Started button and the privacy text.
 * Tapping the button shows an ad-loading overlay when a network is available, then after 500 ms
 * hands control to SplashAdRunnable. goToHome opens HomeActivity and closes the splash.
 */
package com.Melrivex.Rtkeybrd;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

import androidx.appcompat.app.AppCompatActivity;

import app.keyboard.ProgressUpdateListener;
import app.keyboard.SplashInterstitialCallback;
import app.keyboard.SplashAdRunnable;

public class SplashActivity_04 extends AppCompatActivity implements View.OnClickListener {

    public ProgressBar progressBar;
    public MaterialButton getStartedButton;
    public RelativeLayout adLoadingLayout;
    public InterstitialAd interstitialAd;
    public TextView privacyText, privacyTextSecond;

    public SplashActivity_04() {
    }


    @Override
    @SuppressLint("MissingPermission")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        adLoadingLayout = findViewById(R.id.relativeLayoutAdLoadingInt);
        privacyText = findViewById(R.id.textPrivacy);
        privacyTextSecond = findViewById(R.id.textPrivacy1);
        // LinkMovementMethod makes links inside the privacy text respond to taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        progressBar = findViewById(R.id.mProgressBar);
        getStartedButton = findViewById(R.id.btn_get_started);

        // Load interstitial ad
        InterstitialAd.load(this, getString(R.string.sheyte_ad_interstitial),
                new AdRequest.Builder().build(),
                new SplashInterstitialCallback(this));

        // Start the progress animation
        int duration = 5000; // 5 seconds
        // The bar's maximum equals the animation length, so the animated value runs linearly from
        // 0 to 5000 over 5000 ms. For example, it is 2500 at the halfway point and can be used
        // directly as progress.
        progressBar.setMax(duration);
        ValueAnimator animator = ValueAnimator.ofInt(0, duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.start();

        // Show "Get Started" button after the progress bar animation finishes
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 6000 ms after onCreate, one second after the animation ends, on the main
                // thread where views may be changed.
                getStartedButton.setVisibility(View.VISIBLE);
                privacyText.setVisibility(View.VISIBLE);

                privacyTextSecond.setVisibility(View.VISIBLE);
            }
        }, duration + 1000); // Delay for 1 second after progress completes

        getStartedButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_get_started) {
            // The overlay appears only when online, but the delayed runnable is posted either way.
            if (isNetworkAvailable()) {
                adLoadingLayout.setVisibility(View.VISIBLE);
            }

            // Continue after a short delay
            new Handler(Looper.getMainLooper()).postDelayed(new SplashAdRunnable(this), 500);
        }
    }



    /**
     * On API 23 and above, the active network counts only if it has a Wi-Fi, cellular, Ethernet or
     * Bluetooth transport. No active network, missing capabilities or any other transport alone
     * returns false. Older versions fall back to NetworkInfo.isConnected.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                return capabilities != null && (
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
            }
            return false;
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }


    /**
     * finish removes the splash, so Back from the home screen does not return to it.
     */
    public final void goToHome() {
        // Navigate to HomeActivity
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }




    @Override
    public final void onResume() {
        super.onResume();
    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
