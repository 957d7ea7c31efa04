/*
 * Shows a list of checkboxdata rows as radio buttons and enforces single selection over the
 * caller's list. Binding mirrors each item's checkitem flag. A tap clears every flag, sets the
 * tapped item's flag, rebinds all rows, and then reports the position to the listener. Because the
 * adapter keeps the caller's list reference, the flags changed here are the same ones the caller
 * reads.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.cataloform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.valralix.ui.cataloform.model.checkboxdata;
import com.valralix.earstudio.R;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;

import java.util.List;

public class OptionRadioAdapter extends RecyclerView.Adapter<OptionRadioAdapter.ViewHolder> {
    List<checkboxdata> data;
    Context mContext;
    customitemclicklistener listener;
    /**
     * Holds the position of the most recently bound checked row, and stays -1 until such a row is
     * bound.
     */
    int checkpos = -1;

    public OptionRadioAdapter(Context mContext, List<checkboxdata> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_options_radio_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The row's state comes only from the item's flag, so a recycled view never keeps a stale
        // check from an earlier item.
        holder.tv_itemname.setText(data.get(position).getName());
        if (data.get(position).getCheckitem()) {
            holder.rbt_checkitem.setChecked(true);
            checkpos = position;
        } else {
            holder.rbt_checkitem.setChecked(false);
        }
        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // single selection: clear all items, then check the tapped one
                for (int i = 0; i < data.size(); i++) {

                    // Every item is cleared first so that at most one flag stays true after the
                    // tap, whichever row was checked before.
                    data.get(i).setCheckitem(false);
                }

                data.get(position).setCheckitem(true);
                // The whole list must be rebound, because the previously checked row also has to
                // redraw as unchecked. For example, with items A, B, C and B checked, tapping C
                // clears all three, sets C, and the redraw shows only C checked.
                notifyDataSetChanged();
                // The listener runs after the flags are updated, so it sees the new selection when
                // it reads the shared list.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_itemname;
        AppCompatRadioButton rbt_checkitem;
        View mainview;

        ViewHolder(View itemView) {
            super(itemView);

            tv_itemname = itemView.findViewById(R.id.tv_itemname);
            rbt_checkitem = itemView.findViewById(R.id.rbt_checkitem);
            mainview = itemView;

        }
    }
}
