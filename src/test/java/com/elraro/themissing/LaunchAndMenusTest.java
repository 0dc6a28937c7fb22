/*
 * Tests the splash, the entry menu and the main menu. Each test first calls launch(), so the
 * splash's static mediaPlayer and the database exist, then clicks views and checks which activity
 * the click starts and what the preferences hold. The first and last tests launch twice, so that
 * the second launch sees what the first one left behind.
 */
package com.elraro.themissing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.elraro.themissing.data.DataHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchAndMenusTest extends GameTestBase {

	@Test
	public void launchPlaysMusicMakesTheDatabaseAndEnterOpensTheEntryMenuOnlyTheFirstTime() {
		SpashScreen splash = launch();
		assertTrue(SpashScreen.mediaPlayer.isPlaying());
		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("themissing.db").exists());
		assertNotNull(splash.findViewById(R.id.enterimageview));

		// On the first launch, tapping enter leads to MissingActivity.
		click(splash, R.id.enterimageview);
		next(splash, MissingActivity.class);

		// A second launch in the same test sees state from the first pass, so the same tap now
		// leads to MenuActivity.
		SpashScreen later = launch();
		click(later, R.id.enterimageview);
		next(later, MenuActivity.class);
	}

	@Test
	public void justPlayStoresAPlainLoginWithFiveCluesAndOpensScreen1() {
		launch();
		MissingActivity menu = start(MissingActivity.class);
		click(menu, R.id.normalusertextview);
		next(menu, Screen1.class);
		// A default of -1 tells a missing key apart from a stored 0.
		assertEquals(0, prefs().getInt("loginwithfb", -1));
		assertEquals(5, prefs().getInt("clues", -1));
	}

	@Test
	public void musicTurnsOffAndBackOnAtFullVolumeInBothMenus() {
		launch();
		MediaPlayer track = SpashScreen.mediaPlayer;
		// The same track object is checked from both menus, so each toggle must act on the
		// splash's player and not on a player of its own.
		for (Class<? extends android.app.Activity> menu : java.util.List.of(MissingActivity.class, MenuActivity.class)) {
			android.app.Activity activity = start(menu);
			click(activity, R.id.musiconofftextview);
			// A delta of 0 makes the volume checks exact: 0 after the first click, 1 after the
			// second.
			assertEquals(0f, shadowOf(track).getLeftVolume(), 0f);
			assertEquals(0f, shadowOf(track).getRightVolume(), 0f);
			click(activity, R.id.musiconofftextview);
			assertEquals(1f, shadowOf(track).getLeftVolume(), 0f);
			assertEquals(1f, shadowOf(track).getRightVolume(), 0f);
		}
	}

	@Test
	public void aboutOpensFromTheMenuAndBackClosesIt() {
		launch();
		MenuActivity menu = start(MenuActivity.class);
		click(menu, R.id.abouttextview);
		AboutActivity about = next(menu, AboutActivity.class);
		// About opens on top of the menu, so the menu is still running and back finishes only
		// About.
		assertFalse(menu.isFinishing());
		click(about, R.id.backimageview);
		assertTrue(about.isFinishing());
	}

	@Test
	public void resumeOpensTheLastScreenAndTheMapWhenNoSuchClassExists() {
		launch();
		// commit() writes the key before the menu is started and reads it.
		prefs().edit().putString("lastactivity", "com.elraro.themissing.Screen12").commit();
		MenuActivity menu = start(MenuActivity.class);
		click(menu, R.id.resumetextview);
		next(menu, Screen12.class);

		// A name that matches no class makes resume fall back to the map.
		prefs().edit().putString("lastactivity", "com.elraro.themissing.NoSuchScreen").commit();
		menu = start(MenuActivity.class);
		click(menu, R.id.resumetextview);
		next(menu, MapActivity.class);
	}

	@Test
	public void newGameResetsTheStagesAndOpensTheEntryMenu() {
		launch();
		// The value 3 is seeded so that the reset to 0 can be seen.
		prefs().edit().putInt("levelcompleted", 3).commit();
		MenuActivity menu = start(MenuActivity.class);
		click(menu, R.id.newgametextview);
		next(menu, MissingActivity.class);
		assertEquals(0, prefs().getInt("levelcompleted", -1));
	}

	@Test
	public void theDatabaseIsMadeOnceWithEachStagesObjects() throws Exception {
		launch();
		// A second launch must not add the objects again, or the counts below would double.
		launch();
		DataHelper dataHelper = new DataHelper(RuntimeEnvironment.getApplication());
		// Each stage has one object fewer than the one before it: 10 for stage 1, down to 6 for
		// stage 5.
		int[] counts = { 10, 9, 8, 7, 6 };
		for (int stage = 1; stage <= 5; stage++) {
			assertEquals(counts[stage - 1], dataHelper.getObjects(stage).size());
		}
		// Index 2 is the third object of stage 1.
		assertEquals("level1_danger3_", dataHelper.getObjects(1).get(2).getName());
		dataHelper.close();
	}
}
