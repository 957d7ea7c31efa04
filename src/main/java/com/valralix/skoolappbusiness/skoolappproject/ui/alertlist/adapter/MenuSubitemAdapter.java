/*
 * Feeds a list of menu subitems into a list view, one inflated row per entry showing only the
 * title, coloured by whether the item has been viewed. The count label in each row is always
 * hidden.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.alertlist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralix.earstudio.R;
import com.valralix.skoolappbusiness.skoolappproject.Model.MenuSubItem;

import java.util.ArrayList;

public class MenuSubitemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MenuSubItem> listItems;
    private MenuSubItem item;

    public MenuSubitemAdapter(Context context, ArrayList<MenuSubItem> listItems) {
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
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // does not change.
        return position;
    }

    /**
     * Sets each minimum to a third of a screen side: the width comes from the shorter side and the
     * height from the longer, so the result is the same in either orientation. A 1080x1920
     * portrait screen gives 360 by 640, and 1920x1080 landscape also gives 360 by 640.
     */
    public void setViewDimensions(View view) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        if (width < height) {
            view.setMinimumWidth(width / 3);
            view.setMinimumHeight(height / 3);
        } else {
            view.setMinimumWidth(height / 3);
            view.setMinimumHeight(width / 3);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled row is rebound as it is. Only a fresh row is inflated, with no parent, so the
        // inflater applies no layout params from a root.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.row_menu_subitem, null);
        }

        item = listItems.get(position);

        String title = item.getTitle();

        TextView tvTitle = (TextView) view.findViewById(R.id.menu_title);

        // Only the text "false", in any letter case, marks an item unread and gets the unread
        // colour. Every other value, including "true", draws black.
        if (item.getViewed().equalsIgnoreCase("false")) {
            tvTitle.setTextColor(context.getResources().getColor(R.color.unreadmenu));
        } else {
            tvTitle.setTextColor(Color.parseColor("#000000"));
        }


        TextView tvItesCount = (TextView) view.findViewById(R.id.items_count);

        // The count is hidden on every bind, so a recycled row never shows one.
        tvItesCount.setVisibility(View.GONE);



        tvTitle.setText(title);

        return view;
    }
}
