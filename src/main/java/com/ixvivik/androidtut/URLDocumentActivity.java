/*
 * Opens a web view on the address passed in the intent's homeaddress extra. The action bar is
 * requested and then hidden, so the view has the screen to itself.
 */
package com.ixvivik.androidtut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the document at the URL from the "homeaddress" extra in a WebView.
 */
public class URLDocumentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		// Hiding works only because the feature was requested above; without it, getActionBar can
		// return null here.
		getActionBar().hide();
		setContentView(R.layout.url_activity_document);
		Intent i = getIntent( ) ;
		final String documenturl = i.getStringExtra("homeaddress") ;
		final WebView document = (WebView)findViewById(R.id.documentView);
		// A plain WebViewClient keeps followed links inside this view instead of handing them to
		// the browser.
		document.setWebViewClient(new WebViewClient());
		document.loadUrl(documenturl) ;
	}
}
