/*
 * Runs the matching game screen. onCreate stores this screen as the last activity, builds the
 * changed-face list and the original faces, and binds them to targetgallery and gallery. It then
 * wires a DragController to the DragLayer. Adapters, galleries, the changed-face list and the
 * match counter are static, so ImageCell can score drops and refresh the galleries. Because
 * mLongClickStartsDrag is false, a touch down on any cell starts a drag at once. Arrow buttons
 * step the original-face gallery, and pause/resume control the shared music player.
 */
package com.elraro.themissing.dragdrop;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elraro.themissing.R;
import com.elraro.themissing.SpashScreen;
import com.elraro.themissing.data.MissingObject;

import java.util.ArrayList;

public class MatchedTheMissingActivity extends Activity implements
		OnLongClickListener, OnClickListener, OnTouchListener {

	private final int mImageCount = 0;
	private final ImageCell mLastNewCell = null;

	private DragController mDragController; // Object that sends out drag-drop
											// events

	public static final boolean Debugging = false;

	/**
	 * Static, so ImageCell can increment it. It also outlives an activity instance, which is why
	 * onCreate resets it.
	 */
	public static int countMatches = 0;
	/**
	 * gallery shows the original faces; targetgallery shows the changed faces, and ImageCell reads
	 * its centred position to judge a match.
	 */
	public static Gallery gallery;
	public static Gallery targetgallery;

	/**
	 * Never changed in the shown code, so onTouch starts drags and onLongClick and onClick do
	 * nothing.
	 */
	private boolean mLongClickStartsDrag = false; // true:longclick starts a
													// drag, false: touch starts
													// a drag

	private DragLayer mDragLayer;

	public static ImageCellAdapter imageCellAdapter;
	public static ImageCellAdapterTarget adapterTarget;

	public static ArrayList<Mutens> mutensArrayList;
	private ArrayList<OriginalFace> originalFaces;

	private ImageView leftImageView, rightImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.matchthemissing);

		// Saves this class's name under "lastactivity"; commit writes synchronously before the
		// screen is built.
		SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("lastactivity",
				"com.elraro.themissing.dragdrop.MatchedTheMissingActivity");
		editor.commit();

		countMatches = 0;

		// Fourteen entries, one for each index 0 to 13. The list order is the order targetgallery
		// shows and steps through. Each index names the matching originalFaces position, so it
		// must stay below num_images. The count must stay at num_images, the matches ImageCell ends
		// on.
		mutensArrayList = new ArrayList<Mutens>();

		Mutens mutens = new Mutens();
		mutens.setIndex(11);
		mutens.setName("level3_danger6");
		mutensArrayList.add(mutens);

		mutens = new Mutens();
		mutens.setIndex(8);
		mutens.setName("level5_danger5");
		mutensArrayList.add(mutens);

		mutens = new Mutens();
		mutens.setIndex(2);
		mutens.setName("level5_danger3");
		mutensArrayList.add(mutens);

		mutens = new Mutens();
		mutens.setIndex(12);
		mutens.setName("level5_danger2");
		mutensArrayList.add(mutens);

		mutens = new Mutens();
		mutens.setIndex(9);
		mutens.setName("level3_danger5");
		mutensArrayList.add(mutens);

		mutens = new Mutens();
		mutens.setIndex(1);
		mutens.setName("level1_danger3_");
		mutensArrayList.add(mutens);

		mutens = new Mutens();
		mutens.setIndex(13);
		mutens.setName("level5_danger6");
		mutensArrayList.add(mutens);

		mutens = new Mutens();
		mutens.setIndex(3);
		mutens.setName("level4_danger5");
		mutensArrayList.add(mutens);

		mutens = new Mutens();
		mutens.setIndex(10);
		mutens.setName("level2_danger6");
		mutensArrayList.add(mutens);

		mutens = new Mutens();
		mutens.setIndex(5);
		mutens.setName("level5_danger1");
		mutensArrayList.add(mutens);

		mutens = new Mutens();
		mutens.setIndex(7);
		mutens.setName("level2_danger7");
		mutensArrayList.add(mutens);

		mutens = new Mutens();
		mutens.setIndex(4);
		mutens.setName("level5_danger4");
		mutensArrayList.add(mutens);

		mutens = new Mutens();
		mutens.setIndex(0);
		mutens.setName("level4_danger6");
		mutensArrayList.add(mutens);

		mutens = new Mutens();
		mutens.setIndex(6);
		mutens.setName("level1_danger7");
		mutensArrayList.add(mutens);

		gallery = (Gallery) findViewById(R.id.gallery);
		targetgallery = (Gallery) findViewById(R.id.targetgallery);

		imageCellAdapter = new ImageCellAdapter(this, mutensArrayList);
		targetgallery.setAdapter(imageCellAdapter);

		originalFaces = new ArrayList<OriginalFace>();

		// One original face is made per num_images, each unfound, with k as its face number.
		int count = getResources().getInteger(R.integer.num_images);

		for (int k = 0; k < count; k++) {

			OriginalFace originalFace = new OriginalFace();
			ImageCell imageCell = new ImageCell(MatchedTheMissingActivity.this);

			imageCell.mOriginalFaceNumber = k;
			imageCell.mEmpty = true;
			imageCell.setImageResource(getResources().getIdentifier(
					"missinghead" + (k + 1), "drawable", getPackageName()));

			originalFace.setImageCell(imageCell);
			originalFace.setFound(false);

			originalFaces.add(originalFace);

		}

		// The constructor also publishes originalFaces into ImageCellAdapterTarget's static field,
		// which ImageCell reads on every drop.
		adapterTarget = new ImageCellAdapterTarget(this, originalFaces);

		gallery.setAdapter(adapterTarget);

		gallery.setSelection(2);

		// Drag-drop setup
		mDragController = new DragController(this);
		// The layer gets both the controller and targetgallery before the controller gets the
		// layer as its listener, so the wiring is complete before any touch can start a drag.
		mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
		mDragLayer.setDragController(mDragController);
		mDragLayer.setTargetGalleryView(targetgallery);
		mDragController.setDragListener(mDragLayer);

		leftImageView = (ImageView) findViewById(R.id.leftbutton);
		leftImageView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Plays the click sound through a static player held by SpashScreen.
				SpashScreen.clickmediaPlayer.start();

				int selected = gallery.getSelectedItemPosition();

				Log.i("System out", "left : selected: " + selected);

				// Steps back one and stops at the first original face.
				if (selected > 0) {
					gallery.setSelection(selected - 1);
				}

			}
		});

		rightImageView = (ImageView) findViewById(R.id.rightbutton);
		rightImageView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				SpashScreen.clickmediaPlayer.start();

				int selected = gallery.getSelectedItemPosition();

				Log.i("System out", "right : selected: " + selected);

				// Stops at the last original face; size 14 stops at position 13.
				if (selected < originalFaces.size() - 1) {
					gallery.setSelection(selected + 1);

				}

			}
		});

	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		ImageCell i = (ImageCell) v;
		trace("onItemClick in view: " + i.mCellNumber);
	}

	public boolean onLongClick(View v) {
		// Must return true to indicate handled or false for ignored.
		// If it's ignored, it can fall through to onClick()

		if (!mLongClickStartsDrag) {
			return false;
		}

		// A long click from outside touch mode is refused with a hint toast.
		if (!v.isInTouchMode()) {
			toast("isInTouchMode returned false. " + "Try touching the view again.");
			return false;
		}
		return startDrag(v);
	}

	/**
	 * Returns true only for ACTION_DOWN, after starting a drag; other actions return false.
	 */
	public boolean onTouch(View v, MotionEvent ev) {
		boolean handledHere = false;

		final int action = ev.getAction();

		if (mLongClickStartsDrag) {
			return handledHere;
		} else {

			if (action == MotionEvent.ACTION_DOWN) {
				handledHere = startDrag(v);
			}

			return handledHere;
		}
	}

	/**
	 * The view must be an ImageCell, or any other DragSource, or the cast throws. It is passed as
	 * both source and drag info, and true is always returned.
	 */
	public boolean startDrag(View v) {

		DragSource dragSource = (DragSource) v;

		// We are starting a drag. Let the DragController handle it.
		mDragController.startDrag(v, dragSource, dragSource,
				DragController.DRAG_ACTION_MOVE);

		return true;
	}

	
	/**
	 * Puts up a toast with the given text.
	 * 
	 * @param text
	 */
	public void toast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT)
				.show();
	}
	

	/**
	 * Debugging function
	 */
	public void trace(String text) {
		Log.d("DragActivity", text);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		// Only requests a collection after the framework's own low-memory handling.
		System.gc();
	}

	@Override
	public void onClick(View v) {
		
		if (mLongClickStartsDrag) {
			toast("Press and hold to drag an image.");
		}

	}

	
	class MyAdapter extends ArrayAdapter<MissingObject> {
		public MyAdapter(Context ctx, int textViewResourceId,
				MissingObject[] objects) {
			super(ctx, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout v = (LinearLayout) li.inflate(R.layout.mutens, null);

			ImageView mutenImageView = (ImageView) v
					.findViewById(R.id.mutenimageview);

			return v;
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
		Log.i("System out", "onPause");

		// The music player is shared and may not exist yet, hence the null check before pausing.
		if (SpashScreen.mediaPlayer != null && SpashScreen.mediaPlayer.isPlaying()) {
			SpashScreen.mediaPlayer.pause();
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		Log.i("System out", "onResume");
		if (SpashScreen.mediaPlayer != null && !SpashScreen.mediaPlayer.isPlaying()) {
			SpashScreen.mediaPlayer.start();
		}
	}

}
