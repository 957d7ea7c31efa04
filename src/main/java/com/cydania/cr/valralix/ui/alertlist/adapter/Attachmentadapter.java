/*
 * Shows each AttachmentsItems in a list as one row, filling in only the attachment name. getCount
 * and getItem read straight from the list passed to the constructor, so changes to that list
 * appear when the list view next redraws. getView reuses a row the view hands back and inflates a
 * new one only when that row is null.
 */
package com.cydania.cr.valralix.ui.alertlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralix.skoolappbusiness.skoolappproject.Model.AttachmentsItems;
import com.valralix.earstudio.R;

import java.util.ArrayList;

public class Attachmentadapter extends BaseAdapter {

    private Context context;
    private AttachmentsItems item;
    private ArrayList<AttachmentsItems> listItems;

    public Attachmentadapter(Context context, ArrayList<AttachmentsItems> listItems) {
        this.context = context;
        this.listItems = listItems;

    }

    public int getCount() {
        return listItems.size();
    }

    public Object getItem(int position) {
        return this.listItems.get(position);
    }

    /**
     * Ids follow the row position rather than the item, so after a reorder the same id points to a
     * different attachment.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View rowView, ViewGroup arg2) {

        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.row_attachment, null);
        }

        item = listItems.get(position);
        String title = item.getAttachmentName();
        TextView status = (TextView) rowView.findViewById(R.id.menu_title);
        status.setText(title);
        return rowView;
    }

}
