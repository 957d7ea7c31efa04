package com.cydania.cr.valralix.ui.alertlist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralix.skoolappbusiness.skoolappproject.Model.MenuSubItem;
import com.valralix.earstudio.R;

import java.util.ArrayList;

public class MenuSubitemAdapter extends BaseAdapter {

    private Context context;
    private MenuSubItem item;
    private ArrayList<MenuSubItem> listItems;

    public MenuSubitemAdapter(Context context, ArrayList<MenuSubItem> listItems) {
        this.context = context;
        this.listItems = listItems;

    }

    public int getCount() {
        return listItems.size();
    }

    public Object getItem(int position) {
        return this.listItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setViewDimensions(View view) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // If the phone is in portrait mode
        if (width < height) {
            view.setMinimumWidth(width / 3);
            view.setMinimumHeight(height / 3);

        } else {
            view.setMinimumWidth(height / 3);
            view.setMinimumHeight(width / 3);
        }
    }

    public View getView(int position, View rowView, ViewGroup arg2) {

        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.row_menu_subitem, null);
        }

        item = listItems.get(position);
        String title = item.getTitle();
        TextView status = (TextView) rowView.findViewById(R.id.menu_title);
        if (item.getViewed().equalsIgnoreCase("false")) {
            status.setTextColor(context.getResources().getColor(R.color.unreadmenu));
        } else {
            status.setTextColor(Color.parseColor("#000000"));
        }
        TextView itemCount = (TextView) rowView.findViewById(R.id.items_count);
        itemCount.setVisibility(View.GONE);
        status.setText(title);
        return rowView;
    }


}
