/*
 * Keeps a single Android notification for an upload and rewrites it in place. createNotification
 * gets the manager, makes the channel on Android O and later, and builds the builder. Each later
 * call edits that same builder and posts it again under the one id. createNotification must run
 * before progressUpdate, completed or failed, since only it sets mNotificationManager and
 * mBuilder.
 */
package com.talderen.ideal.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.talderen.ideal.R;

/**
 * The status-bar notification shown while an upload runs: created with an empty progress bar,
 * moved by progressUpdate (0 to 100) and closed as completed or failed.
 */
public class NotificationHelper {

    /**
     * Every post uses this id, so each notify replaces the shown notification instead of adding a
     * second one.
     */
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "upload";

    private final Context mContext;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;

    public NotificationHelper(Context context) {
        mContext = context;
    }

    public void createNotification() {
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel; low importance shows it without a sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Uploads", NotificationManager.IMPORTANCE_LOW));
        }
        mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText("Uploading")
                .setOngoing(true)
                .setProgress(100, 0, false);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    public void progressUpdate(int percentageComplete) {
        // The maximum stays 100, so the argument is read as a percent: 45 fills the bar to 45 of
        // 100.
        mBuilder.setProgress(100, percentageComplete, false);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    public void completed() {
        finish("Upload complete");
    }

    public void failed() {
        finish("Upload failed");
    }

    private void finish(String text) {
        // Progress 0 of 0 removes the bar, and turning off ongoing lets the finished notification
        // be swiped away.
        mBuilder.setContentText(text)
                .setSmallIcon(android.R.drawable.stat_sys_upload_done)
                .setOngoing(false)
                .setProgress(0, 0, false);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
