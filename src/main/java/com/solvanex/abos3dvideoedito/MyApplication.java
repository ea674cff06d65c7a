/*
 * Installs a process-wide crash handler at startup that chains to the previous default handler,
 * and finds the class name of the most recent task's top activity.
 */
package com.solvanex.abos3dvideoedito;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(
                new ExceptionHandler(this, Thread.getDefaultUncaughtExceptionHandler()));
    }

    public static String getCurrentActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task is requested; get(0) throws if the returned list is empty.
        return manager.getRunningTasks(1).get(0).topActivity.getClassName();
    }
}
