/*
 * Stand-in for Facebook's sign-in and Graph service, which can't be had here and is not rebuilt.
 * It keeps the members that the app calls: the session (token and expiry), a sign-in started for
 * a result and answered through authorizeCallback, and a plain HTTP GET of a Graph path from a base
 * address that the system property "facebook.graph.url" sets.
 */
package com.elraro.themissing.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class Facebook {

	/** The action of the sign-in intent that authorize starts. */
	public static final String LOGIN_ACTION = "com.elraro.themissing.fb.LOGIN";
	public static final int LOGIN_REQUEST = 32665;
	public static final String GRAPH_URL_PROPERTY = "facebook.graph.url";

	private final String appId;
	private String accessToken;
	private long accessExpires;
	private DialogListener authorizeListener;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long accessExpires) {
		this.accessExpires = accessExpires;
	}

	/** A token is set and its expiry is 0 (none) or still ahead. */
	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/** Starts the sign-in for a result; authorizeCallback answers it. */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		authorizeListener = listener;
		Intent intent = new Intent(LOGIN_ACTION);
		intent.putExtra("client_id", appId);
		intent.putExtra("scope", permissions);
		activity.startActivityForResult(intent, LOGIN_REQUEST);
	}

	/**
	 * RESULT_OK carries "access_token" and "expires_in" (seconds, 0 for none), or an "error";
	 * RESULT_CANCELED is a cancel.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (requestCode != LOGIN_REQUEST || authorizeListener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			String error = data.getStringExtra("error");
			if (error != null) {
				authorizeListener.onFacebookError(new FacebookError(error));
				return;
			}
			Bundle values = data.getExtras();
			accessToken = values.getString("access_token");
			long expiresIn = Long.parseLong(values.getString("expires_in", "0"));
			accessExpires = expiresIn == 0 ? 0 : System.currentTimeMillis() + expiresIn * 1000;
			authorizeListener.onComplete(values);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			authorizeListener.onCancel();
		}
	}

	/** An HTTP GET of graphPath with the access token; returns the body. */
	public String request(String graphPath) throws MalformedURLException, IOException {
		String base = System.getProperty(GRAPH_URL_PROPERTY, "https://graph.facebook.com/");
		URL url = new URL(base + graphPath + "?access_token="
				+ URLEncoder.encode(accessToken, "UTF-8"));
		InputStream in = url.openStream();
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			return body.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/** The stand-in has no token service, so no token is ever extended. */
	public boolean extendAccessTokenIfNeeded(Context context, DialogListener listener) {
		return false;
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError error);

		void onError(DialogError e);

		void onCancel();
	}
}
