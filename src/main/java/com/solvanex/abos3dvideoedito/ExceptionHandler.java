/*
 * Handles uncaught exceptions by showing an error toast, relaunching MainActivity, sending the
 * current activity name and the exception to Firebase Crash, then killing the process. If any of
 * that throws, the exception goes to the handler passed in at construction.
 */
package com.solvanex.abos3dvideoedito;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;
import com.solvanex.abos3dvideoedito.activity.MainActivity;

import java.util.ArrayList;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    // constructor
    public ExceptionHandler(Context context, Thread.UncaughtExceptionHandler systemExceptionHandler) {
        this.context = context;
        this.defaultExceptionHandler = systemExceptionHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable exception) {
        try {
            ArrayList<String> logs = new ArrayList<String>();
            logs.add(MyApplication.getCurrentActivityName(context));
            // Toast needs a Looper on the calling thread, and a crashing worker thread may have
            // none, so one is prepared first.
            if (Looper.myLooper() == null) Looper.prepare();
            Toast.makeText(context, R.string.errorMessage, Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context, MainActivity.class));

            // Logs
            for (String log : logs) {
                FirebaseCrash.log(log);
            }

            // Exception
            FirebaseCrash.report(exception);

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } catch (Exception e) {
            // Passes the original exception, not the one raised while reporting, to the saved
            // handler.
            defaultExceptionHandler.uncaughtException(t, exception);
        }
    }

}
