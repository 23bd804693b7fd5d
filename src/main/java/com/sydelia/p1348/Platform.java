package com.sydelia.p1348;

import com.bridetra.platform.util.BaiduConfigUtil;

/**
 * The platform that this build is for, and its start report.
 */
public class Platform {

    public static void init(Game game) {
        BaiduConfigUtil.checkDebugSwitch();
        BaiduConfigUtil.initReport(game);
    }

    public static String getPlat() {
        return BuildConfig.FLAVOR;
    }

    public static void onKillProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
