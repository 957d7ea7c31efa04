/*
 * Shows a list of ServiceRequestAttribute entries as rows of row_clientitem. Each row has the
 * attribute number, its label, a check or uncheck icon that depends on whether a value is filled
 * in, and a subtitle built from that value. Booking-type values have their datetime part
 * reformatted, while other values map "1" and "0" to Yes and No. Row clicks go to the listener
 * given in the constructor, which also supplies the list reference that binding and getItemCount
 * read.
 */
package com.cydania.cr.valralix.ui.dashboard.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.ServiceRequestAttribute;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.List;

public class ClientItemAdapter extends RecyclerView.Adapter<ClientItemAdapter.ViewHolder> {

    /**
     * Backing list. Every bind and count call reads it, so it must be set before the RecyclerView
     * asks for items.
     */
    List<ServiceRequestAttribute> datalist;
    Context mContext;
    /**
     * Receives each row click as the clicked view and its position.
     */
    customitemclicklistener listener;

    @NonNull
    @Override
    public ClientItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.row_clientitem,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClientItemAdapter.ViewHolder holder, int position) {
        // Concatenating with "" makes the argument a String, so the text overload of setText is
        // used whatever type the number has.
        holder.tv_count.setText(datalist.get(position).getAttributeNo()+"");

        holder.tv_title.setText(datalist.get(position).getAttributeLabel());

        // Reset to unchecked first because holders are recycled. Without this, a row reused from a
        // filled attribute would keep the check icon.
        holder.img_check.setImageResource(R.drawable.ic_new_ic_uncheck);

        // A null value and an empty value both end up showing "-" with the unchecked icon.
        if(datalist.get(position).getFieldValue()!=null) {
            if(!datalist.get(position).getFieldValue().equalsIgnoreCase("")){
                holder.img_check.setImageResource(R.drawable.ic_new_ic_check);

                // The three booking field types share the pipe-separated value format. The type
                // comparison ignores case.
                if(datalist.get(position).getFieldType().equalsIgnoreCase("single_booking")||datalist.get(position).getFieldType().equalsIgnoreCase("multiple_booking")||datalist.get(position).getFieldType().equalsIgnoreCase("specific_staff_booking")){

                    // booking values are stored as "<id>|<datetime>"
                    String[] value = datalist.get(position).getFieldValue().split("\\|");
                    // A value such as "7|<datetime>" splits into two parts, and only the second is
                    // reformatted from yyyy-MM-dd HH:mm:ss to dd MMM yyyy HH:mm. Any parts after
                    // it are ignored, and a value without a pipe is shown as it is.
                    if(value.length>1){
                        String finaldatetime = Shared.changedateformat(value[1],"yyyy-MM-dd HH:mm:ss","dd MMM yyyy HH:mm");
                        holder.tv_subtitle.setText(finaldatetime);
                    }
                    else
                    {
                        holder.tv_subtitle.setText(datalist.get(position).getFieldValue());
                    }


                }else
                {
                    // For non-booking fields "1" shows Yes and "0" shows No; any other text is
                    // shown unchanged.
                    if(datalist.get(position).getFieldValue().equalsIgnoreCase("1"))
                    {
                        holder.tv_subtitle.setText("Yes");
                    }else if(datalist.get(position).getFieldValue().equalsIgnoreCase("0")){

                        holder.tv_subtitle.setText("No");

                    }else
                    {
                        holder.tv_subtitle.setText(datalist.get(position).getFieldValue());
                    }

                }

            }
            else
            {
                holder.tv_subtitle.setText("-");
            }

        }
        else
        {
            holder.tv_subtitle.setText("-");
        }

       // A new listener is set on each bind, replacing the one left from the row's previous item.
       // It reports the position passed to this bind.
       holder.mainview.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               listener.onItemClick(v,position);
           }
       });

    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    /**
     * Keeps the caller's list, context and listener as given.
     */
    public ClientItemAdapter(Context context, List<ServiceRequestAttribute> datalist, customitemclicklistener listener){
        this.datalist = datalist;
        this.mContext = context;
        this.listener = listener;

    }

    /**
     * Looks up the row's views once per inflated row, so binds don't repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
         AppCompatTextView tv_count,tv_title,tv_subtitle;
         View mainview;
         AppCompatImageView img_check;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
            img_check = itemView.findViewById(R.id.img_check);
            // The whole row acts as the click target.
            mainview = itemView;
        }
    }

}
