/*
 * Draws the five-stage map from the "levelcompleted" count in "MyPref": finished stages get the
 * "completed" image and the next stage the "enter" image. Only a tap on that next stage opens
 * CommonLevel, passing the count as an extra. A count of 5 or more skips the map and opens the
 * matched screen instead. The intro slider shows only while the count is 0 and the go button hides
 * it; like the other screens, this one saves itself as the last activity and pauses or resumes the
 * shared background music.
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

import com.elraro.themissing.dragdrop.MatchedTheMissingActivity;

public class MapActivity extends Activity {

	private ImageView goImageView;
	private boolean hideFlag = false;
	private RelativeLayout sliderLayout;
	ImageView level1ImageView, level2ImageView, level3ImageView,
			level4ImageView, level5ImageView;
	private int levelCompleted;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		preferences = getSharedPreferences("MyPref", MODE_PRIVATE);

		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("lastactivity",
				"com.elraro.themissing.MapActivity");
		editor.commit();

		// The default 0 means no stage is done: the slider stays visible and stage 1 is the next
		// stage.
		levelCompleted = preferences.getInt("levelcompleted", 0);
		Log.e("System out", "MapActvity : levelCompleted: " + levelCompleted);
		goImageView = (ImageView) findViewById(R.id.goimageview);
		goImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SpashScreen.clickmediaPlayer.start();

				Log.i("System out", "click on go before level starts....");

				// Only hides the slider; the stage images and listeners are already set up beneath
				// it.
				sliderLayout.setVisibility(View.GONE);

			}
		});
		// Looked up after the go listener is attached, which works because the listener reads the
		// field only when tapped.
		sliderLayout = (RelativeLayout) findViewById(R.id.map_sliderlayout);

		// Any finished stage hides the slider at once, so it shows only on the first map visit of
		// a game.
		if (levelCompleted != 0) {
			Log.i("System out", "levelCompleted: !=0 :  " + levelCompleted);
			sliderLayout.setVisibility(View.GONE);
		}
		// Stage views and listeners are set up only below 5; at 5 or more the else branch leaves
		// the map straight away.
		if (levelCompleted < 5) {
			level1ImageView = (ImageView) findViewById(R.id.stage1imageview);
			level2ImageView = (ImageView) findViewById(R.id.stage2imageview);
			level3ImageView = (ImageView) findViewById(R.id.stage3imageview);
			level4ImageView = (ImageView) findViewById(R.id.stage4imageview);
			level5ImageView = (ImageView) findViewById(R.id.stage5imageview);

			// Switches on the next stage number: with levelCompleted = 2 it is case 3, so stages 1
			// and 2 show "completed", stage 3 shows "enter", and stages 4 and 5 keep their layout
			// images. A negative stored count falls to default and changes no image.
			switch (levelCompleted + 1) {
			case 1:
				level1ImageView.setImageResource(R.drawable.enter);
				break;

			case 2:
				level1ImageView.setImageResource(R.drawable.completed);
				level2ImageView.setImageResource(R.drawable.enter);
				break;

			case 3:
				level1ImageView.setImageResource(R.drawable.completed);
				level2ImageView.setImageResource(R.drawable.completed);
				level3ImageView.setImageResource(R.drawable.enter);
				break;

			case 4:
				level1ImageView.setImageResource(R.drawable.completed);
				level2ImageView.setImageResource(R.drawable.completed);
				level3ImageView.setImageResource(R.drawable.completed);
				level4ImageView.setImageResource(R.drawable.enter);
				break;

			case 5:
				level1ImageView.setImageResource(R.drawable.completed);
				level2ImageView.setImageResource(R.drawable.completed);
				level3ImageView.setImageResource(R.drawable.completed);
				level4ImageView.setImageResource(R.drawable.completed);
				level5ImageView.setImageResource(R.drawable.enter);
				break;

			default:
				break;
			}

			// Only the next unplayed stage can be entered
			level1ImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each listener compares its own stage number with the next stage, so taps on
					// finished or later stages do nothing; the extra carries the finished count,
					// not the stage number.
					if (levelCompleted + 1 == 1) {

						SpashScreen.clickmediaPlayer.start();
						Intent i = new Intent(MapActivity.this,
								CommonLevel.class);
						i.putExtra("levelCompleted", levelCompleted);
						startActivity(i);
						// The map is finished, so opening it again creates a new instance that
						// rereads the stored count.
						finish();

					}
				}
			});

			level2ImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (levelCompleted + 1 == 2) {

						SpashScreen.clickmediaPlayer.start();
						Intent i = new Intent(MapActivity.this,
								CommonLevel.class);
						i.putExtra("levelCompleted", levelCompleted);
						startActivity(i);
						finish();

					}
				}
			});

			level3ImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (levelCompleted + 1 == 3) {

						SpashScreen.clickmediaPlayer.start();
						Intent i = new Intent(MapActivity.this,
								CommonLevel.class);
						i.putExtra("levelCompleted", levelCompleted);
						startActivity(i);
						finish();

					}
				}
			});

			level4ImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (levelCompleted + 1 == 4) {

						SpashScreen.clickmediaPlayer.start();
						Intent i = new Intent(MapActivity.this,
								CommonLevel.class);
						i.putExtra("levelCompleted", levelCompleted);
						startActivity(i);
						finish();

					}
				}
			});

			level5ImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (levelCompleted + 1 == 5) {

						SpashScreen.clickmediaPlayer.start();
						Intent i = new Intent(MapActivity.this,
								CommonLevel.class);
						i.putExtra("levelCompleted", levelCompleted);
						startActivity(i);
						finish();

					}
				}
			});

		} else {

			// Reached when the stored count is 5 or more.
			Log.i("System out", "ALL level complete: levelCompleted: "  + levelCompleted);
			Intent intent = new Intent(MapActivity.this,
					MatchedTheMissingActivity.class);
			startActivity(intent);
			finish();

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("System out", "onPause");
		// The null check covers the shared player not existing yet; pausing here and restarting in
		// onResume ties the music to this screen being visible.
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
