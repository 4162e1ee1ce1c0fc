/*
 * Cancels the dialog when its button is clicked; showAlert uses it for the OK button.
 */
package cc.fuze.enemquiz.negocio;

import android.content.DialogInterface;

final class AlertCancelListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
