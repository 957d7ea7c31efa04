/*
 * Binds a list of lablename items to rows that each show a label and a value, and passes a tap on
 * a row to the supplied listener with that row's position. The adapter keeps a reference to the
 * list it was given, so the row count and contents follow that list.
 */
package com.cydania.cr.valralix.ui.userProfile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.valralix.Model.lablename;
import com.valralix.earstudio.R;

import java.util.ArrayList;

public class ProfileDetailsListAdapter extends RecyclerView.Adapter<ProfileDetailsListAdapter.ViewHolder> {
    Context mContext;
    ArrayList<lablename> data;
    customitemclicklistener listener;

    public ProfileDetailsListAdapter(Context mContext, ArrayList<lablename> data, customitemclicklistener listener) {
        this.mContext = mContext;
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profiledetails, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each row reads its label and value from the item at the same index in data.
        holder.tv_lablename.setText(data.get(position).getLablename());
        holder.tv_value.setText(data.get(position).getValue());
        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position this row was bound with, which is the item's index in data
                // at the time of the last bind.
                listener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is always the current size of the shared list.
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_lablename, tv_value;
        View mainview;

        ViewHolder(View itemView) {
            super(itemView);
            tv_lablename = itemView.findViewById(R.id.tv_lablename);
            tv_value = itemView.findViewById(R.id.tv_value);
            // mainview is the whole inflated row, so a tap anywhere on the row reaches the
            // listener.
            mainview = itemView;
        }
    }
}
