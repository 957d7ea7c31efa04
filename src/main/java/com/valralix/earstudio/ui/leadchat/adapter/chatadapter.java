/*
 * Binds chat notes into row_chat rows for a RecyclerView and shows each note in one of two
 * bubbles. A note goes in the outgoing bubble when its creator equals the stored "appuserId", and
 * in the incoming bubble otherwise. A row shows a date header only when its formatted day differs
 * from the row above, so notes from the same day share one header. Incoming rows take the sender
 * name from Shared under "chatname_" plus the creator id, which leadchatNEW fills from the staff
 * list before it loads notes.
 */
package com.valralix.earstudio.ui.leadchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.chatdata;
import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.shared.Shared;

import java.util.List;

public class chatadapter extends RecyclerView.Adapter<chatadapter.ViewHolder> {

    /**
     * Kept as the same list reference the caller passed, so getItemCount and binding read whatever
     * that list holds at the time.
     */
    List<chatdata> chatdataarr;
    Context mContext;
    customitemclicklistener listener;
    /**
     * Despite its name, this ends up holding the value read from "appuserId" in the constructor.
     */
    String lead_id = "";

    public chatadapter(Context mContext,List<chatdata> chatdataar, String lead_id, customitemclicklistener customItemClickListener) {
        this.chatdataarr = chatdataar;
        this.mContext = mContext;
        listener = customItemClickListener;
        // Compared against each note's creator to tell own messages apart
        this.lead_id = Shared.getString("appuserId");
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {

        // The first row has no row above it to compare with, so it always shows its day.
        if (position == 0) {
            holder.tv_data.setText(Shared.getchatdate(chatdataarr.get(position).getCreatedOn().intValue()));
            holder.tv_data.setVisibility(View.VISIBLE);
        } else {
            // Compares the formatted day strings of this note and the one above, with createdOn
            // narrowed by intValue() first; equal strings mean the same day, so the header is
            // hidden.
            if (!(Shared.getchatdate(chatdataarr.get(position).getCreatedOn().intValue())).equals(Shared.getchatdate(chatdataarr.get(position - 1).getCreatedOn().intValue()))) {
                holder.tv_data.setText(Shared.getchatdate(chatdataarr.get(position).getCreatedOn().intValue()));
                holder.tv_data.setVisibility(View.VISIBLE);
            } else {
                // Hidden explicitly because holders are recycled, and a header left visible by an
                // earlier bind would otherwise stay on screen.
                holder.tv_data.setVisibility(View.GONE);
            }
        }

        // lead_id is the receiver of equals(), so a note with a null creator falls to the incoming
        // branch instead of throwing.
        if (this.lead_id.equals(chatdataarr.get(position).getCreatedBy())) {
            // Both bubbles and both time labels are set on every bind, since a recycled holder may
            // still show the other side's views.
            holder.rl_tomsg.setVisibility(View.VISIBLE);
            holder.rl_frommsg.setVisibility(View.GONE);
            holder.tv_frommsgtime.setVisibility(View.GONE);
            holder.tv_tomsgtime.setVisibility(View.VISIBLE);
            holder.tv_tomsg.setText(chatdataarr.get(position).getNotesText());
            holder.tv_tomsgtime.setText(Shared.getcmsgtime(chatdataarr.get(position).getCreatedOn().intValue()));
            // Only the row at the last index turns on the extrspace view.
            if (chatdataarr.size() - 1 == position) {
                holder.extrspace.setVisibility(View.VISIBLE);
            }
        } else {
            holder.rl_frommsg.setVisibility(View.VISIBLE);
            holder.rl_tomsg.setVisibility(View.GONE);
            holder.tv_frommsgtime.setVisibility(View.VISIBLE);
            holder.tv_tomsgtime.setVisibility(View.GONE);
            holder.tv_frommsg.setText(chatdataarr.get(position).getNotesText());
            // The label reads as the cached name, a bullet, then the message time, with
            // getcmsgtime formatting createdOn.
            holder.tv_frommsgtime.setText(Shared.getString("chatname_"+chatdataarr.get(position).getCreatedBy()) + " \u2022 " + Shared.getcmsgtime(chatdataarr.get(position).getCreatedOn().intValue()));
            if (chatdataarr.size() - 1 == position) {
                holder.extrspace.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return chatdataarr.size();
    }


    /**
     * Looks up each child view once per inflated row, so later binds reuse the references without
     * calling findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_frommsg,tv_tomsg,tv_frommsgtime,tv_tomsgtime,tv_data;
        RelativeLayout rl_tomsg,rl_frommsg;
        AppCompatImageView extrspace;

        ViewHolder(View itemView) {
            super(itemView);
            this.tv_data = itemView.findViewById(R.id.tv_data);
            this.tv_frommsg = itemView.findViewById(R.id.tv_frommsg);
            this.tv_tomsg = itemView.findViewById(R.id.tv_tomsg);
            this.rl_tomsg = itemView.findViewById(R.id.rl_tomsg);
            this.rl_frommsg = itemView.findViewById(R.id.rl_frommsg);
            this.extrspace = itemView.findViewById(R.id.extrspace);
            this.tv_tomsgtime = itemView.findViewById(R.id.tv_tomsgtime);
            this.tv_frommsgtime = itemView.findViewById(R.id.tv_frommsgtime);
        }
    }
}
