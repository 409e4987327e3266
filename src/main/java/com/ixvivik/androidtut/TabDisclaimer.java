/*
 * An activity that only runs the base onCreate; with no setContentView call, it draws no layout of
 * its own.
 */
package com.ixvivik.androidtut;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosted as the disclaimer tab of AboutActivity; sets no layout.
 */
public class TabDisclaimer extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
