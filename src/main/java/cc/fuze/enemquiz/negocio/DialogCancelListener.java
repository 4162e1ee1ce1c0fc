/*
 * Cancels the dialog when its button is clicked; showMessage uses it for OK.
 */
package cc.fuze.enemquiz.negocio;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
