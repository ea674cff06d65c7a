/* Stand-in for Firebase Crash Reporting, which no registry serves: writes to the log. */
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    private static final String TAG = "FirebaseCrash";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "Reported", throwable);
    }
}
