/*
 * Plays a media stream whose URL arrives in the homeaddress extra, using a VideoView whose
 * controls never hide. A progress dialog covers loading until the player is prepared, and then
 * playback starts. On a playback error it shows a toast, dismisses the dialog and finishes.
 */
package com.ixvivik.androidtut;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

public class URLAudioActivity extends Activity {

    private ProgressDialog progressDialog ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar feature must be requested before setContentView; the bar is then hidden
		// right away.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		setContentView(R.layout.url_activity_audio);
		Intent i = getIntent( ) ;
		final String audiourl = i.getStringExtra("homeaddress") ;
		final VideoView audio = (VideoView)findViewById(R.id.audioView);
		// keep the playback controls visible at all times
		audio.setMediaController(new MediaController(this) {
            @Override
            public void hide(){
                this.show();
            }
        });
		audio.setOnErrorListener(mOnErrorListener);
		audio.setVideoPath(audiourl) ;
		// The dialog is shown after the path is set. onPrepared or onError dismisses it, and each
		// checks isShowing first.
		progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.msg_loading), true);
		audio.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				    @Override
				    public void onPrepared(MediaPlayer mp) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						audio.start() ; 
		           }
				});
	}	

    /**
     * Returning true marks the error as handled, so VideoView shows no error dialog of its own and
     * no completion callback follows.
     */
    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int whatError, int extra) {
			Toast.makeText(URLAudioActivity.this, URLAudioActivity.this.getResources().getString(R.string.msg_errorwhileplaying), Toast.LENGTH_SHORT).show();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
        	finish();
			return true;
        }
    };  
}
