/*
 * Adapter showing Option rows, name on the first line and description on the second, in either the
 * favorites or the exam row layout. getView reads setFavoritas and setDeleteMode, so both must be
 * set before the list asks for views. The activities' setupAdapter methods set them before
 * setAdapter.
 */
package cc.fuze.enemquiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.gui.Option;

import java.util.ArrayList;

public final class ProvaAdapter extends BaseAdapter {
	private ArrayList items;
	private LayoutInflater inflater;
	private boolean deleteMode = false;
	/**
	 * Chooses list_item_favoritas over list_item_prova; set once and never cleared.
	 */
	private boolean favoritas = false;
	private View.OnClickListener deleteListener = new DeleteClickListener(this);
	private View.OnClickListener noOpListener = new NoOpClickListener(this);
	/**
	 * Log tag shared with DeleteClickListener.
	 */
	static String TAG = "AdapterProva";
	
	public ProvaAdapter(Context context, ArrayList items) {
	    this.items = items;
	    inflater = LayoutInflater.from(context);
	  }
	
	public final Option getProva(int position) {
	    return (Option) items.get(position);
	  }
	
	public final void setFavoritas() {
		this.favoritas = true;
	}
	
	public final void setDeleteMode(boolean mode) {
		this.deleteMode = mode;
	}

	  @Override
	public final int getCount() {
	    return items.size();
	  }

	  @Override
	public final Object getItem(int id) {
	    return getProva(id);
	  }

	  @Override
	public final long getItemId(int position) {
	    return position;
	  }

	  /**
	   * Make a view to hold each row.
	   * 
	   * @see android.widget.ListAdapter#getView(int, android.view.View,
	   *      android.view.ViewGroup)
	   */
	  @Override
	public final View getView(int id, View vw, ViewGroup parent) {

	    Option element = (Option) items.get(id);
	    View view;
	    // A fresh view is inflated for every row; both layouts must contain imageDelete, textList1
	    // and textList2.
	    if (favoritas) {
	    	view = inflater.inflate(R.layout.list_item_favoritas, null);
	    } else {
	    	view = inflater.inflate(R.layout.list_item_prova, null);
	    }
	    
	    if (deleteMode) {
	    	//mostrar o icone de delete + desabilitar qualquer outro clique
	    	ImageView icon = (ImageView) view.findViewById(R.id.imageDelete);
	    	icon.setVisibility(View.VISIBLE);
	    	TextView text1 = (TextView) view.findViewById(R.id.textList1);
	    	// Setting a listener makes each of these views clickable, so a tap on them is consumed
	    	// by the no-op instead of reaching the list's item click listener.
	    	text1.setOnClickListener(noOpListener);
	    	TextView text2 = (TextView) view.findViewById(R.id.textList2);
	    	text2.setOnClickListener(noOpListener);
	    	// imageView3 is looked up only in delete mode, so the layout must contain it only
	    	// then.
	    	ImageView setinha = (ImageView) view.findViewById(R.id.imageView3);
	    	setinha.setOnClickListener(noOpListener);
	    } else {
	    	//esconder o icone de delete
	    	ImageView icon = (ImageView) view.findViewById(R.id.imageDelete);
	    	icon.setVisibility(View.GONE);
	    }
	    
	    TextView textView = (TextView) view.findViewById(R.id.textList1);
	    textView.setText(element.getName());
	    
	    TextView textView2 = (TextView) view.findViewById(R.id.textList2);
	    textView2.setText(element.getDescription());
	    
	    return view;
	  }
	  
	 
}
