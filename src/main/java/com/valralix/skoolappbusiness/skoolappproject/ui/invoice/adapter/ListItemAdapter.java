/*
 * Shows each string of the supplied list as one row of an Android list. getView inflates
 * row_alertlist only when no recycled row arrives, stores a ViewHolder in the row's tag, and reads
 * it back on reuse, so findViewById runs once per row view. Count and items are read straight from
 * the list.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralix.earstudio.R;

import java.util.List;

public class ListItemAdapter extends BaseAdapter {
    private List<String> dataarr;
    private Context context;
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
    public Object getItem(int i) {
        return dataarr.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids run from 0 to size minus one.
        return i;
    }

    public static class ViewHolder {
        TextView tv_name;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        View rowview=view;
        // A null view means there is no recycled row, so a new row and holder are built.
        if(rowview==null){
            holder=new ViewHolder();
            LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowview=inflater.inflate(R.layout.row_alertlist,null);
            holder.tv_name=rowview.findViewById(R.id.tv_name);
            rowview.setTag(holder);
        }else{
            holder=(ViewHolder) rowview.getTag();
        }
        // Runs on both paths, so a recycled row shows the text for position i rather than its
        // earlier item.
        holder.tv_name.setText(dataarr.get(i).toString());
        return rowview;
    }
}
