/*
 * Lets the user attach files, choose a lead status and upload them as a status document for the
 * lead passed in through the intent, then optionally send push notifications about the upload. On
 * creation it starts a chain of network loads that must finish before a submit can build
 * notifications: status actions, then status metadata, then staff, then users, each stored in a
 * field. Submitting posts a multipart request; when the response reports uploaded files and a
 * non-empty client id, matching doc-upload actions are filtered, their message placeholders filled
 * and one JSON alert per action is posted. The screen shares state through Shared: the attachment
 * list, the current activity used for dialogs, and the selected lead used for role checks.
 */
package com.cydania.cr.gravitywealth.ui.addnewleaddoc;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.earstudio.support.Functions;
import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.addnewdoc.Lead;
import com.cydania.cr.gravitywealth.network.response.addnewdoc.LeadUpcomingAppointment;
import com.cydania.cr.gravitywealth.network.response.addnewdoc.ReturnData;
import com.cydania.cr.gravitywealth.network.response.addnewdoc.addnewdocdata;
import com.cydania.cr.gravitywealth.network.response.crmstatusaction;
import com.cydania.cr.gravitywealth.network.response.leadstatus.groupmembers;
import com.cydania.cr.gravitywealth.network.response.leadstatus.leadgroup;
import com.cydania.cr.gravitywealth.network.response.leadstatus.leadstatusdata;
import com.cydania.cr.gravitywealth.network.response.leadstatus.statusactionplaceholder;
import com.cydania.cr.gravitywealth.network.response.leadstatus.statusrecipient;
import com.cydania.cr.gravitywealth.network.response.staffdetails;
import com.valralix.earstudio.retrofit.response.schoolusers;
import com.cydania.cr.gravitywealth.ui.addnewleaddoc.adapter.leaddocstatusadapter;
import com.cydania.cr.gravitywealth.ui.attechfile.docattechfile;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class addnewleaddoc extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built once by startProDialog and reused by every network call, so the chained requests never
     * stack several dialogs.
     */
    private ProgressDialog progressDialog;
    ApiInterface apiService;
    AppCompatButton btnsubmit;
    AppCompatEditText et_desc;
    AppCompatEditText et_title;
    AppCompatTextView tv_leadattechname;
    AppCompatTextView tv_leadstatus;
    AppCompatTextView tv_leadstatusselect;
    AppCompatTextView tv_title;
    /**
     * User id to name lookup table for getUsername; replaced with an empty list when
     * call_getallstaff starts and with the response body on success.
     */
    List<staffdetails> staffdetails;
    String lead_id;
    /**
     * Overwritten in onCreate by the intent extra and later by the picker; submit refuses to
     * upload while it equals "".
     */
    String stritemStatus = "";
    RelativeLayout rlback;
    List<schoolusers> schoolusersarr;
    /**
     * Status metadata (statuses, placeholders, recipients, groups); reset to an empty object when
     * call_leadstatus starts, so getLeadStatus() stays null until a successful response replaces
     * it.
     */
    leadstatusdata leadstatusitem;
    /**
     * startpoint, endpoint and builder are only used inside sethinttext_sign to place the red
     * asterisk span.
     */
    int startpoint;
    int endpoint;
    SpannableStringBuilder builder;
    List<crmstatusaction> crmstatusactionList;
    /**
     * Doc-upload actions that passed the role checks in getDocUploadNotificationActions for the
     * current upload.
     */
    List<crmstatusaction> selectcrmstatusactionList;
    addnewdocdata addedleaddata;
    crmstatusaction crmstatusactiondata;
    /**
     * One JSON payload per notification, filled by parametersWithMessage and drained by
     * SendAllNotification.
     */
    List<JSONObject> sendalertarr;
    /**
     * Placeholder id/value pairs rebuilt by loadPlaceHolderValues and read by prepareMessage.
     */
    List<statusactionplaceholder> update_status_action_placeholders;

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps Shared.activity pointing at this screen, because startProDialog and the
        // connectivity checks build on it.
        Shared.activity = this;
        if (Shared.alertattechfile.size() != 0) {
            tv_leadattechname.setText("Selected (" + Shared.alertattechfile.size() + ")");
        } else {
            tv_leadattechname.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnewleaddoc);
        Shared.activity = this;
        // Starts every visit with a fresh, empty attachment list, so files selected for an earlier
        // document are not uploaded again.
        Shared.alertattechfile = new ArrayList<>();

        lead_id = getIntent().getStringExtra("lead_id");
        stritemStatus = getIntent().getStringExtra("lead_status");

        tv_leadattechname = (AppCompatTextView) findViewById(R.id.tv_leadattechname);
        tv_leadstatusselect = (AppCompatTextView) findViewById(R.id.tv_leadstatusselect);
        tv_leadstatus = (AppCompatTextView) findViewById(R.id.tv_leadstatus);
        tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
        et_title = findViewById(R.id.et_title);
        et_desc = findViewById(R.id.et_desc);
        // Marks the status label as required with a red asterisk.
        sethinttext_sign(tv_leadstatus, "Lead Status ");

        btnsubmit = (AppCompatButton) findViewById(R.id.btnsubmit);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        tv_leadattechname.setOnClickListener(this);
        rlback.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        tv_leadstatusselect.setOnClickListener(this);
        // The whole loading chain starts here; when offline nothing is loaded and tapping the
        // status field later triggers call_leadstatus instead.
        if (Functions.checkInternetConenction(Shared.activity)) {
            call_crmstatusaction();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (tv_leadattechname == v) {
            startActivity(new Intent(this, docattechfile.class));
        } else if (rlback == v) {
            finish();
        } else if (btnsubmit == v) {
            // A status is required; the value comes from the intent or from the picker dialog.
            if (stritemStatus.equals("")) {
                Toast.makeText(getApplicationContext(), "Select Lead Status", Toast.LENGTH_LONG).show();
            } else {
                uploaddocfile();
            }
        } else if (tv_leadstatusselect == v) {
            // Opens the picker only once metadata holds a status list; otherwise it reloads
            // metadata, staff and users, and the user has to tap again to see the picker because
            // the chain never opens it.
            if (leadstatusitem != null && leadstatusitem.getLeadStatus() != null) {
                statusalert(leadstatusitem);
            } else {
                call_leadstatus(true);
            }
        }
    }

    /**
     * Sends the attachments and form fields in one multipart request, then hands the response to
     * the notification flow or closes the screen.
     */
    private void uploaddocfile() {
        List<MultipartBody.Part> ListImageFiles= new ArrayList<>();
        if (Shared.alertattechfile!=null){
            for (int i=0;i<Shared.alertattechfile.size();i++){
                // Each attached path becomes one part under the repeated name "itemAttachment[]"
                // with a wildcard media type, so the server receives them as an array; an empty
                // attachment list sends no file parts.
                File file= new File(Shared.alertattechfile.get(i).getFilespath());
                RequestBody filePart = RequestBody.create(
                        MediaType.parse("*/*"),
                        file);
                MultipartBody.Part fileITem = MultipartBody.Part.createFormData("itemAttachment[]",
                        file.getName(),
                        filePart);
                ListImageFiles.add(fileITem);
            }
        }

        RequestBody appuserId = createPartFromString(Shared.getString("appuserId"));
        RequestBody desc = createPartFromString("" + et_desc.getText().toString().trim());
        RequestBody leadId = createPartFromString("" + lead_id);
        RequestBody itemStatus = createPartFromString(stritemStatus);
        // The item name is sent as the fixed text "NA" and the creation time as an empty field.
        RequestBody itemName = createPartFromString("NA");
        RequestBody createdOn = createPartFromString("");

            startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.uploadstatusdoc("YOUR_API_KEY","api/v1/crm_status_doc",appuserId,desc,leadId,itemStatus,itemName,createdOn, ListImageFiles).enqueue(new Callback<addnewdocdata>() {
                @Override
                public void onResponse(Call<addnewdocdata> call, Response<addnewdocdata> response) {
                    if (response.code() == 200) {
                        // Raised on every 200 response, before any notification work starts.
                        Shared.isuploadnewdoc=true;
                        addedleaddata=response.body();
                        // Notifications are only attempted when the returned lead has a client id;
                        // otherwise the server message is shown and the screen closes.
                        if (!addedleaddata.getReturnData().getLead().getSkypeId().equalsIgnoreCase("")){
                            runOnStatusDocUpload(addedleaddata.getReturnData());
                        }else {
                            goback();
                        }
                    } else {
                        // A non-200 answer only hides the dialog; the screen stays open so the
                        // user can submit again.
                        stopProDialog();
                    }
                }

                @Override
                public void onFailure(Call<addnewdocdata> call, Throwable t) {
                    if (t instanceof IOException) {
                        Toast.makeText(addnewleaddoc.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                    stopProDialog();
                }
            });

    }

    /**
     * Shows the message from the upload response and closes the screen; it relies on addedleaddata
     * being set by the upload callback.
     */
    private void goback() {
        Toast.makeText(this, addedleaddata.getMessage(), Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Builds one notification payload per matching doc-upload action and then sends them all, or
     * closes the screen when there is nothing to send.
     */
    private void runOnStatusDocUpload(ReturnData returnData) {
        sendalertarr = new ArrayList<>();
        // Nothing is notified when the server reports zero uploaded files.
        if (returnData.getFilesUploaded()>0){
            // Placeholders must be loaded first, because prepareMessage reads
            // update_status_action_placeholders when each message is built.
            loadPlaceHolderValues(returnData);
            selectcrmstatusactionList = new ArrayList<>();
            selectcrmstatusactionList=getDocUploadNotificationActions(returnData.getSdstatus(),returnData.getByUser());
            if (selectcrmstatusactionList.size()>0){
                for (int i=0;i<selectcrmstatusactionList.size();i++){
                    crmstatusactiondata=selectcrmstatusactionList.get(i);
                    // Repeats the status and action checks already applied by
                    // getDocUploadNotificationActions, so every selected action yields one payload
                    // with the current time as its publish date.
                    if (crmstatusactiondata.getStatusTo().equalsIgnoreCase(returnData.getSdstatus()) && crmstatusactiondata.getAction().equalsIgnoreCase("sa_notify_document_upload")){
                        parametersWithMessage(prepareMessage(crmstatusactiondata.getMessageText()),
                                getRecipientIds(returnData.getLead(),crmstatusactiondata.getRecipient())
                                ,Shared.publishdatetostring(new Date(),"yyyy-MM-dd'T'HH:mm:ss"));
                    }
                    // The send-or-close decision is taken once, after the last action has been
                    // processed; e.g. two matching actions produce two payloads and then
                    // SendAllNotification.
                    if (i==selectcrmstatusactionList.size()-1){
                        if (sendalertarr.size()==0){
                            goback();
                        }else {
                            SendAllNotification();
                        }
                    }
                }
            }else {
                goback();
            }

        }else {
            goback();
        }
    }

    /**
     * Enqueues every payload at once without waiting for earlier responses; only the last one is
     * flagged, e.g. with three payloads indexes 0 and 1 pass false and index 2 passes true.
     */
    private void SendAllNotification() {
        startProDialog();
        for (Integer i=0;i<sendalertarr.size();i++){
            if (i==sendalertarr.size()-1){
                call_send_notification(sendalertarr.get(i).toString(),true);
            }else {
                call_send_notification(sendalertarr.get(i).toString(),false);
            }
        }
    }

    /**
     * Posts one alert as JSON with the stored auth token; only the flagged request hides the
     * dialog and closes the screen on success, so closing depends on that response alone and not
     * on the others.
     */
    private void call_send_notification(String newAlertItem, Boolean gotoHomes) {
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        apiService.addwithfilter("application/json", Shared.getString("apptokenauth"), "true", "false", newAlertItem).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (gotoHomes){
                        stopProDialog();
                        goback();
                    }
                } else {
                    // Any non-200 answer hides the dialog but leaves the screen open.
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(addnewleaddoc.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /**
     * Builds the alert JSON for one message and appends it to sendalertarr; the message text is
     * used both as title and description, and the recipient ids go into Level4Selection while
     * levels 1 to 3 stay empty.
     */
    private void parametersWithMessage(String messageText, List<String> recipientlist, String dd) {
        Date date=new Date();
        // Creation and modification times come from one clock read, so they are identical; the
        // publish time comes from the caller in dd.
        String currentdate=Shared.publishdatetostring(date,"yyyy-MM-dd'T'HH:mm:ss");
        String lastModifiedOn=Shared.publishdatetostring(date,"yyyy-MM-dd'T'HH:mm:ss");

        JSONArray level4Selection=new JSONArray();
        for (Integer i=0;i<recipientlist.size();i++){
            level4Selection.put(recipientlist.get(i));
        }
        JSONObject jsonObject=new JSONObject();
        // accumulate on a key that is not yet present stores the value as is, so on this fresh
        // object it behaves like put.
        try {
            jsonObject.accumulate("CreatedBy","11111111-2222-3333-4444-555555555555");
            jsonObject.accumulate("CreatedByName","sampleuser");
            jsonObject.accumulate("CreatedOn",currentdate);
            jsonObject.accumulate("Description",""+messageText);
            jsonObject.accumulate("IsActive",true);
            jsonObject.accumulate("IsDeleted",false);
            jsonObject.accumulate("IsScheduled",false);
            jsonObject.accumulate("ItemId","");
            jsonObject.accumulate("ItemUrl","");
            jsonObject.accumulate("LastModifiedBy","11111111-2222-3333-4444-555555555555");
            jsonObject.accumulate("LastModifiedByName","sampleuser");
            jsonObject.accumulate("LastModifiedOn ",lastModifiedOn);

            JSONArray attachments=new JSONArray();
            jsonObject.put("Attachments",attachments);
            jsonObject.put("Level1Selection",new JSONArray());
            jsonObject.put("Level2Selection",new JSONArray());
            jsonObject.put("Level3Selection",new JSONArray());

            jsonObject.put("Level4Selection",level4Selection);

            jsonObject.accumulate("MenuId",Shared.getString("notificationid"));
            jsonObject.accumulate("PublishDate",dd);
            jsonObject.accumulate("ScheduleDetail","");
            jsonObject.accumulate("SendPushNitification",true);
            jsonObject.accumulate("SendSMS",false);
            jsonObject.accumulate("Title",""+messageText);
            jsonObject.accumulate("Views",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendalertarr.add(jsonObject);
    }

    /**
     * Replaces every occurrence of each placeholder id in the text with its value, in list order;
     * placeholders whose value is "" are skipped, so their id stays in the text. Example: "Dear
     * client_name" with client_name mapped to "Ann Lee" becomes "Dear Ann Lee".
     */
    private String prepareMessage(String messageText2) {
        if (update_status_action_placeholders!=null){
            for (int i=0;i<update_status_action_placeholders.size();i++){
                if (!update_status_action_placeholders.get(i).getValue().equals("")){
                    if (messageText2.contains(update_status_action_placeholders.get(i).getId())){
                        messageText2=messageText2.replace(update_status_action_placeholders.get(i).getId(),
                                update_status_action_placeholders.get(i).getValue());
                    }
                }

            }
        }
        return messageText2;
    }

    /**
     * Rebuilds update_status_action_placeholders from the metadata's placeholder list, computing
     * each value from the uploaded lead and its first upcoming appointment; ids not handled below
     * keep the value from the metadata.
     */
    private void loadPlaceHolderValues(ReturnData returnData) {
        Lead lead=returnData.getLead();
        List<LeadUpcomingAppointment> leadUpcomingAppointments=returnData.getLeadUpcomingAppointments();

        List<statusactionplaceholder> statusActionPlaceholders=leadstatusitem.getStatusActionPlaceholders();
        update_status_action_placeholders=new ArrayList<>();
        if (statusActionPlaceholders!=null && statusActionPlaceholders.size()>0){
            for (Integer i=0;i<statusActionPlaceholders.size();i++){
                statusactionplaceholder statusactionplaceholder=new statusactionplaceholder();
                statusactionplaceholder.setId(statusActionPlaceholders.get(i).getId());
                //referrer_name,client_name,lead_owner,lead_co_owner,service_requested,appointment_date
                //appointment_time,appointment_with,appointment_place
                if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("referrer_name")){
                    // referrer_name is filled from the lead co-owner id looked up among staff
                    // names.
                    statusactionplaceholder.setValue(getUsername(lead.getLeadCoOwner()));
                }else if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("client_name")){
                    String ClientName="";
                    // The contact name is used when either part is set, e.g. "Ann" and "" give
                    // "Ann" after trim; only when both are empty does it fall back to looking up
                    // the client id among users.
                    if (lead.getPrimaryContactFirstName().equals("")&&lead.getPrimaryContactLastName().equals("")){
                        if (!lead.getSkypeId().equals("")){
                            ClientName=getParentName(lead.getSkypeId());
                        }
                    }else {
                        ClientName=(lead.getPrimaryContactFirstName()+" "+lead.getPrimaryContactLastName()).toString().trim();
                    }
                    statusactionplaceholder.setValue(ClientName);
                }else if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("lead_owner")){
                    statusactionplaceholder.setValue(getUsername(lead.getLeadOwner()));
                }else if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("lead_co_owner")){
                    statusactionplaceholder.setValue(getUsername(lead.getLeadCoOwner()));
                }else if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("service_requested")){
                    statusactionplaceholder.setValue(getUsername(lead.getBrandName()));
                }else if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("appointment_date")){
                    // Appointment placeholders read only the first upcoming appointment; without
                    // any appointment their value is left unset.
                    if (leadUpcomingAppointments!=null && leadUpcomingAppointments.size()>0){
                        // Reformats the visit time from "yyyy-MM-dd'T'HH:mm:ss" to a day, short
                        // month and year; the next branch keeps only the "HH:mm:ss" time part.
                        statusactionplaceholder.setValue(Shared.changedateformat(leadUpcomingAppointments.get(0).getVisitDateTime(),
                                "yyyy-MM-dd'T'HH:mm:ss","dd MMM yyyy"));
                    }
                }else if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("appointment_time")){
                    if (leadUpcomingAppointments!=null && leadUpcomingAppointments.size()>0){
                        statusactionplaceholder.setValue(Shared.changedateformat(leadUpcomingAppointments.get(0).getVisitDateTime(),
                                "yyyy-MM-dd'T'HH:mm:ss","HH:mm:ss"));
                    }
                }else if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("appointment_with")){
                    if (leadUpcomingAppointments!=null && leadUpcomingAppointments.size()>0){
                        statusactionplaceholder.setValue(getUsername(leadUpcomingAppointments.get(0).getWithWhomId()));
                    }
                }else if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("appointment_place")){
                    if (leadUpcomingAppointments!=null && leadUpcomingAppointments.size()>0){
                        statusactionplaceholder.setValue(getUsername(leadUpcomingAppointments.get(0).getVenue()));
                    }
                }else {
                    statusactionplaceholder.setValue(statusActionPlaceholders.get(i).getValue());
                }
                update_status_action_placeholders.add(statusactionplaceholder);
            }
        }
    }

    /**
     * Case-insensitive linear search of the loaded users by user id; returns the first match's
     * name, or "" when the list is not loaded or nothing matches.
     */
    private String getParentName(String skypeId) {
        if (schoolusersarr != null) {
            for (int i = 0; i < schoolusersarr.size(); i++) {
                if (skypeId.equalsIgnoreCase(schoolusersarr.get(i).getUserId())) {
                    return schoolusersarr.get(i).getName();
                }
            }
        }
        return "";
    }

    /**
     * Same lookup against the staff list; every input is compared with staff user ids, so any
     * value that is not a staff id yields "".
     */
    private String getUsername(String s) {
        if (staffdetails != null) {
            for (int i = 0; i < staffdetails.size(); i++) {
                if (s.equalsIgnoreCase(staffdetails.get(i).getUserId())) {
                    return staffdetails.get(i).getName();
                }
            }
        }
        return "";
    }

    /**
     * First link of the loading chain: stores all status actions for the stored school id and, if
     * still online, continues with call_leadstatus, leaving the dialog open for the next request.
     */
    private void call_crmstatusaction() {
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getcrmstatusaction("YOUR_API_KEY",
                "api/v1/crm_status_action", Shared.getString("schoolId")).enqueue(new Callback<List<crmstatusaction>>() {
            @Override
            public void onResponse(Call<List<crmstatusaction>> call, Response<List<crmstatusaction>> response) {
                if (response.code() == 200) {
                    crmstatusactionList = response.body();
                    if (Functions.checkInternetConenction(Shared.activity)) {
                        call_leadstatus(false);
                    } else {
                        Toast.makeText(addnewleaddoc.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<crmstatusaction>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(addnewleaddoc.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /**
     * Keeps only the doc-upload actions for the new status whose actor rule matches the current
     * app user and whose recipient rule matches byUser; all three checks must pass, and unknown
     * actor or recipient types are dropped.
     */
    private List<crmstatusaction> getDocUploadNotificationActions(String sdstatus, String byUser) {
        List<crmstatusaction> crmstatusactionArrList=new ArrayList<>();
        String appuserId= Shared.getString("appuserId");
        // Owner, co-owner and client ids for the role checks come from Shared.selectreferraldata,
        // not from the upload response.
        String leadOwner=Shared.selectreferraldata.getLeadOwner();
        String leadCoOwner=Shared.selectreferraldata.getLeadCoOwner();
        String leadClientId=Shared.selectreferraldata.getSkypeId();
        if (crmstatusactionList!=null){
            for (int i=0;i<crmstatusactionList.size();i++){
                String statusTo=crmstatusactionList.get(i).getStatusTo();
                String actor=crmstatusactionList.get(i).getActor();
                String action=crmstatusactionList.get(i).getAction();
                String recipient=crmstatusactionList.get(i).getRecipient();
                Boolean isStatusTo=false;
                Boolean isActor=false;
                Boolean isRecipient=false;

                if (statusTo.equalsIgnoreCase(sdstatus) && action.equalsIgnoreCase("sa_notify_document_upload")) {
                    isStatusTo=true;
                    // lead_staff accepts either the owner or the co-owner; e.g. an action with
                    // actor lead_owner and recipient client is kept only when the app user is the
                    // lead owner and byUser is the client id.
                    if (actor.equalsIgnoreCase("lead_staff")){
                        if (appuserId.equalsIgnoreCase(leadOwner))isActor=true;
                        else if (appuserId.equalsIgnoreCase(leadCoOwner))isActor=true;
                    }else if (actor.equalsIgnoreCase("lead_owner")){
                        if (appuserId.equalsIgnoreCase(leadOwner))isActor=true;
                    }else if (actor.equalsIgnoreCase("lead_co_owner")){
                        if (appuserId.equalsIgnoreCase(leadCoOwner))isActor=true;
                    }else if (actor.equalsIgnoreCase("client")){
                        if (appuserId.equalsIgnoreCase(leadClientId))isActor=true;
                    }
                    if (recipient.equalsIgnoreCase("new_client") || recipient.equalsIgnoreCase("client")){
                        if (byUser.equalsIgnoreCase(leadClientId))isRecipient=true;
                    } else if (recipient.equalsIgnoreCase("referrer")){
                        if (byUser.equalsIgnoreCase(leadCoOwner))isRecipient=true;
                    } else if (recipient.equalsIgnoreCase("lead_staff")){
                        if (byUser.equalsIgnoreCase(leadOwner))isRecipient=true;
                        else if (byUser.equalsIgnoreCase(leadCoOwner))isRecipient=true;
                    } else if (recipient.equalsIgnoreCase("lead_owner")){
                        if (byUser.equalsIgnoreCase(leadOwner))isRecipient=true;
                    } else if (recipient.equalsIgnoreCase("lead_co_owner")){
                        if (byUser.equalsIgnoreCase(leadCoOwner))isRecipient=true;
                    }
                    else if (recipient.equalsIgnoreCase("specific_staff")){
                        // specific_staff matches when byUser occurs anywhere as a substring of the
                        // stored id string; an empty string never matches.
                        if (!crmstatusactionList.get(i).getSpecificStaffIds().equalsIgnoreCase("")){
                            if (crmstatusactionList.get(i).getSpecificStaffIds().contains(byUser))isRecipient=true;
                        }
                    }
                }
                if (isStatusTo && isActor && isRecipient){
                    crmstatusactionArrList.add(crmstatusactionList.get(i));
                }
            }
        }

        return crmstatusactionArrList;
    }

    /**
     * Parses the body as JSON and shows its "message" only when "error" is false; parse failures
     * are printed and otherwise ignored.
     */
    private void getSuccessMsg(Response<String> result) {
        try {
            JSONObject jsonObject = new JSONObject(result.body().toString());
            Boolean isError = jsonObject.getBoolean("error");
            if (!isError) {
                Toast.makeText(getApplicationContext(), "" + jsonObject.getString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Wraps a plain value as a multipart/form-data text part for the upload request.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }

    /**
     * Creates the non-cancelable spinner on first use, bound to Shared.activity, and later only
     * re-shows it if hidden, so repeated calls along the chain are harmless.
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

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    public void chooseFile() {

    }

    private void call_leadstatus(boolean b) {
        // Clearing the field before the request makes onClick treat metadata as missing until a
        // successful response replaces it.
        leadstatusitem = new leadstatusdata();
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getstatuslist("YOUR_API_KEY",
                "api/v1/crm_status_doc/meta_data", Shared.getString("schoolId")).enqueue(new Callback<leadstatusdata>() {
            @Override
            public void onResponse(Call<leadstatusdata> call, Response<leadstatusdata> response) {
                // On success the chain continues with staff loading; the dialog stays open until
                // the last link finishes.
                if (response.code() == 200) {
                    leadstatusitem = response.body();
                    call_getallstaff();
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<leadstatusdata> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(addnewleaddoc.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    private void call_getallstaff() {
        // The staff table is emptied before loading, so name lookups return "" until the response
        // arrives.
        staffdetails = new ArrayList<>();
        startProDialog();
        String schoolid = Shared.getString("schoolId");
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        apiService.getallstaff(schoolid).enqueue(new Callback<List<com.cydania.cr.gravitywealth.network.response.staffdetails>>() {
            @Override
            public void onResponse(Call<List<com.cydania.cr.gravitywealth.network.response.staffdetails>> call, Response<List<com.cydania.cr.gravitywealth.network.response.staffdetails>> response) {
                if (response.code() == 200) {
                    staffdetails = response.body();
                    call_getschoolusers();
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<com.cydania.cr.gravitywealth.network.response.staffdetails>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(addnewleaddoc.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /**
     * Last link of the loading chain and the only one that hides the dialog on success.
     */
    private void call_getschoolusers() {
        schoolusersarr = new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        apiService.getschoolusers("YOUR_SCHOOL_ID").enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(Call<List<schoolusers>> call, Response<List<schoolusers>> response) {
                if (response.code() == 200) {
                    stopProDialog();
                    schoolusersarr = response.body();
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<schoolusers>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(addnewleaddoc.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /**
     * Shows the status list in a non-cancelable dialog that closes only by choosing a row or
     * pressing cancel.
     */
    private void statusalert(leadstatusdata leadstatusdata1) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.listalert);

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView listView = (ListView) dialog.findViewById(R.id.lv_list);
        leaddocstatusadapter cusAdapter = new leaddocstatusadapter(this,
                leadstatusdata1);

        listView.setAdapter(cusAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
                // The tapped position indexes directly into getLeadStatus(), so the adapter rows
                // must follow the same order as that list.
                stritemStatus = leadstatusdata1.getLeadStatus().get(position).getValue();
                tv_leadstatusselect.setText(stritemStatus);
                dialog.dismiss();
            }
        });
        Button btncancel = (Button) dialog.findViewById(R.id.btncancel);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Walks the recipient types configured in metadata and collects ids only for the one equal to
     * recipient; if that type is not configured the list stays empty, and a type listed twice adds
     * its ids twice.
     */
    private List<String> getRecipientIds(Lead lead, String recipient) {
        List<String> recipientlist=new ArrayList<>();
        List<statusrecipient> statusrecipients=leadstatusitem.getStatusRecipients();
        if (statusrecipients!=null && statusrecipients.size()>0){
            for (int i=0;i<statusrecipients.size();i++){
                statusrecipient statusrecipientdata=statusrecipients.get(i);
                // new_client and client both resolve to the lead's client id, referrer to the
                // co-owner, and lead_staff to owner plus co-owner.
                if (statusrecipientdata.getId().equalsIgnoreCase("new_client")){
                    if (statusrecipientdata.getId().equalsIgnoreCase(recipient)){
                        recipientlist.add(lead.getSkypeId());
                    }
                }else if (statusrecipientdata.getId().equalsIgnoreCase("client")){
                    if (statusrecipientdata.getId().equalsIgnoreCase(recipient)){
                        recipientlist.add(lead.getSkypeId());
                    }
                } else if (statusrecipientdata.getId().equalsIgnoreCase("referrer")){
                    if (statusrecipientdata.getId().equalsIgnoreCase(recipient)){
                        recipientlist.add(lead.getLeadCoOwner());
                    }
                } else if (statusrecipientdata.getId().equalsIgnoreCase("lead_staff")){
                    if (statusrecipientdata.getId().equalsIgnoreCase(recipient)){
                        recipientlist.add(lead.getLeadOwner());
                        recipientlist.add(lead.getLeadCoOwner());
                    }
                } else if (statusrecipientdata.getId().equalsIgnoreCase("lead_owner")){
                    if (statusrecipientdata.getId().equalsIgnoreCase(recipient)){
                        recipientlist.add(lead.getLeadOwner());
                    }
                } else if (statusrecipientdata.getId().equalsIgnoreCase("lead_co_owner")){
                    if (statusrecipientdata.getId().equalsIgnoreCase(recipient)){
                        recipientlist.add(lead.getLeadCoOwner());
                    }
                } else if (statusrecipientdata.getId().equalsIgnoreCase("lead_group")){
                    if (statusrecipientdata.getId().equalsIgnoreCase(recipient)){
                        List<leadgroup> leadgroupList=leadstatusitem.getLeadGroup();
                        if (leadgroupList!=null){
                            if (leadgroupList.size()>0){
                                // Finds the group whose value equals the lead's group name, e.g. a
                                // group valued "North" with id 4, and then collects every member
                                // whose group id is 4; id 0 means no group matched.
                                int group_id=0;
                                for (int j=0;j<leadgroupList.size();j++){
                                    if (leadgroupList.get(j).getValue().equalsIgnoreCase(lead.getLeadGroup())){
                                        group_id=leadgroupList.get(j).getId();
                                        break;
                                    }
                                }
                                // When no group matches, or the group or member lists are missing
                                // or empty, it falls back to owner and co-owner; a matched group
                                // with no members adds nothing.
                                if (group_id>0){
                                    List<groupmembers> groupmembersList=leadstatusitem.getGroupmembers();
                                    if (groupmembersList!=null){
                                        if (groupmembersList.size()>0){
                                            for (int j=0;j<groupmembersList.size();j++){
                                                if (group_id==groupmembersList.get(j).getGroup_id()){
                                                    recipientlist.add(groupmembersList.get(j).getMember_id());
                                                }
                                            }
                                        }else {
                                            recipientlist.add(lead.getLeadOwner());
                                            recipientlist.add(lead.getLeadCoOwner());
                                        }
                                    }else {
                                        recipientlist.add(lead.getLeadOwner());
                                        recipientlist.add(lead.getLeadCoOwner());
                                    }
                                }else {
                                    recipientlist.add(lead.getLeadOwner());
                                    recipientlist.add(lead.getLeadCoOwner());
                                }
                            }else {
                                recipientlist.add(lead.getLeadOwner());
                                recipientlist.add(lead.getLeadCoOwner());
                            }
                        }else {
                            recipientlist.add(lead.getLeadOwner());
                            recipientlist.add(lead.getLeadCoOwner());
                        }
                    }
                }
            }
        }
        return recipientlist;
    }

    /**
     * Appends a red asterisk after the hint, e.g. "Lead Status " is 12 characters, so the span
     * covers positions 12 to 13.
     */
    private void sethinttext_sign(AppCompatTextView text, String hint) {
        builder = new SpannableStringBuilder();
        builder.append(hint);
        startpoint = builder.length();
        builder.append("*");
        endpoint = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), startpoint, endpoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(builder);
    }
}
