/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived reads the
 * "title" and "l" fields, the private overload picks the Intent to open, and the static overload
 * builds and posts the notification. The static overload takes any Context, so other code can post
 * notifications the same way.
 */
package com.solvanex.abos3dvideoedito;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solvanex.abos3dvideoedito.activity.MainActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    private static final String TITLE_KEY = "title";
    private static final String URL_KEY = "l";

    private static int MESSAGE_NOTIFICATION_ID = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        Map<String, String> data = remoteMessage.getData();
        // A message with an empty data map posts nothing.
        if (data.size() > 0) {
            createNotification(data.get(TITLE_KEY), data.get(URL_KEY));
        }
    }

    private void createNotification(String messageBody, String action_url) {
        Intent resultIntent;
        // A null, empty or whitespace-only link opens MainActivity instead; otherwise the link is
        // opened with ACTION_VIEW.
        if (action_url != null && !action_url.trim().isEmpty()) {
            resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(action_url));
        } else {
            resultIntent = new Intent(this, MainActivity.class);
        }

        // The "title" field becomes the notification body, while the app name is used as its
        // title.
        createNotification(this, getString(R.string.app_name), messageBody, resultIntent);
    }

    public static void createNotification(Context context, String title, String message, Intent intent) {
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setContentTitle(title)
                .setContentText(message);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        mBuilder.setSound(alarmSound);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Pre-increment makes the first id 1 and gives each later notification a new id, so none
        // replaces an earlier one. The counter starts again at 0 when the class is loaded again.
        mNotificationManager.notify(++MESSAGE_NOTIFICATION_ID, mBuilder.build());
    }
}
