package com.cydania.cr.valralix.ui.cataloform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.eventavailabilitydata.Slot;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.List;

public class StaffBookTimeAdapter extends RecyclerView.Adapter<StaffBookTimeAdapter.ViewHolder> {
    Context mContext;
    List<Slot> data;
    customitemclicklistener listener;
    int checkpos = -1;

    public StaffBookTimeAdapter(Context mContext,List<Slot> data,customitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    @NonNull
    @Override
    public StaffBookTimeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_staffbooktime, parent, false);
        StaffBookTimeAdapter.ViewHolder viewHolder = new StaffBookTimeAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull StaffBookTimeAdapter.ViewHolder holder, final int position) {
        String fromtime = Shared.changedateformat(data.get(position).getFromTime(), "HH:mm:ss", "HH:mm");
        holder.tv_time.setText(fromtime.toUpperCase());
        if(checkpos!=-1){
            if(position == checkpos){
                holder.rl_time.setBackgroundResource(R.drawable.bg_timeselect);
            }else {
                holder.rl_time.setBackgroundResource(R.drawable.bg_alertrow);
            }
        }
        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkpos = position;
                listener.onItemClick(view, position);
                StaffBookTimeAdapter.this.notifyDataSetChanged();
            }
        });
    }



    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_time;
        RelativeLayout rl_time;
        View mainview;

        ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            rl_time = itemView.findViewById(R.id.rl_time);
            mainview = itemView;
        }
    }
}
