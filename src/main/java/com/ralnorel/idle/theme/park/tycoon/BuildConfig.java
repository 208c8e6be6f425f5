package com.ralnorel.idle.theme.park.tycoon;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralnorel.idle.theme.park.tycoon";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "6.7.0";
  public static final int VERSION_CODE = 188;
}
