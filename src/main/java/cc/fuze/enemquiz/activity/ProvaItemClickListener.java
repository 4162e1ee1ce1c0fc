package cc.fuze.enemquiz.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cc.fuze.enemquiz.gui.Option;

/**
 * Escuta o toque da prova, e decide o que vai acontecer dependendo se ele
 * está no modo de exclusão ou não.
 * 
 * Se estiver no modo de exclusão, ele exclui a prova, remove da lista e atualiza a
 * view do adapter.
 * 
 * Caso não estiver no modo de exclusão, ele chama o método loadProva da ListaProvaActivity
 * e logo em seguida showProva, para que o usuário veja a prova feita.
 */
final class ProvaItemClickListener implements AdapterView.OnItemClickListener
{
	final ListaProvaActivity activity;

	ProvaItemClickListener(ListaProvaActivity listaprovaactivity)
	{
		super();
		activity = listaprovaactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		Option option = activity.adapter.getProva(i);
		Log.d("LIST_PROVA", "position " + i);

		if (!activity.deleteMode)
		{
			ListaProvaActivity.loadProva(activity, option.getId());
			ListaProvaActivity.showProva(activity);
		}
		else
		{
			Log.d("LIST_PROVA", "Vou remover");
			// Marks that a reload is needed because an exam was deleted.
			activity.needsReload = true;
			
			ListaProvaActivity.deleteProva(activity, option.getId());
			activity.provas.remove(option);
			
			// Deleting the last exam leaves delete mode through finishEditing instead of
			// rebuilding the adapter.
			if (activity.provas.size() == 0)
				activity.finishEditing();
			else      
			activity.setupAdapter();
			       		
			activity.updateEmptyState();
		}
	}
}
