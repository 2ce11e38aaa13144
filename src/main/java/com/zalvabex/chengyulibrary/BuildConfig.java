package com.zalvabex.chengyulibrary;

/**
 * Static final constants like these are inlined into callers at compile time, so changing them
 * needs a rebuild of those callers.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalvabex.chengyulibrary";
  public static final String BUILD_TYPE = "release";
}
