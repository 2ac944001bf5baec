/*
 * Shows a two-column grid of theme items: one viewType 1 item per drawable, plus a viewType 2 item
 * inserted at position 4 that ThemeSpanSizeLookup stretches across both columns. The saved index
 * under "theme_pref" (default 0) is handed to ThemeAdapter together with the list. onDestroy
 * removes the adapter's retry runnable from its handler so it cannot run after the activity is
 * gone.
 */
package com.Melrivex.Rtkeybrd;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

import androidx.appcompat.app.AppCompatActivity;
import app.keyboard.ThemeAdapter;
import app.keyboard.ThemeItem;

import java.util.ArrayList;

public class AbThemesActivity extends AppCompatActivity {

    public ThemeAdapter themeAdapter;
    public RecyclerView themeRecyclerView;
    public ArrayList<ThemeItem> themes = null;
    public int selectedTheme;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_themes);
        themes = new ArrayList<>();

        selectedTheme = PreferenceManager.getDefaultSharedPreferences(this).getInt("theme_pref",0);
        themeAdapter = new ThemeAdapter(themes,selectedTheme, this);
        themeRecyclerView = findViewById(R.id.recView);

        for(int i=0;i<themeDrawables.length;i++) {
            ThemeItem themeItem = new ThemeItem(themeDrawables[i]);

            themeItem.viewType = 1;
            themes.add(themeItem);
        }
        // Type 2 marks the entry at position 4, which spans two columns
        ThemeItem adItem=new ThemeItem();
        adItem.viewType = 2;

        // add(4, ...) needs at least four items already present; with the eight drawables the
        // extra item becomes the fifth of nine entries. The index must match the 4 hard-coded in
        // ThemeSpanSizeLookup.
        themes.add(4,adItem);

        themeRecyclerView.setAdapter(themeAdapter);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new ThemeSpanSizeLookup());
        themeRecyclerView.setLayoutManager(manager);
    }

    /**
     * Field initializers run when the activity is constructed, so the array is filled before
     * onCreate loops over it.
     */
    public int[] themeDrawables = {
            R.drawable.back1,
            R.drawable.back1,
            R.drawable.back1,
            R.drawable.back1,
            R.drawable.back1,
            R.drawable.back1,
            R.drawable.back1,
            R.drawable.back1
    };

    @Override
    public final void onDestroy() {
        // Must run before the activity is torn down, otherwise a pending retry could still fire
        // against the adapter afterwards.
        themeAdapter.handler.removeCallbacks(themeAdapter.adRetryRunnable);
        super.onDestroy();
    }
}
