package com.zenberex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
