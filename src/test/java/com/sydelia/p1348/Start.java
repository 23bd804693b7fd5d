package com.sydelia.p1348;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as its host does: the launcher's intent opens the splash, and the activity that
 * the splash asks for is brought to resumed. Run with `mvn -B -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class, launch).setup().get();
        System.out.println("shown: " + splash.getLocalClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Game game = Robolectric.buildActivity(Game.class, next).setup().get();
        System.out.println("shown: " + game.getLocalClassName() + " with "
                + ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0).getClass().getSimpleName()
                + "; splash finishing: " + splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
