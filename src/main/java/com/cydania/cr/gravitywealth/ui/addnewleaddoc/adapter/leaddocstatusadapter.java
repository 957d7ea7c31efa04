/*
 * List adapter with one row per entry of the status list held by a leadstatusdata object. Each row
 * is the row_leaddocstatus layout, with tv_name set to that entry's value.
 */
package com.cydania.cr.gravitywealth.ui.addnewleaddoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydania.cr.gravitywealth.network.response.leadstatus.leadstatusdata;
import com.valralix.earstudio.R;

public class leaddocstatusadapter extends BaseAdapter {
    private leadstatusdata data;
    private Context context;

    public leaddocstatusadapter(Context context, leadstatusdata data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Asks the data object for its list on every call rather than keeping its own copy.
        return data.getLeadStatus().size();
    }

    @Override
    public Object getItem(int position) {
        return data.getLeadStatus().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, since the entries have no stable id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when the list view has no recycled one; passing false leaves
        // attaching the row to the list view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_leaddocstatus, parent, false);
        }
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        tv_name.setText(data.getLeadStatus().get(position).getValue());
        return convertView;
    }
}
