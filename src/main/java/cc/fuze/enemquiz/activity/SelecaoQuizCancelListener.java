package cc.fuze.enemquiz.activity;

import android.content.DialogInterface;

/**
 * Cancelling this dialog only closes it; the activity and its state stay as they are.
 */
final class SelecaoQuizCancelListener implements DialogInterface.OnCancelListener {
	final SelecaoQuizActivity activity;

	/**
	 * Construtor em pacote.
	 * 
	 * @param activity Activity.
	 */
	SelecaoQuizCancelListener(SelecaoQuizActivity activity) {
		this.activity = activity;
	}

	/**
	 * Callback ao cancelar o dialog. Nada eh feito.
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
