/*
 * Shows a list of strings in an Android list view, one row per string. Each new row is inflated
 * from row_alertlist, and its tv_name TextView is cached in a ViewHolder kept as the row's tag, so
 * recycled rows skip the lookup.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralix.earstudio.R;

import java.util.List;

public class ListItemAdapter extends BaseAdapter {

    ViewHolder holder;
    private List<String> dataarr;

    private Context context;


    public ListItemAdapter(Context context, List<String> dataarr) {
        this.dataarr = dataarr;
        this.context = context;

    }

    public static class ViewHolder {
        TextView tv_name;
    }



    @Override
    public int getCount() {
        // The row count is read live from the list given to the constructor.
        return dataarr.size();
    }

    @Override
    public Object getItem(int arg0) {
        return dataarr.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View vi = convertView;


        if (convertView == null)
        {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.row_alertlist, null);
            holder.tv_name = (TextView)vi.findViewById(R.id.tv_name);

            // The tag lets the else branch get the holder back when this view is recycled.
            vi.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) vi.getTag();
        }

        // A null element throws here.
        String mProduct = dataarr.get(position).toString();

        holder.tv_name.setText(mProduct);


        return vi;
    }
}
