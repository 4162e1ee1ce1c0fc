/*
 * Handles the negative button of a QuestaoActivity dialog by dismissing the dialog, leaving the
 * exam unchanged.
 */
package cc.fuze.enemquiz.activity;

import android.content.DialogInterface;

final class QuestaoNegativeClickListener implements DialogInterface.OnClickListener
{
	final QuestaoActivity activity;

	QuestaoNegativeClickListener(QuestaoActivity questaoactivity)
	{
		super();
		activity = questaoactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}
}
