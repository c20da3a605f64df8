/*
 * Stand-in for the JPush push SDK, which no package registry serves: it only logs the call that
 * the app makes.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    public static void init(Context context) {
        // Only logs here, while the real init starts the JPush push service.
        Log.i(TAG, "init (stand-in)");
    }
}
