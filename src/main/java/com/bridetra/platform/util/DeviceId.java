package com.bridetra.platform.util;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * This device's id.
 */
public class DeviceId {

    /**
     * A name-based UUID of the Build fields that name the device, the same on every call.
     */
    public static String get() {
        String name = Build.MANUFACTURER + "/" + Build.BRAND + "/" + Build.MODEL + "/" + Build.DEVICE + "/" + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
