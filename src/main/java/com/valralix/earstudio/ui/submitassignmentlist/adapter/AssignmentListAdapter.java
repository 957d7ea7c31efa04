/*
 * RecyclerView adapter that shows one row per submitted assignment, with its name, a
 * correct-over-total score and a formatted submission date. The constructor stores the list and a
 * click listener. onCreateViewHolder inflates the row layout, ViewHolder caches its views, and
 * onBindViewHolder fills them for each position. A tap on a row hands the view and its bound
 * position to the listener.
 */
package com.valralix.earstudio.ui.submitassignmentlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.response.submitassignmentresponse.SubmitAssignmentResponse;
import com.valralix.earstudio.shared.Shared;

import java.util.List;

public class AssignmentListAdapter extends RecyclerView.Adapter<AssignmentListAdapter.ViewHolder>{

    private Context mContext;

    /**
     * Holds the caller's list itself, not a copy, so any change to it shows on the next bind or
     * count.
     */
    private List<SubmitAssignmentResponse> data;

    private customitemclicklistener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_submitassignlist_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tv_assignmentname.setText(data.get(position).getName());

        String correct = "0";

        // An empty correct count is shown as "0"; for example, "" with 10 total questions gives
        // "0/10".
        if (!data.get(position).getCorrectQuestions().toString().equalsIgnoreCase("")) {
            correct = data.get(position).getCorrectQuestions();
        }

        correct = correct + "/" + data.get(position).getTotalQuestions();
        holder.tv_correct_total.setText(correct);

        // The submission date is narrowed to an int before the shared helper formats it as day,
        // short month and year.
        String submitdata = "" + Shared.gettimestampedate(data.get(position).getSubmissionDate().intValue(), "dd MMM yyyy");

        holder.tv_submitdata.setText(submitdata);

        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        AppCompatTextView tv_assignmentname;
        AppCompatTextView tv_submitdata;
        AppCompatTextView tv_correct_total;
        LinearLayout row_main;

        ViewHolder(View itemView) {
            super(itemView);

            tv_assignmentname = itemView.findViewById(R.id.tv_assignmentname);
            tv_submitdata = itemView.findViewById(R.id.tv_submitdata);
            tv_correct_total = itemView.findViewById(R.id.tv_correct_total);
            row_main = itemView.findViewById(R.id.row_main);

        }
    }

    public AssignmentListAdapter(Context context, List<SubmitAssignmentResponse> dataResponses, customitemclicklistener listener) {
        this.data = dataResponses;
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Does a linear scan of the shared staff list and returns the name of the first entry whose
     * user id matches, or an empty string when none matches.
     */
    private String getCreatebyname(String staffuserid){
        String cratename="";

        for (int i=0;i<Shared.appallstaff.size();i++){
            if (Shared.appallstaff.get(i).getUserId().equals(staffuserid)){
                cratename=Shared.appallstaff.get(i).getName();
                break;
            }
        }

        return cratename;
    }
}
