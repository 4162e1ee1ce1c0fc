package cc.fuze.enemquiz.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Window;

import java.util.ArrayList;

/**
 * A tab that holds a stack of screens: startChildActivity shows a screen inside the tab, and BACK
 * returns to the previous one. On the first screen BACK goes on as usual.
 */
public class TabGroupActivity extends ActivityGroup {

	private final ArrayList<String> ids = new ArrayList<String>();

	public void startChildActivity(String id, Intent intent) {
		Window window = getLocalActivityManager().startActivity(id, intent);
		if (window != null) {
			ids.remove(id);
			ids.add(id);
			setContentView(window.getDecorView());
		}
	}

	/**
	 * BACK is taken here while a screen lies under the current one, before the child sees it; the
	 * first screen has its say first, as when it holds the focus.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (ids.size() > 1) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					onBackPressed();
				}
				return true;
			}
			if (getCurrentActivity() != null && getCurrentActivity().dispatchKeyEvent(event)) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		if (ids.size() > 1) {
			LocalActivityManager manager = getLocalActivityManager();
			manager.destroyActivity(ids.remove(ids.size() - 1), true);
			// the screen below comes back as it was: its own intent, without CLEAR_TOP, resumes it
			String previous = ids.get(ids.size() - 1);
			Intent intent = manager.getActivity(previous).getIntent();
			intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_CLEAR_TOP);
			setContentView(manager.startActivity(previous, intent).getDecorView());
		} else {
			super.onBackPressed();
		}
	}
}
