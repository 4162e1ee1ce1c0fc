/*
 * Applies a tap on an ItemList row to the list's selection state, then refreshes its adapter. In
 * multi-select mode a tap toggles the row, or, with select-all enabled, a tap on row 0 selects or
 * clears every row. In single-select mode the tapped row replaces the last one selected.
 */
package cc.fuze.enemquiz.gui;

import android.view.View;
import android.widget.AdapterView;

final class ItemListClickListener implements AdapterView.OnItemClickListener {
	final ItemList list;

	ItemListClickListener(ItemList list) {
		this.list = list;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {

		ListItem item = list.adapter.getInstituicao(position);

		if (list.multiSelect) {
			if (list.selectAllEnabled && position == 0) // item Todos
			{
				if (!item.isSelected()) {
					list.selectAll();
				} else {
					list.deselectAll();
				}
			} else {
				if (!item.isSelected())
					list.selectedCount++;
				else
					list.selectedCount--;

				item.setSelected(!item.isSelected());
			}

			// With select-all enabled, row 0 is kept selected exactly when every row from 1 on is
			// selected. The count is adjusted so it still matches. Otherwise row 0 is left as tapped.
			boolean emptyAfter = true;

			for (int i = 1; i < list.items.size(); i++) {
				if (!list.adapter.getInstituicao(i).isSelected()) {
					emptyAfter = false;
					break;
				}
			}
			if (list.selectAllEnabled && emptyAfter) {
				if (!list.adapter.getInstituicao(0).isSelected())
					list.selectedCount++;
				list.adapter.getInstituicao(0).setSelected(true);
			} else if (list.selectAllEnabled) {
				if (list.adapter.getInstituicao(0).isSelected())
					list.selectedCount--;
				list.adapter.getInstituicao(0).setSelected(false);
			}

		} else {
			list.selectedCount = 1;
			if (list.lastSelected >= 0)
				list.adapter.getInstituicao(list.lastSelected).setSelected(false);
			item.setSelected(true);
		}
		list.lastSelected = position;

		list.adapter.notifyDataSetChanged();
	}
}
