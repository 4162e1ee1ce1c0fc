/*
 * Jumps to the tapped question. It highlights row i, records the answer with checkAnswer while
 * currentIndex still points at the old question, then moves to i and shows it.
 */
package cc.fuze.enemquiz.activity;

import android.widget.AdapterView;
import android.view.View;

final class QuestaoItemClickListener implements AdapterView.OnItemClickListener
{
	final QuestaoActivity activity;

	QuestaoItemClickListener(QuestaoActivity questaoactivity)
	{
		super();
		activity = questaoactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		activity.adapter.setSelected(i);
		activity.adapter.notifyDataSetChanged();
		activity.checkAnswer();
		activity.currentIndex = i;
		activity.showQuestion();
	}
}
