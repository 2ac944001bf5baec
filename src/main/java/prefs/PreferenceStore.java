/*
 * Wraps the default SharedPreferences with a boolean getter and a committing boolean setter.
 * getInstance builds a new store on every call, so each caller gets its own editor.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The default SharedPreferences that the keyboard reads, with an editor at hand.
 */
public final class PreferenceStore {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    private PreferenceStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // commit writes synchronously, so the value is stored before the method returns.
        editor.putBoolean(key, value).commit();
    }
}
