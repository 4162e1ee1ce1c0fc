package cc.fuze.enemquiz.activity;

import android.content.DialogInterface;

/**
 * This dialog button closes the whole selection screen, not just the dialog.
 */
final class SelecaoQuizFinishListener implements DialogInterface.OnClickListener {
	final SelecaoQuizActivity activity;

	/**
	 * Construtor em pacote.
	 * 
	 * @param activity Activity.
	 */
	SelecaoQuizFinishListener(SelecaoQuizActivity activity) {
		this.activity = activity;
	}

	/**
	 * Callback do dialog. Aqui apenas saimos da Activity.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
