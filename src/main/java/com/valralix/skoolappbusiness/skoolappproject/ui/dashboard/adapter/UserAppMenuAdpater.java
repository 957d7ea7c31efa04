/*
 * Supplies grid cells for a list of SkoolMenu entries, each showing a title, an optional count
 * badge and an icon loaded with Glide. The constructor may reorder the passed list in place before
 * keeping it. getView then binds one entry per cell, reusing recycled cells through a ViewHolder
 * stored as the cell's tag.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.dashboard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valralix.earstudio.R;
import com.cydania.cr.valralix.Model.SkoolMenu;
import com.cydania.cr.valralix.support.staticdata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UserAppMenuAdpater extends BaseAdapter {
LayoutInflater l_Inflater;
    private Context context;
    private ArrayList<SkoolMenu> listItems;
    /**
     * Overwritten on every getView call with the entry being bound, so it only ever holds the last
     * bound entry.
     */
    private SkoolMenu item;

    public UserAppMenuAdpater(Context context, ArrayList<SkoolMenu> listItems) {
        this.context = context;
        this.l_Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Under the "communication" or "utilities" tab, the caller's list itself is sorted
        // ascending by its order value compared as integers, so the caller sees the new order too.
        // Other tabs keep the given order.
        if (staticdata.selecttab.equals("communication")||staticdata.selecttab.equals("utilities")){
            Collections.sort(listItems, new Comparator<SkoolMenu>() {
                @Override
                public int compare(SkoolMenu o1, SkoolMenu o2) {

                    return Integer.valueOf(o1.getOrderBy()).compareTo(Integer.valueOf(o2.getOrderBy()));

                }
            });

        }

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
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UserAppMenuAdpater.ViewHolder holder;
        // A null convertView means there is no recycled cell: inflate one and cache its child
        // views in a ViewHolder tag, so later reuse skips the findViewById lookups.
        if (convertView == null) {

            holder = new UserAppMenuAdpater.ViewHolder();
            convertView = l_Inflater.inflate(R.layout.row_grid_item, null);
            holder.items_count=(AppCompatTextView)convertView.findViewById(R.id.items_count);
            holder.menu_title = (AppCompatTextView)convertView.findViewById(R.id.menu_title);
            holder.menu_icon = (ImageView)convertView.findViewById(R.id.menu_icon);

            convertView.setTag(holder);

        } else {

            holder = (UserAppMenuAdpater.ViewHolder) convertView.getTag();
        }
        item = listItems.get(position);
        holder.menu_title.setText(item.getMenuTitle());
        // A count of zero hides the badge, and a count of 3 shows "3". Both branches set
        // visibility because a recycled cell may still carry the previous entry's state.
        if (item.getItemcount()!=0){
            holder.items_count.setText(item.getItemcount()+"");
            holder.items_count.setVisibility(View.VISIBLE);
        }
        else {

            holder.items_count.setVisibility(View.GONE);
        }




        // The bitmap is decoded at 100x100. Both listener methods return false, which lets Glide
        // handle the failure or put the image on the target itself.
        Glide.with(context).asBitmap().load(item.getIconImageURL()).override(100, 100).listener(new RequestListener<Bitmap>() {
            @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }

    }).into(holder.menu_icon);

        return convertView;
    }

    /**
     * Caches a cell's three child views so rebinding a recycled cell needs no lookups.
     */
    public static class ViewHolder {
        AppCompatTextView menu_title;
        AppCompatTextView items_count;
        ImageView menu_icon;
    }
}
