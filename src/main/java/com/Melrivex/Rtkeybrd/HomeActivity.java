/*
 * Dashboard that guides the user to enable this app's keyboard and then choose it as the default
 * input method. On creation it registers a receiver for input-method changes, and it skips
 * straight to Main2Activity if the keyboard is already enabled and default. Otherwise it shows a
 * layout with two cards, loads a native ad into native_container, and highlights whichever card is
 * the next step. isKeyboardEnabled drives that highlight in onCreate and onActivityResult and
 * gates the picker tap. The receiver also forwards to Main2Activity once the default input method
 * switches to this package.
 */
package com.Melrivex.Rtkeybrd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import androidx.appcompat.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the input-method settings screen, assigned 0 in the static block at the
     * end; onActivityResult never compares against it.
     */
    public static final int REQUEST_CODE;
    /**
     * Card with id disAbleKeyboard; tapping it opens the system input-method settings.
     */
    public CardView enableCard;
    /**
     * Card with id keyboardFonts; tapping it opens the input-method picker once the keyboard is
     * enabled.
     */
    public CardView pickerCard;
    public Animation buttonAnimation;
    /**
     * Created and registered in onCreate before any early return, and unregistered in onDestroy.
     */
    public InputMethodChangeReceiver inputMethodChangeReceiver;


    /**
     * Inner, non-static receiver, so it can reach the outer activity's content resolver and
     * package name and finish it.
     */
    public final class InputMethodChangeReceiver extends BroadcastReceiver {


        @Override
        public final void onReceive(Context context, Intent intent) {

            // Proceeds only for ACTION_INPUT_METHOD_CHANGED when the default input method id
            // contains this package name; any other broadcast or default is ignored.
            if (!intent.getAction().equals(Intent.ACTION_INPUT_METHOD_CHANGED) || !Settings.Secure.getString(HomeActivity.this.getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD).contains(HomeActivity.this.getPackageName())) {
                return;
            }

            // NEW_TASK together with CLEAR_TASK starts Main2Activity in a fresh task, dropping
            // this activity and anything else in its task; finish() also ends this instance
            // directly.
            HomeActivity.this.startActivity(new Intent(HomeActivity.this, Main2Activity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            HomeActivity.this.finish();
        }
    }

    public HomeActivity() {
    }




    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Re-evaluated whatever the request and result codes are, since the user may have enabled
        // or disabled the keyboard while in the settings screen.
        boolean keyboardEnabled = isKeyboardEnabled();

        // Not enabled: the enable card pulses in the error colour. Enabled: the highlight moves to
        // the picker card. The same branch is repeated in onCreate, so keep both in step.
        if (!keyboardEnabled) {
            enableCard.startAnimation(this.buttonAnimation);
            // R here is the imported appcompat R, so this colour comes from that library, while
            // the app's own resources are written with their full package path.
            enableCard.setCardBackgroundColor(getResources().getColor(R.color.error_color_material_dark));
            pickerCard.setCardBackgroundColor(getResources()
                    .getColor(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.color.keyPreviewColor));
            pickerCard.clearAnimation();
            return;
        }
        pickerCard.startAnimation(this.buttonAnimation);
        pickerCard.setCardBackgroundColor(getResources().getColor(R.color.error_color_material_dark));
        enableCard.clearAnimation();
        enableCard.setCardBackgroundColor(getResources()
                .getColor(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.color.keyPreviewColor));
    }

    public void onClick(View v) {
        int viewId = v.getId();
        // Opens the system input-method settings; returning from it lands in onActivityResult,
        // which refreshes the card highlight.
        if (viewId == com.spanish.spanishkeyboardesy.language.keyboardelgn.R.id.disAbleKeyboard) {
            startActivityForResult( new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS),REQUEST_CODE);
        }
        else if (viewId==com.spanish.spanishkeyboardesy.language.keyboardelgn.R.id.keyboardFonts) {
            // The picker is only offered once this keyboard is in the enabled list; until then a
            // toast is shown instead.
            if (isKeyboardEnabled()) {


                ((InputMethodManager)this.getApplicationContext().getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();



            }
            else Toast.makeText(this, "Please enable keyboard first.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        //Initialize admob.
        MobileAds.initialize(this, new AdInitListener());



        //Instantiate InputMethodChanges broadcast receiver.
        inputMethodChangeReceiver = new InputMethodChangeReceiver();
        // Registered before the early-return branch below so that onDestroy always has a
        // registered receiver to remove; unregistering one that was never registered throws
        // IllegalArgumentException.
        registerReceiver(inputMethodChangeReceiver, new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED));

        if (isKeyboardEnabled()) {


            String defaultKeyboard = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            // Same substring test against the default input method id that the receiver uses.
            boolean isDefault = defaultKeyboard.contains(getPackageName());


            if (isDefault) {
                Intent intent = new Intent(this, Main2Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Returning here skips setContentView and all view setup, so the card fields and
                // buttonAnimation stay null in this instance.
                finish();
                return;

            }
        }


        // Must precede the findViewById calls below and the ad callback, which look up views in
        // this layout.
        setContentView(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.layout.activity_dash_brd);

        // Requests a native ad with the unit id in sheyte_native_ad; failures go to
        // AdFailureListener, so on failure the container keeps whatever the layout gave it.
        AdLoader adLoader = new AdLoader.Builder(this, getString(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.string
                .sheyte_native_ad))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        FrameLayout adContainer = findViewById(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.id.native_container);

                        // Inflated without a parent; it is attached to adContainer only after
                        // every asset view has been assigned and filled.
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.layout.native_ad_home, null);
                        adView.setMediaView((MediaView) adView.findViewById(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.id.media_view));

                        // Set other ad assets.
                        adView.setHeadlineView(adView.findViewById(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.id.ad_headline));
                        adView.setBodyView(adView.findViewById(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.id.ad_body));
                        adView.setCallToActionView(adView.findViewById(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.id
                                .ad_call_to_action));
                        adView.setIconView(adView.findViewById(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.id.ad_app_icon));
                        adView.setPriceView(adView.findViewById(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.id.ad_price));
                        adView.setStarRatingView(adView.findViewById(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.id.ad_stars));
                        adView.setStoreView(adView.findViewById(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.id.ad_store));
                        adView.setAdvertiserView(adView.findViewById(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.id
                                .ad_advertiser));


                        // The headline is set unconditionally, with no null check, unlike the
                        // optional assets below.
                        TextView headlineView = (TextView) adView.getHeadlineView();
                        headlineView.setText(nativeAd.getHeadline());


                        // Missing optional text assets are made INVISIBLE, so they keep their
                        // space and the layout does not shift; the icon below uses GONE and
                        // collapses instead.
                        if (nativeAd.getBody() == null) adView.getBodyView().setVisibility(View
                                .INVISIBLE);
                        else {
                            adView.getBodyView().setVisibility(View.VISIBLE);
                            TextView bodyView = (TextView) adView.getBodyView();
                            bodyView.setText(nativeAd.getBody());

                        }
                        if (nativeAd.getCallToAction() == null) adView.getCallToActionView()
                                .setVisibility(View.INVISIBLE);
                        else {
                            adView.getCallToActionView().setVisibility(View.VISIBLE);
                            ((Button) adView.getCallToActionView()).setText(nativeAd
                                    .getCallToAction());
                        }
                        if (nativeAd.getIcon() == null) adView.getIconView().setVisibility(View
                                .GONE);
                        else {
                            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon()
                                    .getDrawable());
                            adView.getIconView().setVisibility(View.VISIBLE);

                        }

                        // Ratings under 3.0 are hidden just like missing ones: 2.5 hides the bar,
                        // while 4.0 shows it set to 4.0.
                        if (nativeAd.getStarRating() == null || nativeAd.getStarRating() < 3.0) {
                            adView.getStarRatingView().setVisibility(View.INVISIBLE);
                        } else {
                            ((RatingBar) adView.getStarRatingView())
                                    .setRating(nativeAd.getStarRating().floatValue());
                            adView.getStarRatingView().setVisibility(View.VISIBLE);
                        }
                        if (nativeAd.getAdvertiser() == null) adView.getAdvertiserView()
                                .setVisibility(View.INVISIBLE);
                        else {
                            ((TextView) adView.getAdvertiserView()).setText(nativeAd
                                    .getAdvertiser());
                            adView.getAdvertiserView().setVisibility(View.VISIBLE);
                        }
                        // Bound only after all asset views are registered and filled, so the ad is
                        // tied to the fully populated view.
                        adView.setNativeAd(nativeAd);

                        // Clearing first keeps exactly one ad view in the container if a later
                        // load also arrives.
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    }


                }).withAdListener(new AdFailureListener())
                .build();

        // Loading is asynchronous; the card setup below runs before the ad callback fires.
        adLoader.loadAd(new AdRequest.Builder().build());



        enableCard = findViewById(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.id.disAbleKeyboard);
        pickerCard = findViewById(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.id.keyboardFonts);



        enableCard.setOnClickListener(this);
        pickerCard.setOnClickListener(this);

        // One Animation instance is shared by both cards; the card for the next step is started
        // and the other card's animation is cleared.
        buttonAnimation = AnimationUtils.loadAnimation(this, com.spanish.spanishkeyboardesy.language.keyboardelgn.R.anim.buttonanimation);



        // Same rule as onActivityResult: not enabled highlights the enable card, enabled
        // highlights the picker card.
        if (!isKeyboardEnabled()) {
            enableCard.startAnimation(buttonAnimation);
            enableCard.setCardBackgroundColor(getResources().getColor(R.color.error_color_material_dark));
            pickerCard.setCardBackgroundColor(getResources()
                    .getColor(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.color.keyPreviewColor));
            pickerCard.clearAnimation();


        }
        else{
            pickerCard.startAnimation(buttonAnimation);
            pickerCard.setCardBackgroundColor(getResources().getColor(R.color.error_color_material_dark));
            enableCard.setCardBackgroundColor(getResources()
                    .getColor(com.spanish.spanishkeyboardesy.language.keyboardelgn.R.color.keyPreviewColor));
            enableCard.clearAnimation();


        }



    }

    /**
     * Returns true when any enabled input method's id contains this package name, e.g. package
     * com.example matches id com.example/.Service; an empty list gives false. The loop never
     * breaks on a match, so every enabled id is logged.
     */
    public final boolean isKeyboardEnabled() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethods = inputMethodManager.getEnabledInputMethodList();
        boolean enabled = false;
        for (int i = 0, count = inputMethods.size(); i < count; i++) {
            InputMethodInfo im = inputMethods.get(i);
            Log.d("INPUT ID", String.valueOf(im.getId()));
            if (im.getId().contains(getPackageName()))enabled = true;
        }
        return enabled;
    }


    @Override
    public final void onDestroy() {
        // Balances the registerReceiver call in onCreate, which runs on every creation, including
        // one that finishes early.
        unregisterReceiver(inputMethodChangeReceiver);
        super.onDestroy();


    }

    @Override
    public final void onResume() {
        // Only calls super; the card highlight is refreshed in onCreate and onActivityResult, not
        // here.
        super.onResume();


    }

    static {
        REQUEST_CODE = 0;
    }

}
