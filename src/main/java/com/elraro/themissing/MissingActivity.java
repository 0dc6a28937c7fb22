/*
 * Main menu that picks how the game starts and toggles background music. The Facebook entry first
 * needs a network connection. It then loads a stored token and expiry into the facebook object
 * and, if the session is valid, goes straight to Screen1. Otherwise it launches
 * FacebookTest1Activity and waits for its result in onActivityResult. Both start paths record the
 * login type and clue count in the "MyPref" preferences through storedDataInPref before opening
 * Screen1. The music and click sounds are static players owned by SpashScreen and shared across
 * screens.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.themissing.fb.Facebook;
import com.elraro.themissing.utility.IsNetworkConnection;

public class MissingActivity extends Activity{
	
	private TextView mFacebookConnectTextView,
					 mNormalUserTextView,
					 mAboutTextView,
					 mMusicTextView;
	
	/**
	 * Created once per onCreate from MyConstant.FB_ID; each Facebook click reloads the stored
	 * token and expiry into it before the session check.
	 */
	private Facebook facebook;
	/**
	 * Same "MyPref" file that Screen1 writes its "lastactivity" key into.
	 */
	private SharedPreferences preferences;
	/**
	 * Request code passed to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int REQ_FB_LOGIN = 60;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		facebook = new Facebook(MyConstant.FB_ID);
		preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
		
		mFacebookConnectTextView = (TextView) findViewById(R.id.fbusertextview);
		mFacebookConnectTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SpashScreen.clickmediaPlayer.start();
				if(IsNetworkConnection.checkNetworkConnection(MissingActivity.this)){
					String access_token = preferences.getString("access_token", null);
					long expires = preferences.getLong("access_expires", 0);
					Log.i("System out", "fbconnect: has access_token, expires: " + (access_token != null) + ", " + expires);
					// null and 0 are the defaults returned when the keys are absent, so facebook's
					// own values are only overwritten by stored ones.
					if (access_token != null) {
						facebook.setAccessToken(access_token);
					}
					if (expires != 0) {
						facebook.setAccessExpires(expires);
					}
					if (facebook.isSessionValid()) {
						// A valid session counts as a Facebook login: flag 1 and 10 clues, against
						// flag 0 and 5 clues for a normal user.
						storedDataInPref(1, 10);
						Log.i("System out", "session valid.......");
						Intent intent = new Intent(MissingActivity.this, Screen1.class);
						startActivity(intent);
						// Finishing removes the menu from the back stack, so Back from Screen1
						// does not return here.
						finish();
					} else {
						Log.i("System out", "session IN VALID.......");
						Intent intent = new Intent(MissingActivity.this, FacebookTest1Activity.class);
						// The outcome arrives in onActivityResult under REQ_FB_LOGIN.
						startActivityForResult(intent, REQ_FB_LOGIN);
					}
				}
				else {
					Toast.makeText(MissingActivity.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		mNormalUserTextView = (TextView) findViewById(R.id.normalusertextview);
		mNormalUserTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SpashScreen.clickmediaPlayer.start();
				storedDataInPref(0, 5);
				Intent intent = new Intent(MissingActivity.this, Screen1.class);
				startActivity(intent);
				finish();
			}
		});
		mAboutTextView = (TextView) findViewById(R.id.abouttextview);
		
		mAboutTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SpashScreen.clickmediaPlayer.start();
				Intent intent = new Intent(MissingActivity.this, AboutActivity.class);
				// No finish here, so Back from About returns to this menu.
				startActivity(intent);
			}
		});
		
		mMusicTextView = (TextView) findViewById(R.id.musiconofftextview);
		mMusicTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SpashScreen.clickmediaPlayer.start();
				// Only the volume is switched, between 0 and 1; the player keeps running, so
				// turning music back on resumes at the current position.
				if(SpashScreen.musicOffFlag){
					SpashScreen.mediaPlayer.setVolume(1.0f, 1.0f);
					SpashScreen.musicOffFlag = false;
				}
				else {
					SpashScreen.mediaPlayer.setVolume(0.0f, 0.0f);
					SpashScreen.musicOffFlag = true;
				}
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only success with REQ_FB_LOGIN moves on. FB_LOGIN_FAILED shows a toast; any other result
		// code leaves the menu showing with no message.
		if (resultCode == MyConstant.FB_LOGIN_SUCCESS) {
			Log.i("System out", "FB LOGIN SUCCESS");

			// A success result under any other request code is only logged.
			if(requestCode == REQ_FB_LOGIN) {
				storedDataInPref(1, 10);
				Intent intent = new Intent(this, Screen1.class);
				startActivity(intent);
				finish();
			}
			else {
				Log.i("System out", "else............");
			}
		} else if (resultCode == MyConstant.FB_LOGIN_FAILED) {
			Log.i("System out", "FB LOGIN FAIELD");
			Toast.makeText(this, "Facebook login failed", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Overwrites both keys on each call; commit writes synchronously, so the values are saved
	 * before the next activity starts.
	 */
	private void storedDataInPref(int loginwith, int clues) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("loginwithfb", loginwith);
		editor.putInt("clues", clues);
		editor.commit();
	}
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("System out", "MissingActivity onPause");
		// Music pauses whenever the menu leaves the foreground, and onResume restarts it even
		// while muted, so the mute flag alone controls audibility.
		if(SpashScreen.mediaPlayer != null)
			if(SpashScreen.mediaPlayer.isPlaying()){
				SpashScreen.mediaPlayer.pause();
			}
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("System out", "MissingActivity onResume");
		if(SpashScreen.mediaPlayer != null)
			if(!SpashScreen.mediaPlayer.isPlaying()){
				SpashScreen.mediaPlayer.start();
			}
	}
	
}
