/*
 * Flips the static simulado and repetir flags on OpcoesActivity when their toggle buttons are
 * clicked, and opens the institutions screen from its row.
 */
package cc.fuze.enemquiz.activity;

import android.view.View;

import cc.fuze.enemquiz.R;

final class OpcoesClickListener implements View.OnClickListener
{
	final OpcoesActivity activity;

	OpcoesClickListener(OpcoesActivity opcoesactivity)
	{
		super();
		activity = opcoesactivity;
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId())
		{
		default:
			break;

		case R.id.toggleButtonSimulado:
			// The flag is static, so every OpcoesActivity instance shares this setting.
			OpcoesActivity.simuladoEnabled = !OpcoesActivity.simuladoEnabled;
			break;

		case R.id.toggleButtonRepetir:
			OpcoesActivity.repetirEnabled = !OpcoesActivity.repetirEnabled;
			break;

		case R.id.linhaInstituicoes:
			OpcoesActivity.showInstituicoes(activity);
			break;
		}
	}
}
