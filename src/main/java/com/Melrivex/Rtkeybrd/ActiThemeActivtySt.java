/*
 * Lets the user pick a keyboard background from a two-column grid and shows a native ad in a
 * template view. onCreate starts an asynchronous native ad load, reads the saved theme index
 * through ThemeManager, marks the matching BackgroundItem as selected, and binds the items to a
 * BackgroundAdapter. The loaded ad is kept in a field so onDestroy can destroy it. The back arrow
 * simply finishes the activity. Default SharedPreferences are stored both in an instance field and
 * in a static field.
 */
package com.Melrivex.Rtkeybrd;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

import adapter.BackgroundAdapter;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import settings.ThemeManager;
import model.BackgroundItem;

import java.util.ArrayList;

/*
===========================================================================================================
    Class For Theme Activity 
===========================================================================================================
*/ 
public class ActiThemeActivtySt extends AppCompatActivity {
    /**
     * Filled once in onCreate with one entry per drawable in array order, so a list position
     * equals the index into backgroundDrawables.
     */
    public ArrayList<BackgroundItem> backgroundItems = new ArrayList<>();

    public RecyclerView backgroundRecyclerView;

    
    /**
     * The position in this array is the theme index compared with the saved value. There are 14
     * entries, indexes 0 to 13.
     */
    public int[] backgroundDrawables = {
            R.drawable.back1,
            R.drawable.back2,
            R.drawable.back3,
            R.drawable.back4,
            R.drawable.back5,
            R.drawable.back6,
            R.drawable.back7,
            R.drawable.back8,
            R.drawable.back9,
            R.drawable.back10,
            R.drawable.back11,
            R.drawable.back12,
            R.drawable.back13,
            R.drawable.back14
    };

    
    public SharedPreferences preferences;

    /**
     * If the saved index lies outside 0..13, no item is marked as selected.
     */
    public int selectedPosition;

    /**
     * Set only when an ad finishes loading and null otherwise, which is why onDestroy checks it.
     */
    public NativeAd nativeAd;

    public ActiThemeActivtySt() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dethemes_activity);

        MobileAds.initialize(this);

        String adUnitId = getString(R.string.sheyte_native_ad);

        AdLoader adLoader = new AdLoader.Builder(this, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Kept so that onDestroy can release the ad.
                        ActiThemeActivtySt.this.nativeAd = nativeAd;
                        ColorDrawable backgroundDrawable = new ColorDrawable(ContextCompat.getColor(ActiThemeActivtySt.this, R.color.white));
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(backgroundDrawable).build();
                        // The template view is looked up when the callback runs, which works
                        // because setContentView has already installed the layout.
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                    }

                })

                .build();
        adLoader.loadAd(new AdRequest.Builder().build());







        preferences = PreferenceManager.getDefaultSharedPreferences(ActiThemeActivtySt.this);

        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);


        ImageView backArrow=findViewById(R.id.backArrw);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ThemeManager themeManager = ThemeManager.instance;
        String key = getResources().getString(R.string.theme_pref);
        selectedPosition = themeManager.getThemeIndex(key, getApplicationContext());

        for (int i = 0; i < backgroundDrawables.length; i += 1) {
            BackgroundItem item = new BackgroundItem();
            item.resourceId = backgroundDrawables[i];

            // When the index is in range, exactly one item is selected; for example, a saved index
            // of 2 marks the back3 entry.
            if(i == selectedPosition) {
                item.isSelected = true;
            } else {
                item.isSelected = false;
            }
            backgroundItems.add(item);
        }

        // Create an adapter that knows which backgroundItems will be show on the list
        // Created after the loop, so the adapter receives the fully built list.
        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(getApplicationContext(),backgroundItems);

        // Find the {@link RecyclerView} in the layout
        backgroundRecyclerView = this.findViewById(R.id.recyclerview_bg_list);


        // Use {@link GridLayoutManager} so the list backgroundItems in a grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Set the layout manager {@param layoutManager} on the list
        backgroundRecyclerView.setLayoutManager(layoutManager);
        // Associate the {@link backgroundAdapter} with the {@link @backgroundRecyclerView}
        // by calling setAdapter. This is so backgroundItems are displayed
        backgroundRecyclerView.setAdapter(backgroundAdapter);
    }

    /**
     * Static, so it is shared by all instances and outlives the activity; it is reassigned on
     * every onCreate.
     */
    public static SharedPreferences defaultPreferences;

    @Override
    public final void onDestroy() {
        // The load may fail or still be pending when the activity is destroyed, leaving the field
        // null.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

}
