package cc.fuze.enemquiz.gui;

/**
 * Implementacao de um item visual de somente texto
 */

public final class TextHolder {
	private String text;

	/**
	 * Leaves text null. Otherwise text is fixed after construction.
	 */
	public TextHolder() {
		;
	}

	public TextHolder(String text) {
		this.text = text;
	}
	
	public final String getText() {
		return text;
	}
}
