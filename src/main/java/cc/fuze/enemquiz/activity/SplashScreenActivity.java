package cc.fuze.enemquiz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.negocio.AppUtils;

/**
 * Launcher: shows the splash while SplashTimerThread prepares the databases, then opens the tabs on
 * phones or the quiz choice on tablets.
 */
public class SplashScreenActivity extends Activity {

	/** Set from AppUtils.isLargeScreen when the app starts; every screen reads it. */
	private static boolean tablet = false;

	Context context;
	/** Minimum time on screen, in milliseconds. */
	int duration = 1500;
	boolean running = true;

	public static boolean isTablet() {
		return tablet;
	}

	/** Called from SplashTimerThread; the next screen is started on the UI thread. */
	static void openNextScreen(final SplashScreenActivity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Class next = tablet ? SelecaoQuizActivity.class : TabBarActivity.class;
				activity.startActivity(new Intent(activity, next));
				activity.finish();
				activity.overridePendingTransition(0, 0);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		tablet = AppUtils.isLargeScreen(this);
		if (tablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		context = this;
		new SplashTimerThread(this).start();
	}
}
