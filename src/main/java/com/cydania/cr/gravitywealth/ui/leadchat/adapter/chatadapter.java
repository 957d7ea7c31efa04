/*
 * Binds a list of chat messages into RecyclerView rows built from one layout, where each row holds
 * both an outgoing and an incoming bubble and only one is shown. The current user's id is read
 * once from `Shared` at construction. Each bind then compares it with the message's creator to
 * pick the bubble. Dates and times are formatted through `Shared` helpers from each message's
 * creation value. Every visibility is set on every bind, because recycled holders keep the state
 * of the row they last showed.
 */
package com.cydania.cr.gravitywealth.ui.leadchat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.chatdata;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.List;

public class chatadapter extends RecyclerView.Adapter<chatadapter.ViewHolder> {

    customitemclicklistener listener;
    List<chatdata> chatdataarr;
    Context mContext;
    SpannableStringBuilder builder;

    /**
     * Holds the current user's id that each message's `getCreatedBy()` is matched against; it
     * starts empty until the constructor fills it.
     */
    String lead_id = "";

    public chatadapter(Context mContext, List<chatdata> chatdataarr, String lead_id, customitemclicklistener listener) {
        this.chatdataarr = chatdataarr;
        this.mContext = mContext;
        this.listener = listener;

        // The id comes from the shared value stored under "appuserId", so a row counts as outgoing
        // when its creator equals that stored id.
        this.lead_id = Shared.getString("appuserId");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing `false` leaves attaching the row to the RecyclerView, which adds it to the list
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // show the date header on the first message and whenever the day changes
        if (position == 0) {
            holder.tv_data.setText(Shared.getchatdate(chatdataarr.get(position).getCreatedOn()));
            holder.tv_data.setVisibility(View.VISIBLE);
        } else if (!Shared.getchatdate(chatdataarr.get(position).getCreatedOn()).equals(Shared.getchatdate(chatdataarr.get(position - 1).getCreatedOn()))) {
            holder.tv_data.setText(Shared.getchatdate(chatdataarr.get(position).getCreatedOn()));
            holder.tv_data.setVisibility(View.VISIBLE);
        } else {
            holder.tv_data.setVisibility(View.GONE);
        }

        // A match with the current user's id shows the outgoing bubble with its tick icon; any
        // other creator, including a null one, takes the incoming branch.
        if (lead_id.equals(chatdataarr.get(position).getCreatedBy())) {
            holder.rl_tomsg.setVisibility(View.VISIBLE);
            holder.rl_frommsg.setVisibility(View.GONE);

            holder.tv_frommsgtime.setVisibility(View.GONE);
            holder.ll_tomsgtime.setVisibility(View.VISIBLE);

            holder.tv_tomsg.setText(chatdataarr.get(position).getNotesText());

            // A fresh builder is made on each bind so one row's time text is not appended to the
            // previous row's.
            builder = new SpannableStringBuilder();
            String contact = "" + Shared.getcmsgtime(chatdataarr.get(position).getCreatedOn());
            SpannableString ss_contact = new SpannableString(contact);
            ss_contact.setSpan(new ForegroundColorSpan(Color.GRAY), 0, contact.length(), 0);
            builder.append(ss_contact);

            // Only an `isRead` of 0 shows the unread icon; any other value shows the read icon.
            if(chatdataarr.get(position).getIsRead()==0)
                holder.img_tick.setImageResource(R.drawable.ic_unread_chat);
            else
                holder.img_tick.setImageResource(R.drawable.ic_read_chat);

            holder.tv_tomsgtime.setText(builder, TextView.BufferType.SPANNABLE);

            // The spacer is shown only on the last row, and it is hidden otherwise so a recycled
            // holder does not carry it into the middle of the list.
            if ((chatdataarr.size() - 1) == position)
                holder.extrspace.setVisibility(View.VISIBLE);
            else
                holder.extrspace.setVisibility(View.GONE);

        } else {
            holder.rl_frommsg.setVisibility(View.VISIBLE);
            holder.rl_tomsg.setVisibility(View.GONE);

            holder.tv_frommsgtime.setVisibility(View.VISIBLE);
            holder.ll_tomsgtime.setVisibility(View.GONE);

            holder.tv_frommsg.setText(chatdataarr.get(position).getNotesText());
            // The sender label is the shared value under "chatname_" plus the creator id, joined
            // to the time by a bullet.
            holder.tv_frommsgtime.setText(Shared.getString("chatname_" + chatdataarr.get(position).getCreatedBy()) + " \u2022 " + Shared.getcmsgtime(chatdataarr.get(position).getCreatedOn()));

            if ((chatdataarr.size() - 1) == position)
                holder.extrspace.setVisibility(View.VISIBLE);
            else
                holder.extrspace.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The count reads the list the adapter was given, so changes made to that list show up
        // only after the adapter is notified.
        return chatdataarr.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binds only set text and
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_data, tv_frommsg, tv_tomsg, tv_tomsgtime, tv_frommsgtime;
        RelativeLayout rl_tomsg, rl_frommsg;
        AppCompatImageView extrspace, img_tick;
        LinearLayout ll_tomsgtime;


        ViewHolder(View itemView) {
            super(itemView);

            tv_data = itemView.findViewById(R.id.tv_data);
            tv_frommsg = itemView.findViewById(R.id.tv_frommsg);
            tv_tomsg = itemView.findViewById(R.id.tv_tomsg);
            rl_tomsg = itemView.findViewById(R.id.rl_tomsg);
            rl_frommsg = itemView.findViewById(R.id.rl_frommsg);
            extrspace = itemView.findViewById(R.id.extrspace);
            img_tick = itemView.findViewById(R.id.img_tick);
            tv_tomsgtime = itemView.findViewById(R.id.tv_tomsgtime);
            tv_frommsgtime = itemView.findViewById(R.id.tv_frommsgtime);
            ll_tomsgtime = itemView.findViewById(R.id.ll_tomsgtime);

        }
    }
}
