/*
 * Switches the favorites list between browsing and delete mode when the edit button is clicked. It
 * swaps the button's drawable to show the current mode and then rebuilds the list adapter through
 * setupAdapter.
 */
package cc.fuze.enemquiz.activity;

import android.util.Log;
import android.view.View;

import cc.fuze.enemquiz.R;

final class FavoritasClickListener implements View.OnClickListener
{
	final ListaFavoritasActivity activity;

	FavoritasClickListener(ListaFavoritasActivity listafavoritasactivity)
	{
		super();
		activity = listafavoritasactivity;
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId())
		{
		default:
			break;

		case R.id.buttonEditar:
			Log.d("LIST_FAVORITAS", "cliquei no editando");
			activity.deleteMode = !activity.deleteMode;
			
			if (activity.deleteMode)
				activity.editButton.setBackgroundResource(R.drawable.editar2);
			else			
				activity.editButton.setBackgroundResource(R.drawable.editar);
			
			activity.setupAdapter();
			
			break;
		}
	}
}
