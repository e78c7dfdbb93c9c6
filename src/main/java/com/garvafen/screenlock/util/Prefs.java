/*
 * Stores the time remaining as a string in a shared preferences file and reads it back as an int.
 * The key comes from a string resource, and the file is opened in multi-process mode.
 */
package com.garvafen.screenlock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.garvafen.screenlock.ApplicationContext;
import com.garvafen.screenlock.R;

public final class Prefs {

    /**
     * Every call fetches the file again by name, so readers and writers always share the same
     * preferences.
     */
    private static SharedPreferences getPreferences() {
        return ApplicationContext.getAppContext().getSharedPreferences(
                "com.garvafen.screenlock_preferences", Context.MODE_MULTI_PROCESS);
    }

    /** Used to read the time_remaining from the shared preferences.
     * @return Time remaining, 0 if it cannot be parsed.
     */
    private static int readTimeRemaining() {
        final Context appContext = ApplicationContext.getAppContext();
        final SharedPreferences prefs = getPreferences();
        // A missing key reads as "0", so an unset value returns 0.
        final String timeRemaining = prefs.getString(
                appContext.getString(R.string.pref_key_time_remaining),
                "0");
        int timeRemains;
        try{
            // For example, "15" gives 15, while "abc" or a value beyond the int range throws and
            // falls back to 0.
            timeRemains = Integer.parseInt(timeRemaining);
        } catch (Exception e) {
            // Not a number, fall back to 0
            AppLog.warn("PreferencesUtil","failed to read getConfig from user preferences, using default of 0. error:"+e.getMessage());
            timeRemains = 0;
        }
        return timeRemains;
    }

    /**
     * Saves user preferences with the time_remaining
     */
    public static void saveTimeRemaining(int remaining) {
        final Context appContext = ApplicationContext.getAppContext();
        SharedPreferences.Editor editor = getPreferences().edit();
        String key = appContext.getString(R.string.pref_key_time_remaining);
        // The int is stored as text, so saveTimeRemaining(0) writes "0".
        String value = String.valueOf(remaining);
        editor.putString(key, value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        }
        editor.commit();
    }

    public static int getTimeRemaining() {
        // Parses the stored string on every call; no value is cached.
        return readTimeRemaining();
    }
}
