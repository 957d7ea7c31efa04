/*
 * Binds a list of checkboxdata options to checkbox rows, where each tap toggles one option without
 * touching the others. The checked state lives in the data objects. Binding copies getCheckitem
 * into the checkbox. A tap flips the tapped item, passes its position and the whole list to the
 * listener, and then redraws. getCheckData later collects the items that are currently marked.
 */
package com.cydania.cr.valralix.ui.cataloform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.catalogitemclicklistener;
import com.cydania.cr.valralix.ui.cataloform.model.checkboxdata;
import com.valralix.earstudio.R;

import java.util.ArrayList;
import java.util.List;

public class OptionsCheckboxAdapter extends RecyclerView.Adapter<OptionsCheckboxAdapter.ViewHolder> {
    Context mContext;
    List<checkboxdata> data;
    catalogitemclicklistener listener;

    @NonNull
    @Override
    public OptionsCheckboxAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_options_checkbox_item, parent, false);
        OptionsCheckboxAdapter.ViewHolder viewHolder = new OptionsCheckboxAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull OptionsCheckboxAdapter.ViewHolder holder, final int position) {
        holder.tv_itemname.setText(data.get(position).getName());
        // Both branches set the box because recycled holders would otherwise show a stale state
        // left over from another row.
        if(data.get(position).getCheckitem()){
            holder.chk_checkitem.setChecked(true);
        }else{
            holder.chk_checkitem.setChecked(false);
        }
        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap flips the stored flag first, so the listener receives the list after the
                // change but before the redraw and can read the new state from the data.
                if(data.get(position).getCheckitem()) {
                    data.get(position).setCheckitem(false);
                }else{
                    data.get(position).setCheckitem(true);
                }
                listener.onItemClick(view, position,data);
                OptionsCheckboxAdapter.this.notifyDataSetChanged();
            }
        });
    }



    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns a new list holding the same checked item objects in list order; for example, with
     * items A, B and C where only A and C are checked it returns [A, C], and with none checked it
     * returns an empty list.
     */
    public List<checkboxdata> getCheckData(){
        List<checkboxdata> selectdata = new ArrayList<>();
        for(int i=0;i<data.size();i++){
            if(data.get(i).getCheckitem()){
                selectdata.add(data.get(i));
            }
        }
        return selectdata;
    }


    public OptionsCheckboxAdapter(Context mContext,List<checkboxdata> data,catalogitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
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
