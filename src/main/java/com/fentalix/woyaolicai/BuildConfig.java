package com.fentalix.woyaolicai;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
