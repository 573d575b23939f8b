package com.norbelor.qmxgs;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.norbelor.monstertowerdefense.gp";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "admob";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "4.1.9.1";
}
