/*
 * On any message, and only while the activity is active, displays its image and then closes and
 * removes dialog 5. Later messages are ignored.
 */
package cc.fuze.enemquiz.activity;

import android.os.Handler;
import android.os.Message;

final class ShowImageHandler extends Handler {
	final ShowImageActivity activity;

	/**
	 * Construtor.
	 * 
	 * @param activity Activity.
	 */
	ShowImageHandler(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final synchronized void handleMessage(Message message) {
		if (activity.active) {
			activity.displayImage();
			activity.dismissDialog(5);
			activity.removeDialog(5);
		}
	}
}
