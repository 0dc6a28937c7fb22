package com.elraro.themissing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.elraro.themissing.data.DataHelper;

import java.io.IOException;

public class SpashScreen extends Activity {

	/**
	 * These players are static so every screen shares one background track and one click sound.
	 * They stay null until onCreate runs.
	 */
	public static MediaPlayer mediaPlayer,foundmediaPlayer,clickmediaPlayer;
	private SharedPreferences preferences;
	public static boolean musicOffFlag=false;
	private Handler handler;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		preferences=this.getSharedPreferences("MyPref", MODE_PRIVATE);

		// All three are created before any other screen can call them; the numbered screens start
		// clickmediaPlayer without a null check. A splash made again releases the ones before.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			foundmediaPlayer.release();
			clickmediaPlayer.release();
		}
		foundmediaPlayer = MediaPlayer.create(this,R.raw.found);
		clickmediaPlayer = MediaPlayer.create(this,R.raw.button);
		mediaPlayer = MediaPlayer.create(this,R.raw.hive);
		mediaPlayer.start();
		
		DataHelper myDbHelper = new DataHelper(this);
       	try {
       		myDbHelper.createDataBase();
       		myDbHelper.close();
       	}
       	catch(IOException e) {
       		// Turns the IOException into an Error, so a database setup failure stops the app at
       		// launch instead of continuing without data.
       		throw new Error("Unable to create database");
       	}
		

		handler = new Handler();
		// After 3000 ms this same activity swaps in the how-to-play layout. The enter button
		// exists only after that swap. onDestroy drops the wait.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setContentView(R.layout.howtoplay);

				ImageView enterImageView = (ImageView) SpashScreen.this.findViewById(R.id.enterimageview);
				enterImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A missing key reads as 0, so a fresh install goes to MissingActivity
						// once and later launches go to MenuActivity.
						int firsttime=preferences.getInt("firsttime",0);
						if(firsttime==0){
							SharedPreferences.Editor editor=preferences.edit();
							editor.putInt("firsttime", 1);
							editor.commit();//Used to kept information that user has come to app for the first time

							clickmediaPlayer.start();
							Intent intent = new Intent(SpashScreen.this, MissingActivity.class);             
					        SpashScreen.this.startActivity(intent);
					        SpashScreen.this.finish();
						}else{
							clickmediaPlayer.start();
							Intent intent = new Intent(SpashScreen.this, MenuActivity.class);             
					        SpashScreen.this.startActivity(intent);
					        SpashScreen.this.finish();
						}
					}
				});
			}
		}, 3000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("System out", "onPause");
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	protected void onResume() {
		super.onResume();
		Log.i("System out", "onResume");
		if (mediaPlayer != null) {
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
			}
		}
	}
	
}
