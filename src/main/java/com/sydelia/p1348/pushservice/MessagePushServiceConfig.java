package com.sydelia.p1348.pushservice;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Local push messages waiting to fall due, by type. The type is also the notification id, so a
 * newer message of one type replaces the older one.
 */
public class MessagePushServiceConfig {
    static class PushMessage {
        final long dueAt;
        final String content;

        PushMessage(long dueAt, String content) {
            this.dueAt = dueAt;
            this.content = content;
        }
    }

    static final Map<Integer, PushMessage> messages = new HashMap<Integer, PushMessage>();

    /**
     * @param time seconds from now
     */
    public static void addMessage(int type, long time, String content) {
        messages.put(type, new PushMessage(SystemClock.elapsedRealtime() + time * 1000, content));
    }
}
