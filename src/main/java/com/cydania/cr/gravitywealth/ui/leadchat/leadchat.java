/*
 * Chat screen for one lead's notes: it loads user names, fetches and shows the note list, marks
 * other users' unread notes as read, and posts new notes followed by a push notification. Loading
 * is a chain of asynchronous calls. call_getallschoolusers always continues to
 * call_getschoolusers. That call, on success, fills Shared.notificationuser and the "chatname_"
 * entries, then calls call_getchatdata, whose result feeds SetAdapterData and getReadMessage.
 * Sending runs call_sendmsg; on success it reloads the notes and runs getNotificationMemberId,
 * parametersWithMessage and call_send_notification. State is shared through Shared (current
 * activity, string store, notification users, updatenewleadlist), and msg_sended blocks a second
 * send while one is pending.
 */
package com.cydania.cr.gravitywealth.ui.leadchat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.chatdata;
import com.cydania.cr.gravitywealth.network.response.staffdetails;
import com.cydania.cr.gravitywealth.network.response.successresponse;
import com.cydania.cr.gravitywealth.network.response.triphistory;
import com.valralix.earstudio.retrofit.response.schoolusers;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.leadchat.adapter.chatadapter;
import com.google.gson.JsonObject;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class leadchat extends AppCompatActivity implements View.OnClickListener {
    AppCompatEditText et_msg;
    AppCompatImageView img_referesh;
    AppCompatTextView tvnodata;
    RecyclerView rv_chat;
    RelativeLayout rl_sendmsg,rlback;
    ApiInterface apiService;
    /**
     * Formatters used by gettripdate and gettriptime; they use the default locale and the default
     * time zone.
     */
    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");

    ProgressBar prbloding;
    /**
     * Scratch values shared by gettripdate and gettriptime; each call overwrites them, so they
     * hold only the latest conversion.
     */
    Date convertdate;
    Calendar cal;
    List<chatdata> chatdatalist;
    String strconvertdate,sd_id,lead_id,lead_owner,lead_co_owner,skype_id,msg_sended;
    chatadapter mychatadapter;
    ProgressDialog progressDialog;
    LinearLayoutManager linearLayoutManager;

    /**
     * Points Shared.activity back at this screen whenever it returns to the foreground, since
     * startProDialog builds its dialog on that reference.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sd_id = "";
        lead_id = "";
        lead_owner = "";
        lead_co_owner = "";
        skype_id = "";
        // msg_sended is "sending" while a note request is in flight and "successsended" or "fail"
        // afterwards; this initial value lets the first tap send.
        msg_sended = "successsended";

        setContentView(R.layout.activity_chat);
        Shared.activity = this;
        // Raised on open and again in call_readnote; this class never clears it.
        Shared.updatenewleadlist = true;
        // getStringExtra returns null for an absent extra, which replaces the empty-string
        // defaults set above.
        sd_id = getIntent().getStringExtra("sd_id");
        lead_id = getIntent().getStringExtra("lead_id");
        lead_owner = getIntent().getStringExtra("lead_owner");
        lead_co_owner = getIntent().getStringExtra("lead_co_owner");
        skype_id = getIntent().getStringExtra("skype_id");
        cal = Calendar.getInstance(Locale.ENGLISH);
        img_referesh = (AppCompatImageView) findViewById(R.id.img_referesh);
        rv_chat = (RecyclerView)findViewById(R.id.rv_chat);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_chat.setLayoutManager(linearLayoutManager);
        et_msg = (AppCompatEditText)findViewById(R.id.et_msg);
        rl_sendmsg = (RelativeLayout)findViewById(R.id.rl_sendmsg);
        rlback = (RelativeLayout)findViewById(R.id.rlback);
        tvnodata = (AppCompatTextView)findViewById(R.id.tvnodata);
        // Cleared so that "No Data." appears only after a load finds no notes.
        tvnodata.setText("");
        rlback.setOnClickListener(this);
        rl_sendmsg.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        // Starts the load chain; the notes are fetched only after both user lookups.
        call_getallschoolusers();
    }


        /**
         * Fetches staff for the stored schoolId. On HTTP 200 it picks notification recipients,
         * caches each name under "chatname_<userId>" (overwriting names cached by
         * call_getallschoolusers for the same id), then loads the notes. Any other code or a
         * failure only hides the dialog, so the notes are not loaded.
         */
        private void call_getschoolusers() {
            startProDialog();
            apiService = ApiClient.getClientOld().create(ApiInterface.class);
            Call<List<staffdetails>> responseCall = apiService.getallstaff(Shared.getString("schoolId"));
            responseCall.enqueue(new Callback<List<staffdetails>>() {
                @Override
                public void onResponse(Call<List<staffdetails>> call, final Response<List<staffdetails>> response) {
                    if (response.code() == 200) {
                        stopProDialog();
                        List<staffdetails> staffdetailslist = response.body();
                        // Must run before any send, because getNotificationMemberId reads
                        // Shared.notificationuser.
                        getnotificationUser(staffdetailslist);
                        for (int i = 0; i < staffdetailslist.size(); i++) {
                            // Appending "" stores a null name as the text "null".
                            Shared.setString("chatname_" + staffdetailslist.get(i).getUserId(), staffdetailslist.get(i).getName() + "");
                        }
                        call_getchatdata();
                    } else {
                        stopProDialog();

                    }
                }

                @Override
                public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                    stopProDialog();
                }
            });
        }


        /**
         * First load step: fetches users for a fixed school id and caches their names as
         * "chatname_<userId>". On a 200, another code or a failure alike it moves on to
         * call_getschoolusers, whose own startProDialog finds the dialog already showing and does
         * nothing.
         */
        private void call_getallschoolusers() {
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<schoolusers>> responseCall = apiService.getschoolusers("4fb71d0a-5160-4047-be9d-e7842727de04");
        responseCall.enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(Call<List<schoolusers>> call, final Response<List<schoolusers>> response) {
                if (response.code() == 200) {
                    // A 200 with no body skips the name caching but still continues the chain.
                    if (response.body() != null) {
                        for (int i = 0; i < response.body().size(); i++) {
                            Shared.setString("chatname_" + response.body().get(i).getUserId(), response.body().get(i).getName() + "");
                        }
                    }
                    call_getschoolusers();
                } else {
                    call_getschoolusers();

                }
            }

            @Override
            public void onFailure(Call<List<schoolusers>> call, Throwable t) {
                call_getschoolusers();
            }
        });
    }

    /**
     * Loads the notes for sd_id. A fresh empty list is assigned first, so chatdatalist is not null
     * while the request is pending. On 200 it rebuilds the adapter; on other codes it only sets
     * the placeholder text.
     */
    private void call_getchatdata() {
        chatdatalist = new ArrayList<>();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<chatdata>> responseCall = apiService.getchatlist("YOUR_API_KEY","api/v1/crm_status_doc/get_notes", sd_id);
        responseCall.enqueue(new Callback<List<chatdata>>() {
            @Override
            public void onResponse(Call<List<chatdata>> call, final Response<List<chatdata>> response) {
                if (response.code() == 200) {
                    chatdatalist = response.body();
                    // SetAdapterData is still called for an empty list, because it is what stops
                    // the progress dialog.
                    if ((chatdatalist.size() == 0)) {
                        tvnodata.setText("No Data.");
                    }
                    SetAdapterData();
                } else {
                    tvnodata.setText("No Data.");
                }
            }

            @Override
            public void onFailure(Call<List<chatdata>> call, Throwable t) {
                // Any failure hides the dialog; only an IOException (network error) shows the
                // toast.
                stopProDialog();
                if (t instanceof IOException) {
                    Toast.makeText(leadchat.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // The source view is identified by reference against the stored views.
        if (v == rlback) {
            finish();
        } else if (v == rl_sendmsg) {
            // Blank or whitespace-only input is ignored.
            if (!et_msg.getText().toString().trim().equals("")) {
                // Double-tap guard: while a request is in flight further taps do nothing; after
                // "fail" or "successsended" sending is allowed again.
                if (!msg_sended.equals("sending")) {
                    msg_sended = "sending";
                    startProDialog();
                    call_sendmsg();
                }

            }
        } else if (v == img_referesh) {
            call_getallschoolusers();
        }
    }

    /**
     * Posts the trimmed text as a note with lead_id, sd_id and the stored appuserId as creator. On
     * 200 it clears the input, re-enables sending, reloads the notes (whose adapter step hides the
     * dialog) and notifies members. Otherwise it hides the dialog and records "fail", leaving the
     * text in the box for a retry.
     */
    private void call_sendmsg() {
        String strcreatedby = Shared.getString("appuserId");
        // strnote is effectively final, so the callback can pass it on to getNotificationMemberId.
        String strnote = et_msg.getText().toString().trim();
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("lead_id", lead_id);
        paramObject.addProperty("notes_text", strnote);
        paramObject.addProperty("created_by", strcreatedby);
        paramObject.addProperty("sd_id", sd_id);
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<String> responseCall = apiService.sendnote("YOUR_API_KEY","api/v1/crm_status_doc/create_note", paramObject);
        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                if (response.code() == 200) {
                    et_msg.setText("");
                    msg_sended = "successsended";
                    call_getchatdata();
                    getNotificationMemberId(strnote);
                } else {
                    stopProDialog();
                    msg_sended = "fail";
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stopProDialog();
                if (t instanceof IOException) {
                    Toast.makeText(leadchat.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                msg_sended = "fail";
            }
        });
    }

    /**
     * Collects recipient ids in this order: owner, co-owner, every stored notification user, then
     * the comma-separated shared-with ids of the Shared lead or referral. Which source is used
     * depends on whether logintype is "student". Duplicates and the sender are removed later, but
     * the empty check runs first, so a list holding only the sender still sends with no members.
     */
    private void getNotificationMemberId(String strmessage) {
        List<String> notificationiduserlist = new ArrayList<String>();
        String LoginType = Shared.getString("logintype");
        if(!lead_owner.equalsIgnoreCase("")){
            notificationiduserlist.add(lead_owner);
        }
        if(!lead_co_owner.equalsIgnoreCase("")){
            notificationiduserlist.add(lead_co_owner);
        }
        if (Shared.notificationuser != null) {
            for (int i = 0; i < Shared.notificationuser.size(); i++) {
                notificationiduserlist.add(Shared.notificationuser.get(i).getUserId().toString());
            }
        }
        if (LoginType.trim().equalsIgnoreCase("student")) {
            if (Shared.appleaddata.getShared_with() != null) {
                // Split on commas without trimming, e.g. "a,b" adds "a" and "b";
                // parametersWithMessage trims each id as it adds it.
                String teamids = "" + Shared.appleaddata.getShared_with();
                if (!teamids.equals("")) {
                    String[] teams = teamids.split(",");
                    for (int j = 0; j < teams.length; j++) {
                        notificationiduserlist.add(teams[j]);
                    }
                }
            }
        } else {
            if (Shared.selectreferraldata.getSharedWith() != null) {
                String teamids = "" + Shared.selectreferraldata.getSharedWith();
                if (!teamids.equals("")) {
                    String[] teams = teamids.split(",");
                    for (int j = 0; j < teams.length; j++) {
                        notificationiduserlist.add(teams[j]);
                    }
                }
            }
        }
        if (notificationiduserlist.size() != 0) {
            // PublishDate uses the same yyyy-MM-dd'T'HH:mm:ss pattern as CreatedOn, with no zone
            // or milliseconds.
            String publishdate = Shared.publishdatetostring(new Date(), "yyyy-MM-dd'T'HH:mm:ss");
            parametersWithMessage(strmessage, notificationiduserlist, publishdate);
        }
    }

    /**
     * Builds the notification JSON. Recipients go into Level4Selection, Level1–3 and Attachments
     * are empty arrays, and both Title and Description read "<sender chat name> - <message>". A
     * JSONException is only logged, and whatever was built so far is still sent.
     */
    private void parametersWithMessage(String strmessage, List<String> notificationiduser, String publishdate) {
        // LinkedHashSet drops exact duplicates while keeping first-seen order, e.g. [a, b, a]
        // becomes [a, b]; this match is case-sensitive, unlike the sender check below.
        List<String> dbListWithoutDup = new ArrayList<String>(new LinkedHashSet<String>(notificationiduser));

        Date createddate = new Date();
        String strcreatedon = Shared.publishdatetostring(createddate, "yyyy-MM-dd'T'HH:mm:ss");
        String strmodifiedon = Shared.publishdatetostring(createddate, "yyyy-MM-dd'T'HH:mm:ss");
        String strappuserId = Shared.getString("appuserId");
        JSONArray jsonArray_members = new JSONArray();
        Boolean value = false;
        for (int i = 0; i < dbListWithoutDup.size(); i++) {
            // Skips the sender by case-insensitive comparison so they are not notified of their
            // own note.
            if (!dbListWithoutDup.get(i).toString().equalsIgnoreCase(strappuserId)) {
                jsonArray_members.put(dbListWithoutDup.get(i).toString().trim());
            }

        }
        JSONObject jsonObject = new JSONObject();
        try {
            String appuserId = Shared.getString("appuserId");
            String appuserName = Shared.getString("appuserName");
            // Sender display name comes from the cache filled by the two user fetches.
            String strchatname = Shared.getString("chatname_" + appuserId);

            // accumulate on a new key acts like put; the "" + prefix turns a null value into
            // "null".
            jsonObject.accumulate("CreatedBy", "" + appuserId);
            jsonObject.accumulate("CreatedByName", "" + appuserName);
            jsonObject.accumulate("CreatedOn", strcreatedon);
            jsonObject.accumulate("Description", strchatname + " - " + strmessage);
            jsonObject.accumulate("IsActive", true);
            jsonObject.accumulate("IsDeleted", value);
            jsonObject.accumulate("IsScheduled", value);
            jsonObject.accumulate("ItemId", "");
            jsonObject.accumulate("ItemUrl", "");
            jsonObject.accumulate("LastModifiedBy", "" + appuserId);
            jsonObject.accumulate("LastModifiedByName", "" + appuserName);
            jsonObject.accumulate("LastModifiedOn ", strmodifiedon);

            JSONArray submenuobjectjArray_Attachments = new JSONArray();
            jsonObject.put("Attachments", submenuobjectjArray_Attachments);

            JSONArray submenuobjectjArray = new JSONArray();
            jsonObject.put("Level1Selection", submenuobjectjArray);

            JSONArray submenuobjectjArray_Level2 = new JSONArray();
            jsonObject.put("Level2Selection", submenuobjectjArray_Level2);

            JSONArray submenuobjectjArray_Level3 = new JSONArray();
            jsonObject.put("Level3Selection", submenuobjectjArray_Level3);

            // The only non-empty selection array: the recipient ids built above.
            JSONArray submenuobjectjArray_Level4 = jsonArray_members;
            jsonObject.put("Level4Selection", submenuobjectjArray_Level4);

            jsonObject.accumulate("MenuId", Shared.getString("notificationid"));

            jsonObject.accumulate("PublishDate", publishdate);
            jsonObject.accumulate("ScheduleDetail", "");
            jsonObject.accumulate("SendPushNitification", true);
            jsonObject.accumulate("SendSMS", value);
            jsonObject.accumulate("Title", strchatname + " - " + strmessage);
            jsonObject.accumulate("Views", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even if a JSONException cut the object short.
        call_send_notification(jsonObject.toString());
    }


    /**
     * Hides the placeholder only when notes exist and marks unread notes as read. It then installs
     * a new adapter whose item clicks do nothing, scrolls to the last note and stops the dialog.
     */
    private void SetAdapterData() {
        if (chatdatalist.size() != 0) {
            tvnodata.setVisibility(View.GONE);
        }
        getReadMessage(chatdatalist);
        mychatadapter = new chatadapter(this, chatdatalist, lead_id, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        rv_chat.setAdapter(mychatadapter);
        rv_chat.scrollToPosition(chatdatalist.size() - 1);

        stopProDialog();
    }


    /**
     * Joins the ids of notes with isRead 0 that the current user did not create into a comma list,
     * e.g. ids 5 and 9 give "5,9". The mark-read call is made only when that list is non-empty.
     */
    private void getReadMessage(List<chatdata> chatdatalist) {
        String strappuserId = Shared.getString("appuserId");
        String strids = "";
        for (int i = 0; i < chatdatalist.size(); i++) {
            if (chatdatalist.get(i).getIsRead() == 0) {
                if (!chatdatalist.get(i).getCreatedBy().equalsIgnoreCase(strappuserId)) {
                    if (strids.equalsIgnoreCase("")) {
                        strids = "" + chatdatalist.get(i).getId();
                    } else {
                        strids = strids + "," + chatdatalist.get(i).getId();
                    }
                }
            }
        }
        if (!strids.equalsIgnoreCase("")) {
            call_readnote(strids);
        }
    }

    /**
     * Matching ignores case; the result is a new list, and the input list is left unchanged.
     */
    public List<triphistory> removeDuplicates(List<triphistory> list) {
        // Trips are treated as equal when their trip ids match.
        Set<triphistory> found = new TreeSet<>(new Comparator<triphistory>() {
            @Override
            public int compare(triphistory lhs, triphistory rhs) {
                return lhs.getTripId().equalsIgnoreCase(rhs.getTripId()) ? 0 : 1;

            }
        });
        // Add all trips; the set drops the duplicates
        found.addAll(list);
        return new ArrayList<>(found);
    }

    /**
     * Keeps one dialog per activity: it re-shows the dialog if it is hidden, otherwise builds a
     * non-cancelable spinner on Shared.activity, which onCreate and onResume point at this screen.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so several completion paths
     * may call it.
     */
    public void stopProDialog() {
        if (progressDialog != null)
            if (progressDialog.isShowing())
                progressDialog.dismiss();

    }

    /**
     * The input is in seconds and is multiplied by 1000, e.g. 86400 gives the instant one day
     * after the epoch, formatted as dd/MM/yyyy in the default time zone.
     */
    private String gettripdate(long miliseconds) {
        cal.setTimeInMillis(miliseconds * 1000L);
        convertdate = cal.getTime();
        strconvertdate = tripdateformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Same seconds-to-instant conversion as gettripdate, formatted as 12-hour time with an AM/PM
     * marker.
     */
    private String gettriptime(long miliseconds) {
        cal.setTimeInMillis(miliseconds * 1000L);
        convertdate = cal.getTime();
        strconvertdate = triptimeformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Marks the comma-separated note ids read and raises Shared.updatenewleadlist on 200. Other
     * codes and failures are ignored, so those notes are still unread and are listed again on the
     * next load.
     */
    private void call_readnote(String strids) {
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successresponse> responseCall = apiService.readnote("YOUR_API_KEY","api/v1/crm_status_doc/mark_note_read", strids);
        responseCall.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, final Response<successresponse> response) {
                if (response.code() == 200) {
                    Shared.updatenewleadlist = true;

                }
            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {


            }
        });
    }

    /**
     * Posts the notification JSON with a "<token_type> <access_token>" authorization header and
     * two string flags; the response is not checked.
     */
    private void call_send_notification(String param) {
        String content_type = "application/json";
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        String authentication = Shared.getString("token_type") + " " + Shared.getString("access_token");
        Call<String> responseCall = apiService.addwithfilter(content_type, authentication, "true", "false", param);
        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Rebuilds Shared.notificationuser from scratch, keeping staff whose roleId matches one of
     * four fixed role ids, ignoring case.
     */
    private void getnotificationUser(List<staffdetails> staffdetailslist) {
        Shared.notificationuser = new ArrayList<>();
        for (int i = 0; i < staffdetailslist.size(); i++) {
            if (staffdetailslist.get(i).getRoleId().equalsIgnoreCase("4CC4DA91-E0BE-400E-B384-47B603911177") || staffdetailslist.get(i).getRoleId().equalsIgnoreCase("04FADF6B-6544-458A-B2B4-7E5DFA9FE371") || staffdetailslist.get(i).getRoleId().equalsIgnoreCase("D4D4D488-F8B9-47CD-92CB-234715C17861") || staffdetailslist.get(i).getRoleId().equalsIgnoreCase("BB615AE6-E814-4ED3-9512-0FF5A287C189")) {
                Shared.notificationuser.add(staffdetailslist.get(i));
            }
        }
    }

}
