package cc.fuze.enemquiz.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.database.ConfDatabase;
import cc.fuze.enemquiz.gui.ComboBox;

/**
 * This runs off the UI thread. The result is always reported through handler, even when the count
 * is negative.
 */
public final class SelecaoQuizQueryThread extends Thread {
	final SelecaoQuizActivity activity;
	/** Handler para a thread.*/
	Handler handler;

	/**
	 * Construtor em pacote.
	 * 
	 * @param activity Activity.
	 * @param handler Handler para a thread.
	 */
	SelecaoQuizQueryThread(SelecaoQuizActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * Thread que consulta o banco de dados para ver a quantidade de questoes
	 * baseado nos parametros de selecao. Tambem eh salvo as configuracoes.
	 */
	@Override
	public final void run() {
		long time = System.currentTimeMillis();
		// faz a query da quantidade de questoes
		int quantidadeQuestoes = activity.countQuestions();
		Log.d("SELECAO", "TEMPO query " + (System.currentTimeMillis() - time));
		// A negative count skips saving the configuration. The message is still sent, so the UI
		// can close dialog 5.
		if (quantidadeQuestoes >= 0) {
			// salva as configs
			time = System.currentTimeMillis();
			final ConfDatabase banco = new ConfDatabase(activity.context);
			banco.openDatabase();
			// The ComboBox reads happen on this thread. selectedQuestionCount is a static index,
			// shared with the activity.
			SelecaoQuizActivity.selectedQuestionCount = ((ComboBox) activity.findViewById(R.id.listaQuestoes)).getSelectedIndex();
			banco.updateQuestionCount(SelecaoQuizActivity.selectedQuestionCount);
			ComboBox combo = (ComboBox) activity.findViewById(R.id.listaEspecialidades);
			// This stores the unselected items, using the given table and column names.
			banco.updateSelecionadas(activity.especialidades, combo.getUnselectedItems(), "ESPECIALIDADES", "ESPECIALIDADE");
			combo = (ComboBox) activity.findViewById(R.id.listaAnos);
			banco.updateSelecionadas(activity.anos, combo.getUnselectedItems(), "ANOS", "ANO");
			Log.d("SELECAO", "TEMPO para salvar confs " + (System.currentTimeMillis() - time));
			banco.close();
		}
		// monta a mensagem para ser passada para a UI para dizer o resultado da consulta
		Message message = handler.obtainMessage();
		message.arg1 = quantidadeQuestoes;
		handler.sendMessage(message);
	}
}
