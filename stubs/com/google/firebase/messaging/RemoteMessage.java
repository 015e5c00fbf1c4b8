// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging), which no
// registry here serves: a plain holder of a received message, with only the getters the app reads.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final String to;
    private final String messageId;
    private final String messageType;
    private final String collapseKey;
    private final long sentTime;
    private final int ttl;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, String to, String messageId, String messageType,
                         String collapseKey, long sentTime, int ttl, Map<String, String> data,
                         Notification notification) {
        this.from = from;
        this.to = to;
        this.messageId = messageId;
        this.messageType = messageType;
        this.collapseKey = collapseKey;
        this.sentTime = sentTime;
        this.ttl = ttl;
        this.data = data;
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getCollapseKey() {
        return collapseKey;
    }

    public long getSentTime() {
        return sentTime;
    }

    public int getTtl() {
        return ttl;
    }

    /**
     * The data payload; empty, not null, for a message without one.
     */
    public Map<String, String> getData() {
        return data;
    }

    /**
     * The notification payload, or null for a data-only message.
     */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;
        private final String sound;

        public Notification(String title, String body, String sound) {
            this.title = title;
            this.body = body;
            this.sound = sound;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getSound() {
            return sound;
        }
    }
}
