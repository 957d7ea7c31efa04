/*
 * Shows a student's past assignments that have been handed in, built from a JSON file read through
 * Shared.FileToJson and filtered to the statuses checked, late and submitted. Before the list is
 * bound, each question of each kept assignment is given only the student attachments whose
 * question and assignment ids match it. Tapping a row stores that assignment in
 * Shared.selectSubmitAssignment and opens the details screen, which reads it from there. The
 * refresh icon, when online, sets isreferesh, shows a spinner and starts a request, and
 * call_apidata then reloads the file. The activity registers itself in Shared as the current
 * activity and as the connectivity listener, and the icon turns green or red with the connection.
 */
package com.valralix.earstudio.ui.submitassignmentlist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.networkconnection.CheckInternetConnection;
import com.networkconnection.ConnectionHelper;
import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.response.submitassignmentresponse.SubmitAssignmentResponse;
import com.valralix.earstudio.retrofit.response.submitassignmentresponse.SubmitQuestionAttachment;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.SchoolData;
import com.valralix.earstudio.ui.submitassignmentdetails.SubmitAsssignmentDetails;
import com.valralix.earstudio.ui.submitassignmentlist.adapter.AssignmentListAdapter;
import com.valralix.earstudiooffline.BaseActivity;
import com.valralix.skoolappbusiness.CallSuccessInterface;
import com.valralix.skoolappbusiness.DownloadfileSuccessInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitAssignmentList extends BaseActivity implements View.OnClickListener, CallSuccessInterface, DownloadfileSuccessInterface, CheckInternetConnection {
    RelativeLayout rlback;
    RecyclerView rv_submitassignmentlist;
    LinearLayoutManager linearLayoutManager;
    CardView cv_title;
    ProgressDialog progressDialog;
    ApiInterface apiService;

    AppCompatTextView tvnodata;
    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");
    Date convertdate;
    String strconvertdate;
    Calendar cal;
    List<SubmitAssignmentResponse> submitAssignmentList;
    AssignmentListAdapter assignmentListAdapter;
    Gson gson;
    AppCompatImageView img_referesh;
    /**
     * Set only by a refresh tap, so call_apidata can tell a reply this screen asked for from one
     * it did not.
     */
    Boolean isreferesh=false;

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting this on return from the details screen makes Shared.activity point at this
        // screen again, so a progress dialog created later uses this window.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitassignmentlist);
        Shared.activity = this;
        // Registers this screen as the connectivity callback, so checkInternetConnection can
        // recolour the refresh icon.
        Shared.checkinternetconnection = this;
        // Gson must exist before initview, because initview ends by parsing the cached file with
        // it.
        gson=new Gson();
        cal = Calendar.getInstance(Locale.ENGLISH);
        initview();
    }

    private void initview() {
        rv_submitassignmentlist = (RecyclerView) findViewById(R.id.rv_submitassignmentlist);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_submitassignmentlist.setLayoutManager(linearLayoutManager);
        cv_title = findViewById(R.id.cv_title);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        img_referesh = (AppCompatImageView) findViewById(R.id.img_referesh);
        tvnodata = (AppCompatTextView) findViewById(R.id.tvnodata);
        rlback.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        // Runs after img_referesh is looked up, so the icon is coloured from the start rather than
        // waiting for a connectivity callback.
        setRefereshIcon();
        // Fills the list from the stored file, so something can be shown without a network
        // request.
        readgetassignmentqadpastdata();
    }

    private void readgetassignmentqadpastdata() {
        List<SubmitAssignmentResponse> submitAssignmentResponseList = new ArrayList<>();
        String jsonData = Shared.FileToJson(getApplicationContext(), "getassignmentqadpast.txt");
        // When the file gives an empty string, parsing is skipped and an empty list goes on, which
        // ends in the no-data view.
        if (!jsonData.equalsIgnoreCase("")) {
            SubmitAssignmentResponse[] submitAssignmentResponse = gson.fromJson(jsonData, SubmitAssignmentResponse[].class);
            submitAssignmentResponseList = new ArrayList<>(submitAssignmentResponse.length);
            Collections.addAll(submitAssignmentResponseList, submitAssignmentResponse);
        }
        getSubmitedAssignmentList(submitAssignmentResponseList);
    }

    private void getSubmitedAssignmentList(List<SubmitAssignmentResponse> submitAssignmentResponseList) {
        // A fresh list on each call, so a reload after refresh replaces the rows instead of adding
        // to them.
        submitAssignmentList = new ArrayList<>();
        if (submitAssignmentResponseList != null && submitAssignmentResponseList.size() > 0) {
            for (int i = 0; i < submitAssignmentResponseList.size(); i++) {
                String status = submitAssignmentResponseList.get(i).getStudentSubmissionStatus().toString().trim();
                // The status is trimmed and compared without case, so " Submitted " is kept while
                // "pending" or any other value is dropped.
                if (status.equalsIgnoreCase("checked") || status.equalsIgnoreCase("late") || status.equalsIgnoreCase("submitted")) {
                    submitAssignmentList.add(submitAssignmentResponseList.get(i));
                }
            }
        }
        // Either the list and its title card show, or only the no-data text does; the two states
        // never overlap.
        if (submitAssignmentList.size() > 0) {
            tvnodata.setVisibility(View.GONE);
            rv_submitassignmentlist.setVisibility(View.VISIBLE);
            cv_title.setVisibility(View.VISIBLE);
            setAdapter();
        } else {
            tvnodata.setVisibility(View.VISIBLE);
            rv_submitassignmentlist.setVisibility(View.GONE);
            cv_title.setVisibility(View.GONE);
        }
    }

    private void setAdapter() {
        // Each question gets its own slice of the assignment's studentAttachments before the
        // adapter sees it; for example, attachments for questions 5, 5 and 7 give question 5 two
        // items and question 7 one.
        for (int i = 0; i < submitAssignmentList.size(); i++) {
            for (int j = 0; j < submitAssignmentList.get(i).getQuestions().size(); j++) {
                submitAssignmentList.get(i).getQuestions().get(j).setStudentQuestionAttachments(getStudentQuestionAttachments(submitAssignmentList, i, submitAssignmentList.get(i).getQuestions().get(j).getAssignmentId(), submitAssignmentList.get(i).getQuestions().get(j).getQuestionId()));
            }
        }
        assignmentListAdapter = new AssignmentListAdapter(SubmitAssignmentList.this, submitAssignmentList, new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int position) {
                // The details screen receives the item through this shared field, not through the
                // intent.
                Shared.selectSubmitAssignment = submitAssignmentList.get(position);
                Shared.selectSubmitAssignment.setStudentAttachments(submitAssignmentList.get(position).getStudentAttachments());
                Intent intent = new Intent(SubmitAssignmentList.this, SubmitAsssignmentDetails.class);
                startActivity(intent);
            }
        });
        rv_submitassignmentlist.setAdapter(assignmentListAdapter);
    }

    /**
     * Scans only the attachments of the assignment at adapterPosition; ids are boxed Integers, so
     * equals compares their values, which == would not do above the small-integer cache.
     */
    private List<SubmitQuestionAttachment> getStudentQuestionAttachments(List<SubmitAssignmentResponse> submitAssignmentResponseList, int adapterPosition, Integer assignmentId, Integer questionId) {
        List<SubmitQuestionAttachment> studentQuestionAttachment = new ArrayList<>();

        for (int l = 0; l < submitAssignmentResponseList.get(adapterPosition).getStudentAttachments().size(); l++) {
            SubmitQuestionAttachment objQuestionAttachments = submitAssignmentResponseList.get(adapterPosition).getStudentAttachments().get(l);
            if (objQuestionAttachments.getQuestionId().equals(questionId) && objQuestionAttachments.getAssignment_id().equals(assignmentId)) {
                studentQuestionAttachment.add(objQuestionAttachments);
            }
        }
        return studentQuestionAttachment;
    }



    @Override
    public void onClick(View view) {

        if (view == rlback) {
            finish();
        } else if(view==img_referesh){
            // When offline, no flag is set and no request is made; the user only sees the alert.
            if(ConnectionHelper.isConnected(getApplicationContext())){
                // The flag must be set before the request starts, so that its completion passes
                // the check in call_apidata.
                isreferesh=true;
                startProDialog();
                Call_getassignmentqadpast();

            }else {
                showOfflineAlert();
            }
        }

    }

    public void startProDialog() {
        // One dialog is kept and reshown; a second call while it is showing does nothing.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // Built on Shared.activity, which onCreate and onResume set to this screen; it cannot
            // be cancelled, so it closes only through stopProDialog.
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        // Safe to call before any dialog exists or after it has already been dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void call_apidata(Boolean aBoolean, Boolean isinternet, String apiname, String exception, String message) {

        // Only the getassignmentqadpast reply triggers a reload, and only once per refresh tap:
        // the flag is cleared first, so a later reply with the same name is ignored.
        if(apiname.equalsIgnoreCase("getassignmentqadpast")&& isreferesh){
            isreferesh=false;
            stopProDialog();
            // Rebuilds the list from the stored file rather than from the callback's arguments.
            readgetassignmentqadpastdata();

        }

    }

    @Override
    public void call_successdownload(Boolean aBoolean, String message) {

    }

    private String gettripdate(long createddate) {
        //convert seconds to milliseconds
        cal.setTimeInMillis(createddate * 1000);
        convertdate = cal.getTime();
        strconvertdate = tripdateformat.format(convertdate);
        return strconvertdate;
    }

    private String gettriptime(long createddate) {
        // Same conversion as gettripdate, but the pattern gives a 12-hour clock with an AM/PM
        // marker, such as 03:05 PM.
        cal.setTimeInMillis(createddate * 1000);
        convertdate = cal.getTime();
        strconvertdate = triptimeformat.format(convertdate);
        return strconvertdate;
    }


    // Loads past assignments from the server and keeps the checked, late and submitted ones
    private void Call_SubmitAssignmentData() {
        // Cleared before the request, so items from the response are never appended to older rows.
        submitAssignmentList = new ArrayList<>();
        String schoolid = Shared.getString("schoolId");
        String studentId = Shared.getString("studentid");
        // The stored class number is mapped through SchoolData and then forced to a String by the
        // empty-string concatenation.
        String classId = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String appuserId = Shared.getString("appuserId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<SubmitAssignmentResponse>> call = apiService.getsubmitassignmentdata("YOUR_ACCESS_TOKEN", "api/v1/study_assignment/get_qad_past", schoolid, classId, studentId, appuserId);
        call.enqueue(new Callback<List<SubmitAssignmentResponse>>() {
            @Override
            public void onResponse(Call<List<SubmitAssignmentResponse>> call, Response<List<SubmitAssignmentResponse>> response) {
                stopProDialog();
                // Only a 200 status is parsed; a 200 status with a null body leaves the views as
                // they were, while any other code shows the no-data view.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        for (int i = 0; i < response.body().size(); i++) {
                            // Uses the same trimmed, case-insensitive status filter as
                            // getSubmitedAssignmentList.
                            String status = response.body().get(i).getStudentSubmissionStatus().toString().trim();
                            if (status.equalsIgnoreCase("checked") || status.equalsIgnoreCase("late") || status.equalsIgnoreCase("submitted")) {
                                submitAssignmentList.add(response.body().get(i));
                            }
                        }
                        if (submitAssignmentList.size() > 0) {
                            tvnodata.setVisibility(View.GONE);
                            rv_submitassignmentlist.setVisibility(View.VISIBLE);
                            cv_title.setVisibility(View.VISIBLE);
                            setAdapter();
                        } else {
                            tvnodata.setVisibility(View.VISIBLE);
                            rv_submitassignmentlist.setVisibility(View.GONE);
                            cv_title.setVisibility(View.GONE);
                            cv_title.setVisibility(View.GONE);
                        }

                    }
                } else {
                    tvnodata.setVisibility(View.VISIBLE);
                    rv_submitassignmentlist.setVisibility(View.GONE);
                    cv_title.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<SubmitAssignmentResponse>> call, Throwable t) {
                // On a network failure, the rows are hidden and the no-data text is shown;
                // cv_title keeps whatever visibility it had.
                tvnodata.setVisibility(View.VISIBLE);
                rv_submitassignmentlist.setVisibility(View.GONE);
                stopProDialog();
            }
        });

    }

    @Override
    public void checkInternetConnection(Boolean isConnected) {
        // The toast shows the raw state, for example "connect->false".
        Toast.makeText(getApplicationContext(),"connect->"+isConnected,Toast.LENGTH_LONG).show();
        setRefereshIcon();
    }

    private void setRefereshIcon(){
        // The null check lets this run before initview has looked up the icon view.
        if(img_referesh!=null){
            // The colour shows the connection state at the moment of the call: green when
            // connected, red otherwise.
            if (ConnectionHelper.isConnected(getApplicationContext())) {
                img_referesh.setImageResource(R.drawable.refresh_icon_green);
            } else {
                img_referesh.setImageResource(R.drawable.refresh_icon_red);
            }
        }
    }

    private void showOfflineAlert() {
        final Dialog dialog = new Dialog(SubmitAssignmentList.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancellable by back press or an outside touch, so the OK button is the only way to
        // close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_offlinedata);
        AppCompatButton btnok = (AppCompatButton) dialog.findViewById(R.id.btnok);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
