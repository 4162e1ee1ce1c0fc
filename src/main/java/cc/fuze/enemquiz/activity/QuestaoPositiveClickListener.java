/*
 * Confirms a QuestaoActivity dialog: the dialog is dismissed first, and then submitExam runs on
 * the activity.
 */
package cc.fuze.enemquiz.activity;

import android.content.DialogInterface;

final class QuestaoPositiveClickListener implements DialogInterface.OnClickListener
{
	final QuestaoActivity activity;

	QuestaoPositiveClickListener(QuestaoActivity questaoactivity)
	{
		super();
		activity = questaoactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
		activity.submitExam();
	}
}
