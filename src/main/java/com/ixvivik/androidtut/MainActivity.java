/*
 * Hosts the home screen: a pager fed five scan drawables, plus four tappable images that start a
 * QR scan or open web pages. A scan returns through onActivityResult, which cleans the text and
 * checks the scheme and connectivity. It then either opens the URL in the browser or shows a
 * progress dialog and calls goFrontPage. goFrontPage gets a tagged result string from
 * ReserveWorker on a background thread. onPostExecute sets the media flags from that result and
 * starts the matching viewer.
 */
package com.ixvivik.androidtut;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class MainActivity extends Activity   {
	
	ViewPager viewPager ;
	PagerAdapter adapter ;
	
	String[] rank;
    String[] country;
    String[] population;
    int[] flag;
    private Utils utils; 
    private ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
    private ReserveWorker reserveWorker ;
    /**
     * The field is static, so the dialog shown in onActivityResult is the same one onPostExecute
     * later dismisses.
     */
    private static ProgressDialog progressDialog;
    private Dialog dialog;

    /**
     * Each onPostExecute rewrites these flags and redirectUrl, and they decide which viewer opens.
     * At most one flag is true, because the four tag prefixes have the same length but differ.
     */
    private boolean isVideo;
    private boolean isAudio;
    private boolean isPhoto;
    private boolean isDocum;
    String redirectUrl;
	
	UnderlinePageIndicator mIndicator;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
        utils = new Utils(this); 
        reserveWorker = new ReserveWorker();

		// These four arrays of five entries each go together to ViewPagerAdapter; rank, country
		// and population hold only the strings 1 to 5.
		rank = new String[] { "1","2","3","4","5" };
        country = new String[] { "1","2","3","4","5" };
        population = new String[] { "1","2","3","4","5" };
      	
        flag = new int[] {
               R.drawable.scan01, R.drawable.scan02,
               R.drawable.scan03, R.drawable.scan04,
               R.drawable.scan05};
        
        
		viewPager = (ViewPager)findViewById(R.id.pager); 
		adapter = new ViewPagerAdapter(this,rank,country,population,flag);
		viewPager.setAdapter(adapter);
		mIndicator = (UnderlinePageIndicator)findViewById(R.id.indicator);
		mIndicator.setFades(true);
		mIndicator.setViewPager(viewPager);
		
		ImageView imgView = (ImageView)findViewById(R.id.imageView);
		imgView.setOnClickListener(new View.OnClickListener() {
		   public void onClick(View v) {
   	        // Starts the ZXing scanner in QR-only mode. Request code 0 is the one onActivityResult
   	        // checks, and the camera menu item uses the same code.
   	        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
   	        intent.putExtra("com.google.zxing.client.android.SCAN.SCAN_MODE", "QR_CODE_MODE");
   	        startActivityForResult(intent, 0);
           }
        });
		
		ImageView imgView2 = (ImageView)findViewById(R.id.imageView2);
		imgView2.setOnClickListener(new View.OnClickListener() {
		   public void onClick(View v) {
               Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                       Uri.parse("http://tags.example/"));
               startActivity(browserIntent);
           }
        });
		
		ImageView imgView3 = (ImageView)findViewById(R.id.imageView3);
		imgView3.setOnClickListener(new View.OnClickListener() {
		   public void onClick(View v) {
   	        Intent intent = new Intent(MainActivity.this,WebViewActivity.class);
   	        
   	        String newcontents ;
   	        // The language is judged by the locale's display name: a name starting with English
   	        // picks the eng page, and any other locale picks the chi page.
   	        if ( getResources().getConfiguration().locale.getDisplayName().startsWith("English") ) {
   	        	newcontents = "http://tags.example/eng" ;
   	        } else {
   	        	newcontents = "http://tags.example/chi" ;
   	        }
   	        intent.putExtra("homeaddress", newcontents ) ;
   	        intent.putExtra("type", "url" ) ;
   			MainActivity.this.startActivity(intent);
           }
        });		

		ImageView imgView4 = (ImageView)findViewById(R.id.imageView4);
		imgView4.setOnClickListener(new View.OnClickListener() {
		   public void onClick(View v) {
  	        Intent intent = new Intent(MainActivity.this,WebViewActivity.class);
  	        
  	        String newcontents ;
  	        if ( getResources().getConfiguration().locale.getDisplayName().startsWith("English") ) {
  	        	newcontents = "http://tags.example/EN/disclaimer.php" ;
  	        } else {
  	        	newcontents = "http://tags.example/HK/disclaimer.php" ;
  	        }
  	        intent.putExtra("homeaddress", newcontents ) ;
  	        intent.putExtra("type", "url" ) ;
  			MainActivity.this.startActivity(intent);
          }
       });		
		
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
            // This is the same scan launch as the first image's listener, so both paths end in
            // onActivityResult.
            case R.id.action_camera:
    	        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
    	        intent.putExtra("com.google.zxing.client.android.SCAN.SCAN_MODE", "QR_CODE_MODE");
    	        startActivityForResult(intent, 0);
    			return true;
            case R.id.action_about:
    	        startActivity(new Intent(this, AboutActivity.class));
    			return true;
            default:
                return super.onOptionsItemSelected(item);
        }
	}
	
	/**
	 * Handles only request code 0. A cancelled scan is just logged, and any other result code is
	 * ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 0) {
		      if (resultCode == RESULT_OK) {
		        String contents = intent.getStringExtra("SCAN_RESULT") ;
		        contents = contents.replaceAll("\r", "");
		        contents = contents.replaceAll("\n", "");
		        contents = contents.replaceAll("\t", "");
		        String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
		        Log.i("xZing", "contents: " + contents + " format: " + format);
		        if ( !contents.startsWith("http://") && !contents.startsWith("https://")) {
		        	utils.showToast(getResources().getString(R.string.msg_noturl)) ;
		        } else {
		        	if ( !utils.isInternet() ) {
		        		utils.showToast(getResources().getString(R.string.msg_nointernet));
		        	} else {
		        		int pos_label = contents.indexOf("labels.example/");
		        		int pos_tag = contents.indexOf("tags.example/");
		        		int pos_prefix1 = contents.indexOf("1.tags.example"); 
		        		int pos_prefix2 = contents.indexOf("2.tags.example"); 
		        		if ( (pos_label > -1 || pos_tag > -1) && (pos_prefix1 == -1) && (pos_prefix2 == -1) ) {
		        			
		        			progressDialog = ProgressDialog.show(MainActivity.this, "", getResources().getString(R.string.msg_checking), true);
		        			goFrontPage(contents) ; 
		        			
		        		} else {
		        			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contents));
		        			startActivity(browserIntent);
		        		}
		        	}
		        }
		      } else if (resultCode == RESULT_CANCELED) {
		        Log.i("xZing", "Cancelled");
		      }
		    }
	}	
	
    private void goFrontPage( final String contents ) {

    	new AsyncTask<Void,Void,String>(){
    		protected String doInBackground(Void... params) {
    			
    	    	String resultUrl = null; 
    			try {
    				resultUrl = reserveWorker.visitFirstPage(contents);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			return resultUrl;
    		}

    		protected void onPostExecute(String resultString) { 
    			
    				// onPostExecute runs on the UI thread, so the dialog is dismissed here
    				// whatever the outcome.
    				if (progressDialog.isShowing()) {
    					progressDialog.dismiss();
    				}
    			
    			if ( resultString == null ) {
    				
    				utils.showToast(getResources().getString(R.string.msg_errorwhilevisit));
    				
    			} else {

    				// A redirected result is <REDIRECTED>, then one of four seven-character media
    				// tags, then the target URL.
    				boolean isRedirected = resultString.startsWith("<REDIRECTED>") ;
    				
        			if ( isRedirected ) {
    			
        				isVideo = resultString.startsWith("<REDIRECTED><VIDEO>") ;
        				isAudio = resultString.startsWith("<REDIRECTED><AUDIO>") ;
        				isPhoto = resultString.startsWith("<REDIRECTED><PHOTO>") ;
        				isDocum = resultString.startsWith("<REDIRECTED><DOCUM>") ;

        				if ( isVideo ) {
                			redirectUrl = resultString.substring(resultString.indexOf("<REDIRECTED><VIDEO>") + 19); 
        				}
        				if ( isAudio ) {
                			redirectUrl = resultString.substring(resultString.indexOf("<REDIRECTED><AUDIO>") + 19); 
        				}
        				if ( isPhoto ) {
                			redirectUrl = resultString.substring(resultString.indexOf("<REDIRECTED><PHOTO>") + 19); 
        				}
        				if ( isDocum ) {
                			redirectUrl = resultString.substring(resultString.indexOf("<REDIRECTED><DOCUM>") + 19); 
        				}
        			} else {
        				// The flags are reset so that values left from an earlier scan cannot
        				// route this result to a media viewer.
        				isVideo = false ;
        				isAudio = false ;
        				isPhoto = false ;
        				isDocum = false ;
        			}
        			
    				// Video and document results open redirectUrl. Audio and photo results instead
    				// open the scanned URL, with &chk=4 appended, in WebViewActivity.
    				if ( isVideo ) {
        				Intent intent = new Intent(MainActivity.this,URLVideoActivity.class);
        				intent.putExtra("homeaddress", redirectUrl ) ;
            			MainActivity.this.startActivity(intent);
        			} else if ( isAudio ) {
        				Intent intent = new Intent(MainActivity.this,WebViewActivity.class);
        				String newcontents = contents + "&chk=4" ;
            	        intent.putExtra("homeaddress", newcontents ) ;
                        intent.putExtra("type", "audio" ) ;
            			MainActivity.this.startActivity(intent);
        			} else if ( isPhoto ) {
        				Intent intent = new Intent(MainActivity.this,WebViewActivity.class);
        				String newcontents = contents + "&chk=4" ;
            	        intent.putExtra("homeaddress", newcontents ) ;
                        intent.putExtra("type", "photo" ) ;
            			MainActivity.this.startActivity(intent);
        			} else if ( isDocum ) {
        				Intent intent = new Intent(MainActivity.this,URLDocumentActivity.class);
        				intent.putExtra("homeaddress", redirectUrl ) ;
            			MainActivity.this.startActivity(intent);
        			} else {
        			
    					String newcontents ;
		        		// URLs on either host get a tsy parameter in whole seconds, so 1234567 ms
		        		// gives &tsy=1234.
		        		int pos = contents.indexOf("labels.example");
		        		int pos2 = contents.indexOf("tags.example");
		        		if ( pos > -1 || pos2 > -1 ) {
		        			newcontents = contents + "&tsy=" + System.currentTimeMillis()/1000 ;
		        		} else {
		        			newcontents = contents ;
		        		}
	        			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newcontents));
	        			MainActivity.this.startActivity(browserIntent);
        			}
        			
    			}
    		}
    	}.execute();
    }
	
}
