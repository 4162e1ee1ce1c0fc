package cc.fuze.enemquiz.activity;

import android.view.View;

import cc.fuze.enemquiz.R;

/**
 * Only the send button is handled. Clicks from any other view this is attached to are ignored.
 */
final class ReportarErrorClickListener implements View.OnClickListener {
	final ReportarErrorActivity activity;

	/**
	 * Construtor em pacote.
	 * 
	 * @param activity Activity.
	 */
	ReportarErrorClickListener(ReportarErrorActivity activity) {
		this.activity = activity;
	}

	/**
	 * Callback do botao de enviar a mensagem de erro.
	 * 
	 * @param v View escutada.
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonEnviar:
			activity.sendReport();
			break;
		}
	}
}
