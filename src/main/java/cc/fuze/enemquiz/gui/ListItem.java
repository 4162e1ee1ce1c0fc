/*
 * Holds one selectable row: a name, a selection flag and an id that is 0 unless given; only the
 * flag can change after construction.
 */
package cc.fuze.enemquiz.gui;

/**
 * Implementacao basica da class de item component da lista de itens ListItem
 */

public final class ListItem {
	private String name;
	private long id;
	private boolean selected;

	/**
	 * Leaves the name null, the id 0 and the row unselected.
	 */
	public ListItem() {
		;
	}

	public ListItem(String name, boolean selected) {
		this.name = name;
		this.selected = selected;
		this.id = 0;
	}

	public ListItem(String name, boolean selected, long id) {
		this.name = name;
		this.selected = selected;
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final boolean isSelected() {
		return this.selected;
	}

	public final long getId() {
		return this.id;
	}
}
