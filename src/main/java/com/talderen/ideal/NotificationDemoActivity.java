/*
 * Shows the notification fields passed in the launching intent as text, one labelled line per
 * extra, under a "Notification Data" heading.
 */
package com.talderen.ideal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class NotificationDemoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_demo);
        Intent intent=getIntent();
        // getStringExtra returns null for an extra that is absent, and string concatenation prints
        // it as "null"; for example, with no notification_to extra the line reads "Notification
        // to: null".
        String text="Notification from: "    + intent.getStringExtra("notification_from");
                text+="\nNotification message id: "    + intent.getStringExtra("notification_message_id");
                text+="\nNotification collapse key: "    + intent.getStringExtra("notification_collapse_key");
                text+="\nNotification message type: "    + intent.getStringExtra("notification_message_type");
                text+="\nNotification sent time: "    + intent.getStringExtra("notification_sent_time");
                text+="\nNotification to: "    + intent.getStringExtra("notification_to");
                text+="\nNotification data: "    + intent.getStringExtra("notification_data");
                text+="\nNotification body: "    + intent.getStringExtra("notification_notification_body");
                text+="\nNotification title: "    + intent.getStringExtra("notification_notification_title");
                text+="\nNotification notification_sound: "    + intent.getStringExtra("notification_notification_sound");
        ((TextView)findViewById(R.id.textView)).setText("Notification Data:\n\n" + text);
    }
}
