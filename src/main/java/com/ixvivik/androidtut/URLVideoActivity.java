/*
 * Plays the video whose URL arrives in the homeaddress extra in a VideoView with a standard
 * MediaController. A loading dialog stays up until the player is prepared and playback starts. On
 * an error it shows a toast, dismisses the dialog and closes the activity.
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

public class URLVideoActivity extends Activity {

    private ProgressDialog progressDialog ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature must be requested before setContentView; the bar is hidden right after.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		setContentView(R.layout.url_activity_video);
		Intent i = getIntent( ) ;
		final String videourl = i.getStringExtra("homeaddress") ;
		final VideoView video = (VideoView)findViewById(R.id.videoView);
		video.setMediaController(new MediaController(this));
		video.setOnErrorListener(mOnErrorListener);
		video.setVideoPath(videourl) ;
		// Either listener dismisses this dialog, and each checks isShowing first.
		progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.msg_loading), true);
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				    @Override
				    public void onPrepared(MediaPlayer mp) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						video.start() ; 
		           }
				});
	}	

    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        // Returning true tells VideoView the error is handled, which suppresses its own error
        // dialog.
        public boolean onError(MediaPlayer mp, int whatError, int extra) {
			Toast.makeText(URLVideoActivity.this, URLVideoActivity.this.getResources().getString(R.string.msg_errorwhileplaying), Toast.LENGTH_SHORT).show();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
        	finish();
			return true;
        }
    };
	
}
