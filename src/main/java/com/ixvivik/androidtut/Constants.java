/*
 * Holds shared keys for intent extras, a server base URL and a broadcast action name.
 */
package com.ixvivik.androidtut;

public final class Constants {
    public static final String EXTRA_COUNTRY = "country";
    public static final String EXTRA_CAPITAL = "capital";
    public static final String SERVER_URL = "http://server.example:8888";
    public static final String BROADCAST_ACTION =
    		"com.example.androidtut.BROADCAST";
}
