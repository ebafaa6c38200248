package com.evvavan.aa;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
