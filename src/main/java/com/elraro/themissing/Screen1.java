/*
 * First story screen. Each onCreate records this class name under "lastactivity" in the "MyPref"
 * preferences. The next button plays the shared click sound, opens Screen2 and finishes this
 * screen, so Back does not return to it. Like the menu, it pauses the shared SpashScreen music
 * when it leaves the foreground and restarts it on resume.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Screen1 extends Activity{
	private ImageView nextImageView;
	private TextView msg1TextView, msg2TextView;
	Typeface tf;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen1);
		
		SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Stored as the fully qualified class name and rewritten on every creation, including
		// after the activity is recreated.
		editor.putString("lastactivity", "com.elraro.themissing.Screen1");
		editor.commit();
		
		nextImageView = (ImageView) findViewById(R.id.nextimageview);
		nextImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SpashScreen.clickmediaPlayer.start();
				Intent intent = new Intent(Screen1.this, Screen2.class);
				startActivity(intent);
				finish();
			}
		});
		
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// System.gc() only asks the VM to collect garbage and does not force it.
		System.gc();
	}
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("System out", "onPause");
		// The null check covers a shared player that is not set; it is paused only if it is
		// playing, and onResume starts it again.
		if(SpashScreen.mediaPlayer != null)
			if(SpashScreen.mediaPlayer.isPlaying()){
				SpashScreen.mediaPlayer.pause();
			}
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("System out", "onResume");
		if(SpashScreen.mediaPlayer != null)
			if(!SpashScreen.mediaPlayer.isPlaying()){
				SpashScreen.mediaPlayer.start();
			}
	}
	
}
