package com.bridetra.platform.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's configuration: the manifest's application meta-data.
 */
public class AppMetaData {
    private final Bundle metaData;

    private AppMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public static AppMetaData of(Context context) {
        try {
            return new AppMetaData(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            return new AppMetaData(null);
        }
    }

    /**
     * The meta-data of that name as a String, or null where there is none.
     */
    public String getString(String key) {
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
