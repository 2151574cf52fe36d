package com.quaterel;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.quaterel";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String AUTH_SECRET = "AUTH_SECRET_PLACEHOLDER";
  public static final String FLAVOR = "quaterel";
  public static final int VERSION_CODE = 210;
  public static final String VERSION_NAME = "09.11.07-28";
}
