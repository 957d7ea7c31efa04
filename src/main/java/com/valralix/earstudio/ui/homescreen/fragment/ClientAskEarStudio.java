/*
 * Loads the chat thread for the current user's client lead and lets the user post notes to it,
 * then pushes a notification to the people tied to that lead. Loading is a chain of asynchronous
 * Retrofit calls in a fixed order. Two user-list calls fill a name cache in Shared and pick out
 * the notification staff. The user's leads are then fetched, and a lead is created when there is
 * none; the first lead becomes Shared.appleaddata and its notes fill the RecyclerView. Sending
 * posts a note, reloads the thread and builds a JSON notification for the lead's owners, the
 * notification staff and the shared-with users, while one ProgressDialog is shown at each chain's
 * start and dismissed where it ends or fails.
 */
package com.valralix.earstudio.ui.homescreen.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.addleadsuccess.addleadsuccess;
import com.cydania.cr.gravitywealth.network.response.chatdata;
import com.cydania.cr.gravitywealth.network.response.leaddata;
import com.cydania.cr.gravitywealth.network.response.staffdetails;
import com.cydania.cr.gravitywealth.network.response.successresponse;
import com.cydania.cr.gravitywealth.network.response.triphistory;
import com.valralix.earstudio.retrofit.response.schoolusers;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.leadchat.adapter.chatadapter;
import com.google.gson.JsonObject;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for the chat screen; it is its own click listener, so taps on the send button are
 * handled in onClick.
 */
public class ClientAskEarStudio  extends Fragment implements View.OnClickListener {

    View mainview;
    RecyclerView rv_chat;
    ApiInterface apiService;
    AppCompatEditText et_msg;
    RelativeLayout rl_sendmsg;
    AppCompatTextView tvnodata;
    ProgressBar prbloding;
    LinearLayoutManager linearLayoutManager;
    /**
     * Notes of the current lead. They are replaced on each load in call_getchatdata and read by
     * the adapter and by getReadMessage.
     */
    List<chatdata> chatdatalist;
    chatadapter mychatadapter;
    ProgressDialog progressDialog;

    List<staffdetails> schooluserslist;
    /**
     * call_getchatdata copies sd_id, lead_id, owner, co-owner and skype_id from the chosen lead,
     * and call_sendmsg and getNotificationMemberId read them later, so a send before the first
     * chat load uses empty ids. msg_sended moves between "successsended", "sending" and "fail",
     * and only "sending" blocks a new send.
     */
    String sd_id = "",lead_id = "",lead_owner = "",lead_co_owner = "",skype_id = "",msg_sended = "successsended";
    Calendar cal;
    List<leaddata> leadlist;

    /**
     * Login type from Shared. When it equals "student", ignoring case and surrounding spaces, lead
     * data comes from Shared.appleaddata; otherwise it comes from Shared.selectreferraldata.
     */
    String getlogintype = "";

    /**
     * Reloads the whole chain only when returning after onPause or onStop set isUpdate, so the
     * first resume after onCreateView does not start a second load on top of the one already
     * begun.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(isUpdate){
            isUpdate = false;
            call_getallschoolusers();
        }
    }

    /**
     * Set by onPause and onStop, and cleared by onResume before it reloads.
     */
    Boolean isUpdate = false;
    @Override
    public void onStop() {
        super.onStop();
        isUpdate = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isUpdate = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_chat, container, false);
        getlogintype = Shared.getString("logintype");
        cal = Calendar.getInstance(Locale.ENGLISH);

        rv_chat = mainview.findViewById(R.id.rv_chat);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_chat.setLayoutManager(linearLayoutManager);

        tvnodata = mainview.findViewById(R.id.tvnodata);
        et_msg = mainview.findViewById(R.id.et_msg);
        rl_sendmsg = mainview.findViewById(R.id.rl_sendmsg);
        rl_sendmsg.setOnClickListener(this);

        // Clears the lead ids so a recreated view holds no values from an earlier lead until
        // call_getchatdata fills them again.
        sd_id = "";
        lead_id = "";
        lead_owner = "";
        lead_co_owner = "";
        skype_id = "";

        // Starts the load chain: call_getallschoolusers, call_getschoolusers, getnotificationUser,
        // call_referrallist, checkClientLead, then call_getchatdata.
        call_getallschoolusers();



        ((homescreen) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshschooldata() {
                // The host activity is cast to homescreen and given this callback. Its school-data
                // refresh reruns the whole load chain, while SortBy and favdata do nothing on this
                // screen.
                call_getallschoolusers();
            }

            @Override
            public void SortBy(String s) {

            }

            @Override
            public void favdata() {

            }
        });

        return mainview;
    }

    /**
     * Second user fetch, for the staff of the stored schoolId. It first resets schooluserslist to
     * an empty list, so a failed or non-200 call still hands getnotificationUser a list that loops
     * over no entries.
     */
    private void call_getschoolusers() {
        schooluserslist = new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> call = apiService.getallstaff(Shared.getString("schoolId"));
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                // On 200 the body replaces the list and each user's name is cached under
                // "chatname_" plus the user id. This overwrites any entry for the same id written
                // by call_getallschoolusers.
                if(response.code() == 200){
                    schooluserslist = response.body();

                    for(int i = 0;i < schooluserslist.size(); i++){
                        String key = "chatname_"+schooluserslist.get(i).getUserId();
                        String value = ""+schooluserslist.get(i).getName();
                        Shared.setString(key,value);
                    }

                }
                // Continues the chain on both success and failure, so the lead list is loaded even
                // when the staff list is not.
                getnotificationUser(schooluserslist);
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                getnotificationUser(schooluserslist);
            }
        });
    }

    private void getnotificationUser(List<staffdetails> schooluserslist) {

        // staff roles that get notified about new chat messages
        Shared.notificationuser = new ArrayList<>();
        // Each staff member whose role id equals one of six fixed role ids, ignoring case, is
        // added once. Shared.notificationuser is rebuilt from scratch on every load, so it holds
        // only members from the latest list.
        for(int i=0;i < schooluserslist.size(); i++){
            if((schooluserslist.get(i).getRoleId()).equalsIgnoreCase("4CC4DA91-E0BE-400E-B384-47B603911177")){
                Shared.notificationuser.add(schooluserslist.get(i));
            }else if((schooluserslist.get(i).getRoleId()).equalsIgnoreCase("04FADF6B-6544-458A-B2B4-7E5DFA9FE371")){
                Shared.notificationuser.add(schooluserslist.get(i));
            }else if((schooluserslist.get(i).getRoleId()).equalsIgnoreCase("D4D4D488-F8B9-47CD-92CB-234715C17861")){
                Shared.notificationuser.add(schooluserslist.get(i));
            }else if((schooluserslist.get(i).getRoleId()).equalsIgnoreCase("13B8B1E5-3834-49FB-A7A8-EC0B2DBC45C6")){
                Shared.notificationuser.add(schooluserslist.get(i));
            }else if((schooluserslist.get(i).getRoleId()).equalsIgnoreCase("EF2BA799-AB29-44BA-8ADE-326863143B86")){
                Shared.notificationuser.add(schooluserslist.get(i));
            }else if((schooluserslist.get(i).getRoleId()).equalsIgnoreCase("BB615AE6-E814-4ED3-9512-0FF5A287C189")){
                Shared.notificationuser.add(schooluserslist.get(i));
            }
        }
        // Moves on to the lead list whatever the filter found.
        call_referrallist();
    }

    /**
     * First user fetch, for a fixed school id. It only fills the "chatname_" name cache, and both
     * outcomes go on to call_getschoolusers. Its extra startProDialog call does not stack a second
     * dialog, because the existing one is only shown again when hidden.
     */
    private void call_getallschoolusers() {
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<schoolusers>> call = apiService.getschoolusers("4fb71d0a-5160-4047-be9d-e7842727de04");
        call.enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(Call<List<schoolusers>> call, Response<List<schoolusers>> response) {
                if(response.code() == 200){
                    if(response.body() != null){
                        for(int i = 0;i < response.body().size(); i++){
                            String key = "chatname_"+response.body().get(i).getUserId();
                            String value = ""+response.body().get(i).getName();
                            Shared.setString(key,value);
                        }
                    }
                }
                call_getschoolusers();
            }

            @Override
            public void onFailure(Call<List<schoolusers>> call, Throwable t) {
                call_getschoolusers();
            }
        });
    }

    /**
     * Reads the lead's first status document id as sd_id, so the lead must carry at least one
     * status document. The notes are then fetched for that sd_id.
     */
    private void call_getchatdata() {
        if ((getlogintype.trim()).equalsIgnoreCase("student")) {
            sd_id = "" + Shared.appleaddata.getStatus_docs().get(0).getId();
            lead_id = "" + Shared.appleaddata.getId();
            lead_owner = "" + Shared.appleaddata.getLeadOwner();
            lead_co_owner = "" + Shared.appleaddata.getLeadCoOwner();
            skype_id = "" + Shared.appleaddata.getSkypeId();
        } else {
            sd_id = "" + Shared.selectreferraldata.getStatus_docs().get(0).getId();
            lead_id = "" + Shared.selectreferraldata.getId();
            lead_owner = "" + Shared.selectreferraldata.getLeadOwner();
            lead_co_owner = "" + Shared.selectreferraldata.getLeadCoOwner();
            skype_id = "" + Shared.selectreferraldata.getSkypeId();
        }
        chatdatalist = new ArrayList<>();
        // Notes, leads and read marks go through getskapprodclient, while the user lists and the
        // notification use getClientOld.
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<chatdata>> call = apiService.getchatlist("YOUR_API_KEY", "api/v1/crm_status_doc/get_notes",sd_id);

        call.enqueue(new Callback<List<chatdata>>() {
            @Override
            public void onResponse(Call<List<chatdata>> call, Response<List<chatdata>> response) {
                // A 200 with an empty list shows "No Data." and still builds the adapter. Any
                // other code shows "No Data." and only dismisses the dialog, leaving the previous
                // adapter on screen. A failure only dismisses the dialog.
                if(response.code() == 200){
                    chatdatalist = response.body();
                    if(chatdatalist.size() == 0){
                        tvnodata.setText("No Data.");
                    }
                    SetAdapterData();
                }else{
                    tvnodata.setText("No Data.");
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<chatdata>> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Sends only when the trimmed text is not empty and no send is in flight. Setting "sending"
     * before the call makes repeated taps during the request do nothing until the callback sets
     * "successsended" or "fail".
     */
    @Override
    public void onClick(View v) {
        if(v == rl_sendmsg){
            if(!et_msg.getText().toString().trim().equals("")){
                if(!msg_sended.equals("sending")){
                    startProDialog();
                    msg_sended = "sending";
                    call_sendmsg();
                }
            }
        }
    }

    /**
     * Posts the trimmed text as a note, with lead_id, sd_id and the stored appuserId as author.
     * strnote is captured here, so the notification still carries the sent text after the box is
     * cleared.
     */
    private void call_sendmsg() {
        String created_by = Shared.getString("appuserId");
        String strnote = et_msg.getText().toString().trim();

        JsonObject mainobj = new JsonObject();
        mainobj.addProperty("lead_id", lead_id);
        mainobj.addProperty("notes_text", strnote);
        mainobj.addProperty("created_by", created_by);
        mainobj.addProperty("sd_id", sd_id);

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<String> call = apiService.sendnote("YOUR_API_KEY","api/v1/crm_status_doc/create_note",mainobj);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // On 200 the box is cleared and the thread is reloaded, with SetAdapterData
                // dismissing the dialog, and the notification is sent alongside. Any other code or
                // a failure sets "fail" so the user can tap send again, and an IOException also
                // shows a no-connection toast.
                if (response.code() == 200) {
                    et_msg.setText("");
                    msg_sended = "successsended";
                    call_getchatdata();

                    getNotificationMemberId(strnote);
                } else {
                    msg_sended = "fail";
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                msg_sended = "fail";
                stopProDialog();
            }
        });
    }

    /**
     * Collects recipient ids in this order: lead owner and co-owner (each only when not empty),
     * every notification staff id, then each comma-separated id in the lead's shared-with field,
     * read from the same source call_getchatdata chose. For example, owner "a", co-owner "b",
     * staff "c" and shared-with "a,d" give [a, b, c, a, d], and the duplicates are removed later.
     * Nothing is sent when the list is empty.
     */
    private void getNotificationMemberId(String Message) {

        List<String> stringList = new ArrayList<String>();
        if(!lead_owner.equalsIgnoreCase("")){
            stringList.add(lead_owner);
        }

        if(!lead_co_owner.equalsIgnoreCase("")){
            stringList.add(lead_co_owner);
        }

        if(Shared.notificationuser != null){
            for(int i = 0;i < Shared.notificationuser.size(); i++){
                stringList.add(Shared.notificationuser.get(i).getUserId().toString());
            }
        }

        if ((getlogintype.trim()).equalsIgnoreCase("student")) {
            if(Shared.appleaddata.getShared_with() != null){
                String shared_with = Shared.appleaddata.getShared_with();
                if(!shared_with.equals("")){
                    String[] sp = shared_with.split(",");
                    for(int i = 0;i < sp.length; i++){
                        stringList.add(sp[i]);
                    }
                }
            }
        }else{
            if(Shared.selectreferraldata.getSharedWith() != null){
                String shared_with = Shared.selectreferraldata.getSharedWith();
                if(!shared_with.equals("")){
                    String[] sp = shared_with.split(",");
                    for(int i = 0;i < sp.length; i++){
                        stringList.add(sp[i]);
                    }
                }
            }
        }

        // The current time is formatted once here as the PublishDate value.
        if (stringList.size() != 0) {
            Date product_reserve_time = new Date();
            String formate = Shared.publishdatetostring(product_reserve_time,"yyyy-MM-dd'T'HH:mm:ss");
            parametersWithMessage(Message,stringList,formate);
        }
    }

    /**
     * Builds the notification JSON and sends it. The creation and last-modified times come from a
     * second Date, formatted with the same pattern as the publish date.
     */
    private void parametersWithMessage(String Message, List<String> stringList, String formate) {

        // LinkedHashSet drops repeated ids and keeps first-seen order, so [a, b, c, a, d] becomes
        // [a, b, c, d].
        List<String> distList = new ArrayList<>(new LinkedHashSet<>(stringList));
        Date product_reserve_time = new Date();
        String created_date_Formate = Shared.publishdatetostring(product_reserve_time,"yyyy-MM-dd'T'HH:mm:ss");

        String formate_lastmodifire = Shared.publishdatetostring(product_reserve_time,"yyyy-MM-dd'T'HH:mm:ss");
        JSONArray arrids = new JSONArray();
        String myid = Shared.getString("appuserId");
        // The comparison with appuserId ignores case. With appuserId "c", [a, b, c, d] leaves [a,
        // b, d], each trimmed, as the Level4Selection array.
        for(int i = 0;i < distList.size(); i++){
            // the sender does not notify itself
            if(!myid.equalsIgnoreCase(distList.get(i).toString())){
                arrids.put(distList.get(i).toString().trim());
            }
        }

            // accumulate on this fresh object stores each value as put would, since no key
            // repeats. A JSONException is only printed, and the partly filled object is still
            // sent.
            JSONObject obj = new JSONObject();
            try {
                String uid = ""+Shared.getString("appuserId");
                obj.accumulate("CreatedBy", "" + uid);
                obj.accumulate("CreatedByName", "" + Shared.getString("appuserName"));
                obj.accumulate("CreatedOn", formate_lastmodifire);
                // Title and Description are the sender's cached "chatname_" entry, then " - ",
                // then the message. With the cached name "N" and the message "Hello", both become
                // "N - Hello".
                obj.accumulate("Description", ""+Shared.getString("chatname_"+uid)+" - "+Message);
                obj.accumulate("IsActive", true);
                obj.accumulate("IsDeleted", false);
                obj.accumulate("IsScheduled", false);
                obj.accumulate("ItemId", "");
                obj.accumulate("ItemUrl", "");
                obj.accumulate("LastModifiedBy", "" + uid);
                obj.accumulate("LastModifiedByName", "" + Shared.getString("appuserName"));
                obj.accumulate("LastModifiedOn ", created_date_Formate);

                JSONArray Attachments = new JSONArray();
                obj.put("Attachments", Attachments);
                JSONArray Level1Selection = new JSONArray();
                obj.put("Level1Selection", Level1Selection);
                JSONArray Level2Selection = new JSONArray();
                obj.put("Level2Selection", Level2Selection);
                JSONArray Level3Selection = new JSONArray();
                obj.put("Level3Selection", Level3Selection);
                // Only the fourth selection level carries recipients; the other three are sent as
                // empty arrays. MenuId comes from the stored "notificationid".
                obj.put("Level4Selection", arrids);
                obj.accumulate("MenuId", Shared.getString("notificationid"));
                obj.accumulate("PublishDate", formate);
                obj.accumulate("ScheduleDetail", "");
                obj.accumulate("SendPushNitification", true);
                obj.accumulate("SendSMS", false);
                obj.accumulate("Title", ""+Shared.getString("chatname_"+uid)+" - "+Message);

                obj.accumulate("Views", 0);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            call_send_notification(obj.toString());


    }

    /**
     * Hides the "No Data." label when there are notes and marks other users' unread notes as read.
     * It then builds a new adapter on every load and scrolls to the last note so the newest is
     * visible, and the dialog is dismissed here as the load chain ends.
     */
    private void SetAdapterData() {
        if(chatdatalist.size() != 0){
            tvnodata.setVisibility(View.GONE);
        }
        getReadMessage(chatdatalist);
        mychatadapter = new chatadapter(getActivity(), chatdatalist, lead_id, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int pos) {

            }
        });
        rv_chat.setAdapter(mychatadapter);
        rv_chat.scrollToPosition(chatdatalist.size() - 1);
        stopProDialog();
    }

    /**
     * Joins into one comma list the ids of notes with isRead 0 that someone other than appuserId
     * created. For example, notes 5 (unread, other user), 6 (read), 7 (unread, own) and 8 (unread,
     * other user) give "5,8". The mark-read call is made only when the list is not empty.
     */
    private void getReadMessage(List<chatdata> chatdatalist) {
        String notificaiton_user_id  = Shared.getString("appuserId");
        String not_read_id = "";
        for (int i = 0; i < chatdatalist.size(); i++) {
            if (chatdatalist.get(i).getIsRead() == 0) {
                if(!chatdatalist.get(i).getCreatedBy().equalsIgnoreCase(notificaiton_user_id)){
                    if(not_read_id.equalsIgnoreCase("")){
                        not_read_id = ""+chatdatalist.get(i).getId();
                    }else{
                        not_read_id = not_read_id+","+chatdatalist.get(i).getId();
                    }
                }
            }
        }
        if(!not_read_id.equalsIgnoreCase("")){
            call_readnote(not_read_id);
        }
    }

    /**
     * Copies the list through a TreeSet whose comparator returns 0 when two trip ids match
     * ignoring case and 1 otherwise, then returns a new list built from that set.
     */
    public List<triphistory> removeDuplicates(List<triphistory> arraylist) {
        Set<triphistory> set = new TreeSet(new Comparator<triphistory>() {
            @Override
            public int compare(triphistory o1, triphistory o2) {
                if(o1.getTripId().equalsIgnoreCase(o2.getTripId())){
                    return 0;
                }
                return 1;
            }
        });
        set.addAll(arraylist);

        final List newList = new ArrayList(set);
        return newList;

    }

    /**
     * One dialog is created lazily on Shared.activity, not cancelable, and reused. Later calls
     * only show it again if it is hidden, so chain steps that each call this never stack dialogs.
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
     * Does nothing when no dialog was created yet or it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Marks the given comma-separated note ids as read; the outcome is not checked.
     */
    private void call_readnote(String not_read_id) {
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successresponse> call = apiService.readnote("YOUR_API_KEY","api/v1/crm_status_doc/mark_note_read",not_read_id);
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                if (response.code() == 200) {

                }else{

                }
            }
            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {

            }
        });
    }


    /**
     * Posts the notification JSON string with a JSON content type and the stored token type and
     * access token joined by one space, e.g. "Bearer xyz". The result is ignored.
     */
    private void call_send_notification(String notidata) {
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        String tokentype = Shared.getString("token_type");
        String accesstoken = Shared.getString("access_token");
        Call<String> call = apiService.addwithfilter("application/json",tokentype+" "+accesstoken,"true","false",notidata);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                }else{
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the leads for the stored appuserId into a fresh list. A null body or a failure
     * leaves it empty, and both paths go to checkClientLead, which then creates a lead.
     */
    private void call_referrallist() {
        leadlist = new ArrayList<>();
        startProDialog();
        String cl_tri_id = Shared.getString("appuserId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<leaddata>> call = apiService.getleadlist("YOUR_API_KEY", "api/v1/crm_client",cl_tri_id);
        call.enqueue(new Callback<List<leaddata>>() {
            @Override
            public void onResponse(Call<List<leaddata>> call, Response<List<leaddata>> response) {
                if (response.body() != null) {
                    leadlist.addAll(response.body());
                } else {

                }
                checkClientLead();

            }

            @Override
            public void onFailure(Call<List<leaddata>> call, Throwable t) {
                checkClientLead();
            }
        });
    }

    /**
     * With no lead a new one is created. Otherwise the first lead returned becomes
     * Shared.appleaddata and its chat is loaded, though call_getchatdata reads appleaddata only
     * for the student login type.
     */
    private void checkClientLead() {
        if (leadlist.size() == 0) {
            call_add_newlead();
        } else {
            for (int i = 0; i < leadlist.size(); i++) {
            }
            Shared.appleaddata = leadlist.get(0);
            call_getchatdata();
        }
    }


    /**
     * Creates a lead from the profile values stored in Shared, sent as multipart form parts. The
     * notification staff ids are joined with commas, e.g. "u1,u2", and sent as converted_by.
     * FirstName goes in lead_title, LastName in contact_name and Phone in middlename.
     */
    private void call_add_newlead() {

        startProDialog();
        String FirstName = ""+Shared.getString("FirstName");
        String LastName = ""+Shared.getString("LastName");
        String EmailAddress = ""+Shared.getString("EmailAddress");
        String Phone = ""+Shared.getString("Phone");
        String HouseAddress = ""+Shared.getString("HouseAddress");
        String City = ""+Shared.getString("City");
        String State = ""+Shared.getString("State");
        String Zipcode = ""+Shared.getString("Zipcode");
        String School_id = ""+Shared.getString("appuserId");

        String not_assigned = "";
        if (Shared.notificationuser != null) {
            String assign_to = "";
            for (int i = 0; i < Shared.notificationuser.size(); i++) {
                if (i == 0) {
                    assign_to = "" + Shared.notificationuser.get(i).getUserId();
                } else {
                    assign_to = assign_to + "," + Shared.notificationuser.get(i).getUserId();
                }
            }
            not_assigned = assign_to;
        }

        RequestBody id = createPartFromString(""+"");
        RequestBody status = createPartFromString(""+""+"New");
        RequestBody address2 = createPartFromString(""+""+"");
        RequestBody urgency = createPartFromString(""+""+"High");
        // Owner and co-owner parts carry the same fixed id.
        RequestBody lead_owner = createPartFromString(""+""+"496626ef-9445-42c7-992c-d97c884b183a");
        RequestBody custom_lead_co_owner = createPartFromString(""+""+"496626ef-9445-42c7-992c-d97c884b183a");
        RequestBody application_type = createPartFromString(""+""+"");
        RequestBody lead_source = createPartFromString(""+""+"App");
        RequestBody app  = createPartFromString(""+""+"chat_messages");
        RequestBody owner  = createPartFromString(""+School_id);
        RequestBody school_id  = createPartFromString(""+Shared.getString("schoolId"));
        RequestBody inquiry_from_id  = createPartFromString(""+Shared.getString("appuserId"));
        RequestBody termbasedincome  = createPartFromString(""+""+"");
        RequestBody goalincome  = createPartFromString(""+""+"");
        RequestBody converted_by  = createPartFromString(""+not_assigned);
        RequestBody lead_title  = createPartFromString(""+FirstName);
        RequestBody contact_name  = createPartFromString(""+LastName);
        RequestBody middlename  = createPartFromString(""+Phone);

        RequestBody custom_email_address  = createPartFromString(""+EmailAddress);
        RequestBody street  = createPartFromString(""+HouseAddress);
        RequestBody city  = createPartFromString(""+City);
        RequestBody state  = createPartFromString(""+State);
        RequestBody zip  = createPartFromString(""+Zipcode);
        RequestBody lead_from  = createPartFromString("full");

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<addleadsuccess> call = apiService.addnewlead("YOUR_API_KEY","/api/v1/crm_owner",id,status,address2,urgency,lead_owner,custom_lead_co_owner,application_type,lead_source,app,owner,school_id,inquiry_from_id,termbasedincome,goalincome,converted_by,lead_title,contact_name,middlename,custom_email_address,street,city,state,zip,lead_from);
        call.enqueue(new Callback<addleadsuccess>() {
            @Override
            public void onResponse(Call<addleadsuccess> call, Response<addleadsuccess> response) {
                if (response.code() == 200) {
                    // On 200 the lead list is reloaded so checkClientLead finds the new lead and
                    // opens its chat. Any other code or a failure ends the chain and dismisses the
                    // dialog.
                    call_referrallist();
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<addleadsuccess> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Wraps a string as a part with OkHttp's multipart/form-data media type for the lead form.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }
}
