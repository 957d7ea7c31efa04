/*
 * Shows the notes for one record, identified by the intent extras "sd_id" and "lead_id", and lets
 * the user post new ones. On create it fetches all staff and caches their names. Only after a 200
 * response does it load the notes for sd_id, so chatadapter can label incoming notes by name. A
 * send posts the note as JSON; on success it clears the input and reloads the whole list, which
 * builds a new chatadapter and scrolls to the last note. msg_sended works as an in-flight flag
 * that blocks another send until the current request ends.
 */
package com.valralix.earstudio.ui.leadchat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.chatdata;
import com.google.gson.JsonObject;
import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.response.staffdetails;
import com.valralix.earstudio.retrofit.response.triphistory;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.leadchat.adapter.chatadapter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class leadchatNEW extends AppCompatActivity implements View.OnClickListener {

    RecyclerView rv_chat;
    chatadapter mychatadapter;
    ProgressBar prbloding;
    AppCompatEditText et_msg;
    RelativeLayout rl_sendmsg, rlback;
    List<chatdata> chatdatalist;
    ApiInterface apiService;
    ProgressDialog progressDialog;
    LinearLayoutManager linearLayoutManager;
    AppCompatTextView tvnodata;
    /**
     * Uses the default locale and time zone; only gettripdate and gettriptime use these
     * formatters.
     */
    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");
    /**
     * One Calendar shared by both helpers, so each call overwrites the time the previous call set.
     */
    Calendar cal;
    Date convertdate;
    String strconvertdate,sd_id ="",lead_id = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Points Shared.activity at the foreground screen so dialogs built from it, such as the
        // progress dialog, attach to this activity.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Set here as well because call_getschoolusers, run below, builds the progress dialog from
        // Shared.activity before onResume has run.
        Shared.activity = this;
        // getStringExtra returns null when the extra is missing, which replaces the empty-string
        // defaults.
        sd_id = getIntent().getStringExtra("sd_id");
        lead_id = getIntent().getStringExtra("lead_id");
        cal = Calendar.getInstance(Locale.ENGLISH);
        rv_chat = findViewById(R.id.rv_chat);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_chat.setLayoutManager(linearLayoutManager);
        prbloding = findViewById(R.id.prbloding);
        et_msg = findViewById(R.id.et_msg);
        rl_sendmsg = findViewById(R.id.rl_sendmsg);
        rlback = findViewById(R.id.rlback);
        tvnodata = findViewById(R.id.tvnodata);
        // Starts blank so nothing shows until the notes call reports no data.
        tvnodata.setText("");
        rlback.setOnClickListener(this);
        rl_sendmsg.setOnClickListener(this);
        call_getschoolusers();
    }

    private void call_getschoolusers() {
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        apiService.getallstaff("YOUR_APP_ID").enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call,Response<List<staffdetails>> response) {
                // Any code other than 200 only closes the dialog, and the notes are then never
                // requested.
                if (response.code() == 200) {
                    stopProDialog();
                    List<staffdetails> stafflist = response.body();
                    // Cache staff names by user id for the chat rows
                    for (int i = 0; i <stafflist.size() ; i++) {
                        String schooluserid = stafflist.get(i).getUserId();
                        String schoolusername = stafflist.get(i).getName();
                        // Concatenating with "" turns a null name into the text "null" instead of
                        // storing null.
                        Shared.setString("chatname_"+schooluserid , schoolusername+"");
                    }
                    call_getchatdata();
                } else {
                    stopProDialog();
                }
            }
            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable e) {
                if (e instanceof IOException) {
                    Toast.makeText(leadchatNEW.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    private void call_getchatdata() {
        // Reset before the request; on success the response body replaces it.
        chatdatalist = new ArrayList<>();
        prbloding.setVisibility(View.VISIBLE);
                apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getchatlist("YOUR_API_KEY","api/v1/crm_status_doc/get_notes",sd_id).enqueue(new Callback<List<chatdata>>() {
            @Override
            public void onResponse(Call<List<chatdata>> call, Response<List<chatdata>> response) {
                prbloding.setVisibility(View.GONE);
                if (response.code() == 200) {
                    // SetAdapterData also runs for an empty body, giving an adapter with zero rows
                    // next to the "No Data." text.
                    chatdatalist = response.body();
                    if(chatdatalist.size()==0){
                        tvnodata.setText("No Data.");
                    }
                    SetAdapterData();
                } else {
                    // A non-200 response leaves any existing adapter in place and only changes the
                    // text.
                    tvnodata.setText("No Data.");
                }
            }

            @Override
            public void onFailure(Call<List<chatdata>> call, Throwable e) {
                if (e instanceof IOException) {
                    Toast.makeText(leadchatNEW.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Takes "sending", "successsended" or "fail"; only "sending" blocks a new send, so a failed
     * send can be retried.
     */
    String msg_sended = "successsended";

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        }
        if (v == rl_sendmsg) {
            // The text is trimmed first, so input of only spaces trims to "" and is not sent.
            if(!(et_msg.getText().toString().trim().equals("")) && !msg_sended.equals("sending")){
                prbloding.setVisibility(View.VISIBLE);
                msg_sended = "sending";
                call_sendmsg();
            }
        }
    }

    private void call_sendmsg() {
        // The author is the same stored id that chatadapter compares against, so the new note
        // comes back as an outgoing bubble after the reload.
        String created_by = Shared.getString("appuserId");
        String notes_text = et_msg.getText().toString().trim();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lead_id", lead_id);
        jsonObject.addProperty("notes_text", notes_text);
        jsonObject.addProperty("created_by", created_by);
        jsonObject.addProperty("sd_id", sd_id);
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.sendnote("YOUR_API_KEY","api/v1/crm_status_doc/create_note",jsonObject).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A success reloads the list, and that response hides prbloding again.
                if (response.code() == 200) {
                    et_msg.setText("");
                    msg_sended = "successsended";
                    call_getchatdata();
                } else {
                    msg_sended = "fail";
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable e) {
                if (e instanceof IOException) {
                    Toast.makeText(leadchatNEW.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
                }
                msg_sended = "fail";
            }
        });
    }
    /**
     * Builds a new adapter on each load instead of updating the old one, with a click listener
     * that does nothing.
     */
    private void SetAdapterData() {
        if (chatdatalist.size() != 0) {
            tvnodata.setVisibility(View.GONE);
        }
        mychatadapter = new chatadapter(this,chatdatalist,lead_id, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });
        rv_chat.setAdapter(mychatadapter);
        // Scrolls to the last index so the newest note is in view.
        rv_chat.scrollToPosition(chatdatalist.size() - 1);
    }

    /**
     * Copies the list into a TreeSet whose comparator returns 0 for trip ids that match ignoring
     * case and 1 otherwise. An item that matches one it is compared with while being inserted is
     * dropped, and kept items stay in their original order because each new item sorts as greater.
     */
    public List<triphistory> removeDuplicates(List<triphistory> list) {
        Set<triphistory> set = new TreeSet<>(new Comparator<triphistory>() {

            @Override
            public int compare(triphistory o1, triphistory o2) {
                if (o1.getTripId().equalsIgnoreCase(o2.getTripId())) {
                    return 0;
                }
                return 1;
            }
        });
        set.addAll(list);
        final List<triphistory> newList = new ArrayList<>(set);
        return newList;
    }

    /**
     * Creates the dialog once and reuses it, showing it only if it is not already showing;
     * setCancelable(false) stops back presses from closing it.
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
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Treats the input as seconds and multiplies by 1000 to get milliseconds, so 90 becomes 90000;
     * the long multiplication avoids int overflow. The result is formatted as dd/MM/yyyy.
     */
    private String gettripdate(long tripdt) {
        cal.setTimeInMillis(tripdt * 1000);
        convertdate = cal.getTime();
        strconvertdate = tripdateformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Uses the same seconds-to-milliseconds step, then formats the time as hh:mm a, a 12-hour
     * clock with an AM/PM marker.
     */
    private String gettriptime(long tripdt) {
        cal.setTimeInMillis(tripdt * 1000);
        convertdate = cal.getTime();
        strconvertdate = triptimeformat.format(convertdate);
        return strconvertdate;
    }
}
