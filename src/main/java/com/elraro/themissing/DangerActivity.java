package com.elraro.themissing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Shows the danger screen. It records itself as the last activity, fades the layout in, plays the
 * alarm and then hands over to EndActivity.
 */
public class DangerActivity extends Activity {
	ImageView nextImageView;
	private MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.danger);

		SharedPreferences preferences = getSharedPreferences("MyPref",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("lastactivity",
				"com.elraro.themissing.DangerActivity");
		// commit() writes synchronously, so a later resume from the menu reads this screen's name.
		editor.commit();
		RelativeLayout dangerLayout = (RelativeLayout) findViewById(R.id.dangerlayout);

		Animation myFadeInAnimation = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in);
		myFadeInAnimation.setDuration(1500);
		// A repeat count of 3 means four runs in all: 4 × 1500 ms = 6000 ms of fading.
		myFadeInAnimation.setRepeatCount(3);
		dangerLayout.startAnimation(myFadeInAnimation);

		mediaPlayer = MediaPlayer.create(this,
				R.raw.danger_alarm_x3);
		mediaPlayer.start();

		// Move on to the end screen once the alarm has played
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				Intent i = new Intent(DangerActivity.this, EndActivity.class);
				startActivity(i);
				finish();
			}
		});

	}

	/**
	 * The background music player is static on SpashScreen and shared by all screens. It is paused
	 * here and restarted in onResume, and the null check guards both. The alarm pauses and resumes
	 * with this screen, and is released when it goes, so it never opens the end screen after that.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("System out", "onPause");
		mediaPlayer.pause();
		if (SpashScreen.mediaPlayer != null
				&& SpashScreen.mediaPlayer.isPlaying()) {
			SpashScreen.mediaPlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("System out", "onResume");
		mediaPlayer.start();
		if (SpashScreen.mediaPlayer != null
				&& !SpashScreen.mediaPlayer.isPlaying()) {
			SpashScreen.mediaPlayer.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mediaPlayer.release();
	}

}
