/*
 * Receives Firebase Cloud Messaging messages, logs their sender, data payload, type, time-to-live
 * and notification details, and turns any message that carries a notification payload into a
 * system notification. onMessageReceived is the entry point. It calls sendNotification only after
 * confirming that getNotification() is non-null, and sendNotification relies on that for every
 * notification field it reads. sendNotification copies the message metadata into an Intent for
 * MainActivity, wraps it in a PendingIntent, renames "Dealer Visit" to "Showroom visit" in the
 * title and body, and posts the result under a fixed notification ID.
 */
package com.talderen.ideal.application;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.utils.HelperFunction;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // A data payload is only logged here; data-only messages produce no notification,
            // because sendNotification runs solely from the notification branch below.
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());


        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage.getNotification().getBody(), remoteMessage);
        }

        // These logs run for every message, with or without a notification, and
        // getData().toString() prints the map in key=value form.
        Log.d(TAG, "Message: " + remoteMessage.getData().toString());
        Log.d(TAG, "Message: " + remoteMessage.getMessageType());
        Log.d(TAG, "Message: " + remoteMessage.getTtl());
        // The null guard is repeated because getNotification() is null for messages that carry
        // only data.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message: " + remoteMessage.getNotification().toString());
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody, RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, MainActivity.class);

        // The extras let MainActivity read the message details when the user taps the
        // notification; the data map travels as its toString() text, e.g. {type=visit} for one
        // entry, not as a map.
        intent.putExtra("notification_from", remoteMessage.getFrom());
        intent.putExtra("notification_message_id", remoteMessage.getMessageId());
        intent.putExtra("notification_collapse_key", remoteMessage.getCollapseKey());
        intent.putExtra("notification_message_type", remoteMessage.getMessageType());
        intent.putExtra("notification_sent_time", remoteMessage.getSentTime());
        intent.putExtra("notification_to", remoteMessage.getTo());
        intent.putExtra("notification_data", remoteMessage.getData().toString());
        intent.putExtra("notification_notification_body", remoteMessage.getNotification().getBody());
        intent.putExtra("notification_notification_title", remoteMessage.getNotification().getTitle());
        intent.putExtra("notification_notification_sound", remoteMessage.getNotification().getSound());


        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent for every
        // notification and overwrites its extras with this message's values; FLAG_ONE_SHOT lets it
        // fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // The title stays empty unless HelperFunction.checkStringEmpty accepts the notification
        // title; the replacement turns, for example, "New Dealer Visit" into "New Showroom visit".
        String title = "";
        if (HelperFunction.checkStringEmpty(remoteMessage.getNotification().getTitle())){
            title = remoteMessage.getNotification().getTitle().replace("Dealer Visit", "Showroom visit");
        }

        // Unlike the title, the body falls back to the raw messageBody when the check does not
        // accept it.
        String msg = messageBody;
        if (HelperFunction.checkStringEmpty(messageBody)){
            msg = messageBody.replace("Dealer Visit", "Showroom visit");
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Because the ID is always 0, each new notification replaces the one shown before instead
        // of stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
