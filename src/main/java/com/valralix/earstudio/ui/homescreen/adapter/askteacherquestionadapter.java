package com.valralix.earstudio.ui.homescreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.response.study_question_board.study_question_board;
import com.valralix.earstudio.shared.Shared;

import java.util.List;

public class askteacherquestionadapter extends RecyclerView.Adapter<askteacherquestionadapter.ViewHolder> {
    String straskedto = "";
    String straskon = "";
    private List<study_question_board> data;
    private Context mContext;
    private customitemclicklistener listener;
    String struserid = "";

    public askteacherquestionadapter(Context context, List<study_question_board> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = context;
        this.listener = listener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_questionlist, parent, false);
        ViewHolder holder = new ViewHolder(view);
        struserid = Shared.getString("appuserId");
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String str_askedby = Shared.getString("chatname_" + data.get(position).getAskedBy());
        if (str_askedby.equalsIgnoreCase(""))
            str_askedby = "Undefined";
        holder.tv_que_name.setText(str_askedby);

        straskedto = "Asked to " + Shared.getString("chatname_" + data.get(position).getReferredTo());
        holder.tv_que_askto.setText(straskedto);

        straskon = "Asked On " + Shared.get_timestamp_to_date(data.get(position).getAskedOn());
        holder.tv_que_time.setText(straskon);

        holder.tv_que.setText(data.get(position).getQuestionText());

        if (data.get(position).getReplies() != null) {

            if (data.get(position).getReplies().size() > 0) {
                // Count unread replies written by someone other than the current user
                int unreadchatmsg = 0;
                for (int i = 0; i < data.get(position).getReplies().size(); i++) {
                    if (!data.get(position).getReplies().get(i).getReplyBy().equalsIgnoreCase(struserid)){
                        if(data.get(position).getReplies().get(i).getIs_read() == 0){
                            unreadchatmsg = unreadchatmsg + 1;
                        }
                    }
                }


                if (unreadchatmsg > 0) {
                    holder.rl_count.setVisibility(View.VISIBLE);
                    holder.tv_chatmsgcount.setText("" + unreadchatmsg);
                } else {

                    holder.rl_count.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.rl_count.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.rl_count.setVisibility(View.INVISIBLE);
        }

        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_que_name;
        AppCompatTextView tv_que_time;
        AppCompatTextView tv_que;
        AppCompatTextView tv_que_askto;
        RelativeLayout rl_count;
        AppCompatTextView tv_chatmsgcount;
        LinearLayout row_main;

        ViewHolder(View view) {
            super(view);

            tv_que_name = view.findViewById(R.id.tv_que_name);
            tv_que_time = view.findViewById(R.id.tv_que_time);
            tv_que = view.findViewById(R.id.tv_que);
            tv_que_askto = view.findViewById(R.id.tv_que_askto);
            rl_count = view.findViewById(R.id.rl_count);
            tv_chatmsgcount = view.findViewById(R.id.tv_chatmsgcount);
            row_main = view.findViewById(R.id.row_main);

        }
    }
}
