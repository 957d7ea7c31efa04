/*
 * Binds a list of lead records into RecyclerView rows, showing each lead's brand name, status and
 * a 1-based index padded to two digits. Taps on a row's root layout go to the supplied listener
 * along with the row position. The adapter keeps the caller's list by reference, so getItemCount
 * and binding always read that same list.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.leadlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.leaddata;
import com.valralix.earstudio.R;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;

import java.util.List;

public class leadlistadapter extends RecyclerView.Adapter<leadlistadapter.ViewHolder> {
    List<leaddata> data;
    Context mContext;
    customitemclicklistener listener;

    public leadlistadapter(Context mContext, List<leaddata> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewtype) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leadlist,parent,false);
        return new leadlistadapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.tvname.setText(data.get(position).getBrandName());
        holder.tvstatus.setText(data.get(position).getLeadStatus());
        // Positions 0 to 8 give one-digit numbers, so position 4 shows "05". Position 9 and above
        // give two or more digits, so position 9 shows "10" with no padding.
        if(String.valueOf(position+1).length()==1){
            holder.tvindex.setText("0"+(position+1));
        }
        else{
            holder.tvindex.setText(""+(position+1));
        }

        // A fresh listener is set on every bind and captures that bind's final position, so the
        // index reported on a tap is the one the row had when it was last bound.
        holder.rlmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    public class ViewHolder extends  RecyclerView.ViewHolder{
        AppCompatTextView tvindex,tvname,tvdoc,tvstatus;
        RelativeLayout rlmain;

        ViewHolder(View v){
            super(v);
            tvindex=v.findViewById(R.id.tvindex);
            tvname=v.findViewById(R.id.tvname);
            tvdoc=v.findViewById(R.id.tvdoc);
            tvstatus=v.findViewById(R.id.tvstatus);
            rlmain=v.findViewById(R.id.rlmain);
        }
    }

}
