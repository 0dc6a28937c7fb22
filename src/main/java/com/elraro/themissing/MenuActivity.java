/*
 * Main menu with four text options. Resume reopens the activity class named by "lastactivity" in
 * "MyPref", new game resets "levelcompleted" to 0 and starts MissingActivity, about opens
 * AboutActivity on top of the menu, and the music option toggles the shared background player's
 * volume. Each option plays the shared click sound, and the pause and resume hooks keep the
 * background music in step with the menu.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class MenuActivity extends Activity {

	private TextView mResumeGameTextView, mNewGameTextView, mAboutTextView,
			mMusicTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.menuscreen);
		final SharedPreferences preferences = getSharedPreferences(
				"MyPref", MODE_PRIVATE);

		mResumeGameTextView = (TextView) findViewById(R.id.resumetextview);
		mResumeGameTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SpashScreen.clickmediaPlayer.start();
				// With no key saved, the default is Screen1's class name; the stored value must be
				// a fully qualified class name for Class.forName to find it.
				String lastClassName = preferences.getString(
						"lastactivity",
						"com.elraro.themissing.Screen1");
				Log.i("System out", "lastClassName: " + lastClassName);
				// Resume the activity that was last shown, falling back to the map
				try {
					Class c = Class.forName(lastClassName);
					Intent i = new Intent(MenuActivity.this, c);
					startActivity(i);
					finish();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					Log.i("System out",
							"Exception:(class cast) : " + e.getMessage());
					Intent i = new Intent(MenuActivity.this, MapActivity.class);
					startActivity(i);
					finish();

				}

			}
		});

		mNewGameTextView = (TextView) findViewById(R.id.newgametextview);
		mNewGameTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The token and expiry are read only for the log line below; starting a new game
				// does not depend on them.
				String access_token = preferences.getString("access_token", null);
				long expires = preferences.getLong("access_expires", 0);
				Log.i("System out", "Menu: access_token present, expires: " + (access_token != null) + ", "
						+ expires);
				
				SharedPreferences.Editor edit=preferences.edit();
				// With the count back at 0, the map next opens with stage 1 as the only enterable
				// stage and the intro slider showing.
				edit.putInt("levelcompleted",0);
				edit.commit();
				SpashScreen.clickmediaPlayer.start();
				Intent i = new Intent(MenuActivity.this, MissingActivity.class);
				startActivity(i);
				finish();

			}
		});

		mAboutTextView = (TextView) findViewById(R.id.abouttextview);
		mAboutTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SpashScreen.clickmediaPlayer.start();
				Intent i = new Intent(MenuActivity.this, AboutActivity.class);
				// Unlike the other options, the menu is not finished, so Back from the about
				// screen returns here.
				startActivity(i);

			}
		});

		mMusicTextView = (TextView) findViewById(R.id.musiconofftextview);
		mMusicTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SpashScreen.clickmediaPlayer.start();
				// musicOffFlag is static on SpashScreen, so the toggle state outlives this menu;
				// the volume is changed instead of stopping playback, so the track keeps its
				// position and the pause and resume hooks still apply.
				if (SpashScreen.musicOffFlag) {
					// TURN MUSIC ON: full volume on both channels
					SpashScreen.mediaPlayer.setVolume(1, 1);
					SpashScreen.musicOffFlag = false;

				} else {
					// TURN MUSIC OFF

					SpashScreen.mediaPlayer.setVolume(0, 0);
					SpashScreen.musicOffFlag = true;

				}

			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("System out", "MenuActivity onPause");
		if (SpashScreen.mediaPlayer != null
				&& SpashScreen.mediaPlayer.isPlaying()) {
			SpashScreen.mediaPlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("System out", "MenuActivity onResume");
		if (SpashScreen.mediaPlayer != null
				&& !SpashScreen.mediaPlayer.isPlaying()) {
			SpashScreen.mediaPlayer.start();
		}
	}

}
