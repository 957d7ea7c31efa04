/*
 * Screen for attaching documents to one lead: it loads status-action rules, lead-status metadata,
 * staff and school users in one chain of requests, then uploads the chosen files with a status and
 * title as a multipart request. After a successful upload whose lead has a non-empty skype id, it
 * filters the status-action rules down to document-upload notifications that apply to the current
 * user and the uploader. It fills each message's placeholders from the lead data and queues one
 * JSON notification per matching rule. It then posts them all and closes once the last-indexed
 * post returns 200. State is passed through the `Shared` singleton (current activity, attachment
 * list, logged-in user, selected lead) and through fields filled by the earlier requests.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.addnewleaddoc;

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

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.helper.Functions;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiClient;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.addnewdoc.Lead;
import com.valralix.skoolappbusiness.gravitywealth.network.response.addnewdoc.LeadUpcomingAppointment;
import com.valralix.skoolappbusiness.gravitywealth.network.response.addnewdoc.ReturnData;
import com.valralix.skoolappbusiness.gravitywealth.network.response.addnewdoc.addnewdocdata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.crmstatusaction;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.groupmembers;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.leadgroup;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.leadstatusdata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.statusactionplaceholder;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.statusrecipient;
import com.valralix.skoolappbusiness.gravitywealth.network.response.staffdetails;
import com.valralix.skoolappbusiness.gravitywealth.network.schoolusers;
import com.valralix.skoolappbusiness.gravitywealth.ui.addnewleaddoc.adapter.leaddocstatusadapter;
import com.valralix.skoolappbusiness.gravitywealth.ui.attechfile.docattechfile;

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

/**
 * The activity is its own click listener, so the four tappable views all route into one onClick
 * and are told apart by reference comparison.
 */
public class addnewleaddoc extends AppCompatActivity implements View.OnClickListener {
    AppCompatTextView tv_leadattechname;
    AppCompatTextView tv_leadstatusselect;
    AppCompatTextView tv_leadstatus;
    AppCompatTextView tv_title;
    AppCompatEditText et_title;
    AppCompatEditText et_desc;
    /**
     * Scratch state reused by sethinttext_sign on every call; its values only matter during that
     * call.
     */
    SpannableStringBuilder builder;
    int startpoint, endpoint;
    AppCompatButton btnsubmit;
    RelativeLayout rlback;
    /**
     * Lead status sent with the upload. onCreate overwrites it with the "lead_status" extra, the
     * status dialog replaces it, and submit refuses an empty value.
     */
    String stritemStatus = "";
    /**
     * Every status-action rule for the school, loaded once in onCreate;
     * getDocUploadNotificationActions reads it and returns an empty list while it is still null.
     */
    List<crmstatusaction> crmstatusactionList;
    /**
     * Rules that passed getDocUploadNotificationActions for the last upload; rebuilt on each run
     * of runOnStatusDocUpload.
     */
    List<crmstatusaction> selectcrmstatusactionList;
    crmstatusaction crmstatusactiondata;
    /**
     * Status metadata (statuses, placeholders, recipient keys, lead groups and members).
     * loadPlaceHolderValues and getRecipientIds dereference it directly, so it must have been
     * loaded before an upload reaches them.
     */
    leadstatusdata leadstatusitem;
    ApiInterface apiService;
    private ProgressDialog progressDialog;
    /**
     * Notification payloads queued by parametersWithMessage and posted by SendAllNotification;
     * recreated at the start of each runOnStatusDocUpload.
     */
    List<JSONObject> sendalertarr;
    /**
     * Staff list used by getUsername to turn user ids into display names; filled by
     * call_getallstaff.
     */
    List<staffdetails> staffdetails;
    /**
     * School users, used only by getParentName to name a client from a skype id when the lead has
     * no contact name.
     */
    List<schoolusers> schoolusersarr;
    /**
     * Placeholder id/value pairs for the current upload, built by loadPlaceHolderValues and
     * consumed by prepareMessage.
     */
    List<statusactionplaceholder> update_status_action_placeholders;
    String  lead_id;
    /**
     * Upload response kept in a field so goback can show its message after the notification
     * callbacks finish.
     */
    addnewdocdata addedleaddata;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-pointed on every resume because startProDialog and the internet checks use
        // `Shared.activity` as their context.
        Shared.activity = addnewleaddoc.this;
        // Runs after returning from the attach screen, so the label reflects how many files are
        // currently in the shared list, or is cleared when there are none.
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
        Shared.activity = addnewleaddoc.this;
        // Starts each visit to this screen with an empty attachment list, so files from an earlier
        // visit are not uploaded again.
        Shared.alertattechfile = new ArrayList<>();

        // Both extras come from the launching screen; lead_id becomes the id part of the upload.
        lead_id= getIntent().getStringExtra("lead_id");
        stritemStatus = getIntent().getStringExtra("lead_status");

        tv_leadattechname = findViewById(R.id.tv_leadattechname);
        tv_leadstatusselect = findViewById(R.id.tv_leadstatusselect);
        tv_leadstatus = findViewById(R.id.tv_leadstatus);
        tv_title = findViewById(R.id.tv_title);
        et_title = findViewById(R.id.et_title);
        et_desc = findViewById(R.id.et_desc);
        // Adds a red asterisk after the two labels whose fields are required on submit.
        sethinttext_sign(tv_leadstatus, "Lead Status ");
        sethinttext_sign(tv_title, "Title ");
        btnsubmit = findViewById(R.id.btnsubmit);
        rlback = findViewById(R.id.rlback);
        tv_leadattechname.setOnClickListener(this);
        rlback.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        tv_leadstatusselect.setOnClickListener(this);

        // Starts the load chain: status actions, then lead status metadata, then staff, then
        // school users. Each step starts only after the previous one returns 200.
        if (Functions.checkInternetConenction(Shared.activity)) {
            call_crmstatusaction();
        } else {
            Toast.makeText(addnewleaddoc.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Attaching opens a separate screen. Submit is validated here, and the status picker
        // either opens at once or reloads its data first.
        if (tv_leadattechname == v) {
            startActivity(new Intent(this, docattechfile.class));
        } else if (rlback == v) {
            finish();
        } else if (btnsubmit == v) {
            // The status is checked before the title, so only the first missing field is reported.
            if (stritemStatus.equals("")) {
                Toast.makeText(getApplicationContext(), "Select Lead Status", Toast.LENGTH_LONG).show();
            } else if (et_title.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Title", Toast.LENGTH_LONG).show();
            } else {
                uploaddocfile();
            }
        } else if (tv_leadstatusselect == v) {
            // The dialog opens only when the status list is loaded; otherwise the metadata chain
            // is rerun, and the user has to tap again once it finishes.
            if (leadstatusitem != null && leadstatusitem.getLeadStatus() != null) {
                statusalert(leadstatusitem);
            } else {
                call_leadstatus(true);
            }
        }
    }

    private void uploaddocfile() {

        // One form-data part per attached file, all under the same array-style name
        // "itemAttachment[]", so the server receives them as a list. For example, two selected
        // files produce two parts with that name.
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (Shared.alertattechfile != null) {
            for (int i = 0; i < Shared.alertattechfile.size(); i++) {
                File file = new File(Shared.alertattechfile.get(i).getFilespath());
                // A wildcard media type is sent whatever the file type is.
                RequestBody fileReqBody = RequestBody.create(MediaType.parse("*/*"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("itemAttachment[]", file.getName(), fileReqBody);
                parts.add(part);
            }
        }
        // Text fields are sent as plain form parts next to the file parts; the "" + prefixes only
        // turn the values into strings.
        RequestBody user_id = createPartFromString(Shared.getString("appuserId"));
        RequestBody description = createPartFromString("" + et_desc.getText().toString().trim());
        RequestBody id_data = createPartFromString("" + lead_id);
        RequestBody status = createPartFromString(stritemStatus);
        RequestBody title = createPartFromString("" + et_title.getText().toString().trim());
        // The type field is always sent empty.
        RequestBody type = createPartFromString("");

        //Show Dialog
        startProDialog();
        // The upload and the metadata requests use this client; the staff, school-user and
        // notification requests use getClientOld.
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<addnewdocdata> responseBodyCall = apiService.uploadstatusdoc("YOUR_API_KEY", "api/v1/crm_status_doc", user_id, description, id_data, status, title, type, parts);
        responseBodyCall.enqueue(new Callback<addnewdocdata>() {
            @Override
            public void onResponse(Call<addnewdocdata> call, Response<addnewdocdata> response) {
                int responseotpcode = response.code();
                // Only status 200 counts as success. Any other code just hides the spinner and
                // leaves the form as it is, so the user can submit again.
                if (responseotpcode == 200) {
                    // Flag left in `Shared` for other screens to read after this one finishes.
                    Shared.isuploadnewdoc=true;
                    addedleaddata = response.body();

                    // A lead with an empty skype id skips notifications entirely and the screen
                    // closes straight away.
                    if(!addedleaddata.getReturnData().getLead().getSkypeId().equalsIgnoreCase(""))
                    {
                        runOnStatusDocUpload(addedleaddata.getReturnData());
                    }
                    else {
                        goback();
                    }

                } else {
                    // The request failed, so the spinner must be dismissed here or its
                    // non-cancelable dialog would block the screen.
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<addnewdocdata> call, Throwable t) {
                // Only IOExceptions (network problems) get a toast; other failures just dismiss
                // the spinner.
                if (t instanceof IOException) {
                    Toast.makeText(addnewleaddoc.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }

        });

    }

    private void goback(){

        // Shows the server's message from the upload response and closes the screen; every
        // successful path of the upload ends here.
        Toast.makeText(addnewleaddoc.this, addedleaddata.getMessage(), Toast.LENGTH_LONG).show();
        finish();

    }

    private void runOnStatusDocUpload(ReturnData returnData) {
        // A new list for each upload, so notifications from an earlier attempt are not sent again.
        sendalertarr = new ArrayList<JSONObject>();

        // Notifications are only built when the server reports at least one file uploaded;
        // otherwise the screen closes at once.
        if(returnData.getFilesUploaded()>0){
            loadPlaceHolderValues(returnData);
            selectcrmstatusactionList = new ArrayList<>();
            // Placeholders are loaded first because prepareMessage, called inside the loop, reads
            // them.
            selectcrmstatusactionList = getDocUploadNotificationActions(returnData.getSdstatus(),returnData.getByUser());
            if(selectcrmstatusactionList.size()>0)
            {
                for (int i = 0; i < selectcrmstatusactionList.size(); i++) {
                    crmstatusactiondata = selectcrmstatusactionList.get(i);
                    // The rule's status and action are tested again with the same values the
                    // filter used, so each rule in the filtered list queues one notification.
                    if (crmstatusactiondata.getStatusTo().equalsIgnoreCase(returnData.getSdstatus()) && crmstatusactiondata.getAction().equalsIgnoreCase("sa_notify_document_upload")) {
                        parametersWithMessage(prepareMessage(crmstatusactiondata.getMessageText()), getRecipientIds(returnData.getLead(),crmstatusactiondata.getRecipient()), Shared.datetostring(new Date(), "yyyy-MM-dd'T'HH:mm:ss"));
                    }

                    // The decision to finish or to send is made inside the last iteration, after
                    // every rule has had its chance to queue a payload.
                    if(i ==  selectcrmstatusactionList.size()-1)
                    {
                        if(sendalertarr.size()==0)
                        {
                            goback();
                        }
                        else {
                            SendAllNotification();
                        }
                    }
                }
            }
            else {
                goback();
            }
        }
        else {
            goback();
        }
    }

    private void SendAllNotification(){
        startProDialog();
        // Every payload is posted at once without waiting for the others; only the one with the
        // highest index gets hidedialog true.
        for (int i = 0; i < sendalertarr.size(); i++) {
        // Example: with three queued payloads, indexes 0 and 1 pass false and index 2 passes true.
        // So the success of payload 2 closes the screen, whatever order the responses come back
        // in.
        if (i == sendalertarr.size() - 1) {
            call_send_notification(sendalertarr.get(i).toString(), true);
        } else {
            call_send_notification(sendalertarr.get(i).toString(), false);
        }
    }
    }

    private void call_send_notification(String sendalertobj, Boolean hidedialog) {
        // Posts one serialized notification with the stored auth token; the two string flags are
        // passed through as they are.
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<String> logincall = apiService.addwithfilter("application/json", Shared.getString("apptokenauth"), "true", "false", sendalertobj);
        logincall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int responseStatusCode = response.code();
                if (responseStatusCode == 200) {
                    // Success on an earlier payload does nothing. Only the flagged payload
                    // dismisses the spinner and finishes through goback.
                    if (hidedialog) {
                        stopProDialog();
                        goback();
                    }
                } else {
                    // Any non-200 response hides the spinner and leaves the screen open.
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

    private void parametersWithMessage(String message, List<String> to_number, String PublishDate) {
        // Creator id and name are fixed values, used for both the created-by and last-modified-by
        // fields of every notification.
        String createdby = "496626ef-9445-42c7-992c-d97c884b183a";
        String createdby_name = "sampleuser";
        Date currentDate = new Date();
        // CreatedOn and LastModifiedOn use a space-separated format, while PublishDate comes from
        // the caller in the 'T'-separated format.
        String CreatedOn = Shared.datetostring(currentDate, "yyyy-MM-dd HH:mm:ss");
        String LastmodifiedOn = Shared.datetostring(currentDate, "yyyy-MM-dd HH:mm:ss");
        JSONArray selectTo = new JSONArray();
        Boolean sendpush = false;
        // Recipient ids are copied as given, so duplicates from getRecipientIds stay in the array.
        for (int i = 0; i < to_number.size(); i++) {
            selectTo.put(to_number.get(i));
        }

        JSONObject jsonObject = new JSONObject();
        try {

            // On a new JSONObject, accumulate for a key not yet present stores the value just as
            // put does, so each of these keys holds one plain value.
            jsonObject.accumulate("CreatedBy", createdby);
            jsonObject.accumulate("CreatedByName", createdby_name);
            jsonObject.accumulate("CreatedOn", CreatedOn);
            jsonObject.accumulate("Description", "" + message);
            jsonObject.accumulate("IsActive", true);
            jsonObject.accumulate("IsDeleted", sendpush);
            jsonObject.accumulate("IsScheduled", sendpush);
            jsonObject.accumulate("ItemId", "");
            jsonObject.accumulate("ItemUrl", "");
            jsonObject.accumulate("LastModifiedBy", createdby);
            jsonObject.accumulate("LastModifiedByName", createdby_name);
            jsonObject.accumulate("LastModifiedOn ", LastmodifiedOn);
            JSONArray filearray = new JSONArray();

            // Attachments and the first three selection levels are always empty arrays; only
            // Level4Selection carries the recipient ids.
            jsonObject.put("Attachments", filearray);
            jsonObject.put("Level1Selection", new JSONArray());
            jsonObject.put("Level2Selection", new JSONArray());
            jsonObject.put("Level3Selection", new JSONArray());
            // Recipients go only into the fourth selection level.
            jsonObject.put("Level4Selection", selectTo);

            jsonObject.accumulate("MenuId", Shared.getString("notificationid"));
            jsonObject.accumulate("PublishDate", PublishDate);
            jsonObject.accumulate("ScheduleDetail", "");
            // Push is always requested, while SMS, scheduling and the deleted flag take the
            // `sendpush` local, which is false.
            jsonObject.accumulate("SendPushNitification", true);
            jsonObject.accumulate("SendSMS", sendpush);
            jsonObject.accumulate("Title", "" + message);
            jsonObject.accumulate("Views", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is queued even if a JSONException stopped it part way, so it is sent with
        // only the keys set before the error.
        sendalertarr.add(jsonObject);
    }

    private String prepareMessage(String messageText) {
        String tag_string_req = messageText;
        // Before any placeholders are loaded the message comes back unchanged.
        if(update_status_action_placeholders!=null){
            for (int i = 0; i < update_status_action_placeholders.size(); i++) {
                // Placeholders with an empty value are skipped, so their ids stay in the text.
                if (!update_status_action_placeholders.get(i).getValue().equals("")) {
                    if (tag_string_req.contains(update_status_action_placeholders.get(i).getId())) {
                        // The raw id is replaced everywhere it appears, with no delimiters around
                        // it. Example: "Hi client_name" with client_name = "Ann Lee" becomes "Hi
                        // Ann Lee".
                        tag_string_req = tag_string_req.replace(update_status_action_placeholders.get(i).getId(), update_status_action_placeholders.get(i).getValue());
                    }
                }
            }
        }
        return tag_string_req;
    }

    private void loadPlaceHolderValues(ReturnData returnData) {
        Lead leaddata = returnData.getLead();
        List<LeadUpcomingAppointment> leadUpcomingAppointment = returnData.getLeadUpcomingAppointments();
        // The placeholder ids come from the status metadata, so leadstatusitem must have been
        // loaded before an upload reaches this point.
        List<statusactionplaceholder> placeholders = this.leadstatusitem.getStatusActionPlaceholders();
        // A fresh list each time, so values from an earlier upload never leak into the new
        // messages.
        update_status_action_placeholders = new ArrayList<>();
        if (placeholders != null) {
            if (placeholders.size() > 0) {
                for (int i = 0; i < placeholders.size(); i++) {
                    statusactionplaceholder placeholder = new statusactionplaceholder();
                    placeholder.setId(placeholders.get(i).getId());
                    // Each known id takes its value from the current lead data; referrer_name and
                    // lead_co_owner both resolve the co-owner id.
                    if (placeholders.get(i).getId().equalsIgnoreCase("referrer_name")) {
                        placeholder.setValue(getUsername(leaddata.getLeadCoOwner()));
                    } else if (placeholders.get(i).getId().equalsIgnoreCase("client_name")) {
                        String fullname = "";
                        // With no first and last name, the client is named by looking up the
                        // lead's skype id among the school users. Otherwise the trimmed "first
                        // last" is used, so a missing last name leaves no trailing space.
                        if (leaddata.getPrimaryContactFirstName().equals("") && leaddata.getPrimaryContactLastName().equals("")) {
                            if (!leaddata.getSkypeId().equals("")) {
                                fullname = getParentName(leaddata.getSkypeId());
                            }
                        } else {
                            fullname = (leaddata.getPrimaryContactFirstName() + " " + leaddata.getPrimaryContactLastName()).toString().trim();
                        }
                        placeholder.setValue(fullname);
                    } else if (placeholders.get(i).getId().equalsIgnoreCase("lead_owner")) {
                        placeholder.setValue(getUsername(leaddata.getLeadOwner()));
                    } else if (placeholders.get(i).getId().equalsIgnoreCase("lead_co_owner")) {
                        placeholder.setValue(getUsername(leaddata.getLeadCoOwner()));
                    } else if (placeholders.get(i).getId().equalsIgnoreCase("service_requested")) {
                        // The brand name is looked up in the staff list like an id, so it resolves
                        // to a staff name or to "".
                        placeholder.setValue(getUsername(leaddata.getBrandName()));
                    } else if (placeholders.get(i).getId().equalsIgnoreCase("appointment_date")) {
                        if (leadUpcomingAppointment != null) {
                            if (leadUpcomingAppointment.size() > 0) {
                                // The appointment placeholders use only the first upcoming
                                // appointment, reformatting its timestamp to day, short month and
                                // year here and to a time of day below. With no appointments the
                                // value is never set.
                                placeholder.setValue(Shared.changedateformat(leadUpcomingAppointment.get(0).getVisitDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy"));
                            }
                        }
                    } else if (placeholders.get(i).getId().equalsIgnoreCase("appointment_time")) {
                        if (leadUpcomingAppointment != null) {
                            if (leadUpcomingAppointment.size() > 0) {
                                placeholder.setValue(Shared.changedateformat(leadUpcomingAppointment.get(0).getVisitDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm:ss"));
                            }
                        }
                    } else if (placeholders.get(i).getId().equalsIgnoreCase("appointment_with")) {
                        if (leadUpcomingAppointment != null) {
                            if (leadUpcomingAppointment.size() > 0) {
                                placeholder.setValue(getUsername(leadUpcomingAppointment.get(0).getWithWhomId()));
                            }
                        }
                    } else if (placeholders.get(i).getId().equalsIgnoreCase("appointment_place")) {
                        if (leadUpcomingAppointment != null) {
                            if (leadUpcomingAppointment.size() > 0) {
                                placeholder.setValue(getUsername(leadUpcomingAppointment.get(0).getVenue()));
                            }
                        }
                    } else {
                        // Ids this method does not know keep the value that came with the
                        // metadata.
                        placeholder.setValue(placeholders.get(i).getValue());
                    }
                    // Every metadata placeholder gets an entry, even when its computed value is
                    // empty.
                    update_status_action_placeholders.add(placeholder);
                }
            }
        }
    }

    private String getParentName(String skypeId) {
        if(schoolusersarr!=null){
            for(int i=0;i<schoolusersarr.size();i++){
                // Case-insensitive linear search; the first match wins and "" is returned when
                // nothing matches or the list is not loaded.
                if(skypeId.equalsIgnoreCase(schoolusersarr.get(i).getUserId())){
                    return schoolusersarr.get(i).getName();
                }
            }
            return "";
        }
        else
        {
            return "";
        }
    }

    private String getUsername(String userid) {
        if(staffdetails!=null){
            for(int i=0;i<staffdetails.size();i++){
                // Same lookup as getParentName but over the staff list, so ids of people who are
                // not staff resolve to "".
                if(userid.equalsIgnoreCase(staffdetails.get(i).getUserId())){
                    return staffdetails.get(i).getName();
                }
            }
            return "";
        }
        else
        {
            return "";
        }
    }

    private void call_crmstatusaction() {
        //Show Dialog
        startProDialog();
        // The response is kept for the notification filter, and the chain goes on to the status
        // metadata; the spinner stays up until the last step.
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<crmstatusaction>> call = apiService.getcrmstatusaction("YOUR_API_KEY", "api/v1/crm_status_action", Shared.getString("schoolId"));
        call.enqueue(new Callback<List<crmstatusaction>>() {
            @Override
            public void onResponse(Call<List<crmstatusaction>> call, Response<List<crmstatusaction>> response) {
                int responseStatusCode = response.code();
                if (responseStatusCode == 200) {
                    crmstatusactionList = response.body();
                    // Connectivity is checked again before the next link; if it fails, the toast
                    // shows but the spinner is not dismissed.
                    if (Functions.checkInternetConenction(Shared.activity)) {
                        call_leadstatus(false);
                    } else {
                        Toast.makeText(addnewleaddoc.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //Dismiss Dialog
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<crmstatusaction>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(addnewleaddoc.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                //Dismiss Dialog
                stopProDialog();
            }

        });
    }

    /**
     * Keeps the rules that fire for a document upload into `statusaction`. Each rule must pass
     * three checks in turn: the rule type, the current user's role as actor, and the uploader
     * `user`'s role as recipient. The roles are worked out against the lead held in
     * `Shared.selectreferraldata`, not against the upload response.
     */
    private List<crmstatusaction> getDocUploadNotificationActions(String statusaction, String user) {
        List<crmstatusaction> filteredcrmstatusactionList = new ArrayList<>();
        Boolean filtertype = false;
        Boolean filteractor = false;
        Boolean filterrecipient = false;
        String userid = Shared.getString("appuserId");
        String leaodowner = Shared.selectreferraldata.getLeadOwner();
        String leaodcoowner = Shared.selectreferraldata.getLeadCoOwner();
        String skypeid = Shared.selectreferraldata.getSkypeId();
        if (crmstatusactionList != null) {
            for (int i = 0; i < crmstatusactionList.size(); i++) {
                // The flags are reset for every rule, so one rule's result cannot carry over to
                // the next.
                filtertype = false;
                filteractor = false;
                filterrecipient = false;

                // Status and action are compared without regard to case. Rules for any other
                // action or target status fail the type check and are dropped.
                String status = crmstatusactionList.get(i).getStatusTo();
                String actor = crmstatusactionList.get(i).getActor();
                String action = crmstatusactionList.get(i).getAction();
                String recipient = crmstatusactionList.get(i).getRecipient();

                //Check Type
                if (status.equalsIgnoreCase(statusaction) && action.equalsIgnoreCase("sa_notify_document_upload")) {
                    filtertype = true;
                }
                //Check Actor
                if (filtertype) {
                    // The actor check asks whether the logged-in user holds the rule's role on
                    // this lead. Example: actor "lead_staff" passes when the user is the owner or
                    // the co-owner. Actor values not listed here never pass.
                    if(actor.equalsIgnoreCase("lead_staff")){
                        if (userid.equalsIgnoreCase(leaodowner) || userid.equalsIgnoreCase(leaodcoowner)) {
                            filteractor = true;
                        }
                    }
                    else if (actor.equalsIgnoreCase("lead_owner")) {
                        if (userid.equalsIgnoreCase(leaodowner)) {
                            filteractor = true;
                        }
                    } else if (actor.equalsIgnoreCase("lead_co_owner")) {
                        if (userid.equalsIgnoreCase(leaodcoowner)) {
                            filteractor = true;
                        }
                    } else if (actor.equalsIgnoreCase("client")) {
                        if (userid.equalsIgnoreCase(skypeid)) {
                            filteractor = true;
                        }
                    }
                }

                //Check Recipient
                if (filtertype && filteractor) {

                    // The recipient check tests the uploader against the role. "new_client" and
                    // "client" both mean the lead's skype id, and "referrer" means the co-owner.
                    // Unlisted recipient values drop the rule.
                    if (recipient.equalsIgnoreCase("new_client") || recipient.equalsIgnoreCase("client")) {
                        if (user.equalsIgnoreCase(skypeid)) {
                            filterrecipient = true;
                        }
                    }
                    else if (recipient.equalsIgnoreCase("referrer"))
                    {
                        if (user.equalsIgnoreCase(leaodcoowner)) {
                            filterrecipient = true;
                        }
                    }
                    else if (recipient.equalsIgnoreCase("lead_staff"))
                    {
                        if (user.equalsIgnoreCase(leaodowner) || user.equalsIgnoreCase(leaodcoowner)) {
                            filterrecipient = true;
                        }
                    }
                    else if (recipient.equalsIgnoreCase("lead_owner"))
                    {
                        if (user.equalsIgnoreCase(leaodowner)) {
                            filterrecipient = true;
                        }
                    }
                    else if (recipient.equalsIgnoreCase("lead_co_owner"))
                    {
                        if (user.equalsIgnoreCase(leaodcoowner)) {
                            filterrecipient = true;
                        }
                    }
                    else if(recipient.equalsIgnoreCase("specific_staff")){
                        // The specific staff ids are matched as a substring of the stored string,
                        // not as separate list entries.
                        if(!crmstatusactionList.get(i).getSpecificStaffIds().equalsIgnoreCase("")) {
                            if (crmstatusactionList.get(i).getSpecificStaffIds().contains(user)) {
                                filterrecipient = true;
                            }
                        }
                    }
                }

                // Only a rule that passes all three checks is kept; rules keep their order from
                // the server.
                if (filtertype && filteractor && filterrecipient) {
                    filteredcrmstatusactionList.add(crmstatusactionList.get(i));
                }
            }
        }
        return filteredcrmstatusactionList;
    }

    private void getSuccessMsg(Response<String> response) {
        try {
            JSONObject jsonObjectFirst = new JSONObject(response.body().toString());
            Boolean success = jsonObjectFirst.getBoolean("error");
            if (!success) {
                Toast.makeText(getApplicationContext(), "" + jsonObjectFirst.getString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private RequestBody createPartFromString(String key_values) {
        // Wraps a value as a form-data text body for the multipart upload.
        return RequestBody.create(MultipartBody.FORM, key_values);
    }

    public void startProDialog() {
        // A single dialog is created the first time and reused, so repeated calls while it is
        // showing do nothing.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // Created with `Shared.activity` as its context and made non-cancelable, so only
            // stopProDialog can close it.
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        // Does nothing if the dialog was never created or is already hidden, so every failure path
        // can call it freely.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public void chooseFile() {
    }

    private void call_leadstatus(boolean isactiondata) {
        // The old metadata is replaced with an empty object before the request. If the request
        // fails, onClick still finds no lead statuses and reloads again on the next tap.
        leadstatusitem = new leadstatusdata();
        //Show Dialog
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<leadstatusdata> call = apiService.getstatuslist("YOUR_API_KEY", "api/v1/crm_status_doc/meta_data", Shared.getString("schoolId"));
        call.enqueue(new Callback<leadstatusdata>() {
            @Override
            public void onResponse(Call<leadstatusdata> call, Response<leadstatusdata> response) {
                int responseStatusCode = response.code();
                if (responseStatusCode == 200) {
                    // Stored before the staff request starts, so the status picker can open even
                    // if the later steps fail.
                    leadstatusitem = response.body();
                    // The chain goes on only on success; the spinner started here stays up through
                    // the staff and school-user steps.
                    call_getallstaff();
                } else {
                    //Dismiss Dialog
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<leadstatusdata> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(addnewleaddoc.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                //Dismiss Dialog
                stopProDialog();
            }

        });
    }

    private void call_getallstaff() {
        staffdetails = new ArrayList<>();
        startProDialog();
        String school_id = Shared.getString("schoolId");
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> getstaffdet = apiService.getallstaff(school_id);
        getstaffdet.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                int responseStatusCode = response.code();
                if (responseStatusCode == 200) {
                    // Kept for getUsername; the body is stored as it comes, without checks.
                    staffdetails = response.body();
                    // Last link of the chain; it is the step that normally dismisses the spinner.
                    call_getschoolusers();
                } else {
                    //Dismiss Dialog
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(addnewleaddoc.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                //Dismiss Dialog
                stopProDialog();
            }

        });

    }

    private void call_getschoolusers() {
        schoolusersarr = new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<schoolusers>> call = apiService.getschoolusers(Shared.getString("schoolId"));
        call.enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(Call<List<schoolusers>> call, Response<List<schoolusers>> response) {
                int responseStatusCode = response.code();
                if (responseStatusCode == 200) {
                    //Dismiss Dialog
                    stopProDialog();
                    // Stored after the spinner is dismissed, and only on success; otherwise the
                    // empty list from the start of the call stays.
                    schoolusersarr = response.body();

                } else {
                    //Dismiss Dialog
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<schoolusers>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(addnewleaddoc.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                //Dismiss Dialog
                stopProDialog();
            }
        });
    }

    private void statusalert(leadstatusdata list) {
        final Dialog dialog = new Dialog(addnewleaddoc.this);
        // No title bar and not cancelable, so the dialog closes only when a status is picked or
        // Cancel is tapped.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.listalert);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView lv_list = dialog.findViewById(R.id.lv_list);
        leaddocstatusadapter cusAdapter = new leaddocstatusadapter(addnewleaddoc.this, list);
        lv_list.setAdapter(cusAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter position indexes straight into getLeadStatus, so both must show the
                // same list in the same order.
                stritemStatus = list.getLeadStatus().get(position).getValue();
                tv_leadstatusselect.setText(stritemStatus);
                dialog.dismiss();
            }
        });
        Button btncancel = dialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private List<String> getRecipientIds(Lead leaddata, String recipient) {
        List<String> sendto = new ArrayList<>();
        // Only recipient keys listed in the status metadata produce ids; a key missing from the
        // metadata yields an empty list and so a notification with no recipients.
        List<statusrecipient> mappinglist = this.leadstatusitem.getStatusRecipients();
        if (mappinglist != null) {
            if (mappinglist.size() > 0) {
                for (int i = 0; i < mappinglist.size(); i++) {
                    statusrecipient data = mappinglist.get(i);
                    // Each metadata entry is compared with the rule's recipient. If the metadata
                    // lists the same key twice, its ids are added twice.
                    if (data.getId().equalsIgnoreCase("new_client") && data.getId().equalsIgnoreCase(recipient)) {
                        sendto.add(leaddata.getSkypeId());
                    } else if (data.getId().equalsIgnoreCase("client") && data.getId().equalsIgnoreCase(recipient)) {
                        sendto.add(leaddata.getSkypeId());
                    } else if (data.getId().equalsIgnoreCase("referrer") && data.getId().equalsIgnoreCase(recipient)) {
                        sendto.add(leaddata.getLeadCoOwner());
                    } else if (data.getId().equalsIgnoreCase("lead_staff") && data.getId().equalsIgnoreCase(recipient)) {
                        sendto.add(leaddata.getLeadOwner());
                        sendto.add(leaddata.getLeadCoOwner());
                    } else if (data.getId().equalsIgnoreCase("lead_owner") && data.getId().equalsIgnoreCase(recipient)) {
                        sendto.add(leaddata.getLeadOwner());
                    } else if (data.getId().equalsIgnoreCase("lead_co_owner") && data.getId().equalsIgnoreCase(recipient)) {
                        sendto.add(leaddata.getLeadCoOwner());
                    } else if (data.getId().equalsIgnoreCase("lead_group") && data.getId().equalsIgnoreCase(recipient)) {
                        // For "lead_group", the lead's group value is matched to a group id, and
                        // every member whose group id matches is collected.
                        List<leadgroup> grouplist = this.leadstatusitem.getLeadGroup();
                        int groupid = 0;
                        if (grouplist != null) {
                            if (grouplist.size() > 0) {
                                for (int l = 0; l < grouplist.size(); l++) {
                                    leadgroup dataleadgroup = grouplist.get(l);
                                    // The first group whose value matches the lead's group wins;
                                    // with no match groupid stays 0.
                                    if (dataleadgroup.getValue().equalsIgnoreCase(leaddata.getLeadGroup())) {
                                        groupid = dataleadgroup.getId();
                                        break;
                                    }
                                }
                                // A group id of 0 means no group was found. This case, and an
                                // empty or missing member list, falls back to the lead owner and
                                // co-owner.
                                if (groupid > 0) {
                                    List<groupmembers> memberslist = this.leadstatusitem.getGroupmembers();
                                    if (memberslist != null) {
                                        if (memberslist.size() > 0) {
                                            for (int m = 0; m < memberslist.size(); m++) {
                                                groupmembers datagroupmember = memberslist.get(m);
                                                if (groupid == datagroupmember.getGroup_id()) {
                                                    sendto.add(datagroupmember.getMember_id());
                                                }
                                            }
                                        } else {
                                            // A member list that is present but has no one in the
                                            // lead's group adds nobody; only an empty or null list
                                            // falls back here.
                                            sendto.add(leaddata.getLeadOwner());
                                            sendto.add(leaddata.getLeadCoOwner());
                                        }
                                    } else {
                                        sendto.add(leaddata.getLeadOwner());
                                        sendto.add(leaddata.getLeadCoOwner());
                                    }
                                } else {
                                    sendto.add(leaddata.getLeadOwner());
                                    sendto.add(leaddata.getLeadCoOwner());
                                }
                            } else {
                                sendto.add(leaddata.getLeadOwner());
                                sendto.add(leaddata.getLeadCoOwner());
                            }
                        } else {
                            sendto.add(leaddata.getLeadOwner());
                            sendto.add(leaddata.getLeadCoOwner());
                        }
                    }
                }
            }
        }
        // The ids come back in metadata order and are not deduplicated; "lead_staff" alone adds
        // two ids, which may be the same person.
        return sendto;
    }

    private void sethinttext_sign(AppCompatTextView tv_inputtitle, String straddstar) {
        // A new builder per call, so the spans of one label never reach another.
        builder = new SpannableStringBuilder();
        builder.append(straddstar);
        // The span covers just the asterisk. For "Title ", length 6 gives start 6 and end 7.
        startpoint = builder.length();
        builder.append("*");
        endpoint = builder.length();
        // Exclusive on both ends, so text later inserted at either edge of the asterisk would not
        // turn red.
        builder.setSpan(new ForegroundColorSpan(Color.RED), startpoint, endpoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_inputtitle.setText(builder);
    }

}
