package com.torvono.DeathWorm;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.torvono.DeathWorm";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.0.076";
  public static final int VERSION_CODE = 276;
}
