/*
 * Polls MessagePushServiceConfig.messages on the main looper. Each start command restarts a
 * one-second repeating check. Each pass notifies every message whose due time has passed and
 * removes it from the map, and onDestroy stops the loop. Due times and now both come from
 * SystemClock.elapsedRealtime, so time the device spends asleep counts toward the wait.
 */
package com.sydelia.p1348.pushservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.sydelia.p1348.R;

import java.util.Iterator;
import java.util.Map;

/**
 * While running, looks once a second for due messages and posts each as a notification.
 */
public class MessagePushService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Re-posts itself after every pass, so the check keeps running once a second until its
     * callbacks are removed.
     */
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            postDueMessages();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps repeated start commands from running two loops at once.
        handler.removeCallbacks(check);
        handler.postDelayed(check, 1000);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void postDueMessages() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        long now = SystemClock.elapsedRealtime();
        Iterator<Map.Entry<Integer, MessagePushServiceConfig.PushMessage>> it = MessagePushServiceConfig.messages.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, MessagePushServiceConfig.PushMessage> entry = it.next();
            if (entry.getValue().dueAt <= now) {
                Notification notification = new Notification.Builder(this)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(entry.getValue().content)
                        .build();
                manager.notify(entry.getKey(), notification);
                // Removing through the iterator lets the map change during the loop, and it means
                // each message is notified only once.
                it.remove();
            }
        }
    }
}
