/*
 * Follows the game's ending after the splash: the danger screen starts the end screen only once a
 * full track length has played, and a tap on the end screen opens the subscribe screen, whose web
 * view loads a bundled asset page with a form and an email field. The second test shows that
 * leaving the danger screen holds the end screen back until the screen is resumed and another
 * track length passes.
 */
package com.elraro.themissing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class EndingTest extends GameTestBase {

	@Test
	public void theAlarmLeadsToTheEndAndATapToTheSubscribeForm() throws Exception {
		launch();
		DangerActivity danger = start(DangerActivity.class);
		// Nothing may start yet, so the end screen waits for the sound rather than following
		// creation.
		assertNull(shadowOf(danger).getNextStartedActivity());
		idle(TRACK_MILLIS);
		EndActivity end = next(danger, EndActivity.class);

		click(end, R.id.endlayout);
		SubscribeActivity subscribe = next(end, SubscribeActivity.class);
		String url = shadowOf((WebView) subscribe.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("file:///android_asset/form_480_320.html", url);
		// Cutting the asset prefix off the loaded URL gives the asset path, so the page checked is
		// the one that was loaded.
		try (InputStream page = RuntimeEnvironment.getApplication().getAssets()
				.open(url.substring("file:///android_asset/".length()))) {
			String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(html.contains("<form>"));
			assertTrue(html.contains("name=\"email\""));
		}
	}

	@Test
	public void theAlarmWaitsWhileTheScreenIsLeftAndGoesOnWhenItIsBack() {
		launch();
		ActivityController<DangerActivity> danger = Robolectric.buildActivity(DangerActivity.class).setup();
		danger.pause().stop();
		// A full track length passes while the screen is stopped, and no end screen may start in
		// that time.
		idle(TRACK_MILLIS);
		assertNull(shadowOf(danger.get()).getNextStartedActivity());
		danger.restart().resume();
		idle(TRACK_MILLIS);
		next(danger.get(), EndActivity.class);
	}
}
