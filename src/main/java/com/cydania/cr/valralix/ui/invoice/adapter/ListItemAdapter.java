/*
 * Fills a list widget with one row per string, and each row shows its string in a single text
 * view. The adapter reads the count and the items directly from the list passed to its
 * constructor. getView inflates the row layout only when it is given no row to reuse, and it
 * stores a holder for the text view as that row's tag.
 */
package com.cydania.cr.valralix.ui.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralix.earstudio.R;

import java.util.List;

public class ListItemAdapter extends BaseAdapter {

    private Context context;
    private List<String> dataarr;
    ViewHolder holder;

    public ListItemAdapter(Context context, List<String> dataarr) {
        this.dataarr = dataarr;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataarr.size();
    }

    @Override
    public Object getItem(int position) {
        return dataarr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move with the items if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is built; otherwise its tag
        // gives back the cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.row_itemlist, null);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The text is set on every call, because a reused row still shows its previous string.
        holder.tv_name.setText(dataarr.get(position).toString());

        return convertView;
    }

    public static class ViewHolder {
        TextView tv_name;
    }
}
