/*
 * Lets a user pick a staff member from a shared list and type a question, posts the question to
 * one backend and, on success, builds a JSON notification aimed at that staff member and posts it
 * to a second backend. Control runs from onClick through validation to call_askquestion, whose 200
 * response triggers getparam and then call_send_notification. Only that last call's response shows
 * the saved message and closes the screen. The chosen index selectreferred and the message
 * strSend_Que_Msg are fields shared between the picker callback and the two request callbacks. One
 * progress dialog stays up across both requests.
 */
package com.valralix.earstudio.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.valralix.earstudio.R;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.response.staffdetails;
import com.valralix.earstudio.retrofit.response.successresponse;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.Functions;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its own back, referred-to and submit buttons, so onClick
 * dispatches by comparing view identity.
 */
public class sendquestion extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    AppCompatEditText et_question;
    AppCompatButton btn_referred, btnsubmit;
    Dialog dialog_referred_to;
    leaddocstatusadapter adapter;
    /**
     * Index into Shared.appallstaff of the chosen staff member; it starts at 0 and changes only
     * when a picker row is tapped. Both call_askquestion and getparam read it, so both requests
     * name the same person.
     */
    int selectreferred = 0;
    /**
     * Keeps the first server's message so the second request's success callback can show it after
     * the notification is sent.
     */
    String strSend_Que_Msg = "";
    ApiInterface apiService;
    /**
     * Created on the first startProDialog call and reused afterwards.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendquestion);
        // startProDialog builds its dialog from Shared.activity, so this must be set before any
        // request starts.
        Shared.activity = this;
        initview();
    }

    private void initview() {
        rlback = findViewById(R.id.rlback);
        btn_referred = findViewById(R.id.btn_referred);
        btnsubmit = findViewById(R.id.btnsubmit);
        et_question = findViewById(R.id.et_question);
        rlback.setOnClickListener(this);
        btn_referred.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // These are three separate ifs rather than else-if, but a view matches at most one, so
        // only one branch runs.
        if (v == rlback) {
            finish();
        }
        if (v == btn_referred) {
            // A new picker opens only when none exists or the last one is hidden, which stops
            // repeated taps from stacking dialogs.
            if (dialog_referred_to != null) {
                if (!dialog_referred_to.isShowing()) {
                    get_referred_to(Shared.appallstaff);
                }
            } else {
                get_referred_to(Shared.appallstaff);
            }
        }
        if (v == btnsubmit) {

            // The recipient is checked before the question text, and the check reads the button
            // label that the picker sets to the chosen name.
            if (btn_referred.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select Referred To", Toast.LENGTH_LONG).show();
            } else if (et_question.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Question", Toast.LENGTH_LONG).show();
            } else {
                // Connectivity is checked before sending; a connection lost mid-request is
                // reported by onFailure instead.
                if (Functions.checkInternetConenction(this)) {
                    call_askquestion();
                } else {
                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void call_askquestion() {
        // On success this dialog stays up through the second request; each failure path dismisses
        // it.
        startProDialog();
        HashMap<String, String> params = new HashMap<>();
        // Prefixing "" turns every value into a String, so a null becomes the text "null" rather
        // than a null map entry.
        params.put("referred_to", "" + Shared.appallstaff.get(selectreferred).getUserId());
        params.put("asked_by", "" + Shared.getString("appuserId"));
        params.put("school_id", "" + Shared.getString("schoolId"));
        params.put("student_id", "" + Shared.getString("studentid"));
        params.put("question_text", "" + et_question.getText().toString().trim());
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        String capturedateapitoken = "YOUR_API_TOKEN";
        String callingapi = "api/v1/study_question_board/parent_post";
        apiService.parentpost(capturedateapitoken, callingapi, params).enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                // Only status 200 counts as success; any other code shows the body's message when
                // a body is present, or the HTTP reason phrase otherwise.
                if (response.code() == 200) {
                    // The flag is set before the notification is sent, so it stays set even if
                    // that second request fails.
                    Shared.asknewquestion = true;
                    strSend_Que_Msg = response.body().getMessage();
                    // The dialog is not stopped here, because getparam chains into
                    // call_send_notification, whose callbacks dismiss it.
                    getparam();
                } else {
                    String errorMsg = response.body() != null ? response.body().getMessage() : response.message();
                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                // Only an IOException gets a toast; other failures, such as conversion errors,
                // just dismiss the dialog.
                if (t instanceof IOException) {
                    Toast.makeText(sendquestion.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /**
     * Reuses the existing dialog and shows it only if it is hidden; otherwise it builds a
     * non-cancelable spinner, so back presses cannot dismiss it while a request runs.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Builds a fresh untitled, non-cancelable list dialog each time, which closes only by picking
     * a row or tapping cancel.
     */
    private void get_referred_to(final List<staffdetails> data) {
        dialog_referred_to = new Dialog(sendquestion.this);
        dialog_referred_to.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_referred_to.setCancelable(false);
        dialog_referred_to.setContentView(R.layout.listalert);
        TextView tv_title = dialog_referred_to.findViewById(R.id.tv_title);
        tv_title.setText("Select Referred To");
        ListView lvlist = dialog_referred_to.findViewById(R.id.lv_list);
        adapter = new leaddocstatusadapter(this.getApplicationContext(), data);
        lvlist.setAdapter(adapter);
        lvlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes data, which onClick passes as Shared.appallstaff, so
                // selectreferred lines up with the list that the requests later read.
                selectreferred = i;
                btn_referred.setText(data.get(i).getName());
                dialog_referred_to.dismiss();
            }
        });

        Button btncancel = dialog_referred_to.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling keeps selectreferred and the button label from any earlier pick.
                dialog_referred_to.dismiss();
            }
        });

        dialog_referred_to.show();
    }

    /**
     * Builds the notification JSON with the selected staff member as both creator and sole
     * Level4Selection recipient, and empty arrays for the other levels. One Date feeds all three
     * time strings, so a time of 09:30:00 gives PublishDate ending "T09:30:00" and CreatedOn
     * ending " 09:30:00".
     */
    private void getparam() {
        String requestbody = "";
        String strnisAssignUserId = Shared.appallstaff.get(selectreferred).getUserId();
        String strnisAssignUserIdname = Shared.appallstaff.get(selectreferred).getUsername();
        Date currentTime = new Date();
        String formatedDate = Shared.datetostring(currentTime, "yyyy-MM-dd'T'HH:mm:ss");
        String CreatedOn = Shared.datetostring(currentTime, "yyyy-MM-dd HH:mm:ss");
        String LastModifiedOn = Shared.datetostring(currentTime, "yyyy-MM-dd HH:mm:ss");
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(strnisAssignUserId);
        JSONObject mJsonObjectnew = new JSONObject();
        // On a new key, accumulate acts like put. A JSONException skips the remaining keys, but
        // the partly filled object is still sent.
        try {
            mJsonObjectnew.accumulate("CreatedBy", "" + strnisAssignUserId);
            mJsonObjectnew.accumulate("CreatedByName", "" + strnisAssignUserIdname);
            mJsonObjectnew.accumulate("CreatedOn", CreatedOn);
            mJsonObjectnew.accumulate("Description", "" + et_question.getText().toString().trim());
            mJsonObjectnew.accumulate("IsActive", true);
            mJsonObjectnew.accumulate("IsDeleted", false);
            mJsonObjectnew.accumulate("IsScheduled", false);
            mJsonObjectnew.accumulate("ItemId", "");
            mJsonObjectnew.accumulate("ItemUrl", "");
            mJsonObjectnew.accumulate("LastModifiedBy", "" + strnisAssignUserId);
            mJsonObjectnew.accumulate("LastModifiedByName", "" + strnisAssignUserIdname);
            mJsonObjectnew.accumulate("LastModifiedOn ", LastModifiedOn);
            mJsonObjectnew.put("Attachments", new JSONArray());
            mJsonObjectnew.put("Level1Selection", new JSONArray());
            mJsonObjectnew.put("Level2Selection", new JSONArray());
            mJsonObjectnew.put("Level3Selection", new JSONArray());
            mJsonObjectnew.put("Level4Selection", jsonArray);
            mJsonObjectnew.accumulate("MenuId", Shared.getString("notificationid"));
            mJsonObjectnew.accumulate("PublishDate", formatedDate);
            mJsonObjectnew.accumulate("ScheduleDetail", "");
            mJsonObjectnew.accumulate("SendPushNitification", true);
            mJsonObjectnew.accumulate("SendSMS", false);
            String Title = "New question submitted by student " + Shared.getString("fullname");
            mJsonObjectnew.accumulate("Title", "" + Title);
            mJsonObjectnew.accumulate("Views", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestbody = mJsonObjectnew.toString();
        call_send_notification(requestbody);
    }

    private void call_send_notification(String requestbody) {
        // The header is the stored token type, a space, then the stored access token, for example
        // a type "Bearer" followed by the token.
        String authorization = Shared.getString("token_type") + " " + Shared.getString("access_token");
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        apiService.addwithfilter("application/json", authorization, "true", "false", requestbody).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any HTTP response, including an error code, ends the flow: the dialog closes,
                // the first request's message is shown and the activity finishes.
                stopProDialog();
                Toast.makeText(getApplicationContext(), strSend_Que_Msg, Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the activity stays open with the text intact, but the question was
                // already posted, so submitting again posts it a second time.
                if (t instanceof IOException) {
                    Toast.makeText(sendquestion.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }
}
