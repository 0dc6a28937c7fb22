/*
 * Shows the about layout, whose back image plays the shared click sound and finishes this
 * activity. Its pause and resume hooks pause and restart the background music that SpashScreen
 * holds in a static field.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

/**
 * About screen. Its back button closes it, so the menu that opened it shows again.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		ImageView backImageView = (ImageView) findViewById(R.id.backimageview);
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SpashScreen.clickmediaPlayer.start();
				finish();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("System out", "AboutActivity onPause");
		// The null check covers a player that is not set, and the isPlaying check skips a pause
		// when nothing is playing.
		if (SpashScreen.mediaPlayer != null
				&& SpashScreen.mediaPlayer.isPlaying()) {
			SpashScreen.mediaPlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("System out", "AboutActivity onResume");
		if (SpashScreen.mediaPlayer != null
				&& !SpashScreen.mediaPlayer.isPlaying()) {
			SpashScreen.mediaPlayer.start();
		}
	}
}
