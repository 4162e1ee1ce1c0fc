/*
 * Handles the exam list's edit and statistics buttons, which both read and write the deleteMode
 * flag on ListaProvaActivity.
 */
package cc.fuze.enemquiz.activity;

import android.util.Log;
import android.view.View;

import cc.fuze.enemquiz.R;

final class ListaProvaClickListener implements View.OnClickListener
{
	final ListaProvaActivity activity;

	ListaProvaClickListener(ListaProvaActivity listaprovaactivity)
	{
		super();
		activity = listaprovaactivity;
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId())
		{
		default:
			break;

		case R.id.buttonEditar:
			Log.d("LIST_PROVA", "cliquei no editando");
			activity.deleteMode = !activity.deleteMode;
			
			// Entering delete mode clears needsReload, disables the statistics button and rebuilds
			// the adapter. Leaving it goes through finishEditing.
			if (activity.deleteMode)
			{
				activity.editButton.setBackgroundResource(R.drawable.editar2);
				activity.needsReload = false;
				activity.statsButton.setClickable(false);
				activity.setupAdapter();
			}
			else
				activity.finishEditing();
			
			break;
			
		case R.id.buttonEstatistica:
			// Statistics are ignored while editing and when the exam list is empty.
			if (activity.deleteMode)
				break;

			if (activity.provas.size() > 0)
				ListaProvaActivity.showStatistics(activity);
				
			
			break;
		}
	}
}
