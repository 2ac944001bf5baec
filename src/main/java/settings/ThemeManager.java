package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

/**
 * The keyboard theme choice. The theme index lives in the default SharedPreferences, where
 * MainSftKeybrd reads it; the "theme changed" flags live in preferences (the app_pref_name file).
 */
public final class ThemeManager {
    public static final ThemeManager instance = new ThemeManager();
    public SharedPreferences preferences;

    // The keyboard falls back to theme 2 when none is stored.
    public int getThemeIndex(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 2);
    }

    /**
     * The file is opened with the first context passed in and kept for later calls.
     */
    public void putFlag(String key, boolean value, Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }
        // commit(), not apply(), so the flag is on disk before the caller continues.
        preferences.edit().putBoolean(key, value).commit();
    }
}
