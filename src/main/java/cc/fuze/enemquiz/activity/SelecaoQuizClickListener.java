/*
 * Routes clicks on the quiz selection screen. The two toggles flip static flags held by
 * OpcoesActivity, one button opens dialog 5, and two info views show a tooltip. Before acting, the
 * first three cases dismiss any tooltip that is showing.
 */
package cc.fuze.enemquiz.activity;

import android.view.View;

import cc.fuze.enemquiz.R;

final class SelecaoQuizClickListener implements View.OnClickListener {
	final SelecaoQuizActivity activity;

	/**
	 * Construtor em pacote.
	 * 
	 * @param activity Activity.
	 */
	SelecaoQuizClickListener(SelecaoQuizActivity activity) {
		this.activity = activity;
	}

	/**
	 * Click para diferentes views da activity.
	 */
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.toggleButtonSimulado:
			if ((activity.toolTip != null) && activity.toolTip.isShowing()) {
				activity.toolTip.dismiss();
			}
			// The flag is static, so every reader of OpcoesActivity sees the new value, not only
			// this activity.
			OpcoesActivity.simuladoEnabled = !OpcoesActivity.simuladoEnabled;
			break;
		case R.id.toggleButtonRepetir:
			if ((activity.toolTip != null) && activity.toolTip.isShowing()) {
				activity.toolTip.dismiss();
			}
			OpcoesActivity.repetirEnabled = !OpcoesActivity.repetirEnabled;
			break;
		case R.id.button1:
			if ((activity.toolTip != null) && activity.toolTip.isShowing()) {
				activity.toolTip.dismiss();
			}
			activity.showDialog(5);
			break;
		case R.id.intSimulado:
		case R.id.intRepetir:
			activity.showToolTip(view);
			break;
		}
	}
}
