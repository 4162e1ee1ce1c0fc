/*
 * Holds a read-only option made of an id, a name and a description, which stay 0 and null under
 * the no-argument constructor.
 */
package cc.fuze.enemquiz.gui;

/**
 * Item de opcao com identificador, nome e descricao.
 */

public final class Option {

	private String name;
	private String description;
	private long id;
	
	public Option(){
		;
	}
	
	public Option(long id,String name,String description){
		this.name = name;
		this.description = description;
		this.id = id;
	}
	
	public final String getName(){
		return name;
	}
	public final String getDescription(){
		return description;
	}
	
	public final long getId(){
		return id;
	}
}
