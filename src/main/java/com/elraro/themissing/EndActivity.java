/*
 * Records itself as the last screen in the "MyPref" preferences, so the menu's resume option can
 * reopen it. A tap anywhere on its layout opens the subscribe screen, and the pause and resume
 * hooks keep the shared background music in step with this screen being visible.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class EndActivity extends Activity {
	ImageView nextImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.end);

		SharedPreferences preferences = getSharedPreferences("MyPref",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("lastactivity",
				"com.elraro.themissing.EndActivity");
		// commit writes synchronously, so the key is stored before the player can leave this
		// screen.
		editor.commit();

		RelativeLayout endLayout = (RelativeLayout) findViewById(R.id.endlayout);
		endLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(EndActivity.this,
						SubscribeActivity.class);
				startActivity(i);
				// Finishing removes this screen from the back stack, so Back from the subscribe
				// screen does not come here again.
				finish();

			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("System out", "onPause");
		if (SpashScreen.mediaPlayer != null
				&& SpashScreen.mediaPlayer.isPlaying()) {
			SpashScreen.mediaPlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("System out", "onResume");
		if (SpashScreen.mediaPlayer != null
				&& !SpashScreen.mediaPlayer.isPlaying()) {
			SpashScreen.mediaPlayer.start();
		}
	}

}
