package com.calderio.colorful;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "wl.smartled.rgb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "smartled";
  public static final int VERSION_CODE = 150;
  public static final String VERSION_NAME = "6.11.12";
  public static final String VERSION_DATE = "20261113";
  // Field from product flavor: smartled
  public static final String CHANNEL = "smartled";
}
