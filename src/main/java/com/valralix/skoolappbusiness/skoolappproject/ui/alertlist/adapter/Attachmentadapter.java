/*
 * Shows a list of attachment items in an Android list widget, with one row per item and each row
 * showing that item's attachment name. The adapter keeps a reference to the list passed to its
 * constructor rather than copying it.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.alertlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralix.earstudio.R;
import com.valralix.skoolappbusiness.skoolappproject.Model.AttachmentsItems;

import java.util.ArrayList;

public class Attachmentadapter extends BaseAdapter {
    private Context context;
    private ArrayList<AttachmentsItems> listItems;
    /**
     * Overwritten on every getView call, so it only ever holds the item for the row bound most
     * recently.
     */
    private AttachmentsItems item;

    public Attachmentadapter(Context context, ArrayList<AttachmentsItems> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled row passed in as convertView is reused, and a new row is inflated only when
        // none is supplied.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout params declared on the row layout's root are not
            // applied.
            view = layoutInflater.inflate(R.layout.row_attachment, null);
        }

        item = listItems.get(position);

        String title = item.getAttachmentName();

        TextView tvTitle = (TextView) view.findViewById(R.id.menu_title);

        tvTitle.setText(title);

        return view;
    }
}
