/*
 * Hosts the phone's five tabs, each running the activity named by its own intent. A BACK key goes
 * first to the current tab's activity, and the tab bar handles it itself only when that activity
 * does not consume it.
 */
package cc.fuze.enemquiz.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TabHost;

import cc.fuze.enemquiz.R;

/**
 * Phone main screen: tab 0 Quiz, 1 Provas, 2 Favoritas, 3 Opcoes, 4 Sobre.
 */
public class TabBarActivity extends TabActivity {

	private void addTab(String tag, int label, Class activity) {
		TabHost tabHost = getTabHost();
		// The tag names the tab, and the label comes from a string resource.
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(label))
				.setContent(new Intent(this, activity)));
	}

	/** BACK goes to the current tab first, as when the tab's screen holds the focus. */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Activity tab = getCurrentActivity();
		// A tab that consumes BACK, such as a TabGroupActivity returning to an earlier screen,
		// keeps the tab bar open.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && tab != null && tab.dispatchKeyEvent(event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The orientation is set before super.onCreate, so the first layout is in portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		// The order of these calls fixes the tab indices 0 to 4, and the tests rely on them, for
		// example tab 1 being Provas.
		addTab("quiz", R.string.tab_quiz, SelecaoQuizActivity.class);
		addTab("provas", R.string.tab_provas, TabGroupProvaActivity.class);
		addTab("favoritas", R.string.tab_favoritas, TabGroupFavoritasActivity.class);
		addTab("opcoes", R.string.tab_opcoes, TabGroupOptionActivity.class);
		addTab("sobre", R.string.tab_sobre, AboutActivity.class);
	}
}
