package com.sydelia.p1348;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sydelia.p1348";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "egame";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  @Deprecated
  public static final String PACKAGE_NAME = "com.sydelia.p1348";
}
