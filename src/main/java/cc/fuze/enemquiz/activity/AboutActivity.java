/*
 * Shows the about screen and attaches one click listener, built in the constructor around this
 * activity, to its four buttons. The static helpers rateApp and openUrl check for a network first
 * and show an alert without one. Otherwise they hand the address to whatever app handles
 * ACTION_VIEW. Tablets get landscape, a back press without animation and menu wiring on resume.
 * Phones get portrait, and a back press there switches the parent tab bar to its first tab.
 */
package cc.fuze.enemquiz.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.negocio.AppUtils;

public class AboutActivity extends Activity {

	protected boolean enabled = true;
	/**
	 * Created in the constructor, so it already exists when onCreate attaches it to the buttons.
	 */
	private View.OnClickListener clickListener;

	public AboutActivity() {
		clickListener = new AboutClickListener(this);
	}

	/** Opens the app's page in the market, if there is a connection. */
	static void rateApp(AboutActivity activity) {
		if (!AppUtils.isNetworkAvailable(activity)) {
			AppUtils.showAlert(R.string.necessario_conexao, R.string.warning, activity);
		} else {
			Uri uri = Uri.parse("market://details?id=cc.fuze.enemquiz");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity, activity.getString(R.string.app_not_find), Toast.LENGTH_LONG).show();
			}
		}
	}

	/** Opens the given address, if there is a connection. */
	static void openUrl(AboutActivity activity, String url) {
		if (!AppUtils.isNetworkAvailable(activity)) {
			AppUtils.showAlert(R.string.necessario_conexao, R.string.warning, activity);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		Log.d("ABOUT", "entrei aqui");
		Activity prof = this.getParent();
		Log.d("ABOUT", " pai eh " + prof);
		if (SplashScreenActivity.isTablet()) {
			super.onBackPressed();
			// desabilitar transition
			this.overridePendingTransition(0, 0);
		} else {
			// On phones this activity must be hosted inside a TabBarActivity or the cast throws;
			// tab 0 becomes current instead of the activity finishing.
			TabBarActivity father = (TabBarActivity) prof;
			father.getTabHost().setCurrentTab(0);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (SplashScreenActivity.isTablet()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);

		setContentView(R.layout.about);

		// Each of these ids must exist in R.layout.about, or findViewById returns null and the
		// listener call throws.
		TextView tv = (TextView) this
				.findViewById(R.id.btAvaliarAplicativo);
		tv.setOnClickListener(this.clickListener);
		tv = (TextView) this.findViewById(R.id.btMaisAplicativos);
		tv.setOnClickListener(this.clickListener);
		View v = this.findViewById(R.id.btFacebook);
		v.setOnClickListener(this.clickListener);
		v = this.findViewById(R.id.btTwitter);
		v.setOnClickListener(this.clickListener);
	}
	

	@Override
	protected void onResume() {
		if (SplashScreenActivity.isTablet()) {
			AppUtils.setupMenuClicks(this);
		}
		super.onResume();
	}
}
