package cc.fuze.enemquiz.activity;

import android.content.DialogInterface;

/**
 * Cancelling the dialog, for example with the back key, also finishes the activity.
 */
final class SelecaoQuizCancelFinishListener implements DialogInterface.OnCancelListener {
	final SelecaoQuizActivity activity;

	/**
	 * Construtor em pacote.
	 * 
	 * @param activity Activity.
	 */
	SelecaoQuizCancelFinishListener(SelecaoQuizActivity activity) {
		this.activity = activity;
	}

	/**
	 * Callback ao cancelar o dialog. Aqui fechamos a activity.
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
