/*
 * Adapter showing TextHolder texts as rows, with one selected row drawn in white text on the
 * menu2ipad background and the rest in black on menuipad.
 */
package cc.fuze.enemquiz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.gui.TextHolder;

import java.util.ArrayList;

public final class QuestaoAdapter extends BaseAdapter {
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row; 0 highlights the first row until setSelected is called.
     */
    private int selected = 0;
    private boolean enabled = false;

    public QuestaoAdapter(Context context, ArrayList questoes) {
        this.items = questoes;
        this.inflater = LayoutInflater.from(context);
    }

    public final int getSelected() {
        return selected;
    }

    public final TextHolder getQuestao(int i) {
        return (TextHolder) items.get(i);
    }

    /**
     * Only stores the index; rows already on screen keep their colors until the list asks getView
     * for them again.
     */
    public final void setSelected(int i) {
        selected = i;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int i) {
        return getQuestao(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        TextHolder textholder = (TextHolder) items.get(i);
        // Inflated fresh each call, so the color and background set below are never left over from
        // another row.
        View view1 = inflater.inflate(R.layout.list_item_questao, null);
        TextView textview = (TextView) view1.findViewById(R.id.textList1);
        if (i == selected) {
            textview.setTextColor(Color.WHITE);
            view1.setBackgroundResource(R.drawable.menu2ipad);
        } else {
            textview.setTextColor(Color.BLACK);
            view1.setBackgroundResource(R.drawable.menuipad);
        }
        textview.setText(textholder.getText());
        return view1;
    }
}
