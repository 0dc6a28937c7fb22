/*
 * Restores a saved Facebook access token and expiry from "MyPref", and when the session they give
 * is not valid, runs the authorize flow with a fixed permission list. On success the new token is
 * saved first, then a background thread requests the "me" profile, copies its fields into "MyPref"
 * and finishes with a success or parsing-error result code. A Facebook error, cancel or dialog
 * error finishes with a login-failed code. onActivityResult hands every activity result to the
 * Facebook object, and onResume asks it to extend the token. When the restored session is already
 * valid, the token is only written back and the screen stays open.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.widget.LinearLayout;

import com.elraro.themissing.fb.AsyncFacebookRunner;
import com.elraro.themissing.fb.DialogError;
import com.elraro.themissing.fb.Facebook;
import com.elraro.themissing.fb.FacebookError;
import com.elraro.themissing.fb.FacebookParser;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the user in to Facebook and stores the access token and the user's
 * profile details in the shared preferences.
 */

public class FacebookTest1Activity extends Activity {
    /**
     * Offset pairs chosen in onCreate by screen orientation; the landscape pair differs from the
     * portrait one only in its first value.
     */
    static final float[] DIMENSIONS_DIFF_LANDSCAPE = { 20, 60 };
    static final float[] DIMENSIONS_DIFF_PORTRAIT = { 40, 60 };
    private final Facebook facebook = new Facebook(MyConstant.FB_ID);
    float scale;
    int orientation;
    float[] dimensions;
    /**
     * Profile values start as empty strings, so any field missing from the response is stored as
     * "".
     */
    private String fb_id = "";
    private String fb_email = "";
    private String fb_firstname = "";
    private String fb_username = "";
    private String fb_lastname = "";
    private String fb_gender = "";
    private String fb_birthday = "";
    private String fb_location = "";

    private LinearLayout signUpLayout;

    private Dialog dialog;
    private int width;
    private int height;
    private Display display;

    private SharedPreferences mPrefs;

    private AsyncFacebookRunner mAsyncRunner;
    private SharedPreferences.Editor editor;

    private FacebookParser facebookParser;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        scale = getResources().getDisplayMetrics().density;
        orientation = getResources().getConfiguration().orientation;
        dimensions = orientation == Configuration.ORIENTATION_LANDSCAPE ? DIMENSIONS_DIFF_LANDSCAPE
                : DIMENSIONS_DIFF_PORTRAIT;

        mPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        // null and 0 are the "nothing saved" defaults; each value is handed to the Facebook object
        // only when a real one was stored.
        String access_token = mPrefs.getString("access_token", null);
        long expires = mPrefs.getLong("access_expires", 0);
        Log.i("System out", "FacebookTest1Activity : access_token present, expires: " + (access_token != null) + ", "
                + expires);
        if (access_token != null) {
            facebook.setAccessToken(access_token);
        }
        if (expires != 0) {
            facebook.setAccessExpires(expires);
        }
        // The result picks between running the login flow below and re-saving the restored token
        // in the else branch.
        if (!facebook.isSessionValid()) {
            Log.i("System out", "FaceookTest1 : SESSION IS NOT VALID");
            // Every listener method below ends by setting a result code for the caller and
            // finishing this screen.
            facebook.authorize(this, new String[] { "user_birthday", "email",
                    "publish_checkins", "user_photos", "publish_actions",
                    "read_stream", "publish_stream" },
                    new Facebook.DialogListener() {

                        @Override
                        public void onComplete(Bundle values) {
                            // The token is committed before the profile request, so it stays
                            // stored even if that request or its parsing fails.
                            editor = mPrefs.edit();
                            editor.putString("access_token",
                                    facebook.getAccessToken());
                            editor.putLong("access_expires",
                                    facebook.getAccessExpires());
                            editor.commit();

                            // The profile is fetched off the UI thread, which must not wait on the network.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject jObjectFB = new JSONObject(facebook
                                                .request("me"));

                                        Log.i("System out", "res: jObjectFB :"
                                                + jObjectFB.toString());
                                        // All eight profile keys are put on this editor and
                                        // committed together only after every field has been read.
                                        editor = mPrefs.edit();
                                        // Each key is copied only if present: a response with "id"
                                        // and "name" but no "email" stores that id and name and an
                                        // empty email.
                                        if (jObjectFB.has("id"))
                                            fb_id = jObjectFB.getString("id");
                                        if (jObjectFB.has("name"))
                                            fb_username = jObjectFB.getString("name");
                                        if (jObjectFB.has("email"))
                                            fb_email = jObjectFB.getString("email");
                                        if (jObjectFB.has("first_name"))
                                            fb_firstname = jObjectFB
                                                    .getString("first_name");
                                        if (jObjectFB.has("last_name"))
                                            fb_lastname = jObjectFB
                                                    .getString("last_name");
                                        if (jObjectFB.has("gender"))
                                            fb_gender = jObjectFB.getString("gender");
                                        if (jObjectFB.has("birthday"))
                                            fb_birthday = jObjectFB
                                                    .getString("birthday");

                                        // The location is a nested object and only its "name" is
                                        // kept; a location without a name leaves fb_location
                                        // empty.
                                        if (jObjectFB.has("location")) {
                                            JSONObject locObj = jObjectFB
                                                    .getJSONObject("location");
                                            if (locObj.has("name"))
                                                fb_location = locObj.getString("name");
                                        }

                                        editor.putString("fb_username", fb_username);
                                        editor.putString("fb_email", fb_email);
                                        editor.putString("fb_id", fb_id);
                                        editor.putString("fb_firstname", fb_firstname);
                                        editor.putString("fb_lastname", fb_lastname);
                                        editor.putString("fb_gender", fb_gender);
                                        editor.putString("fb_birthday", fb_birthday);
                                        editor.putString("fb_location", fb_location);
                                        editor.commit();

                                        // Success is reported only after the profile keys have
                                        // been committed.
                                        setResult(MyConstant.FB_LOGIN_SUCCESS);
                                        finish();

                                    } catch (MalformedURLException e) {
                                        Log.i("System out",
                                                "Parsing arror: " + e.getMessage());
                                        e.printStackTrace();
                                        setResult(MyConstant.PARSING_ERROR);
                                        finish();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.i("System out",
                                                "Parsing arror: " + e.getMessage());
                                        setResult(MyConstant.PARSING_ERROR);
                                        finish();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Log.i("System out",
                                                "Parsing arror: " + e.getMessage());
                                        setResult(MyConstant.PARSING_ERROR);
                                        finish();
                                    }
                                }
                            }).start();

                        }

                        @Override
                        public void onFacebookError(FacebookError error) {
                            Log.i("System out", "onFB Error " + error);
                            // Nothing is written to the preferences on this path or the two below;
                            // all three report FB_LOGIN_FAILED.
                            setResult(MyConstant.FB_LOGIN_FAILED);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            Log.i("System out", "onCancel");
                            setResult(MyConstant.FB_LOGIN_FAILED);
                            finish();

                        }

                        @Override
                        public void onError(DialogError e) {
                            Log.i("System out", "onError " + e.getMessage());
                            setResult(MyConstant.FB_LOGIN_FAILED);
                            finish();

                        }
                    });
        } else {

            Log.i("System out", "FacebookTest1 : VALID sessio....");

            // Writes the token and expiry back to "MyPref"; no profile request is made and no
            // result code is set.
            editor = mPrefs.edit();
            editor.putString("access_token", facebook.getAccessToken());
            editor.putLong("access_expires", facebook.getAccessExpires());
            editor.commit();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("System out", "onActivityResult:facebooktest1acitivity");
        // Every result is passed on unfiltered; the Facebook object decides which ones belong to
        // the authorize call made in onCreate.
        facebook.authorizeCallback(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        Log.i("System out", "onResume");
        super.onResume();
        // Runs on every resume, including the first; the null listener means nothing reports
        // whether the token was extended.
        facebook.extendAccessTokenIfNeeded(this, null);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("System out", "FacebookTest1 : onRestart...");
        // Reads a different preferences file from "MyPref".
        SharedPreferences appPrefs = getSharedPreferences(MyConstant.APPTAG, MODE_PRIVATE);
        // Defaults to true, so when no "logout" key is stored the screen closes on every restart;
        // it stays only if the key is false.
        boolean isLogout = appPrefs.getBoolean("logout", true);

        if (isLogout) {
            finish();
        }

    }


}
