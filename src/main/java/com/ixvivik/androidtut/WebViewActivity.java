/*
 * Loads the starting address and decides what happens to every followed link. When the intent's
 * type is audio, the link is sent to URLAudioActivity as its homeaddress extra; otherwise it loads
 * in the same view.
 */
package com.ixvivik.androidtut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page from the "homeaddress" extra; links stay in the view, except that on an "audio"
 * page a followed link is played by URLAudioActivity.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_activity);
		Intent i = getIntent( ) ;
		final String homeaddress = i.getStringExtra("homeaddress") ;
		final String type = i.getStringExtra("type") ;
		WebView webView = (WebView)findViewById(R.id.webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Comparing from the literal means a missing type extra takes the else branch
				// instead of throwing.
				if ( "audio".equals(type) ) {
					Intent intent = new Intent(WebViewActivity.this,URLAudioActivity.class);
					intent.putExtra("homeaddress", url ) ;
					WebViewActivity.this.startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				// Returning true tells the WebView that this code handled the link, so the view
				// never loads it by itself. An audio page stays on screen while the player starts.
				return true;
			}
		});
		webView.loadUrl(homeaddress);
	}
}
