/*
 * Flips the selected flag of the tapped institution row in place, then tells the adapter its data
 * changed so the list redraws with the new checked state.
 */
package cc.fuze.enemquiz.activity;

import android.view.View;
import android.widget.AdapterView;

import cc.fuze.enemquiz.gui.ListItem;

final class InstituicaoItemClickListener implements AdapterView.OnItemClickListener
{
	final ListaInstituicaoActivity activity;

	InstituicaoItemClickListener(ListaInstituicaoActivity listainstituicaoactivity)
	{
		super();
		activity = listainstituicaoactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		ListItem obj = activity.adapter.getInstituicao(i);
		obj.setSelected(!obj.isSelected());
		activity.adapter.notifyDataSetChanged();
	}
}
