package com.elraro.themissing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its host would: creates and resumes the manifest's launcher activity, lets the
 * 3-second splash pass, and prints the screen before and after. Run it with
 * mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		// Robolectric plays no sound; each track gets a length so that MediaPlayer.create works.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);

		Activity activity = Robolectric.buildActivity(activityClass, main).setup().get();
		print(activity);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		print(activity);
	}

	private static void print(Activity activity) {
		StringBuilder ids = new StringBuilder();
		names(activity.getWindow().getDecorView(), ids);
		System.out.println("showing " + activity.getClass().getSimpleName() + ":" + ids);
	}

	private static void names(View view, StringBuilder ids) {
		if (view.getId() != View.NO_ID
				&& "com.elraro.themissing".equals(view.getResources().getResourcePackageName(view.getId()))) {
			ids.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				names(((ViewGroup) view).getChildAt(i), ids);
			}
		}
	}
}
