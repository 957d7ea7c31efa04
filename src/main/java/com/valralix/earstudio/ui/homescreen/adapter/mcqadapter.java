package com.valralix.earstudio.ui.homescreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.modal.questionoption;

import java.util.List;

public class mcqadapter extends RecyclerView.Adapter<mcqadapter.ViewHolder> {
    private List<questionoption> data;
    private Context mContext;
    private customitemclicklistener listener;
    /**
     * -1 means no option has been picked yet.
     */
    int prv_option_select = -1;
    /**
     * Concatenated indexes of the chosen options, such as "AC"; empty means nothing is chosen.
     */
    String strUserAnswer = "";

    public mcqadapter(Context context, String strSelectOption, List<questionoption> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = context;
        this.listener = listener;
        this.strUserAnswer = strSelectOption;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_que_mcq, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tv_que_optionno.setText(data.get(position).getQue_index() + ".");
        holder.tv_que_optiontext.setText(data.get(position).getQue_text());


        // Restore the selection from the saved answer letters
        if (!strUserAnswer.equalsIgnoreCase("")) {

            // Options whose answer_length is 1 or less are single-choice, so the whole answer
            // string must equal one letter; otherwise each letter found in it marks its option.
            // Letters A to E map to positions 0 to 4. This only ever sets flags to true and never
            // clears them, and it runs on every bind, so a selection is undone only by removing
            // its letter from strUserAnswer first.
            if (data.get(position).getAnswer_length() <= 1) {

                if (strUserAnswer.equalsIgnoreCase("A")) {
                    data.get(0).setQue_select(true);
                    prv_option_select = 0;
                } else if (strUserAnswer.equalsIgnoreCase("B")) {
                    data.get(1).setQue_select(true);
                    prv_option_select = 1;
                } else if (strUserAnswer.equalsIgnoreCase("C")) {
                    data.get(2).setQue_select(true);
                    prv_option_select = 2;
                } else if (strUserAnswer.equalsIgnoreCase("D")) {
                    data.get(3).setQue_select(true);
                    prv_option_select = 3;
                } else if (strUserAnswer.equalsIgnoreCase("E")) {
                    data.get(4).setQue_select(true);
                    prv_option_select = 4;
                }
            } else {
                // For "AC" this selects positions 0 and 2 and leaves prv_option_select at 2, the
                // last letter matched.
                if (strUserAnswer.contains("A")) {
                    data.get(0).setQue_select(true);
                    prv_option_select = 0;
                }
                if (strUserAnswer.contains("B")) {
                    data.get(1).setQue_select(true);
                    prv_option_select = 1;
                }
                if (strUserAnswer.contains("C")) {
                    data.get(2).setQue_select(true);
                    prv_option_select = 2;
                }
                if (strUserAnswer.contains("D")) {
                    data.get(3).setQue_select(true);
                    prv_option_select = 3;
                }
                if (strUserAnswer.contains("E")) {
                    data.get(4).setQue_select(true);
                    prv_option_select = 4;
                }
            }

        }

        if (data.get(position).getQue_select()) {
            holder.cv_que_option.setCardBackgroundColor(mContext.getResources().getColor(R.color.c_select_option));

        } else {
            holder.cv_que_option.setCardBackgroundColor(mContext.getResources().getColor(R.color.c_white));
        }

        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Multi-choice toggles this option and adds or removes its index in the answer
                // string, so the next rebind restores the same set.
                if (data.get(position).getAnswer_length() > 1) {

                    if (data.get(position).getQue_select()) {
                        data.get(position).setQue_select(false);
                        strUserAnswer = strUserAnswer.replace(data.get(position).getQue_index(), "");
                    } else {
                        data.get(position).setQue_select(true);
                        strUserAnswer = strUserAnswer + data.get(position).getQue_index();
                    }
                    listener.onItemClick(view, position);
                    // Rebinds every row so all card colours follow the changed flags.
                    notifyDataSetChanged();

                } else {

                    // Single-choice clears the previous pick first, so at most one option stays
                    // selected.
                    if (prv_option_select != -1 && prv_option_select != position) {
                        data.get(prv_option_select).setQue_select(false);
                    }

                    if (data.get(position).getQue_select()) {
                        data.get(position).setQue_select(false);
                        strUserAnswer = "";
                    } else {
                        data.get(position).setQue_select(true);
                        strUserAnswer = data.get(position).getQue_index();
                    }
                    // This is set even when the tap deselected the option.
                    prv_option_select = position;
                    listener.onItemClick(view, position);
                    notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_que_optionno;
        AppCompatTextView tv_que_optiontext;
        CardView cv_que_option;
        LinearLayout row_main;

        ViewHolder(View view) {
            super(view);
            tv_que_optionno = view.findViewById(R.id.tv_que_optionno);
            tv_que_optiontext = view.findViewById(R.id.tv_que_optiontext);
            cv_que_option = view.findViewById(R.id.cv_que_option);
            row_main = view.findViewById(R.id.row_main);
        }
    }
}
