/*
 * Binds a list of checkboxdata options to radio-button rows, where a tap makes the tapped option
 * the only checked one. The checked state lives in the data objects, not in the views.
 * onBindViewHolder copies getCheckitem into the button. A tap clears every item, marks the tapped
 * one, redraws the whole list and then reports the position to the listener.
 */
package com.cydania.cr.valralix.ui.cataloform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.valralix.ui.cataloform.model.checkboxdata;
import com.valralix.earstudio.R;

import java.util.List;

public class OptionRadioAdapter extends RecyclerView.Adapter<OptionRadioAdapter.ViewHolder> {
    Context mContext;
    List<checkboxdata> data;
    customitemclicklistener listener;
    /**
     * Records the position of the last row found checked during binding; -1 means no checked row
     * has been bound yet.
     */
    int checkpos = -1;

    public OptionRadioAdapter(Context mContext,List<checkboxdata> data,customitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    @NonNull
    @Override
    public OptionRadioAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_options_radio_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull OptionRadioAdapter.ViewHolder holder, final int position) {
        holder.tv_itemname.setText(data.get(position).getName());
        // Both branches set the button because holders are recycled, and a reused row could
        // otherwise keep the previous row's check mark.
        if(data.get(position).getCheckitem()){
            holder.rbt_checkitem.setChecked(true);
            checkpos = position;
        }else{
            holder.rbt_checkitem.setChecked(false);
        }
        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every item first means only the tapped option is left checked; for
                // example, tapping row 2 after row 0 leaves only row 2 true.
                for(int i=0;i<data.size();i++){
                    data.get(i).setCheckitem(false);
                }
                data.get(position).setCheckitem(true);
                OptionRadioAdapter.this.notifyDataSetChanged();
                listener.onItemClick(view, position);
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
