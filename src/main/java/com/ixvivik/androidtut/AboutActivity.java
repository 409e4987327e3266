/*
 * Shows an About screen as three tabs (FAQ, disclaimer, version) under a tinted action bar. Each
 * tab runs its own activity through the TabHost, and the bar's home button closes the screen.
 */
package com.ixvivik.androidtut;

import android.app.ActionBar;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TabHost;

public class AboutActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);

		ActionBar actionbar = getActionBar();
		actionbar.setTitle("SmartTag - "+getResources().getString(R.string.action_about)); 
		// This is an ARGB colour: the alpha byte 0x7F (127 of 255) leaves the bar about half
		// transparent.
		actionbar.setBackgroundDrawable(new ColorDrawable(0x7FFFA500));
		actionbar.setDisplayHomeAsUpEnabled(true);
		
		this.addNewTab(this, TabFAQ.class, getResources().getString(R.string.action_faq));
		this.addNewTab(this, TabDisclaimer.class, getResources().getString(R.string.action_disclaimer));
		this.addNewTab(this, TabVersion.class, getResources().getString(R.string.action_version));
		
	    // Tab 0 is the FAQ tab, because it was added first.
	    getTabHost().setCurrentTab(0); 
	    getTabHost().requestFocus();
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
    			// Up finishes this activity, which returns to the previous screen on the back
    			// stack.
    			finish();
    			return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
	
	public void addNewTab(final Context ctx, final Class<?> classTag, final String tabName)
	{
		Intent newActivityIntent = new Intent().setClass(this, classTag);
		// tabName is both the tab's tag and its label, and the tab's content is the classTag
		// activity started by the intent.
		TabHost.TabSpec newTabSpec = getTabHost().newTabSpec(tabName).setIndicator(tabName).setContent(newActivityIntent);
		getTabHost().addTab(newTabSpec);
	}
	
}
