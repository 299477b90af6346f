package com.syvivio.synews;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
