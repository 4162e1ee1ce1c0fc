/*
 * Handles a message carrying a question count in arg1, but only while the activity is active. It
 * then updates the activity, closes and removes dialog 5, and shows a result message only for
 * counts above zero.
 */
package cc.fuze.enemquiz.activity;

import android.os.Handler;
import android.os.Message;

import cc.fuze.enemquiz.negocio.AppUtils;

final class SelecaoQuizHandler extends Handler {
	final SelecaoQuizActivity activity;

	/**
	 * Construtor em pacote.
	 * 
	 * @param activity Activity.
	 */
	SelecaoQuizHandler(SelecaoQuizActivity activity) {
		this.activity = activity;
	}

	@Override
	public final synchronized void handleMessage(Message msg) {
		if (activity.active) {
			activity.onQueryFinished();
			activity.dismissDialog(5);
			activity.removeDialog(5);
			if (msg.arg1 > 0) {
				AppUtils.showMessage(activity.buildResultMessage(msg.arg1), activity.context);
			}
		}
	}
}
