/*
 * Handles the finished-exam buttons. The first reopens QuestaoActivity with the VERPROVA extra so
 * the exam can be reviewed. The other two share a score text, filled with the correct count,
 * question count and percentage, but only when a network is available.
 */
package cc.fuze.enemquiz.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.negocio.AppUtils;

final class VerProvaClickListener implements View.OnClickListener
{
	final VerProvaActivity activity;

	VerProvaClickListener(VerProvaActivity verprovaactivity)
	{
		super();
		activity = verprovaactivity;
	}

	@Override
	public final void onClick(View view)
	{
		int i = view.getId();
		
		// The share text is formatted on every click, including the review button, so
		// provaConcluida must be set.
		String resultado = String.format(activity.getResources().getString(R.string.texto_compartilhamento),
				VerProvaActivity.provaConcluida.getCorrectCount(),
				VerProvaActivity.provaConcluida.getQuestionCount(),
				VerProvaActivity.provaConcluida.getPercentage());
		
		switch (i)
		{
	    case R.id.button1:
			Log.d("VERPROVA", "vou ver a prova\n");
			Intent intent = new Intent(activity, QuestaoActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("VERPROVA", true);
			activity.startActivityForResult(intent, 1);
			activity.overridePendingTransition(0, 0);
		
			break;
		case R.id.btFacebook:
			Log.d("VERPROVA", "vou para facebook\n");
			// Without a network an alert is shown instead of sharing; both the alert and sharing
			// use parentActivity as context.
			if (!AppUtils.isNetworkAvailable(this.activity.parentActivity)){
				AppUtils.showAlert(R.string.necessario_conexao, R.string.warning,  this.activity.parentActivity);
				break;
			}
			AppUtils.shareViaApps("face", resultado, this.activity.parentActivity);
			break;
		case R.id.btTwitter:
			Log.d("VERPROVA", "vou para twitter\n");
			if (!AppUtils.isNetworkAvailable(this.activity.parentActivity)){
				AppUtils.showAlert(R.string.necessario_conexao, R.string.warning,  this.activity.parentActivity);
				break;
			}
			AppUtils.shareViaApps("twi", resultado, this.activity.parentActivity);
			break;
		}
	}
}
