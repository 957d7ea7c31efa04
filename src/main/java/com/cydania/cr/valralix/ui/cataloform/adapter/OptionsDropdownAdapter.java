/*
 * Shows a list of strings, one row_options_dropdown_item row each. Taps go to the
 * customitemclicklistener given at construction, with the tapped row view and its position.
 */
package com.cydania.cr.valralix.ui.cataloform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.R;

import java.util.List;

public class OptionsDropdownAdapter extends RecyclerView.Adapter<OptionsDropdownAdapter.ViewHolder> {
    Context mContext;
    List<String> data;
    customitemclicklistener listener;

    public OptionsDropdownAdapter(Context mContext, List<String> data, customitemclicklistener listener) {
        // The list is kept by reference, so its contents and size are read again at each bind and
        // count.
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    @NonNull
    @Override
    public OptionsDropdownAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_options_dropdown_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionsDropdownAdapter.ViewHolder holder, final int position) {
        holder.tv_itemname.setText(data.get(position));
        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time; it matches the list until the
                // list changes without a rebind.
                listener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // data must not be null here.
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_itemname;
        View mainview;

        ViewHolder(View itemView) {
            super(itemView);
            tv_itemname = itemView.findViewById(R.id.tv_itemname);
            mainview = itemView;
        }
    }
}
