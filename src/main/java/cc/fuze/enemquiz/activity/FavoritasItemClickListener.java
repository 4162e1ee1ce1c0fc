/*
 * Handles a tap on a favorites row. Outside delete mode it loads that favorite by id and shows it.
 * In delete mode it deletes the favorite by id, removes it from the in-memory list, rebuilds the
 * adapter and refreshes the empty state.
 */
package cc.fuze.enemquiz.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cc.fuze.enemquiz.gui.Option;

final class FavoritasItemClickListener implements AdapterView.OnItemClickListener
{
	final ListaFavoritasActivity activity;

	FavoritasItemClickListener(ListaFavoritasActivity listafavoritasactivity)
	{
		super();
		activity = listafavoritasactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		Option option = activity.adapter.getProva(i);
		Log.d("LIST_FAVORITAS", "position " + i);

		if (!activity.deleteMode)
		{
			ListaFavoritasActivity.loadFavorite(activity, option.getId());
			ListaFavoritasActivity.showFavorite(activity);
		}
		else
		{
			Log.d("LIST_FAVORITAS", "Vou remover");
			
			ListaFavoritasActivity.deleteFavorite(activity, option.getId());
			activity.favoritas.remove(option);
			activity.setupAdapter();
			activity.updateEmptyState();
		}
	}
}
