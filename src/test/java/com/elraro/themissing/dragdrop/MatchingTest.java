/*
 * Tests the drag-and-drop matching of original faces (the gallery) against changed faces (the
 * static targetgallery). Drags are made by dispatching raw MotionEvents to the DragLayer, and the
 * results are read from static fields of MatchedTheMissingActivity and ImageCellAdapterTarget.
 * Every test calls open() first, which sets the two fields.
 */
package com.elraro.themissing.dragdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.elraro.themissing.DangerActivity;
import com.elraro.themissing.GameTestBase;
import com.elraro.themissing.R;

import org.junit.Test;

public class MatchingTest extends GameTestBase {

	private MatchedTheMissingActivity matching;
	private DragLayer layer;

	private void open() {
		launch();
		matching = start(MatchedTheMissingActivity.class);
		layer = (DragLayer) matching.findViewById(R.id.drag_layer);
		// idle(100) runs before any view position is read; drag does the same after each selection
		// and each drop.
		idle(100);
	}

	/** The centre of a view in the DragLayer's coordinates. */
	private float[] centre(View view) {
		int[] at = new int[2];
		int[] origin = new int[2];
		view.getLocationInWindow(at);
		layer.getLocationInWindow(origin);
		// Window positions become layer positions by subtracting the layer's origin, then adding
		// half the size. For example, a 100x60 view at (120, 300) in a layer at (0, 80) gives
		// (170, 250).
		return new float[] { at[0] - origin[0] + view.getWidth() / 2f, at[1] - origin[1] + view.getHeight() / 2f };
	}

	private void touch(int action, float[] point) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same, and metaState is 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, point[0], point[1], 0);
		layer.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Drags original face `face` onto the changed face centred in targetgallery. */
	private void drag(int face) {
		Gallery originals = (Gallery) matching.findViewById(R.id.gallery);
		// A gallery position is used as the face number, so position n holds original face n.
		originals.setSelection(face);
		idle(100);
		float[] from = centre(originals.getSelectedView().findViewById(R.id.originalfaceimageview));
		float[] to = centre(MatchedTheMissingActivity.targetgallery.getSelectedView());
		// A move at the press point comes before the move to the target, then the finger is lifted
		// there.
		touch(MotionEvent.ACTION_DOWN, from);
		touch(MotionEvent.ACTION_MOVE, from);
		touch(MotionEvent.ACTION_MOVE, to);
		touch(MotionEvent.ACTION_UP, to);
		idle(100);
	}

	private int centredChangedFace() {
		// getIndex of the changed face at the centred position names the original face that
		// matches it.
		return MatchedTheMissingActivity.mutensArrayList
				.get(MatchedTheMissingActivity.targetgallery.getSelectedItemPosition()).getIndex();
	}

	@Test
	public void draggingAnOriginalFaceOntoItsChangedFaceCountsAMatch() {
		open();
		int face = centredChangedFace();
		drag(face);
		assertEquals(1, MatchedTheMissingActivity.countMatches);
		assertTrue(ImageCellAdapterTarget.originalFaces.get(face).isFound());
		// A match moves the target gallery on to position 1.
		assertEquals(1, MatchedTheMissingActivity.targetgallery.getSelectedItemPosition());
		Gallery originals = (Gallery) matching.findViewById(R.id.gallery);
		assertEquals(View.VISIBLE, originals.getSelectedView().findViewById(R.id.foundimageview).getVisibility());
		assertEquals(1, layer.getChildCount());

		// Dragging a face that was already found, onto a different changed face, counts nothing
		// and leaves the selection at 0.
		MatchedTheMissingActivity.targetgallery.setSelection(0);
		drag(face);
		assertEquals(1, MatchedTheMissingActivity.countMatches);
		assertEquals(0, MatchedTheMissingActivity.targetgallery.getSelectedItemPosition());
	}

	@Test
	public void aWrongFaceCountsNothing() {
		open();
		// Adding 1 and wrapping over 14 picks a different face, so 13 becomes 0.
		drag((centredChangedFace() + 1) % 14);
		assertEquals(0, MatchedTheMissingActivity.countMatches);
		assertEquals(0, MatchedTheMissingActivity.targetgallery.getSelectedItemPosition());
	}

	@Test
	public void aChangedFaceCannotBeDragged() {
		open();
		float[] changed = centre(MatchedTheMissingActivity.targetgallery.getSelectedView());
		touch(MotionEvent.ACTION_DOWN, changed);
		assertEquals(1, layer.getChildCount());
		touch(MotionEvent.ACTION_UP, changed);
		assertEquals(0, MatchedTheMissingActivity.countMatches);
	}

	@Test
	public void theFourteenthMatchOpensTheDangerScreen() {
		open();
		for (int match = 1; match <= 14; match++) {
			assertNull(shadowOf(matching).getNextStartedActivity());
			// Each match moves the target gallery on, so each pass drags the face that is now
			// centred.
			drag(centredChangedFace());
		}
		next(matching, DangerActivity.class);
	}

	@Test
	public void leftAndRightStepOneFaceAndStopAtTheEnds() {
		open();
		Gallery originals = (Gallery) matching.findViewById(R.id.gallery);
		// The originals start at 2; left stops at 0, and right stops at 13, the last of 14.
		assertEquals(2, originals.getSelectedItemPosition());
		for (int expected : new int[] { 1, 0, 0 }) {
			click(matching, R.id.leftbutton);
			assertEquals(expected, originals.getSelectedItemPosition());
		}
		originals.setSelection(12);
		for (int expected : new int[] { 13, 13 }) {
			click(matching, R.id.rightbutton);
			assertEquals(expected, originals.getSelectedItemPosition());
		}
	}
}
