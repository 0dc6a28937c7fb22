package com.elraro.themissing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elraro.themissing.data.DataHelper;
import com.elraro.themissing.data.MissingObject;

import java.util.ArrayList;

/**
 * One stage: the objects of the stage are hidden in its scene and found with a tap. The map hands
 * on the number of stages done under "levelCompleted", so the stage played is the next one. When
 * every object is found the stage is stored as "levelcompleted" and the map shows again.
 */
public class CommonLevel extends Activity {

	/** Side of an object's image on the scene, in dp; the data file places objects in dp too. */
	private static final int OBJECT_SIZE = 40;

	private int level;
	private ArrayList<MissingObject> missingObjects;
	private ArrayList<ImageView> objectImageViews = new ArrayList<ImageView>();
	private Gallery objectGallery;
	private ObjectAdapter objectAdapter;
	private TextView cluesTextView;
	private ImageView foundImageView;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonlevlel);
		preferences = getSharedPreferences("MyPref", MODE_PRIVATE);

		level = getIntent().getIntExtra("levelCompleted", 0) + 1;
		Log.i("System out", "CommonLevel : level: " + level);

		DataHelper dataHelper = new DataHelper(this);
		missingObjects = dataHelper.getObjects(level);
		dataHelper.close();

		((TextView) findViewById(R.id.msgleveltoptextview)).setText(resourceId("level" + level + "_top", "string"));
		((TextView) findViewById(R.id.msglevelbottomtextview)).setText(resourceId("level" + level + "_bottom", "string"));
		foundImageView = (ImageView) findViewById(R.id.foundimageview);

		// The scene, with each object not yet found at its place.
		RelativeLayout animLayout = (RelativeLayout) findViewById(R.id.animlayout);
		animLayout.setBackgroundResource(resourceId("level" + level, "drawable"));
		float density = getResources().getDisplayMetrics().density;
		for (final MissingObject missingObject : missingObjects) {
			final ImageView objectImageView = new ImageView(this);
			objectImageView.setImageResource(resourceId(missingObject.getName(), "drawable"));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					(int) (OBJECT_SIZE * density), (int) (OBJECT_SIZE * density));
			params.leftMargin = (int) (missingObject.getX() * density);
			params.topMargin = (int) (missingObject.getY() * density);
			objectImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					found(missingObject, objectImageView);
				}
			});
			animLayout.addView(objectImageView, params);
			objectImageViews.add(objectImageView);
		}

		objectGallery = (Gallery) findViewById(R.id.objectgallery);
		objectAdapter = new ObjectAdapter();
		objectGallery.setAdapter(objectAdapter);

		findViewById(R.id.leftbutton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SpashScreen.clickmediaPlayer.start();
				int selected = objectGallery.getSelectedItemPosition();
				if (selected > 0) {
					objectGallery.setSelection(selected - 1);
				}
			}
		});
		findViewById(R.id.rightbutton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SpashScreen.clickmediaPlayer.start();
				int selected = objectGallery.getSelectedItemPosition();
				if (selected < missingObjects.size() - 1) {
					objectGallery.setSelection(selected + 1);
				}
			}
		});

		// "clues" is 5 after plain play and 10 after a Facebook login.
		cluesTextView = (TextView) findViewById(R.id.cluestextview);
		cluesTextView.setText("Clues: " + preferences.getInt("clues", 0));
		cluesTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int clues = preferences.getInt("clues", 0);
				if (clues == 0) {
					return;
				}
				SpashScreen.clickmediaPlayer.start();
				// A clue rings the first object not yet found.
				for (int i = 0; i < missingObjects.size(); i++) {
					if (!missingObjects.get(i).isFound()) {
						objectImageViews.get(i).setBackgroundResource(R.drawable.pinkcircle);
						break;
					}
				}
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("clues", clues - 1);
				editor.commit();
				cluesTextView.setText("Clues: " + (clues - 1));
			}
		});
	}

	private int resourceId(String name, String type) {
		return getResources().getIdentifier(name, type, getPackageName());
	}

	private void found(MissingObject missingObject, ImageView objectImageView) {
		SpashScreen.foundmediaPlayer.start();
		missingObject.setFound(true);
		objectImageView.setVisibility(View.GONE);
		foundImageView.setVisibility(View.VISIBLE);
		foundImageView.postDelayed(new Runnable() {

			@Override
			public void run() {
				foundImageView.setVisibility(View.GONE);
			}
		}, 1000);
		objectGallery.setSelection(missingObjects.indexOf(missingObject));
		objectAdapter.notifyDataSetChanged();

		for (MissingObject object : missingObjects) {
			if (!object.isFound()) {
				return;
			}
		}
		levelCompleted();
	}

	/**
	 * Stores the stage as done. Stages 1 to 4 show their completion screen, whose button leads
	 * back to the map; the last stage goes to the map at once, which moves on to the matching.
	 */
	private void levelCompleted() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("levelcompleted", level);
		editor.commit();

		if (level < 5) {
			setContentView(resourceId("level" + level + "complete", "layout"));
			findViewById(R.id.backtomapimageview).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SpashScreen.clickmediaPlayer.start();
					startActivity(new Intent(CommonLevel.this, MapActivity.class));
					finish();
				}
			});
		} else {
			startActivity(new Intent(this, MapActivity.class));
			finish();
		}
	}

	/** The gallery of the stage's objects, each marked once it is found. */
	class ObjectAdapter extends BaseAdapter {

		public int getCount() {
			return missingObjects.size();
		}

		public Object getItem(int position) {
			return missingObjects.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = LayoutInflater.from(CommonLevel.this).inflate(R.layout.objectslayout, parent, false);
			((ImageView) v.findViewById(R.id.objectmainimageview)).setImageResource(
					resourceId(missingObjects.get(position).getName(), "drawable"));
			v.findViewById(R.id.objectfoundimageview).setVisibility(
					missingObjects.get(position).isFound() ? View.VISIBLE : View.GONE);
			return v;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("System out", "CommonLevel onPause");
		if (SpashScreen.mediaPlayer != null
				&& SpashScreen.mediaPlayer.isPlaying()) {
			SpashScreen.mediaPlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("System out", "CommonLevel onResume");
		if (SpashScreen.mediaPlayer != null
				&& !SpashScreen.mediaPlayer.isPlaying()) {
			SpashScreen.mediaPlayer.start();
		}
	}
}
