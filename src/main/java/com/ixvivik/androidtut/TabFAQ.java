/*
 * Runs as the About screen's first tab; onCreate sets no layout.
 */
package com.ixvivik.androidtut;

import android.app.Activity;
import android.os.Bundle;

public class TabFAQ extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
