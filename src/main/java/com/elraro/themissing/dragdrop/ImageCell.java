/*
 * A drag-and-drop image cell serves both as the original face the player drags and as the
 * changed-face slot that receives the drop. Only cells with a non-negative mCellNumber and mEmpty
 * set accept a drop. onDrop copies the dragged image into the receiving cell. onDropCompleted then
 * runs on the dragged cell and scores the match. Scoring uses static state in
 * MatchedTheMissingActivity and ImageCellAdapterTarget: countMatches, the centred item of
 * targetgallery, mutensArrayList and originalFaces. A match marks the original face found,
 * advances targetgallery and refreshes both adapters.
 */
package com.elraro.themissing.dragdrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.elraro.themissing.DangerActivity;
import com.elraro.themissing.R;

/**
 * An image surface that supports both drag sources and drop targets.
 */
public class ImageCell extends ImageView implements DragSource, DropTarget {

	/**
	 * Stays -1 unless ImageCellAdapter sets it to a position; -1 makes acceptDrop refuse, so
	 * original-face cells are never drop targets.
	 */
	public int mCellNumber = -1;
	/**
	 * Index into ImageCellAdapterTarget.originalFaces, compared with the getIndex() of a changed
	 * face to decide a match.
	 */
	public int mOriginalFaceNumber = -1;
	public boolean mEmpty = true;
	public GridView mGrid;
	private Activity mContext;

	public ImageCell(Context context) {
		super(context);
		// The cast requires an Activity context, because onDropCompleted starts another activity
		// and finishes this one; any other context throws ClassCastException here.
		mContext = (Activity) context;

	}

	public ImageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = (Activity) context;
	}

	public ImageCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = (Activity) context;

	}

	public boolean isEmpty() {
		return mEmpty;
	}

	public boolean allowDrag() {
		return !mEmpty;
	}

	public void setDragController(DragController dragger) {
	}

	public void onDropCompleted(View target, boolean success) {

		// Runs on the dragged cell, so mOriginalFaceNumber belongs to the dragged original face.
		// The match is judged against the changed face centred in targetgallery, not against the
		// cell it was dropped on.
		if (success) {
			mEmpty = true;
			// The game ends after num_images matches
			if (MatchedTheMissingActivity.countMatches < getResources()
					.getInteger(R.integer.num_images)) {

				// Example: with targetgallery at position 0, the entry has index 11. Dragging the
				// original face whose mOriginalFaceNumber is 11 counts a match and moves
				// targetgallery to position 1, whose index is 8.
				int targetIndex = MatchedTheMissingActivity.targetgallery
						.getSelectedItemPosition();

				Log.i("System out", "targetIndex: " + targetIndex);
				Log.i("System out", "mOriginalFaceNumber: " + mOriginalFaceNumber);

				if (targetIndex < MatchedTheMissingActivity.mutensArrayList
						.size()) {

					Log.i("System out", "i am here target index < mutens size");

					// A match needs the centered changed face's index to equal this cell's
					// mOriginalFaceNumber, and the face not found before. The gallery then steps to
					// the next changed face.
					if (MatchedTheMissingActivity.mutensArrayList
							.get(targetIndex).getIndex() == mOriginalFaceNumber
							&& !ImageCellAdapterTarget.originalFaces.get(mOriginalFaceNumber).isFound()) {
						MatchedTheMissingActivity.countMatches++;
						Log.i(
								"System out",
								"MATCHED, countMatches  "
										+ MatchedTheMissingActivity.mutensArrayList
												.get(targetIndex).getIndex()
										+ ","
										+ MatchedTheMissingActivity.countMatches);

						ImageCellAdapterTarget.originalFaces.get(mOriginalFaceNumber)
								.setFound(true);

						// On the final match, the activity starts DangerActivity, zeroes the
						// shared counter and finishes the activity. The selection step and the
						// adapter refresh below still run afterwards.
						if (MatchedTheMissingActivity.countMatches == getResources()
								.getInteger(R.integer.num_images)) {
							Intent intent = new Intent(mContext,
									DangerActivity.class);
							mContext.startActivity(intent);
							MatchedTheMissingActivity.countMatches = 0;
							mContext.finish();
						}

						Log.i("System out", "mOriginalFaceNumber: " + mOriginalFaceNumber);
						MatchedTheMissingActivity.targetgallery
								.setSelection(MatchedTheMissingActivity.targetgallery
										.getSelectedItemPosition() + 1);

					}
				}

				// The refresh makes both galleries rebuild their cells, which resets mEmpty and
				// shows the found marker for faces just matched.
				MatchedTheMissingActivity.adapterTarget.notifyDataSetChanged();
				MatchedTheMissingActivity.imageCellAdapter
						.notifyDataSetChanged();
			}

		}

	}

	/** Handles a drop event dragging over this target */
	public void onDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// Once filled, the cell refuses further drops until its adapter rebuilds it with mEmpty
		// true again.
		mEmpty = false;

		// The source must be an ImageView, or this cast throws; the drawable is shared rather than
		// reloaded.
		ImageView v = (ImageView) source;
		Drawable d = v.getDrawable();

		if (d != null) {
			setImageDrawable(d);
		}

	}

	public void onDragEnter(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
	}

	public void onDragOver(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
	}

	public void onDragExit(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
	}

	public boolean acceptDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		Log.i("System out", "acceptDrop: mEmpty,mCellNumber, mOriginalFaceNumber : "
				+ mEmpty + "," + mCellNumber + ", " + mOriginalFaceNumber);

		// Both conditions hold only for changed-face cells from ImageCellAdapter, whose getView
		// sets mCellNumber and clears the cell.
		if (mEmpty && mCellNumber >= 0) {
			return true;
		} else {
			return false;
		}
	}

	public Rect estimateDropLocation(DragSource source, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo,
			Rect recycle) {
		return null;
	}

	/**
	 * Does nothing; cells show no toasts.
	 */
	public void toast(String text) {
	}

	/**
	 * Empty cells ignore clicks.
	 */

	@Override
	public boolean performClick() {
		// An empty cell returns false without calling the click listener.
		return mEmpty ? false : super.performClick();
	}

	/**
	 * Empty cells ignore long clicks.
	 */

	@Override
	public boolean performLongClick() {
		return mEmpty ? false : super.performLongClick();
	}

}
