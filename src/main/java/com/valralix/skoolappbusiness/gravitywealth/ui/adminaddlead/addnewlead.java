/*
 * Runs a form screen that creates a CRM lead or, when the update flag is set, edits the lead held
 * in Shared.updatelead. The screen loads its data through a chain of requests: status actions,
 * then lead metadata, then staff, then school users, with each request started from the previous
 * one's success callback. Picker dialogs read those lists and write the chosen value and its label
 * back into the string fields, which the submit step sends as multipart form parts. When the
 * server reports a status change, the first matching status action builds notification JSON
 * payloads with placeholder-filled text and posts them, and the screen closes after the last one
 * answers. The progress dialog is shared: each step in the chain shows it and the final step or
 * any failure dismisses it.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.adminaddlead;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.GsonBuilder;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.helper.Functions;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiClient;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.addleadsuccess.Lead;
import com.valralix.skoolappbusiness.gravitywealth.network.response.addleadsuccess.LeadUpcomingAppointment;
import com.valralix.skoolappbusiness.gravitywealth.network.response.addleadsuccess.ReturnData;
import com.valralix.skoolappbusiness.gravitywealth.network.response.addleadsuccess.addleadsuccess;
import com.valralix.skoolappbusiness.gravitywealth.network.response.crmstatusaction;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.deliverystatus;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.groupmembers;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.leadgroup;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.leadrating;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.leadsource;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.leadstatusdata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.leadstatusdetail;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.statusactionplaceholder;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.statusactor;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.statusrecipient;
import com.valralix.skoolappbusiness.gravitywealth.network.response.staffdetails;
import com.valralix.skoolappbusiness.gravitywealth.network.schoolusers;
import com.valralix.skoolappbusiness.gravitywealth.ui.addnewleaddoc.adapter.leadmultistatusadapter;
import com.valralix.skoolappbusiness.gravitywealth.ui.addnewleaddoc.adapter.leadstatusadapter;
import com.valralix.skoolappbusiness.gravitywealth.ui.addnewleaddoc.item.multileadstatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class addnewlead extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    AppCompatButton btnsubmit;
    /**
     * Caption views for each form row; only the lead status, rating, owner and co-owner captions
     * are changed in code, where they get a red asterisk.
     */
    AppCompatTextView tv_title, tv_leadowners, tv_lead_co_owners, tv_leadstatus, tv_servicerequest, tv_salescomment, tv_deliverystatus, tv_clientcomment, tv_Sharing, tv_lead_group, tv_ratting, tv_lead_source, tv_client;
    /**
     * Clickable value views that open the picker dialogs and show the chosen label; for owner,
     * co-owner and client the label is a name while the matching field holds a user id.
     */
    AppCompatTextView tv_leadstatusselect, tv_deliverystatusselect, tv_rattingselect, tv_leadownersselect,
            tv_lead_co_ownersselect, tv_lead_leadgroupsselect, tv_lead_leadsourceselect, tv_lead_clientselect, tv_sharingselect;
    AppCompatEditText et_servicerequest, et_salescomment, et_clientcomment, et_client_fname, et_client_lname;
    leadstatusadapter adapter;
    ApiInterface apiService;
    private ProgressDialog progressDialog;
    /**
     * Last response from the add/update call; runOnStatusChange and goback read its message after
     * the response arrives.
     */
    addleadsuccess addleadsuccessdata;
    /**
     * Staff list from the staff request; backs the owner, co-owner and sharing pickers and the
     * staff-name lookups used for placeholders.
     */
    List<staffdetails> staffdetails;
    /**
     * School users list; backs the client picker and the client-name lookup when the lead has no
     * contact name.
     */
    List<schoolusers> schoolusersarr;
    leadmultistatusadapter multiselectionitemadapter;
    /**
     * Display labels for the single-select dialog, rebuilt on every opening so that a row index
     * matches the same index in the source list.
     */
    private List<String> dataarr;
    /**
     * Rows for the sharing dialog; built once and then kept, so the ticks confirmed with OK are
     * still shown when the dialog is opened again.
     */
    private List<multileadstatus> multidataarr;
    /**
     * User ids split from the lead's shared-with text in update mode; used only to pre-tick rows
     * when the sharing list is first built.
     */
    private List<String> updateselectshare;
    /**
     * Lead metadata from the server: statuses, ratings, groups, sources, group members, recipients
     * and placeholder definitions.
     */
    leadstatusdata leadstatusitem;
    /**
     * Placeholder ids paired with values computed for the saved lead; filled by
     * loadPlaceHolderValues and read by prepareMessage.
     */
    List<statusactionplaceholder> update_status_action_placeholders;
    /**
     * Status-change rules from the first request of the chain; searched after a save that changed
     * the status.
     */
    List<crmstatusaction> crmstatusactionList;
    /**
     * Notification payloads collected for one submit; cleared at the start of runOnStatusChange.
     */
    List<JSONObject> sendalertarr;
    String stritemStatus = "";
    /**
     * Selected lead status value; the submit button refuses to send while it is empty.
     */
    String lead_status = "";
    String delivery_status = "";
    String lead_group = "";
    String lead_rating = "";
    String lead_source = "";
    String status_actions = "";
    String status_actors = "";
    String status_recipients = "";
    /**
     * Owner and co-owner hold staff user ids, not names; both must be non-empty before submit.
     */
    String lead_owner = "";
    String lead_co_owner = "";
    /**
     * Sharing selection as comma-joined user ids, or "all" when every staff row was ticked in the
     * dialog.
     */
    String lead_share = "";
    String lead_client = "";
    /**
     * Empty for a new lead; in update mode it holds the edited lead's id and is sent as the lead
     * id part.
     */
    String lead_id = "";
    String lead_primary_contact_first_name = "";
    String lead_primary_contact_last_name = "";
    String lead_owner_name = "", lead_co_owner_name = "";
    /**
     * Span bounds used while building a caption with a red asterisk.
     */
    int startpoint, endpoint;
    SpannableStringBuilder builder;
    /**
     * True when the screen edits an existing lead; it selects preloading in SetData and name
     * lookups after the lists arrive.
     */
    Boolean isupdata = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Shared.activity is pointed back at this screen on every resume, because the progress
        // dialog and the connectivity checks take their context from it.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addlead);
        Shared.activity = this;
        // The update flag is read from the intent extra under the key "isupate"; if it is absent,
        // the screen creates a new lead.
        isupdata = getIntent().getBooleanExtra("isupate", false);
        initview();
        // SetData writes into the views, so it runs after initview has looked them up.
        if (isupdata) {
            SetData();
        } else {
            lead_id = "";
        }
        // The load chain starts only when online; if it never starts, the lists stay null and
        // every picker shows "No Data Available".
        if (Functions.checkInternetConenction(Shared.activity)) {
            call_crmstatusaction();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void SetData() {
        tv_title.setText("Update Lead");
        // The numeric id is turned into text so that it can be sent as a form part like the other
        // values.
        lead_id = "" + Shared.updatelead.getId();
        lead_status = Shared.updatelead.getLeadStatus();
        delivery_status = Shared.updatelead.getDeliveryStatus();
        lead_group = Shared.updatelead.getLeadGroup();
        lead_rating = Shared.updatelead.getRating();
        lead_source = Shared.updatelead.getLeadSource();
        // A null shared-with value becomes empty text, so the split step below is skipped.
        lead_share = Shared.updatelead.getSharedWith() == null ? "" : "" + Shared.updatelead.getSharedWith();
        lead_share = Shared.updatelead.getSharedWith() == null ? "" : "" + Shared.updatelead.getSharedWith();
        lead_primary_contact_first_name = Shared.updatelead.getPrimaryContactFirstName() == null ? "" : "" + Shared.updatelead.getPrimaryContactFirstName();
        lead_primary_contact_last_name = Shared.updatelead.getPrimaryContactLastName() == null ? "" : "" + Shared.updatelead.getPrimaryContactLastName();
        // Prefills the contact names and moves the cursor to the trimmed length; for example, "Ann
        // " puts the cursor at 3.
        if (lead_primary_contact_first_name != null && !lead_primary_contact_first_name.toString().equalsIgnoreCase("")) {
            et_client_fname.setText(lead_primary_contact_first_name);
            et_client_fname.setSelection(et_client_fname.getText().toString().trim().length());
        }
        if (lead_primary_contact_last_name != null && !lead_primary_contact_last_name.toString().equalsIgnoreCase("")) {
            et_client_lname.setText(lead_primary_contact_last_name);
            et_client_lname.setSelection(et_client_lname.getText().toString().trim().length());
        }
        // A null value leaves the label as the layout set it, while the field itself stays null.
        if (lead_status != null) {
            tv_leadstatusselect.setText(lead_status);
        }
        if (lead_status != null) {
            tv_leadstatusselect.setText(lead_status);
        }
        if (delivery_status != null) {
            tv_deliverystatusselect.setText(delivery_status);
        }
        if (lead_group != null) {
            tv_lead_leadgroupsselect.setText(lead_group);
        }
        if (lead_rating != null) {
            tv_rattingselect.setText(lead_rating);
        }
        if (lead_source != null) {
            tv_lead_leadsourceselect.setText(lead_source);
        }

        // Splits shared-with on commas; for example, "12,15" gives two ids and the label "Select
        // (2)".
        updateselectshare = new ArrayList<>();
        if (lead_share != null && !lead_share.equals("")) {
            String[] share = lead_share.split(",");
            for (int i = 0; i < share.length; i++) {
                updateselectshare.add(share[i]);
            }
            if (updateselectshare.size() != 0) {
                tv_sharingselect.setText("Select (" + updateselectshare.size() + ")");
            }
        }

        // Owner, co-owner and client are stored as ids here; their name labels are filled in
        // later, once the staff and user lists have arrived.
        lead_owner = Shared.updatelead.getLeadOwner() == null ? "" : "" + Shared.updatelead.getLeadOwner();
        lead_co_owner = Shared.updatelead.getLeadCoOwner() == null ? "" : "" + Shared.updatelead.getLeadCoOwner();
        lead_client = Shared.updatelead.getSkypeId() == null ? "" : "" + Shared.updatelead.getSkypeId();

        et_servicerequest.setText(Shared.updatelead.getBrandName());
        et_clientcomment.setText(Shared.updatelead.getClientComments());
        et_salescomment.setText(Shared.updatelead.getSalesComments());

        // Client comments may be stored as a JSON object; for example, {"comment":"Call back"}
        // shows "Call back", plain text is shown as it is, and empty text shows "-".
        if (!Shared.updatelead.getClientComments().equals("")) {
            String jsonString = Shared.updatelead.getClientComments();
            if (jsonString.startsWith("{") && jsonString.endsWith("}")) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonString);
                    et_clientcomment.setText(jsonObj.getString("comment"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                et_clientcomment.setText(jsonString);
            }
        } else {
            et_clientcomment.setText("-");
        }
    }

    private void initview() {
        tv_title = findViewById(R.id.tv_title);

        tv_leadstatusselect = findViewById(R.id.tv_leadstatusselect);
        tv_leadstatus = findViewById(R.id.tv_leadstatus);
        tv_servicerequest = findViewById(R.id.tv_servicerequest);
        tv_deliverystatus = findViewById(R.id.tv_deliverystatus);
        tv_ratting = findViewById(R.id.tv_ratting);
        tv_leadowners = findViewById(R.id.tv_leadowners);
        tv_lead_co_owners = findViewById(R.id.tv_lead_co_owners);
        tv_lead_group = findViewById(R.id.tv_lead_group);
        tv_lead_source = findViewById(R.id.tv_lead_source);
        tv_client = findViewById(R.id.tv_client);
        tv_salescomment = findViewById(R.id.tv_salescomment);
        tv_clientcomment = findViewById(R.id.tv_clientcomment);
        tv_Sharing = findViewById(R.id.tv_Sharing);

        tv_deliverystatusselect = findViewById(R.id.tv_deliverystatusselect);
        tv_rattingselect = findViewById(R.id.tv_rattingselect);
        tv_leadownersselect = findViewById(R.id.tv_leadownersselect);
        tv_lead_co_owners = findViewById(R.id.tv_lead_co_owners);
        tv_lead_co_ownersselect = findViewById(R.id.tv_lead_co_ownersselect);
        tv_lead_leadgroupsselect = findViewById(R.id.tv_lead_leadgroupsselect);
        tv_lead_leadsourceselect = findViewById(R.id.tv_lead_leadsourceselect);
        tv_lead_clientselect = findViewById(R.id.tv_lead_clientselect);
        tv_sharingselect = findViewById(R.id.tv_sharingselect);

        et_servicerequest = findViewById(R.id.et_servicerequest);
        et_salescomment = findViewById(R.id.et_salescomment);
        et_clientcomment = findViewById(R.id.et_clientcomment);
        et_client_fname = findViewById(R.id.et_client_fname);
        et_client_lname = findViewById(R.id.et_client_lname);
        // Only these four captions get a red asterisk, matching the four fields the submit check
        // requires.
        sethinttext_sign(tv_leadstatus, "Lead Status ");

        sethinttext_sign(tv_ratting, "Rating ");
        sethinttext_sign(tv_leadowners, "Lead Owners ");
        sethinttext_sign(tv_lead_co_owners, "Lead Co-Owner ");

        btnsubmit = findViewById(R.id.btnsubmit);

        rlback = findViewById(R.id.rlback);
        // All clicks go to onClick, which tells the views apart by identity.
        rlback.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);

        tv_leadstatusselect.setOnClickListener(this);
        tv_deliverystatusselect.setOnClickListener(this);
        tv_rattingselect.setOnClickListener(this);
        tv_lead_leadgroupsselect.setOnClickListener(this);
        tv_lead_leadsourceselect.setOnClickListener(this);
        tv_lead_co_ownersselect.setOnClickListener(this);
        tv_leadownersselect.setOnClickListener(this);
        tv_sharingselect.setOnClickListener(this);
        tv_lead_clientselect.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (rlback == view) {
            finish();
        } else if (btnsubmit == view) {
            // Checks required fields in a fixed order and shows a toast only for the first empty
            // one; group, source, client, sharing and the text fields may stay empty.
            if (lead_status.equals("")) {
                Toast.makeText(getApplicationContext(), "Select Lead Status", Toast.LENGTH_LONG).show();
            } else if (lead_rating.equals("")) {
                Toast.makeText(getApplicationContext(), "Select Lead Rating", Toast.LENGTH_LONG).show();
            } else if (lead_owner.equals("")) {
                Toast.makeText(getApplicationContext(), "Select Lead Owner", Toast.LENGTH_LONG).show();
            } else if (lead_co_owner.equals("")) {
                Toast.makeText(getApplicationContext(), "Select Lead Co-Owner", Toast.LENGTH_LONG).show();
            } else {
                call_add_newlead();
            }
        } else if (tv_leadstatusselect == view) {
            // Each value view opens the same picker code with a type key that selects the source
            // list and the field to store into.
            statusalert("lead_status");
        } else if (tv_deliverystatusselect == view) {
            statusalert("delivery_status");
        } else if (tv_rattingselect == view) {
            statusalert("lead_rating");
        } else if (tv_lead_leadgroupsselect == view) {
            statusalert("lead_group");
        } else if (tv_lead_leadsourceselect == view) {
            statusalert("lead_source");
        } else if (tv_lead_co_ownersselect == view) {
            statusalert("lead_co_owner");
        } else if (tv_leadownersselect == view) {
            statusalert("lead_owner");
        } else if (tv_sharingselect == view) {
            statusalert("lead_share");
        } else if (tv_lead_clientselect == view) {
            statusalert("lead_client");
        }
    }

    public void startProDialog() {
        // The dialog is created once and reused; showing it only when hidden lets the chained
        // requests call this again without stacking dialogs.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // Created with Shared.activity as its context and made non-cancelable, so the user
            // waits until a callback dismisses it.
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        // Safe to call before any dialog exists, because of the null check.
        if (progressDialog != null)
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
    }

    private void call_add_newlead() {
        startProDialog();

        // Each text field is sent exactly as typed, surrounding spaces included.
        String str_client_fname = et_client_fname.getText().toString().equals("") ? "" : et_client_fname.getText().toString();
        String str_client_lname = et_client_lname.getText().toString().equals("") ? "" : et_client_lname.getText().toString();
        String sales_comment = et_salescomment.getText().toString().equals("") ? "" : et_salescomment.getText().toString();
        String client_comment = et_clientcomment.getText().toString().equals("") ? "" : et_clientcomment.getText().toString();
        String service_requested = et_servicerequest.getText().toString().equals("") ? "" : et_servicerequest.getText().toString();

        // Every value is wrapped as a form-data text part; appending "" turns the value into a
        // string before wrapping.
        RequestBody leadid = createPartFromString(lead_id + "");
        RequestBody leadstatus = createPartFromString(lead_status + "");
        RequestBody deliverystatus = createPartFromString(delivery_status + "");
        RequestBody leadrating = createPartFromString(lead_rating + "");
        RequestBody leadowner = createPartFromString(lead_owner + "");
        RequestBody leadcoowner = createPartFromString(lead_co_owner + "");
        RequestBody leadgroup = createPartFromString(lead_group + "");
        RequestBody leadsource = createPartFromString(lead_source + "");
        RequestBody servicerequested = createPartFromString(service_requested + "");
        RequestBody skype_id = createPartFromString(lead_client + "");
        // School and user ids come from Shared under the keys "schoolId" and "appuserId".
        RequestBody schoolId = createPartFromString(Shared.getString("schoolId") + "");
        RequestBody userId = createPartFromString(Shared.getString("appuserId") + "");
        RequestBody salescomment = createPartFromString(sales_comment + "");
        RequestBody clientcomment = createPartFromString(client_comment + "");
        RequestBody shared_with = createPartFromString(lead_share + "");
        RequestBody str_primary_contact_first_name = createPartFromString(str_client_fname + "");
        RequestBody str_primary_contact_last_name = createPartFromString(str_client_lname + "");

        // The endpoint path is passed as an argument rather than fixed on the interface method.
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<addleadsuccess> call = apiService.addnewlead("YOUR_API_KEY", "/api/v1/crm_owner",
                leadid, leadstatus, deliverystatus, leadrating, leadowner, leadcoowner, leadgroup, leadsource,
                servicerequested, skype_id, schoolId, userId, salescomment, clientcomment, shared_with, str_primary_contact_first_name, str_primary_contact_last_name);
        call.enqueue(new Callback<addleadsuccess>() {
            @Override
            public void onResponse(Call<addleadsuccess> call, Response<addleadsuccess> response) {
                stopProDialog();
                // Continues only on HTTP 200 with the error flag false; any other response just
                // closes the dialog and keeps the form open.
                if (response.code() == 200) {
                    addleadsuccessdata = response.body();
                    if (!addleadsuccessdata.getError()) {
                        checksuccessdata(addleadsuccessdata);
                    }
                }
            }

            @Override
            public void onFailure(Call<addleadsuccess> call, Throwable t) {
                // An IOException is reported as no connection; other failures only close the
                // dialog.
                if (t instanceof IOException) {
                    Toast.makeText(addnewlead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    private void checksuccessdata(addleadsuccess body) {
        // Without return data there is no status to act on, so the server message is shown and the
        // screen closes.
        if (body.getReturnData() != null) {
            runOnStatusChange(body.getReturnData());
        } else {
            Toast.makeText(getApplicationContext(), "" + body.getMessage(), Toast.LENGTH_LONG).show();
            goback();
        }
    }

    private void call_crmstatusaction() {
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // First link of the load chain; the dialog is left open on success because the metadata
        // request reuses it.
        Call<List<crmstatusaction>> call = apiService.getcrmstatusaction("YOUR_API_KEY", "api/v1/crm_status_action", Shared.getString("schoolId"));
        call.enqueue(new Callback<List<crmstatusaction>>() {
            @Override
            public void onResponse(Call<List<crmstatusaction>> call, Response<List<crmstatusaction>> response) {
                if (response.code() == 200) {
                    crmstatusactionList = response.body();
                    if (Functions.checkInternetConenction(Shared.activity)) {
                        // Moves on to the metadata request; the argument passed there is not read.
                        call_leadstatus(false);
                    } else {
                        Toast.makeText(addnewlead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<crmstatusaction>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(addnewlead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    private void runOnStatusChange(ReturnData returnData) {
        // Starts an empty payload list for this submit, so payloads from an earlier attempt are
        // never sent again.
        sendalertarr = new ArrayList<>();
        if (returnData.getStatusChanged()) {
            // Placeholder values must exist before prepareMessage runs on a matching action's
            // text.
            loadPlaceHolderValues(returnData);
            if (crmstatusactionList != null && crmstatusactionList != null) {
                if (crmstatusactionList.size() > 0) {
                    for (int i = 0; i < crmstatusactionList.size(); i++) {
                        crmstatusaction crmstatusaction = crmstatusactionList.get(i);
                        new GsonBuilder().create().toJson(crmstatusaction);
                        // only the first matching action is handled
                        if ((crmstatusaction.getStatusFrom().equalsIgnoreCase("") ||
                                crmstatusaction.getStatusFrom().equalsIgnoreCase(returnData.getOldStatus())) && crmstatusaction.getStatusTo().equalsIgnoreCase(returnData.getNewStatus()) && (crmstatusaction.getAction().equalsIgnoreCase("sa_send_notification") ||
                                crmstatusaction.getAction().equalsIgnoreCase("sa_appointment_notification") ||
                                (crmstatusaction.getAction().equalsIgnoreCase("sa_appointment_reminder") && crmstatusaction.getActor().equalsIgnoreCase("system_app")) ||
                                crmstatusaction.getActor().equalsIgnoreCase("system_portal_app"))) {
                            String message = "";
                            if (crmstatusaction.getMessageText() != null) {
                                message = prepareMessage(crmstatusaction.getMessageText());
                            }
                            // Recipient ids are worked out from the saved lead and the rule's
                            // recipient kind.
                            List<String> allrecipientsid = getRecipientIds(returnData.getLead(), crmstatusaction.getRecipient());
                            // Plain notifications from system_app or system_portal_app are
                            // published at the current time.
                            if (crmstatusaction.getAction().equalsIgnoreCase("sa_send_notification")) {
                                if (crmstatusaction.getActor().equalsIgnoreCase("system_app") || crmstatusaction.getActor().equalsIgnoreCase("system_portal_app")) {
                                    if (crmstatusaction.getAction().equalsIgnoreCase("sa_send_notification") || crmstatusaction.getAction().equalsIgnoreCase("sa_appointment_notification")) {
                                        parametersWithMessage(message, allrecipientsid, Shared.datetostring(new Date(), "yyyy-MM-dd'T'HH:mm:ss"));
                                    } else if (crmstatusaction.getAction().equalsIgnoreCase("sa_appointment_reminder")) {
                                        Date currentDateTime = Shared.stringtodate(returnData.getLeadUpcomingAppointments().get(0).getVisitDateTime(), "yyyy-MM-dd'T'HH:mm:ss");
                                        Calendar cal = Calendar.getInstance();
                                        cal.setTime(currentDateTime);
                                        cal.add(Calendar.HOUR_OF_DAY, 24);
                                        currentDateTime = cal.getTime();
                                        parametersWithMessage(message, allrecipientsid, Shared.datetostring(currentDateTime, "yyyy-MM-dd'T'HH:mm:ss"));
                                    }
                                }
                            } else if (crmstatusaction.getAction().equalsIgnoreCase("sa_appointment_notification")) {
                                if (returnData.getLeadUpcomingAppointments() != null && returnData.getLeadUpcomingAppointments().size() > 0) {
                                    parametersWithMessage(message, allrecipientsid, Shared.datetostring(new Date(), "yyyy-MM-dd'T'HH:mm:ss"));
                                }
                            } else if (crmstatusaction.getAction().equalsIgnoreCase("sa_appointment_reminder")) {
                                if (returnData.getLeadUpcomingAppointments() != null && returnData.getLeadUpcomingAppointments().size() > 0) {
                                    Date currentDateTime = Shared.stringtodate(returnData.getLeadUpcomingAppointments().get(0).getVisitDateTime(), "yyyy-MM-dd HH:mm:ss");
                                    Calendar cal = Calendar.getInstance();
                                    cal.setTime(currentDateTime);
                                    cal.add(Calendar.HOUR_OF_DAY, -24);
                                    currentDateTime = cal.getTime();
                                    parametersWithMessage(message, allrecipientsid, Shared.datetostring(currentDateTime, "yyyy-MM-dd'T'HH:mm:ss"));
                                }
                            }
                            break;
                        }
                    }
                    // If no payload was built, the screen closes at once; otherwise the payloads
                    // are posted and the last answer closes it.
                    if (sendalertarr.size() == 0) {
                        goback();
                    } else {
                        SendAllNotification();
                    }
                } else {
                    goback();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "" + addleadsuccessdata.getMessage(), Toast.LENGTH_LONG).show();
            goback();
        }
    }

    private void SendAllNotification() {
        startProDialog();
        // Starts one async post per payload and flags only the last one; with three payloads,
        // indices 0 and 1 pass false and index 2 passes true.
        for (int i = 0; i < sendalertarr.size(); i++) {
            if (i == sendalertarr.size() - 1) {
                call_send_notification(sendalertarr.get(i).toString(), true);
            } else {
                call_send_notification(sendalertarr.get(i).toString(), false);
            }
        }
    }

    private void parametersWithMessage(String message, List<String> recipientids, String publishdate) {
        // One instant is used for both timestamps, so the created and modified times match.
        Date d = new Date();
        JSONObject jsonObject = new JSONObject();
        String CreatedOn = Shared.datetostring(d, "yyyy-MM-dd HH:mm:ss");
        String LastModifiedOn = Shared.datetostring(d, "yyyy-MM-dd HH:mm:ss");

        // Recipient ids go only into Level4Selection; the other three levels are sent as empty
        // arrays.
        JSONArray Level4Selection = new JSONArray();
        // This single false value is used for the deleted, scheduled and SMS flags alike.
        Boolean isScheduled = false;
        for (int i = 0; i < recipientids.size(); i++) {
            Level4Selection.put(recipientids.get(i));
        }
        try {
            // On a new key, accumulate stores the value just as put would.
            jsonObject.accumulate("CreatedBy", "00000000-0000-0000-0000-000000000000");
            jsonObject.accumulate("CreatedByName", "sampleuser");
            jsonObject.accumulate("CreatedOn", CreatedOn);
            // The filled-in message is used as both the description and the title.
            jsonObject.accumulate("Description", message + "");
            jsonObject.accumulate("IsActive", true);
            jsonObject.accumulate("IsDeleted", isScheduled);
            jsonObject.accumulate("IsScheduled", isScheduled);
            jsonObject.accumulate("ItemId", "");
            jsonObject.accumulate("ItemUrl", "");
            jsonObject.accumulate("LastModifiedBy", "00000000-0000-0000-0000-000000000000");
            jsonObject.accumulate("LastModifiedByName", "sampleuser");
            jsonObject.accumulate("LastModifiedOn ", LastModifiedOn);
            JSONArray Attachments = new JSONArray();
            jsonObject.put("Attachments", Attachments);
            jsonObject.put("Level1Selection", new JSONArray());
            jsonObject.put("Level2Selection", new JSONArray());
            jsonObject.put("Level3Selection", new JSONArray());
            jsonObject.put("Level4Selection", Level4Selection);
            // The menu id is read from Shared under the key "notificationid".
            jsonObject.accumulate("MenuId", Shared.getString("notificationid"));
            jsonObject.accumulate("PublishDate", publishdate);
            jsonObject.accumulate("ScheduleDetail", "");
            jsonObject.accumulate("SendPushNitification", true);
            jsonObject.accumulate("SendSMS", isScheduled);
            jsonObject.accumulate("Title", message + "");
            jsonObject.accumulate("Views", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendalertarr.add(jsonObject);
    }

    private void call_send_notification(String playload, Boolean allsend) {
        // Uses the other API client with a JSON body and the token stored under "apptokenauth";
        // the payload string is the JSON object's text.
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<String> call = apiService.addwithfilter("application/json", Shared.getString("apptokenauth"), "true", "false", playload);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    // Only the call flagged as last closes the dialog and the screen on a 200
                    // reply; earlier replies do nothing.
                    if (allsend) {
                        stopProDialog();
                        goback();

                    }
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(addnewlead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    private List<String> getRecipientIds(Lead lead, String recipient) {
        List<String> allspid = new ArrayList<>();
        // Walks the recipient definitions from the metadata; each branch needs the definition id
        // to equal the rule's recipient, so only matching entries add ids.
        List<statusrecipient> statusRecipients = leadstatusitem.getStatusRecipients();
        if (statusRecipients != null) {
            if (statusRecipients.size() > 0) {
                for (int i = 0; i < statusRecipients.size(); i++) {
                    statusrecipient statusRecipient = statusRecipients.get(i);
                    if (statusRecipient.getId().equalsIgnoreCase("new_client") && statusRecipient.getId().equalsIgnoreCase(recipient)) {
                        // Both new_client and client send to the lead's client id, which is read
                        // through getSkypeId.
                        allspid.add(lead.getSkypeId());
                    } else if (statusRecipient.getId().equalsIgnoreCase("client") && statusRecipient.getId().equalsIgnoreCase(recipient)) {
                        allspid.add(lead.getSkypeId());
                    } else if (statusRecipient.getId().equalsIgnoreCase("referrer") && statusRecipient.getId().equalsIgnoreCase(recipient)) {
                        allspid.add(lead.getLeadCoOwner());
                    } else if (statusRecipient.getId().equalsIgnoreCase("lead_staff") && statusRecipient.getId().equalsIgnoreCase(recipient)) {
                        allspid.add(lead.getLeadOwner());
                        allspid.add(lead.getLeadCoOwner());
                    } else if (statusRecipient.getId().equalsIgnoreCase("lead_owner") && statusRecipient.getId().equalsIgnoreCase(recipient)) {
                        allspid.add(lead.getLeadOwner());
                    } else if (statusRecipient.getId().equalsIgnoreCase("lead_co_owner") && statusRecipient.getId().equalsIgnoreCase(recipient)) {
                        allspid.add(lead.getLeadCoOwner());
                    } else if (statusRecipient.getId().equalsIgnoreCase("lead_group") && statusRecipient.getId().equalsIgnoreCase(recipient)) {
                        // lead_group finds the group whose value equals the lead's group, then
                        // adds every member with that group id; for example, group "North" with id
                        // 4 adds all members whose group_id is 4.
                        List<leadgroup> leadgroup = leadstatusitem.getLeadGroup();
                        if (leadgroup != null) {
                            if (leadgroup.size() > 0) {
                                int groupid = 0;
                                for (int j = 0; j < leadgroup.size(); j++) {
                                    if (leadgroup.get(j).getValue().equalsIgnoreCase(lead.getLeadGroup())) {
                                        groupid = leadgroup.get(j).getId();
                                        break;
                                    }
                                }
                                // A group id of 0 means no group matched, so the owner and
                                // co-owner are used instead, as they are for an empty or null
                                // group or member list.
                                if (groupid > 0) {
                                    List<groupmembers> groupmembers = leadstatusitem.getGroupmembers();
                                    if (groupmembers != null) {
                                        if (groupmembers.size() > 0) {
                                            for (int j = 0; j < groupmembers.size(); j++) {
                                                if (groupid == groupmembers.get(j).getGroup_id()) {
                                                    allspid.add(groupmembers.get(j).getMember_id());
                                                }
                                            }
                                        } else {
                                            allspid.add(lead.getLeadOwner());
                                            allspid.add(lead.getLeadCoOwner());
                                        }
                                    } else {
                                        allspid.add(lead.getLeadOwner());
                                        allspid.add(lead.getLeadCoOwner());
                                    }
                                } else {
                                    allspid.add(lead.getLeadOwner());
                                    allspid.add(lead.getLeadCoOwner());
                                }
                            } else {
                                allspid.add(lead.getLeadOwner());
                                allspid.add(lead.getLeadCoOwner());
                            }
                        } else {
                            allspid.add(lead.getLeadOwner());
                            allspid.add(lead.getLeadCoOwner());
                        }
                    }
                }
            }
        }
        return allspid;
    }

    private String prepareMessage(String text) {
        // Replaces every occurrence of each placeholder id with its value, in list order;
        // placeholders with a null or empty value are left in the text unchanged.
        if (update_status_action_placeholders != null) {
            for (int i = 0; i < update_status_action_placeholders.size(); i++) {
                if (update_status_action_placeholders.get(i).getValue() != null && !update_status_action_placeholders.get(i).getValue().equals("")) {
                    if (text.contains(update_status_action_placeholders.get(i).getId())) {
                        text = text.replace(update_status_action_placeholders.get(i).getId(), update_status_action_placeholders.get(i).getValue());
                    }
                }
            }
        }
        return text;
    }

    private void loadPlaceHolderValues(ReturnData returnData) {
        // Builds a fresh placeholder list from the metadata definitions, computing values from the
        // saved lead and its first upcoming appointment.
        Lead lead = returnData.getLead();
        List<LeadUpcomingAppointment> leadUpcomingAppointments = returnData.getLeadUpcomingAppointments();
        List<statusactionplaceholder> statusActionPlaceholders = leadstatusitem.getStatusActionPlaceholders();
        update_status_action_placeholders = new ArrayList<>();
        if (statusActionPlaceholders != null) {
            if (statusActionPlaceholders.size() > 0) {
                for (int i = 0; i < statusActionPlaceholders.size(); i++) {
                    statusactionplaceholder statusactionplaceholder = new statusactionplaceholder();
                    statusactionplaceholder.setId(statusActionPlaceholders.get(i).getId());
                    if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("referrer_name")) {
                        // referrer_name is the staff name of the co-owner id, or empty if no staff
                        // member has that id.
                        statusactionplaceholder.setValue(getUsername(lead.getLeadCoOwner()));
                    } else if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("client_name")) {
                        String username = "";
                        // With both contact names empty, the client name is looked up by the
                        // client id; otherwise the names are joined and trimmed, so "Ann" and ""
                        // give "Ann".
                        if (lead.getPrimaryContactFirstName().toString().equalsIgnoreCase("") && lead.getPrimaryContactLastName().toString().equalsIgnoreCase("")) {
                            if (!lead.getSkypeId().equals("")) {
                                username = getParentName(lead.getSkypeId());
                            }
                        } else {
                            username = (lead.getPrimaryContactFirstName() + " " + lead.getPrimaryContactLastName()).toString().trim();
                        }

                        statusactionplaceholder.setValue(username);
                    } else if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("lead_owner")) {
                        statusactionplaceholder.setValue(getUsername(lead.getLeadOwner()));
                    } else if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("lead_co_owner")) {
                        statusactionplaceholder.setValue(getUsername(lead.getLeadCoOwner()));
                    } else if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("service_requested")) {
                        statusactionplaceholder.setValue(getUsername(lead.getBrandName()));
                    } else if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("appointment_date")) {
                        if (leadUpcomingAppointments != null && leadUpcomingAppointments.size() > 0) {
                            // The first appointment's date is reformatted to "dd MMM yyyy"; with
                            // no appointment the value stays unset and prepareMessage leaves the
                            // placeholder in place.
                            statusactionplaceholder.setValue(Shared.changedateformat(leadUpcomingAppointments.get(0).getVisitDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy"));
                        }
                    } else if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("appointment_time")) {
                        if (leadUpcomingAppointments != null && leadUpcomingAppointments.size() > 0) {
                            statusactionplaceholder.setValue(Shared.changedateformat(leadUpcomingAppointments.get(0).getVisitDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm:ss"));
                        }
                    } else if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("appointment_with")) {
                        if (leadUpcomingAppointments != null && leadUpcomingAppointments.size() > 0) {
                            statusactionplaceholder.setValue(getUsername(leadUpcomingAppointments.get(0).getWithWhomId()));
                        }
                    } else if (statusActionPlaceholders.get(i).getId().equalsIgnoreCase("appointment_place")) {
                        if (leadUpcomingAppointments != null && leadUpcomingAppointments.size() > 0) {
                            statusactionplaceholder.setValue(getUsername(leadUpcomingAppointments.get(0).getVenue()));
                        }
                    } else {
                        // Any other placeholder keeps the value sent in the metadata.
                        statusactionplaceholder.setValue(statusActionPlaceholders.get(i).getValue());
                    }
                    update_status_action_placeholders.add(statusactionplaceholder);
                }
            }
        }
    }

    private String getParentName(String userId) {
        // Linear search that ignores case and returns the first matching user's name; it returns
        // empty text when the list is null or nothing matches.
        if (schoolusersarr != null) {
            for (int i = 0; i < schoolusersarr.size(); i++) {
                if (userId.equalsIgnoreCase(schoolusersarr.get(i).getUserId())) {
                    return schoolusersarr.get(i).getName();
                }
            }
        }
        return "";
    }

    private String getUsername(String userId) {
        // Same search over staff; an unmatched id gives empty text.
        if (staffdetails != null) {
            for (int i = 0; i < staffdetails.size(); i++) {
                if (userId.equalsIgnoreCase(staffdetails.get(i).getUserId())) {
                    return staffdetails.get(i).getName();
                }
            }
        }
        return "";
    }

    private void goback() {
        // Raises the shared refresh flag, shows the last add message and closes the screen; it is
        // reached only after an add response has been stored.
        Shared.updatenewleadlist = true;
        Toast.makeText(getApplicationContext(), "" + addleadsuccessdata.getMessage(), Toast.LENGTH_LONG).show();
        finish();
    }

    private RequestBody createPartFromString(String descriptionString) {
        // Wraps the text as a part with the multipart/form-data media type.
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }

    private void call_leadstatus(boolean b) {
        // An empty metadata object is assigned before the request, so the picker null check no
        // longer blocks once this runs.
        leadstatusitem = new leadstatusdata();
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<leadstatusdata> call = apiService.getstatuslist("YOUR_API_KEY", "api/v1/crm_status_doc/meta_data", Shared.getString("schoolId"));
        call.enqueue(new Callback<leadstatusdata>() {
            @Override
            public void onResponse(Call<leadstatusdata> call, Response<leadstatusdata> response) {
                if (response.code() == 200) {
                    leadstatusitem = response.body();
                    // On success the chain moves on to staff, keeping the dialog open.
                    call_getallstaff();
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<leadstatusdata> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(addnewlead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    private void statusalert(String type) {
        // Refuses to open a picker until all three lists are non-null; each is assigned an empty
        // value when its own request starts.
        if (leadstatusitem == null || staffdetails == null || schoolusersarr == null) {
            Toast.makeText(this, "No Data Available", Toast.LENGTH_LONG).show();
            return;
        }
        getdataarr(type);
    }

    private void getdataarr(String type) {
        dataarr = new ArrayList<>();

        // Builds labels in the same order as the source list, so a tapped row index can be used
        // directly on that list.
        if (type.equals("lead_status")) {
            for (int i = 0; i < leadstatusitem.getLeadStatus().size(); i++) {
                dataarr.add(leadstatusitem.getLeadStatus().get(i).getValue());
            }
        }

        if (type.equals("delivery_status")) {
            for (int i = 0; i < leadstatusitem.getDeliveryStatus().size(); i++) {
                dataarr.add(leadstatusitem.getDeliveryStatus().get(i).getValue());
            }
        }

        if (type.equals("lead_group")) {
            for (int i = 0; i < leadstatusitem.getLeadGroup().size(); i++) {
                dataarr.add(leadstatusitem.getLeadGroup().get(i).getValue());
            }
        }

        if (type.equals("lead_rating")) {
            for (int i = 0; i < leadstatusitem.getLeadRating().size(); i++) {
                dataarr.add(leadstatusitem.getLeadRating().get(i).getValue());
            }
        }

        if (type.equals("lead_source")) {
            for (int i = 0; i < leadstatusitem.getLeadSource().size(); i++) {
                dataarr.add(leadstatusitem.getLeadSource().get(i).getValue());
            }
        }

        if (type.equals("status_actions")) {
            for (int i = 0; i < leadstatusitem.getStatusActions().size(); i++) {
                dataarr.add(leadstatusitem.getStatusActions().get(i).getName());
            }
        }

        if (type.equals("lead_owner")) {
            for (int i = 0; i < staffdetails.size(); i++) {
                dataarr.add(staffdetails.get(i).getName());
            }
        }

        if (type.equals("lead_co_owner")) {
            for (int i = 0; i < staffdetails.size(); i++) {
                dataarr.add(staffdetails.get(i).getName());
            }
        }

        if (type.equals("lead_share")) {
            // The sharing rows are built only on the first opening; in update mode a row is ticked
            // when its user id is among the ids from shared-with.
            if (multidataarr == null) {
                multidataarr = new ArrayList<>();
                for (int i = 0; i < staffdetails.size(); i++) {
                    multileadstatus leadstatus = new multileadstatus();
                    leadstatus.setName(staffdetails.get(i).getName());
                    if (isupdata) {
                        Boolean isselect = false;
                        for (int j = 0; j < updateselectshare.size(); j++) {
                            if (updateselectshare.get(j).toString().equals(staffdetails.get(i).getUserId())) {
                                isselect = true;
                                break;
                            }
                        }
                        leadstatus.setIsselect(isselect);
                    } else {
                        leadstatus.setIsselect(false);
                    }

                    leadstatus.setUserId(staffdetails.get(i).getUserId());
                    multidataarr.add(leadstatus);
                }
            }
        }

        if (type.equals("lead_client")) {
            for (int i = 0; i < schoolusersarr.size(); i++) {
                dataarr.add(schoolusersarr.get(i).getName());
            }
        }

        if (type.equals("status_actors")) {
            for (int i = 0; i < leadstatusitem.getStatusActors().size(); i++) {
                dataarr.add(leadstatusitem.getStatusActors().get(i).getName());
            }
        }

        if (type.equals("status_recipients")) {
            for (int i = 0; i < leadstatusitem.getStatusRecipients().size(); i++) {
                dataarr.add(leadstatusitem.getStatusRecipients().get(i).getName());
            }
        }

        if (type.equals("lead_share")) {
            if (multidataarr.size() != 0) {
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.multiselectitemlistalert);
                TextView txtAlertTitle = (TextView) dialog.findViewById(R.id.tv_title);
                txtAlertTitle.setText("Select");
                ListView listView = dialog.findViewById(R.id.lv_list);
                // The select-all box is kept in Shared.chk_checkall so that checkallcheck and the
                // listener below can reach it.
                Shared.chk_checkall = (AppCompatCheckBox) dialog.findViewById(R.id.chk_allcheck);

                Button btnok = (Button) dialog.findViewById(R.id.btnok);
                Button btncancel = (Button) dialog.findViewById(R.id.btncancel);

                // Select-all starts ticked only when every row is already selected.
                checkallcheck(multidataarr);
                multiselectionitemadapter = new leadmultistatusadapter(this, multidataarr);
                listView.setAdapter(multiselectionitemadapter);

                Shared.chk_checkall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (multiselectionitemadapter != null) {
                            if (Shared.chk_checkall.isChecked()) {
                                multiselectionitemadapter.checkItems(true);
                            } else {
                                multiselectionitemadapter.checkItems(false);
                            }
                        }
                    }
                });

                btnok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK joins the ticked user ids with commas; for example, ids 7 and 9
                        // ticked out of three give "7,9" and "Select(2)", and all three ticked
                        // give "all".
                        if (type.equals("lead_share")) {
                            List<multileadstatus> itemdata = multiselectionitemadapter.getItems();
                            multidataarr = itemdata;
                            String shared = "";
                            int totalselectcount = 0;
                            for (int i = 0; i < itemdata.size(); i++) {
                                if (itemdata.get(i).getIsselect()) {
                                    if (totalselectcount == 0)
                                        shared = itemdata.get(i).getUserId() + "";
                                    else
                                        shared = shared + "," + itemdata.get(i).getUserId() + "";
                                    totalselectcount++;
                                }

                            }
                            if (totalselectcount == itemdata.size()) {
                                lead_share = "all";
                            } else
                                lead_share = shared;

                            // With nothing ticked the label is cleared and lead_share becomes
                            // empty text.
                            if (totalselectcount == 0) {
                                tv_sharingselect.setText("");
                            } else {
                                tv_sharingselect.setText("Select(" + totalselectcount + ")");
                            }
                        }
                        dialog.dismiss();
                    }
                });

                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel clears every tick through the adapter and leaves lead_share as it
                        // was.
                        if (multiselectionitemadapter != null) {
                            multiselectionitemadapter.checkItems(false);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                Toast.makeText(this, "No Data Available", Toast.LENGTH_LONG).show();
            }
        } else {
            // Single-choice dialog: a tap stores the item at the same index in the matching source
            // list and closes the dialog.
            if (dataarr.size() != 0) {
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.listalert);
                TextView txtAlertTitle = (TextView) dialog.findViewById(R.id.tv_title);
                txtAlertTitle.setText("Select");
                ListView listView = dialog.findViewById(R.id.lv_list);
                adapter = new leadstatusadapter(this, dataarr);
                listView.setAdapter(adapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        setselectdata(type, i);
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
            } else {
                Toast.makeText(this, "No Data Available", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void checkallcheck(List<multileadstatus> multidataarr) {
        // Returns ticked only if no row is unticked; an empty list leaves the box ticked.
        boolean setall = true;
        for (int i = 0; i < multidataarr.size(); i++) {
            if (!multidataarr.get(i).getIsselect()) {
                setall = false;
                break;
            }
        }
        if (setall) {
            Shared.chk_checkall.setChecked(true);
        } else {
            Shared.chk_checkall.setChecked(false);
        }
    }

    private void setselectdata(String type, int i) {
        // The index must come from the same list and order that getdataarr used for this type.
        if (type.equals("lead_status")) {
            lead_status = leadstatusitem.getLeadStatus().get(i).getValue() + "";
            tv_leadstatusselect.setText(leadstatusitem.getLeadStatus().get(i).getValue() + "");
        } else if (type.equals("delivery_status")) {
            delivery_status = leadstatusitem.getDeliveryStatus().get(i).getValue() + "";
            tv_deliverystatusselect.setText(leadstatusitem.getDeliveryStatus().get(i).getValue() + "");
        } else if (type.equals("lead_group")) {
            lead_group = leadstatusitem.getLeadGroup().get(i).getValue() + "";
            tv_lead_leadgroupsselect.setText(leadstatusitem.getLeadGroup().get(i).getValue() + "");
        } else if (type.equals("lead_rating")) {
            lead_rating = leadstatusitem.getLeadRating().get(i).getValue() + "";
            tv_rattingselect.setText(leadstatusitem.getLeadRating().get(i).getValue() + "");
        } else if (type.equals("lead_source")) {
            lead_source = leadstatusitem.getLeadSource().get(i).getValue() + "";
            tv_lead_leadsourceselect.setText(leadstatusitem.getLeadSource().get(i).getValue() + "");
        } else if (type.equals("status_actions")) {
            // nothing is stored for this type
        } else if (type.equals("status_actors")) {
            // nothing is stored for this type
        } else if (type.equals("status_recipients")) {
            // nothing is stored for this type
        } else if (type.equals("lead_owner")) {
            // Owner, co-owner and client store the user id but show the name.
            lead_owner = "" + staffdetails.get(i).getUserId();
            tv_leadownersselect.setText(staffdetails.get(i).getName() + "");
        } else if (type.equals("lead_co_owner")) {
            lead_co_owner = "" + staffdetails.get(i).getUserId();
            tv_lead_co_ownersselect.setText(staffdetails.get(i).getName() + "");
        } else if (type.equals("lead_client")) {
            lead_client = "" + schoolusersarr.get(i).getUserId();
            tv_lead_clientselect.setText(schoolusersarr.get(i).getName() + "");
        }
    }

    private void call_getallstaff() {
        // An empty staff list is assigned before the request, so getUsername finds nothing until
        // the reply arrives.
        staffdetails = new ArrayList<>();
        startProDialog();
        String schoolid = Shared.getString("schoolId");
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> call = apiService.getallstaff(schoolid);
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                if (response.code() == 200) {
                    staffdetails = response.body();
                    // In update mode, replaces the owner and co-owner labels with the names that
                    // match the stored ids.
                    if (isupdata) {
                        for (int i = 0; i < staffdetails.size(); i++) {
                            if (lead_co_owner.equals(staffdetails.get(i).getUserId())) {
                                tv_lead_co_ownersselect.setText(staffdetails.get(i).getName());
                            }
                            if (lead_owner.equals(staffdetails.get(i).getUserId())) {
                                tv_leadownersselect.setText(staffdetails.get(i).getName());
                            }
                        }
                    }

                    // Last request of the chain; it runs even when update mode found no names.
                    call_getschoolusers();
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(addnewlead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    private void call_getschoolusers() {
        // An empty users list is assigned before the request, so the client picker would open
        // empty until the reply arrives.
        schoolusersarr = new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<schoolusers>> call = apiService.getschoolusers(Shared.getString("schoolId"));
        call.enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(Call<List<schoolusers>> call, Response<List<schoolusers>> response) {
                if (response.code() == 200) {
                    // A successful reply ends the load chain, so the dialog is closed here.
                    stopProDialog();
                    schoolusersarr = response.body();
                    if (isupdata) {
                        // In update mode, shows the name of the first user whose id equals the
                        // stored client id.
                        for (int i = 0; i < schoolusersarr.size(); i++) {
                            if (lead_client.equals(schoolusersarr.get(i).getUserId())) {
                                tv_lead_clientselect.setText(schoolusersarr.get(i).getName());
                                break;
                            }
                        }
                    } else {
                        // In create mode, defaults to status "New", the first listed rating (or
                        // "Low" if there are none), the current user as owner and co-owner, and
                        // the first lead group.
                        setdefaultselect("lead_status", "New");
                        String Value = "Low";
                        if (leadstatusitem != null && leadstatusitem.getLeadRating() != null && leadstatusitem.getLeadRating().size() > 0) {
                            Value = leadstatusitem.getLeadRating().get(0).getValue();
                        }
                        setdefaultselect("lead_rating", Value);
                        setdefaultselect("lead_owner", Shared.getString("appuserId"));
                        setdefaultselect("lead_co_owner", Shared.getString("appuserId"));
                        if (leadstatusitem.getLeadGroup() != null && leadstatusitem.getLeadGroup().size() > 0) {
                            setselectdata("lead_group", 0);
                        }
                    }
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<schoolusers>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(addnewlead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    private void sethinttext_sign(AppCompatTextView hinttext_sign, String type) {
        // Appends a red asterisk after the caption; for "Rating " the star covers index 7 to 8.
        builder = new SpannableStringBuilder();
        builder.append(type);
        startpoint = builder.length();
        builder.append("*");
        endpoint = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), startpoint, endpoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hinttext_sign.setText(builder);
    }

    private void setdefaultselect(String type, String Value) {
        // For each entry whose value or id equals Value, ignoring case, setselectdata is called;
        // the loop does not stop, so the last match wins.
        dataarr = new ArrayList<>();
        if (type.equals("lead_status")) {
            for (int i = 0; i < leadstatusitem.getLeadStatus().size(); i++) {
                if (Value.equalsIgnoreCase(leadstatusitem.getLeadStatus().get(i).getValue()))
                    setselectdata(type, i);
            }
        }
        if (type.equals("lead_rating")) {
            for (int i = 0; i < leadstatusitem.getLeadRating().size(); i++) {
                if (Value.equalsIgnoreCase(leadstatusitem.getLeadRating().get(i).getValue())) {
                    setselectdata(type, i);
                }
            }
        }

        if (type.equals("lead_owner")) {
            for (int i = 0; i < staffdetails.size(); i++) {
                if (Value.equalsIgnoreCase(staffdetails.get(i).getUserId())) {
                    setselectdata(type, i);
                }
            }
        }

        if (type.equals("lead_co_owner")) {
            for (int i = 0; i < staffdetails.size(); i++) {
                if (Value.equalsIgnoreCase(staffdetails.get(i).getUserId())) {
                    setselectdata(type, i);
                }
            }
        }

        if (type.equals("lead_group")) {
            for (int i = 0; i < leadstatusitem.getLeadGroup().size(); i++) {
                if (Value.equalsIgnoreCase(leadstatusitem.getLeadGroup().get(i).getId().toString())) {
                    setselectdata(type, i);
                }
            }
        }
    }
}
