/*
 * Binds chat notes to rows of a RecyclerView, in list order. Each row can show a date header, and
 * the message appears on one of two sides depending on who created it. Notes created by the stored
 * appuserId fill the "to" side with the time only. Other notes fill the "from" side, and their
 * sender label is read from Shared under the key "chatname_" plus the creator id. leadchat stores
 * those keys before it builds this adapter. The last row also shows an extra spacer view.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.leadchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.network.response.chatdata;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;

import java.util.List;

public class chatadapter extends RecyclerView.Adapter<chatadapter.ViewHolder> {

    Context mContext;
    List<chatdata> chatdataarr;
    customitemclicklistener listener;
    /**
     * Compared with each note's getCreatedBy to choose its side. The constructor fills it from the
     * stored appuserId.
     */
    String lead_id = "";

    public chatadapter(Context context, List<chatdata> chatdataarr, String lead_id, customitemclicklistener listener) {
        this.chatdataarr = chatdataarr;
        mContext = context;
        this.listener = listener;
        this.lead_id = Shared.getString("appuserId");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A date header appears on the first row, and on any row whose formatted day differs from
        // the row before. For example, if rows 0 and 1 share a day and row 2 falls on the next
        // day, headers show on rows 0 and 2 only. getCreatedOn is narrowed with intValue before it
        // is formatted.
        if (position == 0) {
            holder.tv_data.setText(Shared.getchatdate(chatdataarr.get(position).getCreatedOn().intValue()));
            holder.tv_data.setVisibility(View.VISIBLE);
        } else {
            if (!Shared.getchatdate(chatdataarr.get(position).getCreatedOn().intValue()).equals(Shared.getchatdate(chatdataarr.get(position - 1).getCreatedOn().intValue()))) {
                holder.tv_data.setText(Shared.getchatdate(chatdataarr.get(position).getCreatedOn().intValue()));
                holder.tv_data.setVisibility(View.VISIBLE);
            } else {
                // Recycled holders may still have the header visible from an earlier bind, so it
                // is hidden explicitly here.
                holder.tv_data.setVisibility(View.GONE);
            }
        }

        // Each branch sets visibility on both layouts and both time views, so a recycled holder
        // never shows both sides.
        if (lead_id.equals(chatdataarr.get(position).getCreatedBy())) {
            holder.rl_tomsg.setVisibility(View.VISIBLE);
            holder.rl_frommsg.setVisibility(View.GONE);
            holder.tv_frommsgtime.setVisibility(View.GONE);
            holder.tv_tomsgtime.setVisibility(View.VISIBLE);
            holder.tv_tomsg.setText(chatdataarr.get(position).getNotesText());
            holder.tv_tomsgtime.setText(Shared.getcmsgtime(chatdataarr.get(position).getCreatedOn().intValue()));
            // The spacer is shown only on the final row, size - 1. In a list of 5 that is position
            // 4.
            if ((chatdataarr.size() - 1) == position) {
                holder.extrspace.setVisibility(View.VISIBLE);
            } else {
                holder.extrspace.setVisibility(View.GONE);
            }
        } else {
            holder.rl_frommsg.setVisibility(View.VISIBLE);
            holder.rl_tomsg.setVisibility(View.GONE);
            holder.tv_frommsgtime.setVisibility(View.VISIBLE);
            holder.tv_tomsgtime.setVisibility(View.GONE);
            holder.tv_frommsg.setText(chatdataarr.get(position).getNotesText());
            // The sender label is "name • time". If no name was cached for that creator id, the
            // lookup falls back to whatever Shared.getString returns.
            holder.tv_frommsgtime.setText(Shared.getString("chatname_" + chatdataarr.get(position).getCreatedBy())
                    + " \u2022 " + Shared.getcmsgtime(chatdataarr.get(position).getCreatedOn().intValue()));
            if ((chatdataarr.size() - 1) == position) {
                holder.extrspace.setVisibility(View.VISIBLE);
            } else {
                holder.extrspace.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return chatdataarr.size();
    }

    /**
     * Holds the row views found once per inflated row_chat layout, so binding does not repeat the
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tv_data;
        AppCompatTextView tv_frommsg;
        AppCompatTextView tv_tomsg;
        RelativeLayout rl_tomsg;
        RelativeLayout rl_frommsg;
        AppCompatImageView extrspace;
        AppCompatTextView tv_tomsgtime;
        AppCompatTextView tv_frommsgtime;

        ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tv_data = itemLayoutView.findViewById(R.id.tv_data);
            tv_frommsg = itemLayoutView.findViewById(R.id.tv_frommsg);
            tv_tomsg = itemLayoutView.findViewById(R.id.tv_tomsg);
            rl_tomsg = itemLayoutView.findViewById(R.id.rl_tomsg);
            rl_frommsg = itemLayoutView.findViewById(R.id.rl_frommsg);
            extrspace = itemLayoutView.findViewById(R.id.extrspace);
            tv_tomsgtime = itemLayoutView.findViewById(R.id.tv_tomsgtime);
            tv_frommsgtime = itemLayoutView.findViewById(R.id.tv_frommsgtime);
        }
    }

}
