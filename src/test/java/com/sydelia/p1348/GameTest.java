/*
 * Checks the app's start and lifecycle under Robolectric. The black splash hands over to Game
 * after three seconds, and Game holds a wake lock only while resumed. Game forwards its lifecycle
 * to GameProxy and ReYun and starts and stops MessagePushService, and queued push messages become
 * notifications once due. The logs helper is also used by EGamePlatformProxyTest.
 */
package com.sydelia.p1348;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.view.ViewGroup;

import com.sydelia.p1348.pushservice.MessagePushService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Returns the messages logged under the tag so far, oldest first.
     */
    static List<String> logs(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    static void idle(int seconds) {
        // Advances the main looper's clock and runs every task due in that span, including each of
        // MessagePushService's one-second checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void launchShowsBlackSplashThenGame() {
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(Color.BLACK, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // After three seconds the splash must have started Game and be finishing.
        idle(3);
        assertEquals(Game.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void lifecycleReachesProxyAndHoldsWakeLockOnlyWhileResumed() {
        ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
        Game game = controller.get();
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
        assertEquals(MessagePushService.class.getName(), shadowOf(game).getNextStartedService().getComponent().getClassName());
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        // A full trip out and back while the process still counts as foreground: the wake lock is
        // held again and no heartbeat starts.
        controller.pause().stop().restart().start().resume();
        assertTrue(wakeLock.isHeld());
        assertFalse(logs("ReYun").contains("startHeartBeat"));

        controller.pause();
        assertFalse(wakeLock.isHeld());
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.pid = Process.myPid();
        background.processName = game.getPackageName();
        // With the process listed as cached, the app reads as being in the background, so coming
        // back now starts the ReYun heartbeat.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(game.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(background));
        controller.stop().restart().start().resume();
        assertTrue(logs("ReYun").contains("startHeartBeat"));

        controller.pause().stop().destroy();
        // Destroying Game stops the push service it started.
        assertEquals(MessagePushService.class.getName(), shadowOf(game).getNextStoppedService().getComponent().getClassName());
        assertTrue(logs("GameProxy").containsAll(List.of("applicationInit", "onCreate", "onResume", "onPause", "onStop", "onRestart", "onDestroy")));
        assertTrue(logs("ReYun").contains("exitSdk"));
    }

    @Test
    public void pushMessageIsNotifiedWhenDue() {
        Robolectric.buildActivity(Game.class).setup();
        // The service is started by hand; its first check runs one second later and then once a
        // second after that.
        MessagePushService service = Robolectric.buildService(MessagePushService.class).create().startCommand(0, 1).get();
        NotificationManager manager = service.getSystemService(NotificationManager.class);

        EGamePlatformProxy.addMessage(1, 2.5, "体力已满");
        idle(2);
        // The checks at one and two seconds come before the 2.5-second due time; the check at
        // three seconds posts the message under id 1.
        assertEquals(0, shadowOf(manager).size());
        idle(1);
        assertEquals("体力已满", shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TEXT));

        EGamePlatformProxy.addMessage(2, 10, "old");
        // The second message of type 2 replaces the first, so the text shown is "new", and ten
        // more seconds never bring "old".
        EGamePlatformProxy.addMessage(2, 1, "new");
        idle(2);
        assertEquals("new", shadowOf(manager).getNotification(2).extras.getString(Notification.EXTRA_TEXT));
        idle(10);
        assertEquals("new", shadowOf(manager).getNotification(2).extras.getString(Notification.EXTRA_TEXT));
    }
}
