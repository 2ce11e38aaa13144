/** Stand-in for the xUtils library's BuildConfig (a release build). */
package org.xutils;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
