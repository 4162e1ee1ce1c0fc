package cc.fuze.enemquiz.activity;

final class QuestaoBackgroundThread extends Thread
{
	final QuestaoActivity activity;

	QuestaoBackgroundThread(QuestaoActivity questaoactivity)
	{
		super();
		activity = questaoactivity;
	}

	@Override
	public final void run()
	{
		// Saves the static exam off the UI thread.
		QuestaoActivity.saveExam(activity, QuestaoActivity.exam);
	}
}
