/*
 * Shows checkboxdata rows as checkboxes that allow any number of selections. A tap flips only that
 * item's checkitem flag, passes the position and the whole list to the listener, and then rebinds.
 * getCheckData later collects the checked items from the same list that the taps changed.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.cataloform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.valralix.ui.cataloform.model.checkboxdata;
import com.valralix.earstudio.R;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.catalogitemclicklistener;

import java.util.ArrayList;
import java.util.List;

public class OptionsCheckboxAdapter extends RecyclerView.Adapter<OptionsCheckboxAdapter.ViewHolder> {
    List<checkboxdata> data;
    Context mContext;
    catalogitemclicklistener listener;


    public OptionsCheckboxAdapter(Context mContext, List<checkboxdata> data, catalogitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_options_checkbox_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Each bind sets the checkbox explicitly from the flag, so recycled views don't carry over
        // a previous item's state.
        holder.tv_itemname.setText(data.get(position).getName());
        if (data.get(position).getCheckitem()) {
            holder.chk_checkitem.setChecked(true);
        } else {
            holder.chk_checkitem.setChecked(false);
        }
        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tapped item's flag is toggled, and every other item keeps its state, unlike
                // the radio adapter.
                if (data.get(position).getCheckitem())
                    data.get(position).setCheckitem(false);
                else
                    data.get(position).setCheckitem(true);

                // The listener receives the full list with the toggled flag already applied,
                // before the rows are redrawn.
                listener.onItemClick(v, position, data);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns a new list that holds the same item objects, in list order, for which the flag is
     * true, or an empty list if none are checked. For example, flags [true, false, true] yield
     * items 0 and 2.
     */
    public List<checkboxdata> getCheckData() {
        List<checkboxdata> checkdata = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getCheckitem()) {
                checkdata.add(data.get(i));
            }
        }
        return checkdata;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_itemname;
        AppCompatCheckBox chk_checkitem;
        View mainview;

        ViewHolder(View itemView) {
            super(itemView);

            tv_itemname = itemView.findViewById(R.id.tv_itemname);
            chk_checkitem = itemView.findViewById(R.id.chk_checkitem);
            mainview = itemView;

        }
    }
}
