/*
 * Shows ListItem rows in a ListView with single or multiple selection and keeps a running
 * selectedCount in step with them. setItems refills the current list, while loadFromCursor builds
 * a new list and adapter; both reset the count and lastSelected and then set the view's height
 * from measured rows. ItemListClickListener handles taps and changes the package-visible fields
 * directly.
 */
package cc.fuze.enemquiz.gui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cc.fuze.enemquiz.adapter.InstituicaoAdapter;
import cc.fuze.enemquiz.negocio.AppUtils;

import java.util.ArrayList;

/**
 * Implementacao da classe de lista de itens selecionaveis (ou nao)
 */

public class ItemList extends ListView {

	private static String TAG = "ItemList";

	/**
	 * Must equal the number of selected rows, since getSelectedItems and getUnselectedItems size
	 * their results from it; every method here that changes a row's state also adjusts it.
	 */
	int selectedCount = 0;
	boolean multiSelect = true;
	boolean selectAllEnabled = true;

	/**
	 * Index of the row last tapped or selected, or -1 after a reload; single-select mode clears
	 * that row when another one is picked.
	 */
	int lastSelected = -1;

	InstituicaoAdapter adapter;
	ArrayList items; // elementos ListItem

	private OnItemClickListener itemClickListener = new ItemListClickListener(this);

	public ItemList(Context context) {
		super(context);

		int paddingH = (int) AppUtils.dpToPx(15, context);
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		setPadding(paddingH, 0, paddingH, 0);

		setOnItemClickListener(this.itemClickListener);

		setupList();
	}

	public ItemList(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOnItemClickListener(this.itemClickListener);

		setupList();
	}

	private void setupList() {

		this.setDivider(new ColorDrawable(0xfff0f0f0));
		this.setDividerHeight(1);
		this.setFooterDividersEnabled(false);

		items = new ArrayList();

		// The list starts with 21 unselected placeholder rows, so the adapter has data until
		// setItems or loadFromCursor replaces them.
		for (int i = 0; i < 21; i++) {
			items.add(new ListItem("opa", false));
		}

		adapter = new InstituicaoAdapter(this.getContext(), items);
		adapter.setCompact();
		setAdapter(adapter);

		setCacheColorHint(Color.TRANSPARENT);
	}

	public final void disableMultiSelect() {
		multiSelect = false;
	}

	/**
	 * In single-select mode the row at lastSelected, if another, is cleared and the count is forced
	 * to 1.
	 */
	public final void selectItem(int position) {

		if (!((ListItem) items.get(position)).isSelected())
			selectedCount++;
		((ListItem) items.get(position)).setSelected(true);
		if (!multiSelect) {
			selectedCount = 1;
			if (lastSelected >= 0 && lastSelected != position)
				((ListItem) items.get(lastSelected)).setSelected(false);
		}
		this.lastSelected = position;

		adapter.notifyDataSetChanged();
	}

	public final void loadFromCursor(Cursor cursor) {

		if (cursor != null) {
			selectedCount = 0;
			lastSelected = -1;
			// A new list rather than a clear, and the adapter built below receives it; the size
			// argument only sets the initial capacity.
			items = new ArrayList(items.size());

			int _columnSelecionada = cursor.getColumnIndex("SELECIONADA");
			// Names come from whichever of the first two columns is not SELECIONADA: column 1 if
			// SELECIONADA is column 0, otherwise column 0.
			int _columnIndex = _columnSelecionada == 0 ? 1 : 0;
			for (int x = 0; x < cursor.getCount(); x++) {
				cursor.moveToPosition(x);
				String name = cursor.getString(_columnIndex);
				boolean selected = cursor.getInt(_columnSelecionada) != 0;

				if (selected)
					selectedCount++;

				items.add(new ListItem(name, selected));
			}

			adapter = new InstituicaoAdapter(this.getContext(), items);
			adapter.setCompact();
			setAdapter(adapter);
			adapter.notifyDataSetChanged();

			// ver altura

			if (cursor.getCount() > 1) {
				// Height is the first row's height twice, plus for each row past the second the
				// second row's height and a 1 px divider, plus 1. For 5 rows measuring 48 and 40:
				// 96 + 41 × 3 + 1 = 220. Lists of 0 or 1 rows keep their current height.
				View item = adapter.getView(0, null, this);
				item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
				int height = item.getMeasuredHeight();
				item = adapter.getView(1, null, this);
				item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

				ViewGroup.LayoutParams params = this.getLayoutParams();
				params.height = height * 2 + (item.getMeasuredHeight() + 1) * (cursor.getCount() - 2) + 1;

			}

		}
	}

	public final void setItems(String[] array) {

		if (array != null) {
			selectedCount = 0;
			lastSelected = -1;

			// Reuses the current list and adapter, unlike loadFromCursor, which builds new ones.
			items.clear();

			for (int i = 0; i < array.length; i++) {
				items.add(new ListItem(array[i], false));
			}

			adapter.notifyDataSetChanged();

			// ver altura

			if (array.length > 1) {
				View item = adapter.getView(0, null, this);
				item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
				int height = item.getMeasuredHeight();
				item = adapter.getView(1, null, this);
				item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

				ViewGroup.LayoutParams params = this.getLayoutParams();
				params.height = height * 2 + (item.getMeasuredHeight() + 1) * (array.length - 2) + 1;

			}

		}

	}

	public final void disableSelectAll() {
		selectAllEnabled = false;
	}

	public final void selectAll() {
		for (int i = 0; i < items.size(); i++) {
			((ListItem) items.get(i)).setSelected(true);
		}
		selectedCount = items.size();
		adapter.notifyDataSetChanged();
	}

	public final void deselectAll() {
		for (int i = 0; i < items.size(); i++) {
			((ListItem) items.get(i)).setSelected(false);
		}
		selectedCount = 0;
		adapter.notifyDataSetChanged();
	}

	public final String[] getUnselectedItems() {
		// The result size comes from selectedCount, and rows are scanned in order until that many
		// unselected names are found; 5 rows with 2 selected return 3 names.
		int count = items.size() - selectedCount;

		String result[] = new String[count];

		int aux = 0;
		for (int i = 0; i < count;) {
			if (!((ListItem) items.get(aux)).isSelected()) {
				result[i] = ((ListItem) items.get(aux)).getName();
				i++;
			}
			aux++;
		}

		return result;
	}

	public final String[] getSelectedItems() {
		String result[] = new String[selectedCount];

		int aux = 0;
		for (int i = 0; i < selectedCount;) {
			if (((ListItem) items.get(aux)).isSelected()) {
				result[i] = ((ListItem) items.get(aux)).getName();
				i++;
			}
			aux++;
		}

		return result;
	}

	/**
	 * In single-select mode this is the one selected row.
	 */
	public final int getFirstSelectedIndex() {

		for (int i = 0; i < items.size(); i++) {
			if (((ListItem) items.get(i)).isSelected())
				return i;
		}

		return -1;
	}

}
