/*
 * Drives the stage map and the hidden-object stages. Each test seeds "levelcompleted" and "clues"
 * before opening MapActivity, reads which drawable each stage button shows, taps scene objects and
 * checks progress. The assertions show the rule: with levelcompleted N, stages up to N show
 * completed, stage N+1 shows enter, later ones show maplock, and only stage N+1 opens.
 */
package com.elraro.themissing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.themissing.dragdrop.MatchedTheMissingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MapAndStageTest extends GameTestBase {

	/**
	 * The array is indexed by stage - 1.
	 */
	private static final int[] STAGES = { R.id.stage1imageview, R.id.stage2imageview, R.id.stage3imageview,
			R.id.stage4imageview, R.id.stage5imageview };

	private MapActivity map(int levelCompleted) {
		launch();
		// Five clues are seeded for every test; a test that needs fewer overrides this before
		// opening a stage.
		prefs().edit().putInt("levelcompleted", levelCompleted).putInt("clues", 5).commit();
		return start(MapActivity.class);
	}

	private static int shown(MapActivity map, int stage) {
		// getCreatedFromResId gives the resource a drawable was loaded from, so a test can compare
		// it to R.drawable ids.
		return shadowOf(((ImageView) map.findViewById(STAGES[stage - 1])).getDrawable()).getCreatedFromResId();
	}

	/** Taps every object still hidden in the stage's scene. */
	private static void findAll(CommonLevel level) {
		ViewGroup scene = (ViewGroup) level.findViewById(R.id.animlayout);
		for (int i = scene.getChildCount() - 1; i >= 0; i--) {
			// Objects already found are GONE, so only the ones still hidden are tapped.
			if (scene.getChildAt(i).getVisibility() == View.VISIBLE) {
				tap(level, scene.getChildAt(i));
			}
		}
	}

	@Test
	public void stage1IsPlayedFromTheMapUntilTheMapOpensStage2() {
		MapActivity map = map(0);
		assertEquals(R.drawable.enter, shown(map, 1));
		assertEquals(R.drawable.maplock, shown(map, 2));
		click(map, R.id.goimageview);
		// Tapping go hides the slider over the map.
		assertEquals(View.GONE, map.findViewById(R.id.map_sliderlayout).getVisibility());

		click(map, R.id.stage1imageview);
		CommonLevel level = next(map, CommonLevel.class);
		assertEquals(level.getString(R.string.level1_top),
				((TextView) level.findViewById(R.id.msgleveltoptextview)).getText().toString());
		ViewGroup scene = (ViewGroup) level.findViewById(R.id.animlayout);
		// Stage 1's scene holds 10 objects, the same count as the database holds for stage 1.
		assertEquals(10, scene.getChildCount());

		View first = scene.getChildAt(0);
		tap(level, first);
		// A find starts the splash's foundmediaPlayer.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(SpashScreen.foundmediaPlayer).getState());
		assertEquals(View.GONE, first.getVisibility());
		assertEquals(View.VISIBLE, level.findViewById(R.id.foundimageview).getVisibility());
		Gallery gallery = (Gallery) level.findViewById(R.id.objectgallery);
		// The gallery lists all 10 objects; after one find only item 0 shows the found mark.
		assertEquals(10, gallery.getCount());
		assertEquals(View.VISIBLE, gallery.getAdapter().getView(0, null, gallery)
				.findViewById(R.id.objectfoundimageview).getVisibility());
		assertEquals(View.GONE, gallery.getAdapter().getView(1, null, gallery)
				.findViewById(R.id.objectfoundimageview).getVisibility());
		// One find out of 10 leaves the stage incomplete.
		assertEquals(0, prefs().getInt("levelcompleted", -1));

		findAll(level);
		assertEquals(1, prefs().getInt("levelcompleted", -1));
		click(level, R.id.backtomapimageview);
		map = next(level, MapActivity.class);
		assertEquals(R.drawable.completed, shown(map, 1));
		assertEquals(R.drawable.enter, shown(map, 2));
		// Coming back from a stage, the slider stays hidden.
		assertEquals(View.GONE, map.findViewById(R.id.map_sliderlayout).getVisibility());
	}

	@Test
	public void onlyTheNextStageOpens() {
		// With 2 stages completed, stages 1 and 2 are done and 4 and 5 are locked.
		// getNextStartedActivity removes the intent it returns, so each null check covers only
		// that one click.
		MapActivity map = map(2);
		for (int stage : new int[] { 1, 2, 4, 5 }) {
			click(map, STAGES[stage - 1]);
			assertNull(shadowOf(map).getNextStartedActivity());
		}
		click(map, R.id.stage3imageview);
		CommonLevel level = next(map, CommonLevel.class);
		// Stage 3 has 8 objects.
		assertEquals(8, ((ViewGroup) level.findViewById(R.id.animlayout)).getChildCount());
	}

	@Test
	public void aClueRingsTheFirstObjectNotFoundAndNoneLeftDoesNothing() {
		MapActivity map = map(0);
		// This overrides the 5 seeded by map() before the stage reads it.
		prefs().edit().putInt("clues", 1).commit();
		click(map, R.id.goimageview);
		click(map, R.id.stage1imageview);
		CommonLevel level = next(map, CommonLevel.class);
		ViewGroup scene = (ViewGroup) level.findViewById(R.id.animlayout);
		TextView clues = (TextView) level.findViewById(R.id.cluestextview);
		assertEquals("Clues: 1", clues.getText().toString());
		// Object 0 is found before the clue is used, so the clue must skip it.
		tap(level, scene.getChildAt(0));

		tap(level, clues);
		assertNull(scene.getChildAt(0).getBackground());
		// The clue marks child 1, the first object not yet found, with pinkcircle and spends the
		// only clue.
		assertEquals(R.drawable.pinkcircle, shadowOf(scene.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(0, prefs().getInt("clues", -1));
		assertEquals("Clues: 0", clues.getText().toString());

		// With no clues left, a tap changes nothing: child 2 gets no mark and the count stays 0.
		tap(level, clues);
		assertNull(scene.getChildAt(2).getBackground());
		assertEquals(0, prefs().getInt("clues", -1));
	}

	@Test
	public void everyStageIsPlayedInTurnAndTheLastLeadsThroughTheMapToTheMatching() {
		MapActivity map = map(0);
		click(map, R.id.goimageview);
		// Stages 1 to 4 return through the back button. Stage 5 needs no click: once all its
		// objects are found, the level starts the map itself, and the map then starts the
		// matching.
		for (int stage = 1; stage <= 4; stage++) {
			click(map, STAGES[stage - 1]);
			CommonLevel level = next(map, CommonLevel.class);
			findAll(level);
			assertEquals(stage, prefs().getInt("levelcompleted", -1));
			click(level, R.id.backtomapimageview);
			map = next(level, MapActivity.class);
		}
		assertEquals(R.drawable.enter, shown(map, 5));
		click(map, R.id.stage5imageview);
		CommonLevel level = next(map, CommonLevel.class);
		findAll(level);
		assertEquals(5, prefs().getInt("levelcompleted", -1));
		map = next(level, MapActivity.class);
		next(map, MatchedTheMissingActivity.class);
	}
}
