/*
 * Stores and reads strings in the private preferences file "data": saveText commits in the
 * background with apply, and loadText gives an empty string for a key never saved.
 */
package com.calvofen.angelinphotoeditor;

import android.content.Context;
import android.content.SharedPreferences;

public class DataKeeper {
    private SharedPreferences preferences;

    public DataKeeper(Context context) {
        preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    public void saveText(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String loadText(String key) {
        return preferences.getString(key, "");
    }
}
