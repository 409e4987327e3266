package com.ixvivik.androidtut;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
