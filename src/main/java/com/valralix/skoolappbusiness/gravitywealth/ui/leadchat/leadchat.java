/*
 * Screen for one notes thread, identified by the sd_id intent extra, where the user can also post
 * new notes. onCreate reads the extras, wires the back and send buttons, and then requests the
 * school's staff list. On a 200 response the staff names are cached in Shared under
 * "chatname_<userId>", and only after that are the notes fetched, because the adapter reads those
 * keys for sender labels. Every notes load creates a fresh chatadapter and scrolls to the last
 * note. A successful send clears the input and reloads the notes. The msg_sended string blocks a
 * second send while one is in flight.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.leadchat;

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

import com.google.gson.JsonObject;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiClient;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.chatdata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.staffdetails;
import com.valralix.skoolappbusiness.gravitywealth.network.response.triphistory;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.gravitywealth.ui.leadchat.adapter.chatadapter;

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

public class leadchat extends AppCompatActivity implements View.OnClickListener {

    /**
     * This field is replaced before each request: getClientOld is used for staff, and
     * getskapprodclient for notes.
     */
    ApiInterface apiService;
    ProgressDialog progressDialog;
    List<chatdata> chatdatalist;

    AppCompatEditText et_msg;
    RelativeLayout rl_sendmsg;
    AppCompatTextView tvnodata;

    RecyclerView rv_chat;
    LinearLayoutManager linearLayoutManager;
    chatadapter mychatadapter;
    ProgressBar prbloding;

    RelativeLayout rlback;
    String sd_id = "";
    String lead_id = "";


    Calendar cal;
    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");
    String strconvertdate;
    Date convertdate;
    /**
     * Works as a send lock. It is "sending" while a create_note request runs, and onClick refuses
     * to send in that state. The callbacks reset it to "successsended" or "fail", and either value
     * allows sending again.
     */
    String msg_sended = "successsended";

    @Override
    protected void onResume() {
        super.onResume();
        // startProDialog builds its dialog from Shared.activity, so the reference is restored
        // whenever this screen returns to the front.
        Shared.activity = leadchat.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Shared.activity = leadchat.this;
        // sd_id selects which notes get_notes returns, and it is sent again with every new note.
        // lead_id goes into the note payload and to the adapter.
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
        tvnodata.setText("");
        rlback.setOnClickListener(this);
        rl_sendmsg.setOnClickListener(this);

        // The notes fetch is chained from this call's success, so the staff names are cached
        // before any row is bound.
        call_getschoolusers();

    }

    private void call_getschoolusers() {
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> call = apiService.getallstaff(
                Shared.getString("schoolId"));
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                // On a non-200 response only the dialog is dismissed, and the notes are never
                // requested.
                if (response.code() == 200) {
                    stopProDialog();
                    List<staffdetails> send_staff_data = response.body();
                    for (int x = 0; x < send_staff_data.size(); x++) {
                        // The "" prefix turns a null name into the text "null" instead of storing
                        // a null value.
                        Shared.setString("chatname_" + send_staff_data.get(x).getUserId(), "" + send_staff_data.get(x).getName());
                    }
                    call_getchatdata();
                } else {
                    stopProDialog();
                }
            }


            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {

                // Only IOException failures show a toast. Every failure dismisses the dialog.
                if (t instanceof IOException) {
                    Toast.makeText(leadchat.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    private void call_getchatdata() {
        chatdatalist = new ArrayList<>();
        // This inline spinner is separate from the blocking ProgressDialog that is used for the
        // staff request.
        prbloding.setVisibility(View.VISIBLE);
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<chatdata>> call = apiService.getchatlist(
                "YOUR_API_KEY",
                "api/v1/crm_status_doc/get_notes", sd_id);
        call.enqueue(new Callback<List<chatdata>>() {
            @Override
            public void onResponse(Call<List<chatdata>> call, Response<List<chatdata>> response) {
                prbloding.setVisibility(View.GONE);
                if (response.code() == 200) {
                    chatdatalist = response.body();
                    // An empty list still goes through SetAdapterData, so rows from an earlier
                    // load are replaced by an empty adapter.
                    if (chatdatalist.size() == 0) {
                        tvnodata.setText("No Data.");
                    }
                    SetAdapterData();
                } else {
                    // A non-200 response leaves the current adapter in place and only sets the
                    // no-data text.
                    tvnodata.setText("No Data.");
                }
            }


            @Override
            public void onFailure(Call<List<chatdata>> call, Throwable t) {

                if (t instanceof IOException) {
                    Toast.makeText(leadchat.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        }
        if (view == rl_sendmsg) {
            // Input that is blank after trim is ignored. For example, "   " trims to "" and
            // nothing is sent.
            if (!et_msg.getText().toString().trim().equals("")) {
                if (!msg_sended.equals("sending")) {
                    prbloding.setVisibility(View.VISIBLE);
                    // The lock is set before the request is enqueued, so a quick second tap sees
                    // "sending" and does nothing.
                    msg_sended = "sending";
                    call_sendmsg();
                }
            }
        }
    }

    private void call_sendmsg() {

        // The payload keys lead_id, notes_text, created_by and sd_id are what create_note
        // receives. created_by is the stored appuserId, the same value the adapter uses to put a
        // note on the user's side.
        String addedby = Shared.getString("appuserId");
        String msg = et_msg.getText().toString().trim();
        JsonObject gsonObject = new JsonObject();
        gsonObject.addProperty("lead_id", lead_id);
        gsonObject.addProperty("notes_text", msg);
        gsonObject.addProperty("created_by", addedby);
        gsonObject.addProperty("sd_id", sd_id);
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<String> call = apiService.sendnote(
                "YOUR_API_KEY",
                "api/v1/crm_status_doc/create_note", gsonObject);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    // The input is cleared only on success, so after a failed send the text stays
                    // in the box for another tap.
                    et_msg.setText("");
                    msg_sended = "successsended";
                    // Reloading fetches the whole thread again, which also hides the spinner that
                    // onClick showed.
                    call_getchatdata();
                } else {
                    msg_sended = "fail";
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(leadchat.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                msg_sended = "fail";
            }
        });
    }

    private void SetAdapterData() {
        // The view is hidden only when notes exist. With an empty list it stays visible, showing
        // the "No Data." text set by the caller.
        if (chatdatalist.size() != 0) {
            tvnodata.setVisibility(View.GONE);
        }
        // A new adapter is built on every load rather than updating the old one. Its click
        // listener does nothing.
        mychatadapter = new chatadapter(leadchat.this, chatdatalist, lead_id,
                new customitemclicklistener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                    }
                });
        rv_chat.setAdapter(mychatadapter);

        // Jumps to the last index so the newest note is in view. With 5 notes the target is
        // position 4.
        rv_chat.scrollToPosition(chatdatalist.size() - 1);

    }

    /**
     * Copies the list through a TreeSet whose comparator returns 0 only when the trip ids match
     * ignoring case. A 0 result is what makes the set reject an added item as already present.
     */
    public List<triphistory> removeDuplicates(List<triphistory> list) {

        // Store unique items in result.
        Set< triphistory> set = new TreeSet<triphistory>(new Comparator< triphistory>() {

            @Override
            public int compare(triphistory o1, triphistory o2) {
                if (o1.getTripId().equalsIgnoreCase(o2.getTripId())){
                    return 0;
                }
                return 1;
            }
        });

        set.addAll(list);

        List<triphistory> newList = new ArrayList<>(set);

        return newList;
    }

    /**
     * One dialog is created lazily and then reused. Later calls only show it if it is hidden. It
     * cannot be cancelled, so it stays up until stopProDialog runs.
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
     * Dismisses only when the dialog exists and is showing, so calling it twice, or before any
     * start, does nothing.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The input is in seconds and is scaled to milliseconds, so 1,700,000,000 becomes
     * 1,700,000,000,000. The result is formatted as dd/MM/yyyy.
     */
    private String gettripdate(long cmilisecond) {
        long milisecond = cmilisecond * 1000;
        cal.setTimeInMillis(milisecond);
        convertdate = cal.getTime();
        strconvertdate = tripdateformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Follows the same seconds-to-milliseconds path with the hh:mm a pattern. It shares cal,
     * convertdate and strconvertdate with gettripdate, so each call overwrites those fields.
     */
    private String gettriptime(long cmilisecond) {
        long milisecond = cmilisecond * 1000;
        cal.setTimeInMillis(milisecond);
        convertdate = cal.getTime();
        strconvertdate = triptimeformat.format(convertdate);
        return strconvertdate;
    }
}
