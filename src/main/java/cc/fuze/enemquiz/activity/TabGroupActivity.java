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

	/** BACK is taken here while a screen lies under the current one, before the child sees it. */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && ids.size() > 1) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				onBackPressed();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		if (ids.size() > 1) {
			LocalActivityManager manager = getLocalActivityManager();
			manager.destroyActivity(ids.remove(ids.size() - 1), true);
			String previous = ids.get(ids.size() - 1);
			setContentView(manager.getActivity(previous).getWindow().getDecorView());
		} else {
			super.onBackPressed();
		}
	}
}
