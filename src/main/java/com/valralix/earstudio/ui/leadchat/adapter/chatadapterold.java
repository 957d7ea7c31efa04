/*
 * Binds study-board replies into the same row_chat layout. Replies whose replyBy matches the
 * stored "appuserId" go in the outgoing bubble with a read or unread tick, and all others go in
 * the incoming bubble with a name and time label. The name depends on the role stored under
 * "rollname": any role other than student sees the name cached for the studentid given to the
 * constructor, while a student sees the name cached for each reply's author. As with notes, a date
 * header appears only when a reply's day differs from the reply above it.
 */
package com.valralix.earstudio.ui.leadchat.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.response.study_question_board.reply;
import com.valralix.earstudio.shared.Shared;

import java.util.List;

public class chatadapterold extends RecyclerView.Adapter<chatadapterold.ViewHolder> {

    List<reply> chatdataarr;
    Context mContext;
    customitemclicklistener listener;
    /**
     * loginrollname is filled in onCreateViewHolder, which RecyclerView always calls before it
     * binds a holder, so the role is known by the first bind.
     */
    String lead_id = "",loginrollname = "",studentid="";

    public chatadapterold(Context mContext,List<reply> chatdataar,String studentid, String lead_id, customitemclicklistener customItemClickListener) {
        this.chatdataarr = chatdataar;
        this.mContext = mContext;
        listener = customItemClickListener;
        // Holds the signed-in user's id, which onBindViewHolder compares with replyBy.
        this.lead_id = Shared.getString("appuserId");
        this.studentid = studentid;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Read again each time a row is inflated, so a role change in Shared is picked up by rows
        // created afterward.
        loginrollname = Shared.getString("rollname");
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {

        if (position == 0) {
            holder.tv_data.setText(Shared.getchatdate(chatdataarr.get(position).getRepliedOn()));
            holder.tv_data.setVisibility(View.VISIBLE);
        } else {
            // Matching day strings for this reply and the previous one hide the header, so only
            // the first reply of each day shows the date.
            if (!(Shared.getchatdate(chatdataarr.get(position).getRepliedOn())).equals(Shared.getchatdate(chatdataarr.get(position - 1).getRepliedOn()))) {
                holder.tv_data.setText(Shared.getchatdate(chatdataarr.get(position).getRepliedOn()));
                holder.tv_data.setVisibility(View.VISIBLE);
            } else {
                holder.tv_data.setVisibility(View.GONE);
            }
        }
        // Both sides go through toString(), so the match is done on the text form of the ids.
        if (this.lead_id.toString().equals(chatdataarr.get(position).getReplyBy().toString())) {
            holder.rl_tomsg.setVisibility(View.VISIBLE);
            holder.rl_frommsg.setVisibility(View.GONE);
            holder.tv_frommsgtime.setVisibility(View.GONE);
            holder.tv_tomsgtime.setVisibility(View.VISIBLE);
            // Only own replies show the tick, and the incoming branch hides it again on recycled
            // rows.
            holder.img_tick.setVisibility(View.VISIBLE);
            holder.tv_tomsg.setText(chatdataarr.get(position).getReplyText());
            holder.tv_tomsgtime.setText(Shared.getcmsgtime(chatdataarr.get(position).getRepliedOn()));
            if (chatdataarr.size() - 1 == position) {
                holder.extrspace.setVisibility(View.VISIBLE);
            }
            // An is_read of 0 shows the unread icon, and any other value shows the read icon.
            if(chatdataarr.get(position).getIs_read() == 0){
                holder.img_tick.setImageResource(R.drawable.ic_unread_chat);
            }else {
                holder.img_tick.setImageResource(R.drawable.ic_read_chat);
            }
        } else {
            holder.rl_frommsg.setVisibility(View.VISIBLE);
            holder.rl_tomsg.setVisibility(View.GONE);
            holder.tv_frommsgtime.setVisibility(View.VISIBLE);
            holder.tv_tomsgtime.setVisibility(View.GONE);
            holder.img_tick.setVisibility(View.GONE);
            String msgtext = chatdataarr.get(position).getReplyText();
            String chatname ="";
            // The role check ignores case, so "Student" and "STUDENT" also count as a student.
            if(!loginrollname.equalsIgnoreCase("student")){
                chatname = Shared.getString("chatname_"+studentid);
            }else {
                chatname = Shared.getString("chatname_"+chatdataarr.get(position).getReplyBy());
            }
            // An empty cached name, for example when the author is missing from the staff cache,
            // is shown as "Undefined".
            if(chatname.equalsIgnoreCase("")){
                chatname = "Undefined";
            }
            holder.tv_frommsg.setText(msgtext);
            // The label joins the name and the formatted repliedOn time with a single space.
            holder.tv_frommsgtime.setText(chatname+" "+Shared.getcmsgtime(chatdataarr.get(position).getRepliedOn()));
            if (chatdataarr.size() - 1 == position) {
                holder.extrspace.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds one span string from text1 and then text2, each with a foreground color span covering
     * its full length, so the two parts can carry different colors.
     */
    private SpannableStringBuilder getColoredSpanned(String text1,int color1, String text2,int color2) {
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        SpannableString str1= new SpannableString(text1);
        str1.setSpan(new ForegroundColorSpan(color1), 0, str1.length(), 0);
        spanText.append(str1);
        SpannableString str2= new SpannableString(text2);
        str2.setSpan(new ForegroundColorSpan(color2), 0, str2.length(), 0);
        spanText.append(str2);
        return spanText;
    }


    @Override
    public int getItemCount() {
        return chatdataarr.size();
    }


    /**
     * Adds img_tick to the usual bubble, header and spacer views, because outgoing replies show
     * their read state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_frommsg,tv_tomsg,tv_frommsgtime,tv_tomsgtime,tv_data;
        RelativeLayout rl_tomsg,rl_frommsg;
        AppCompatImageView extrspace,img_tick;

        ViewHolder(View itemView) {
            super(itemView);
            this.tv_data = itemView.findViewById(R.id.tv_data);
            this.tv_frommsg = itemView.findViewById(R.id.tv_frommsg);
            this.tv_tomsg = itemView.findViewById(R.id.tv_tomsg);
            this.rl_tomsg = itemView.findViewById(R.id.rl_tomsg);
            this.rl_frommsg = itemView.findViewById(R.id.rl_frommsg);
            this.extrspace = itemView.findViewById(R.id.extrspace);
            this.img_tick = itemView.findViewById(R.id.img_tick);
            this.tv_tomsgtime = itemView.findViewById(R.id.tv_tomsgtime);
            this.tv_frommsgtime = itemView.findViewById(R.id.tv_frommsgtime);
        }
    }
}
