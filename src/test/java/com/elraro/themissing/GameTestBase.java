package com.elraro.themissing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
		SpashScreen.musicOffFlag = false;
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
		tap(activity, activity.findViewById(id));
	}

	/**
	 * A real touch, down and up at the centre of the view, through the activity's window; the view
	 * must lie wholly on the screen.
	 */
	protected static void tap(Activity activity, View view) {
		idle(0);
		Rect shown = new Rect();
		assertTrue(view + " lies off the screen", view.isShown() && view.getGlobalVisibleRect(shown)
				&& shown.width() == view.getWidth() && shown.height() == view.getHeight());
		float x = shown.exactCenterX();
		float y = shown.exactCenterY();
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		idle(0);
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Activity.MODE_PRIVATE);
	}
}
