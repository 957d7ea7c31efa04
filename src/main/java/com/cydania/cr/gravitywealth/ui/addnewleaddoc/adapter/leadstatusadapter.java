/*
 * List adapter that shows a list of strings, one per row, as the tv_name text of the
 * row_leadstatus layout.
 */
package com.cydania.cr.gravitywealth.ui.addnewleaddoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralix.earstudio.R;

import java.util.List;

public class leadstatusadapter extends BaseAdapter {
    private List<String> dataarr;
    private Context context;

    public leadstatusadapter(Context context, List<String> dataarr) {
        this.dataarr = dataarr;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Size and items come straight from the list passed in, so the caller's later edits appear
        // after notifyDataSetChanged.
        return dataarr.size();
    }

    @Override
    public Object getItem(int position) {
        return dataarr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; otherwise it inflates one without attaching it,
        // since the list view does the attaching.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_leadstatus, parent, false);
        }
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        tv_name.setText(dataarr.get(position));
        return convertView;
    }
}
