/*
 * When the tab group is created, starts ListaFavoritasActivity as its child under the id
 * "ListaFavoritasActivity", with the CLEAR_TOP flag set.
 */
package cc.fuze.enemquiz.activity;

import android.content.Intent;
import android.os.Bundle;

public class TabGroupFavoritasActivity extends TabGroupActivity
{	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Intent i = new Intent(TabGroupFavoritasActivity.this, ListaFavoritasActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
	    startChildActivity("ListaFavoritasActivity", i);
	}
	
}
