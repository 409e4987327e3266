/*
 * Holds one context for its lifetime and uses it to show short toasts and to ask the connectivity
 * service whether the active network is connected.
 */
package com.ixvivik.androidtut;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Small helpers for an activity: short toasts and a network check.
 */
public class Utils {

	private Context context;

	public Utils(Context context) {
		this.context = context;
	}

	public void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * True when the active network is connected.
	 */
	public boolean isInternet() {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which counts as offline instead of throwing.
		return info != null && info.isConnected();
	}
}
