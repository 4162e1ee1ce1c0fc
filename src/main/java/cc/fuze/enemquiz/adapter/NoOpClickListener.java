/*
 * Does nothing on click; ProvaAdapter sets it on row views in delete mode.
 */
package cc.fuze.enemquiz.adapter;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final ProvaAdapter adapter;

	NoOpClickListener(ProvaAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
	}
}
