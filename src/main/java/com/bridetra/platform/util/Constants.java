/*
 * Global mutable debug switch, false until code sets it at run time.
 */
package com.bridetra.platform.util;

public class Constants {
    public static boolean DEBUG = false;
}
