/*
 * Runs as the About screen's third tab; onCreate sets no layout.
 */
package com.ixvivik.androidtut;

import android.app.Activity;
import android.os.Bundle;

public class TabVersion extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
