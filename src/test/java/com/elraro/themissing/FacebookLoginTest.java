/*
 * Drives the sign-in that starts from the entry menu's connect text against a local HTTP server,
 * which the Facebook class reaches through a system property. Each test launches the app, taps
 * connect, feeds the sign-in screen an activity result and hands that screen's result back to the
 * menu. The server holds its profile answer on a latch, so signIn can show that the profile is
 * fetched away from the main thread. The tests then check the stored preferences, the clue count,
 * the toasts and whether play starts.
 */
package com.elraro.themissing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.elraro.themissing.fb.Facebook;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FacebookLoginTest extends GameTestBase {

	private HttpServer graph;
	/**
	 * Sent as the body of every request; a test may replace it before signing in, as the
	 * parsing-error test does.
	 */
	private String profile = "{\"id\":\"42\",\"name\":\"Ann Lee\",\"first_name\":\"Ann\","
			+ "\"email\":\"ann@example.org\",\"location\":{\"name\":\"Leeds\"}}";
	/**
	 * Path and query of the last request, set on the server's thread.
	 */
	private String askedFor;
	/** The profile is answered once the test lets it go, or after 2 s. */
	private final CountDownLatch letGo = new CountDownLatch(1);
	/**
	 * Volatile because the server's thread sets it and the test thread reads it.
	 */
	private volatile boolean answered;

	@Before
	public void startGraph() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the property below.
		graph = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		graph.createContext("/", exchange -> {
			askedFor = exchange.getRequestURI().toString();
			try {
				// If the profile were fetched on the main thread, receiveResult would block here
				// until the timeout and answered would already be true when signIn checks it.
				letGo.await(2, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			answered = true;
			byte[] body = profile.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		graph.start();
		System.setProperty(Facebook.GRAPH_URL_PROPERTY, "http://127.0.0.1:" + graph.getAddress().getPort() + "/");
	}

	@After
	public void stopGraph() {
		graph.stop(0);
		// Cleared so later tests don't reach a server that has stopped.
		System.clearProperty(Facebook.GRAPH_URL_PROPERTY);
	}

	/** Taps connect on the entry menu and answers the sign-in; returns the menu once it has the result. */
	private MissingActivity signIn(int answer, Intent signInResult) throws InterruptedException {
		launch();
		MissingActivity menu = start(MissingActivity.class);
		click(menu, R.id.fbusertextview);
		// Starting an activity is only recorded, so the test builds the sign-in screen from that
		// intent itself.
		Intent login = shadowOf(menu).getNextStartedActivity();
		assertEquals(FacebookTest1Activity.class.getName(), login.getComponent().getClassName());

		FacebookTest1Activity facebook = Robolectric.buildActivity(FacebookTest1Activity.class, login)
				.setup().get();
		Intent signInIntent = shadowOf(facebook).getNextStartedActivity();
		assertEquals(Facebook.LOGIN_ACTION, signInIntent.getAction());
		shadowOf(facebook).receiveResult(signInIntent, answer, signInResult);
		assertFalse("the profile was fetched on the UI thread", answered);
		letGo.countDown();
		// Polls every 10 ms for up to 5 s while the profile is fetched and the sign-in screen
		// finishes.
		for (long end = System.currentTimeMillis() + 5000; !facebook.isFinishing(); Thread.sleep(10)) {
			assertTrue(System.currentTimeMillis() < end);
		}

		// The sign-in screen's result code and data are passed to the menu by hand; the menu then
		// decides whether play starts.
		shadowOf(menu).receiveResult(login, shadowOf(facebook).getResultCode(),
				shadowOf(facebook).getResultIntent());
		return menu;
	}

	private static Intent token(String accessToken) {
		// expires_in is in seconds, so the stored expiry ends up later than now.
		return new Intent().putExtra("access_token", accessToken).putExtra("expires_in", "3600");
	}

	@Test
	public void signingInStoresTheTokenAndProfileAndPlaysWithTenClues() throws Exception {
		MissingActivity menu = signIn(Activity.RESULT_OK, token("token-1"));
		next(menu, Screen1.class);
		// The profile request carries the token from the sign-in result.
		assertEquals("/me?access_token=token-1", askedFor);
		assertEquals("token-1", prefs().getString("access_token", null));
		assertTrue(prefs().getLong("access_expires", 0) > System.currentTimeMillis());
		assertEquals("Ann Lee", prefs().getString("fb_username", null));
		assertEquals("Leeds", prefs().getString("fb_location", null));
		// The profile has no gender, and an empty string is stored for it.
		assertEquals("", prefs().getString("fb_gender", null));
		assertEquals(1, prefs().getInt("loginwithfb", -1));
		assertEquals(10, prefs().getInt("clues", -1));
	}

	@Test
	public void withoutANetworkConnectAsksForOne() {
		launch();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, connect shows a toast and starts nothing.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MissingActivity menu = start(MissingActivity.class);
		click(menu, R.id.fbusertextview);
		assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void aSavedValidSessionPlaysAtOnceAndAnExpiredOneSignsInAgain() {
		launch();
		// A token whose expiry lies a minute ahead is taken as valid, so connect goes straight to
		// play without signing in.
		prefs().edit().putString("access_token", "saved")
				.putLong("access_expires", System.currentTimeMillis() + 60000).commit();
		MissingActivity menu = start(MissingActivity.class);
		click(menu, R.id.fbusertextview);
		next(menu, Screen1.class);
		assertEquals(10, prefs().getInt("clues", -1));

		// Once the expiry lies in the past, connect opens the sign-in screen again.
		prefs().edit().putLong("access_expires", System.currentTimeMillis() - 1000).commit();
		menu = start(MissingActivity.class);
		click(menu, R.id.fbusertextview);
		assertEquals(FacebookTest1Activity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aCancelledOrFailedSignInSaysSoAndStaysOnTheMenu() throws Exception {
		MissingActivity menu = signIn(Activity.RESULT_CANCELED, null);
		assertEquals("Facebook login failed", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(menu).getNextStartedActivity());

		// Cleared so the second check can't see the first toast.
		ShadowToast.reset();
		// RESULT_OK with an error extra also counts as failed and stores no token.
		menu = signIn(Activity.RESULT_OK, new Intent().putExtra("error", "access_denied"));
		assertEquals("Facebook login failed", ShadowToast.getTextOfLatestToast());
		assertEquals(null, prefs().getString("access_token", null));
	}

	@Test
	public void aProfileThatIsNotJsonIsAParsingErrorAndTheTokenStaysSaved() throws Exception {
		// With a body that is not JSON, nothing starts and no toast shows, yet the token stays
		// stored and loginwithfb stays unset.
		profile = "<html>not json</html>";
		MissingActivity menu = signIn(Activity.RESULT_OK, token("token-2"));
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertEquals("token-2", prefs().getString("access_token", null));
		assertEquals(-1, prefs().getInt("loginwithfb", -1));
	}
}
