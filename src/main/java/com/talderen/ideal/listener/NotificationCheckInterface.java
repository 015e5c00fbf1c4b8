package com.talderen.ideal.listener;

/**
 * Told by NotificationListAdapter whenever a notification's check box is toggled, so that the
 * screen can recount the selected notifications.
 */
public interface NotificationCheckInterface {

    void selectedNotifications();
}
