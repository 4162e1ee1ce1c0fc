/*
 * Cancels the dialog, then finishes the stored activity with no exit animation, so confirming
 * closes that screen; showThanksDialog uses it.
 */
package cc.fuze.enemquiz.negocio;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	FinishActivityListener(Activity activity){
		this.activity = activity;
	}
	
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		this.activity.finish();
		this.activity.overridePendingTransition(0, 0);
	}
}
