package com.valralix.earstudio.ui.homescreen.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadAssignment;
import com.valralix.earstudio.retrofit.response.successcall;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.Functions;
import com.valralix.earstudio.ui.homescreen.PraticeOfflineActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TraingSubItemAdapter extends RecyclerView.Adapter<TraingSubItemAdapter.ViewHolder> {
    private List<QadAssignment> data;
    private Context mContext;
    private customitemclicklistener listener;
    ApiInterface apiService;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_traingsubitemlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (data.get(position).getIssubmited()) {
            holder.rl_traningsubname.setBackgroundColor(mContext.getResources().getColor(R.color.c_retaketraing));
            holder.tv_traningsubname.setTextColor(mContext.getResources().getColor(R.color.c_white));
        } else {
            holder.rl_traningsubname.setBackgroundColor(mContext.getResources().getColor(R.color.c_white));
            holder.tv_traningsubname.setTextColor(mContext.getResources().getColor(R.color.c_black));
        }


        // The assignment that was just submitted is marked as done once
        if (Shared.SubmitAssignmentId == data.get(position).getId()) {
            data.get(position).setIssubmited(true);
            Shared.SubmitAssignmentId = -1;
            holder.rl_traningsubname.setBackgroundColor(mContext.getResources().getColor(R.color.c_retaketraing));
            holder.tv_traningsubname.setTextColor(mContext.getResources().getColor(R.color.c_white));
        }
        holder.tv_traningsubname.setText(data.get(position).getName());
        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.get(position).getIssubmited()) {

                    showRetakeTraing(position);


                } else {

                    Shared.cur_assignmentdatadata = data.get(position);
                    Intent i_quiz = new Intent(mContext, PraticeOfflineActivity.class);
                    mContext.startActivity(i_quiz);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public TraingSubItemAdapter(Context context, List<QadAssignment> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = context;
        this.listener = listener;
    }


    ProgressDialog progressDialog;

    private void showRetakeTraing(final int position) {
        final Dialog dialog = new Dialog(mContext);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_trainingretake);

        AppCompatTextView tv_title = dialog.findViewById(R.id.tv_title);
        AppCompatTextView tv_yes = dialog.findViewById(R.id.tv_yes);
        AppCompatTextView tv_cancel = dialog.findViewById(R.id.tv_cancel);

        tv_title.setText(data.get(position).getName());
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Functions.checkInternetConenction(mContext))
                    Call_RetakeTraing(position);
                else
                    Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();

                dialog.cancel();
            }
        });

        dialog.show();

    }

    private void Call_RetakeTraing(final int position) {

        String strKey = Shared.getString("schoolId");
        String strSid = Shared.getString("studentid");
        String strgroupid = "" + data.get(position).getId();

        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<successcall> listCall = apiService.retaketest("YOUR_APP_KEY", "api/v1/study_assignment/retake_test",
                strKey, strSid, strgroupid);

        listCall.enqueue(new Callback<successcall>() {
            @Override
            public void onResponse(Call<successcall> call, Response<successcall> response) {
                stopProDialog();


                if (response.code() == 200) {


                    data.get(position).setIssubmited(false);
                    notifyDataSetChanged();

                    Shared.cur_assignmentdatadata = new QadAssignment();
                    Shared.cur_assignmentdatadata = data.get(position);
                    Intent i_quiz = new Intent(mContext,PraticeOfflineActivity.class);
                    mContext.startActivity(i_quiz);


                }

            }

            @Override
            public void onFailure(Call<successcall> call, Throwable t) {
                stopProDialog();


            }
        });


    }

    public void startProDialog() {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.show();

    }

    public void stopProDialog() {

        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        View row_main;
        AppCompatTextView tv_traningsubname;
        RelativeLayout rl_traningsubname;

        ViewHolder(View view) {
            super(view);
            tv_traningsubname = view.findViewById(R.id.tv_traningsubname);
            rl_traningsubname = view.findViewById(R.id.rl_traningsubname);
            row_main = view;
        }
    }
}
