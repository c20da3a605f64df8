/*
 * Stand-in for the ShareSDK sharing SDK, which no package registry serves: it only logs the calls
 * that the app makes.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
    private static final String TAG = "ShareSDK";

    public static void initSDK(Context context) {
        // Only logs here, while the real initSDK sets up the sharing SDK.
        Log.i(TAG, "initSDK (stand-in)");
    }

    public static void stopSDK(Context context) {
        Log.i(TAG, "stopSDK (stand-in)");
    }
}
