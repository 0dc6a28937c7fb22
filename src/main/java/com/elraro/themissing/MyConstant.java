package com.elraro.themissing;

/**
 * Values shared by the menu and the Facebook sign-in screen.
 */
public class MyConstant {

	/** The app's Facebook application id; the code ships with a placeholder only. */
	public static final String FB_ID = "FACEBOOK_APP_ID";

	/** Result codes of FacebookTest1Activity, apart from RESULT_OK (-1) and RESULT_CANCELED (0). */
	public static final int FB_LOGIN_SUCCESS = 101;
	public static final int FB_LOGIN_FAILED = 102;
	public static final int PARSING_ERROR = 103;

	/** Name of the preferences file that FacebookTest1Activity.onRestart reads. */
	public static final String APPTAG = "TheMissing";
}
