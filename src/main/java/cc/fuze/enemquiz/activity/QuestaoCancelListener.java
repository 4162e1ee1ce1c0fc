/*
 * Dismisses a QuestaoActivity dialog when the user cancels it, without any further action on the
 * activity.
 */
package cc.fuze.enemquiz.activity;

import android.content.DialogInterface;

final class QuestaoCancelListener implements DialogInterface.OnCancelListener
{
	final QuestaoActivity activity;

	QuestaoCancelListener(QuestaoActivity questaoactivity)
	{
		super();
		activity = questaoactivity;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface)
	{
		dialoginterface.dismiss();
	}
}
