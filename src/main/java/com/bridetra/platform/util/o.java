package com.bridetra.platform.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's configuration: the manifest's application meta-data.
 */
public class o {
    private final Bundle metaData;

    private o(Bundle metaData) {
        this.metaData = metaData;
    }

    public static o a(Context context) {
        try {
            return new o(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            return new o(null);
        }
    }

    /**
     * The meta-data of that name as a String, or null where there is none.
     */
    public String a(String key) {
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
