// Stand-in for the ReYun ad-tracking SDK: it logs its calls (tag "ReYun") and sends nothing.
package com.reyun.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

public class ReYun {
    public static void startHeartBeat(Context context) {
        Log.i("ReYun", "startHeartBeat");
    }

    public static void exitSdk() {
        Log.i("ReYun", "exitSdk");
    }

    public static boolean isAppOnForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
