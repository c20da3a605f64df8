/*
 * Writes string values into the private preferences file named by PREFS_NAME, which is opened once
 * per instance.
 */
package pts.LianShang.control;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's data in the app's SharedPreferences.
 */
public class SaveInfoService {
    public static final String PREFS_NAME = "userinfo";
    private SharedPreferences preferences;

    public SaveInfoService(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveData(String key, String value) {
        // commit writes synchronously, and a later value for the same key replaces the earlier
        // one.
        preferences.edit().putString(key, value).commit();
    }
}
