package cc.fuze.enemquiz.activity;

import android.content.DialogInterface;

/**
 * This dialog button only closes the dialog, and the activity stays open. Which button was pressed
 * is ignored.
 */
final class SelecaoQuizDismissListener implements DialogInterface.OnClickListener {
	final SelecaoQuizActivity activity;

	/**
	 * Construtor em pacote.
	 * 
	 * @param activity Activity.
	 */
	SelecaoQuizDismissListener(SelecaoQuizActivity activity) {
		this.activity = activity;
	}

	/**
	 * Callback do dialog. Caso o usuario clique, apenas fechamos o dialog.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
