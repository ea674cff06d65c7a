/*
 * Robolectric tests check the app's wiring. Startup must install the crash handler and title the
 * main activity. Data messages must become notifications that open the right screen when tapped. A
 * crash must be either recovered from or handed on to the previous handler. The file provider must
 * serve only files in external storage.
 */
package com.solvanex.abos3dvideoedito;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import com.google.firebase.messaging.RemoteMessage;
import com.solvanex.abos3dvideoedito.activity.MainActivity;
import java.io.*;
import java.security.Permission;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void starts() {
        // Passes only if MyApplication.onCreate has already run under the test runner.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
        assertEquals(app.getString(R.string.app_name), Robolectric.setupActivity(MainActivity.class).getTitle());
    }

    @Test
    public void dataMessagesBecomeNotifications() {
        // Resolving the messaging event through the package manager proves the service is
        // registered for it in the manifest, not merely present.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(MyFirebaseMessagingService.class.getName(), app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Three messages: one with a title and a link, one whose link is a single space, and one
        // with no data at all.
        service.onMessageReceived(message("New", "a:b"));
        service.onMessageReceived(message("Hi", " "));
        service.onMessageReceived(new RemoteMessage.Builder("to").build());

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Expects the data-less message to post nothing.
        assertEquals(2, posted.size());
        assertEquals(app.getString(R.string.app_name), shadowOf(posted.get(0)).getContentTitle());
        assertEquals("New", shadowOf(posted.get(0)).getContentText());
        // The first notification's tap intent must be a VIEW of the link parsed as a URI, so "a:b"
        // comes back as its data.
        Intent link = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW + " a:b", link.getAction() + " " + link.getData());
        // A blank link must fall back to opening MainActivity instead of a view intent.
        assertEquals(MainActivity.class.getName(), shadowOf(posted.get(1).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private RemoteMessage message(String title, String link) {
        return new RemoteMessage.Builder("to").addData("title", title).addData("l", link).build();
    }

    @Test
    public void crashIsHandledOrHandedOn() throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        // The fallback only records what it receives, so handing on can be observed.
        ExceptionHandler handler = new ExceptionHandler(app, (t, e) -> handedOn.add(e));
        Error crash = new Error();
        // Any System.exit call becomes a SecurityException, so a crash path cannot end the test
        // process; checkPermission allows everything else, including the reset in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) { throw new SecurityException(); }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), crash); // no running task known
            // With no top activity found, the crash must be forwarded exactly once.
            assertEquals(Collections.singletonList(crash), handedOn);

            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(app, "a.Top");
            // Registers a task whose top activity is a.Top, so getCurrentActivityName has
            // something to return.
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            Thread worker = new Thread(() -> handler.uncaughtException(Thread.currentThread(), crash));
            // join waits for the second crash to be fully handled before the assertions below run.
            worker.start();
            worker.join();
        } finally {
            // Restored even when an assertion fails, so later tests can exit normally.
            System.setSecurityManager(null);
        }
        // With a known task, recovery must show the error toast and restart MainActivity.
        assertEquals(app.getString(R.string.errorMessage), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseCrash");
        // Order matters: the top activity name is logged first, and the reported throwable second.
        assertEquals("a.Top", logs.get(0).msg);
        assertSame(crash, logs.get(1).throwable);
    }

    @Test
    public void sharesExternalFilesOnly() throws Exception {
        String authority = "com.solvanex.abos3dvideoedito.provider";
        File file = new File(Environment.getExternalStorageDirectory(), "a");
        new FileWriter(file).append("3d").close();
        // Reading through the content URI proves the provider maps it back to the same file.
        try (InputStream in = app.getContentResolver().openInputStream(FileProvider.getUriForFile(app, authority, file))) {
            assertEquals('3', in.read());
        }
        // A file in internal storage must be refused by getUriForFile.
        assertThrows(IllegalArgumentException.class, () -> FileProvider.getUriForFile(app, authority, new File(app.getFilesDir(), "a")));
    }
}
