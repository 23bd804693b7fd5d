/*
 * Version helpers for the update check: the installed versionName, a numeric comparison of dotted
 * versions, and a short toast.
 */
package com.sydelia.p1348.checkupdate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class CheckUpdateUtil {

    public static String getPackageVersion(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * True when newVersion is newer: dot-separated numbers compared from the left, a missing part
     * counting as 0.
     */
    public static boolean checkVersion(String oldVersion, String newVersion) {
        String[] olds = oldVersion.split("\\.");
        String[] news = newVersion.split("\\.");
        for (int i = 0; i < Math.max(olds.length, news.length); i++) {
            // Each part is trimmed and parsed as an int, so a non-numeric part such as "1-beta"
            // throws NumberFormatException. For example, "1.0.9" against "1.0.10" ties on 1 and 0,
            // then 10 > 9 returns true.
            int o = i < olds.length ? Integer.parseInt(olds[i].trim()) : 0;
            int n = i < news.length ? Integer.parseInt(news[i].trim()) : 0;
            if (n != o) {
                return n > o;
            }
        }
        return false;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
