/*
 * Click listener that finds which list row holds the clicked view and logs its position.
 */
package cc.fuze.enemquiz.adapter;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

final class DeleteClickListener implements View.OnClickListener {
	final ProvaAdapter adapter;

	DeleteClickListener(ProvaAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		Log.d(ProvaAdapter.TAG, "cliquei no delete " + view.getId());
		// Expects the view's parent to be the row LinearLayout placed directly in a ListView;
		// either cast throws otherwise.
		LinearLayout layout = (LinearLayout) view.getParent();
		if (layout != null) {
			ListView lv = (ListView) layout.getParent();
			int pos = lv.getPositionForView(layout);
			Log.d(ProvaAdapter.TAG, "pos " + pos);
		}
	}

}
