/*
 * Keeps one boolean flag in a private preferences file: isFirstTimeLaunch reads true until
 * setFirstTimeLaunch stores a value, which a single editor, created once in the constructor,
 * writes synchronously with commit.
 */
package com.example.lham.zekr;

import android.content.Context;
import android.content.SharedPreferences;

class WelcomePrefs {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private final String firstTimeKey = "IsFirstTimeLaunch";

    WelcomePrefs(final Context context) {
        prefs = context.getSharedPreferences("androidhive-welcome", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    void setFirstTimeLaunch(final boolean isFirstTime) {
        editor.putBoolean(firstTimeKey, isFirstTime);
        editor.commit();
    }

    boolean isFirstTimeLaunch() {
        return prefs.getBoolean(firstTimeKey, true);
    }
}
