/*
 * Adapter that shows ListItem names with a check image visible only for selected items, in a
 * normal or compact row layout.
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
import cc.fuze.enemquiz.gui.ListItem;

import java.util.ArrayList;

public final class InstituicaoAdapter extends BaseAdapter {
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * Set once by setCompact and never cleared; switches getView to the smaller row layout.
     */
    private boolean compact = false;

    public InstituicaoAdapter(Context context, ArrayList instituicoes) {
        this.items = instituicoes;
        this.inflater = LayoutInflater.from(context);
    }

    public final ListItem getInstituicao(int i) {
        return (ListItem) items.get(i);
    }

    public final void setCompact() {
        compact = true;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int i) {
        return getInstituicao(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A new row is inflated on every call and the recycled view argument is ignored, so no
        // state carries over between positions.
        ListItem listitem = (ListItem) items.get(i);
        View view1;
        if (compact) {
            view1 = inflater.inflate(R.layout.list_item_insti_peq, null);
            // Compact rows lose side padding, plus top padding on the first row and bottom padding
            // on the last. A one-item list runs both branches and ends with all padding zero.
            if (i == 0) {
                view1.setPadding(0, 0, 0, view1.getPaddingBottom());
            }
            if (i == -1 + items.size()) {
                view1.setPadding(0, view1.getPaddingTop(), 0, 0);
            }
        } else {
            view1 = inflater.inflate(R.layout.list_item_insti, null);
        }
        ((TextView) view1.findViewById(R.id.textList1)).setText(listitem.getName());
        ImageView imageview = (ImageView) view1.findViewById(R.id.imageCheck);
        // INVISIBLE still reserves the check's space, so names stay aligned whether or not they
        // are selected.
        view1.setVisibility(View.VISIBLE);
        if (listitem.isSelected()) {
            imageview.setVisibility(View.VISIBLE);
        } else {
            imageview.setVisibility(View.INVISIBLE);
        }
        return view1;
    }
}
