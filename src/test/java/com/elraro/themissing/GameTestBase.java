package com.elraro.themissing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Starts the app as its host does and follows it from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	/** How long every sound plays; the 3-second splash passes within it. */
	protected static final int TRACK_MILLIS = 5000;

	@Before
	public void giveTracksALength() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MILLIS, 0));
		SpashScreen.musicOnFlag = false;
	}

	/** Launches SpashScreen and lets its 3-second splash pass. */
	protected SpashScreen launch() {
		SpashScreen splash = Robolectric.buildActivity(SpashScreen.class).setup().get();
		idle(3000);
		return splash;
	}

	/** The activity that from started, created and resumed with the intent it was given. */
	protected <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	protected <T extends Activity> T start(Class<T> activity) {
		return Robolectric.buildActivity(activity).setup().get();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Activity.MODE_PRIVATE);
	}
}
