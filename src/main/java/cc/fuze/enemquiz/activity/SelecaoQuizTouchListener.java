package cc.fuze.enemquiz.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class SelecaoQuizTouchListener implements View.OnTouchListener {
	final SelecaoQuizActivity activity;

	/**
	 * Construtor em pacote.
	 * 
	 * @param activity Activity.
	 */
	SelecaoQuizTouchListener(SelecaoQuizActivity activity) {
		this.activity = activity;
	}

	/**
	 * Callback quando o usuario toca na tela. Aqui ocultamos a mensagem mostrada
	 * ao usuario se ela estiver a mostra.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		Log.d("SELECAO", "toquei ");
		if ((activity.toolTip != null) && activity.toolTip.isShowing()) {
			activity.toolTip.dismiss();
			// Returning true consumes the touch that hid the tooltip. Otherwise the event passes
			// on normally.
			return true;
		}
		return false;
	}
}
