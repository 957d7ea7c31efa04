/*
 * Creates or edits a sales lead on one Android screen. When the server reports that the lead's
 * status changed, it also posts push notifications built from status-action rules. On start it
 * chains four asynchronous requests: status-action rules, lead metadata, staff, then school users.
 * Each starts from the previous one's success callback, so the pickers only work once the chain
 * has run. Picker dialogs write the chosen value or user id into string fields, and the submit
 * handler sends these as multipart form parts. After a save, matching rules become JSON
 * notification bodies with placeholders filled from the saved lead; they are all posted, and the
 * screen closes when the last one issued succeeds.
 */
package com.cydania.cr.gravitywealth.ui.adminaddlead;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.earstudio.support.Functions;
import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.addleadsuccess.Lead;
import com.cydania.cr.gravitywealth.network.response.addleadsuccess.LeadUpcomingAppointment;
import com.cydania.cr.gravitywealth.network.response.addleadsuccess.ReturnData;
import com.cydania.cr.gravitywealth.network.response.addleadsuccess.addleadsuccess;
import com.cydania.cr.gravitywealth.network.response.crmstatusaction;
import com.cydania.cr.gravitywealth.network.response.leadstatus.groupmembers;
import com.cydania.cr.gravitywealth.network.response.leadstatus.leadgroup;
import com.cydania.cr.gravitywealth.network.response.leadstatus.leadstatusdata;
import com.cydania.cr.gravitywealth.network.response.leadstatus.statusactionplaceholder;
import com.cydania.cr.gravitywealth.network.response.leadstatus.statusrecipient;
import com.cydania.cr.gravitywealth.network.response.staffdetails;
import com.valralix.earstudio.retrofit.response.schoolusers;
import com.cydania.cr.gravitywealth.ui.addnewleaddoc.adapter.leadmultistatusadapter;
import com.cydania.cr.gravitywealth.ui.addnewleaddoc.adapter.leadstatusadapter;
import com.cydania.cr.gravitywealth.ui.addnewleaddoc.item.multileadstatus;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.io.IOException;
import java.text.SimpleDateFormat;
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

/**
 * Screen state lives in fields: the selection strings start as "", which the submit check reads as
 * not chosen, and the list fields are filled by the start-up requests.
 */
public class addnewlead extends AppCompatActivity implements View.OnClickListener {
    /**
     * Scratch values rewritten by sethinttext_sign on every call; they carry nothing from one
     * label to the next.
     */
    SpannableStringBuilder builder;
    int startpoint, endpoint;
    /**
     * mYear, mMonth and mDay are set by showdatepiker as the picker's starting date.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Selection state that call_add_newlead sends. lead_owner, lead_co_owner and lead_client hold
     * user ids while their labels show names. lead_share holds comma-joined staff ids or "all".
     * lead_id stays "" for a new lead and holds the record id in edit mode.
     */
    String stritemStatus = "", lead_status = "", delivery_status = "", lead_group = "", lead_rating = "", lead_source = "", status_actions = "", status_actors = "", status_recipients = "",
            lead_owner = "", lead_co_owner = "", lead_share = "", lead_client = "", lead_id = "", lead_primary_contact_first_name = "", lead_primary_contact_last_name = "", lead_owner_name = "", lead_co_owner_name = "";
    /**
     * Label views bound in initview; the ...select views are the clickable pickers whose text
     * shows the current choice.
     */
    AppCompatTextView tv_title, tv_leadstatus, tv_ratting, tv_leadowners, tv_lead_co_owners, tv_Sharing, tv_clientcomment, tv_salescomment, tv_client, tv_lead_source, tv_lead_group, tv_deliverystatus, tv_servicerequest, tv_eta_date,
            tv_leadstatusselect, tv_deliverystatusselect, tv_rattingselect, tv_lead_co_ownersselect, tv_leadownersselect,
            tv_lead_leadgroupsselect, tv_lead_leadsourceselect, tv_sharingselect, tv_lead_clientselect;
    RelativeLayout rlback;
    AppCompatButton btnsubmit;
    /**
     * True only when the launching intent carried the "isupate" extra as true; it switches between
     * edit mode, filled from Shared.updatelead, and new-lead defaults.
     */
    Boolean isupdata = false;
    /**
     * Metadata from call_leadstatus: the option list behind each picker, plus the status
     * recipients, placeholders, groups and group members used when building notifications.
     */
    leadstatusdata leadstatusitem;
    AppCompatEditText et_servicerequest, et_salescomment, et_clientcomment, et_client_fname, et_client_lname;
    ApiInterface apiService;
    /**
     * Text rows for the single-choice dialog, rebuilt on every getdataarr call in source order so
     * a tapped position indexes the same row in setselectdata.
     */
    private List<String> dataarr;
    /**
     * Staff rows for the multi-select sharing dialog, built once on first opening and then kept,
     * so checks survive closing and reopening the dialog.
     */
    private List<multileadstatus> multidataarr;
    /**
     * Staff ids split from the edit-mode lead's shared_with value, used only to pre-check rows
     * when multidataarr is first built.
     */
    private List<String> updateselectshare;
    /**
     * ETA in yyyy-MM-dd form as sent to the server: today for a new lead, the stored date in edit
     * mode, until the date picker replaces it.
     */
    String leadetadate = "";
    /**
     * Notification bodies queued by parametersWithMessage; runOnStatusChange starts it empty each
     * time it runs.
     */
    List<JSONObject> sendalertarr;
    /**
     * School users from the last start-up step; they back the client picker and the client-name
     * lookup in getParentName.
     */
    List<schoolusers> schoolusersarr;
    /**
     * Copies of the metadata placeholders with values resolved against the saved lead, read by
     * prepareMessage.
     */
    List<statusactionplaceholder> update_status_action_placeholders;
    /**
     * Status-action rules loaded first in the start-up chain; runOnStatusChange filters them by
     * old and new status after a save.
     */
    List<crmstatusaction> crmstatusactionList;
    leadstatusadapter adapter;
    leadmultistatusadapter multiselectionitemadapter;
    /**
     * Staff list from call_getallstaff; it backs the owner, co-owner and sharing pickers and the
     * name lookups in getUsername.
     */
    List<staffdetails> staffdetails;
    /**
     * Last save response; goback reads its message, so it must be set before any path reaches
     * goback.
     */
    addleadsuccess addleadsuccessdata;
    /**
     * Created once by startProDialog and reused by every request on this screen.
     */
    private ProgressDialog progressDialog;
    /**
     * Formats today's date for a new lead's default ETA.
     */
    public SimpleDateFormat serverdateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Shared.activity is reset whenever this screen returns to the front, because the progress
     * dialog and the connectivity checks take their context from it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = addnewlead.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addlead);
        // Shared.activity is set before any request so startProDialog and the connectivity check
        // use this screen.
        Shared.activity = addnewlead.this;
        // The extra key is spelled "isupate"; a caller using any other key opens the screen in
        // new-lead mode.
        isupdata = getIntent().getBooleanExtra("isupate", false);
        initview();
        // SetData reads Shared.updatelead, so the caller must fill it before starting the screen
        // in edit mode.
        if (isupdata) {
            SetData();
        } else {
            lead_id = "";
            // A new lead has no id, and its ETA defaults to today's date in serverdateFormat.
            Date date = new Date();
            leadetadate = serverdateFormat.format(date);
            tv_eta_date.setText(leadetadate);
        }
        // The start-up chain only begins when a connection exists; without one the lists stay null
        // and every picker later reports No Data Available.
        if (Functions.checkInternetConenction(Shared.activity)) {
            call_crmstatusaction();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the lead under edit from Shared.updatelead into the selection fields and views.
     * Owner, co-owner and client labels get their names later in call_getallstaff and
     * call_getschoolusers, once those user lists have loaded.
     */
    private void SetData() {
        tv_title.setText("Edit Lead");
        if (Shared.updatelead.getLeadEta() != null) {
            // The output pattern begins with a space, so the label shows the date with a leading
            // space while leadetadate keeps the trimmed value that is sent.
            String lead_eta_date = Shared.changedateformat(Shared.updatelead.getLeadEta(), "yyyy-MM-dd HH:mm:ss", " yyyy-MM-dd");
            tv_eta_date.setText(lead_eta_date);
            leadetadate = lead_eta_date.trim();
        }
        // Prefixing "" turns the id into a String; this non-empty lead_id is what marks the save
        // request as an edit.
        lead_id = "" + Shared.updatelead.getId();
        lead_status = Shared.updatelead.getLeadStatus();
        delivery_status = Shared.updatelead.getDeliveryStatus();
        lead_group = Shared.updatelead.getLeadGroup();
        lead_rating = Shared.updatelead.getRating();
        lead_source = Shared.updatelead.getLeadSource();
        lead_share = textOrEmpty(Shared.updatelead.getSharedWith());
        lead_share = textOrEmpty(Shared.updatelead.getSharedWith());
        lead_primary_contact_first_name = textOrEmpty(Shared.updatelead.getPrimaryContactFirstName());
        lead_primary_contact_last_name = textOrEmpty(Shared.updatelead.getPrimaryContactLastName());

        // Only non-empty names are written, so blank stored names leave the edit boxes empty.
        if (lead_primary_contact_first_name != null && !lead_primary_contact_first_name.toString().equalsIgnoreCase("")) {
            et_client_fname.setText(lead_primary_contact_first_name);
            // The cursor moves to the end of the trimmed text so typing continues after the name.
            et_client_fname.setSelection(et_client_fname.getText().toString().trim().length());
        }
        if (lead_primary_contact_last_name != null && !lead_primary_contact_last_name.toString().equalsIgnoreCase("")) {
            et_client_lname.setText(lead_primary_contact_last_name);
            et_client_lname.setSelection(et_client_lname.getText().toString().trim().length());
        }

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

        // Split example: "u1,u2" gives two entries and the label "Select (2)". An empty
        // shared_with leaves the list empty and the label untouched.
        updateselectshare = new ArrayList<>();
        if (lead_share != null && !lead_share.equals("")) {
            String[] arrsharing = lead_share.split(",");
            for (int i = 0; i < arrsharing.length; i++) {
                updateselectshare.add(arrsharing[i]);
            }
            if (updateselectshare.size() != 0) {
                tv_sharingselect.setText("Select (" + updateselectshare.size()+ ")");
            }
        }

        // Stored as ids; submit needs lead_owner and lead_co_owner non-empty, so an edit-mode lead
        // without them must be given owners before saving.
        lead_owner = textOrEmpty(Shared.updatelead.getLeadOwner());
        lead_co_owner = textOrEmpty(Shared.updatelead.getLeadCoOwner());
        lead_client = textOrEmpty(Shared.updatelead.getSkypeId());
        // Service request and sales comment are shown as stored; the client comment set here is
        // replaced just below.
        et_servicerequest.setText(Shared.updatelead.getBrandName());
        et_clientcomment.setText(Shared.updatelead.getClientComments());
        et_salescomment.setText(Shared.updatelead.getSalesComments());
        String client_comment = "";
        // Client comments may be stored as a JSON object. When the text starts with "{" and ends
        // with "}", only its "comment" member is shown, e.g. {"comment":"call back"} shows call
        // back. JSON that does not parse leaves the raw text set above. An empty comment shows
        // "-", which is then sent back as the comment unless it is edited.
        if (!Shared.updatelead.getClientComments().equals("")) {
            client_comment = Shared.updatelead.getClientComments();
            if (client_comment.startsWith("{") && client_comment.endsWith("}")) {
                try {
                    JSONObject jbcomment = new JSONObject(client_comment);
                    et_clientcomment.setText(jbcomment.getString("comment"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                et_clientcomment.setText(client_comment);
            }
        } else {
            et_clientcomment.setText("-");
        }
    }

    /**
     * Binds the views, marks the four required labels with a red asterisk, and routes every
     * clickable view to onClick.
     */
    private void initview() {
        tv_title = findViewById(R.id.tv_title);
        tv_eta_date = findViewById(R.id.tv_eta_date);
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

        // Only these four labels get the asterisk, matching the four fields onClick requires
        // before saving.
        sethinttext_sign(tv_leadstatus, "Lead Status ");
        sethinttext_sign(tv_ratting, "Rating ");
        sethinttext_sign(tv_leadowners, "Lead Owners ");
        sethinttext_sign(tv_lead_co_owners, "Lead Co-Owner ");

        // Back, submit, each picker label and the ETA label all share this activity as click
        // listener.
        btnsubmit = findViewById(R.id.btnsubmit);
        rlback = findViewById(R.id.rlback);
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
        tv_eta_date.setOnClickListener(this);
    }

    /**
     * The tapped view is matched by identity. Submit checks the required fields in order and
     * reports only the first missing one: with status and rating chosen but no owner, it shows
     * Select Lead Owner and sends nothing.
     */
    @Override
    public void onClick(View view) {
        if (rlback == view) {
            finish();
        } else if (btnsubmit == view) {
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
        } else if (tv_eta_date == view) {
            showdatepiker();
        }
    }

    /**
     * The picker opens on tomorrow's date, today plus one day with month and year rollover handled
     * by Calendar, but any date can be chosen.
     */
    private void showdatepiker() {
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so month index 0 and day 5 give
                        // "<year>-01-05". The label and leadetadate change together.
                        leadetadate = year + "-" + checkDigit(monthOfYear + 1) + "-" + checkDigit(dayOfMonth);
                        tv_eta_date.setText(leadetadate);
                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }

    /**
     * Pads single digits to two: 5 gives "05", 12 stays "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Creates the dialog on first use and afterwards only reshows it if hidden, so each request in
     * the start-up chain can call this without stacking dialogs. It is not cancelable, which keeps
     * the user from acting while a request runs.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // Shared.activity is the context, which onCreate and onResume point at this screen.
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so every callback can call it
     * unconditionally.
     */
    public void stopProDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends the whole form as multipart text parts. lead_id is "" for a new lead and the record id
     * in edit mode, and the same request carries both.
     */
    private void call_add_newlead() {
        startProDialog();
        String fname = "";
        String lname = "";
        String sales_comment = "";
        String client_comment = "";
        String service_request = "";

        // Each edit box is read into a local, and an empty box sends "".
        if (!et_client_fname.getText().toString().equals("")) {
            fname = et_client_fname.getText().toString();
        }
        if (!et_client_lname.getText().toString().equals("")) {
            lname = et_client_lname.getText().toString();
        }

        if (!et_salescomment.getText().toString().equals("")) {
            sales_comment = et_salescomment.getText().toString();
        }
        if (!et_clientcomment.getText().toString().equals("")) {
            client_comment = et_clientcomment.getText().toString();
        }
        if (!et_servicerequest.getText().toString().equals("")) {
            service_request = et_servicerequest.getText().toString();
        }

        // Every value becomes a text form part; prefixing "" makes each argument a String.
        RequestBody RB_lead_id = createPartFromString("" + lead_id);
        RequestBody RB_list_status = createPartFromString("" + lead_status);
        RequestBody RB_delivery_status = createPartFromString("" + delivery_status);
        RequestBody RB_lead_rating = createPartFromString("" + lead_rating);
        RequestBody RB_lead_owner = createPartFromString("" + lead_owner);
        RequestBody RB_lead_co_owner = createPartFromString("" + lead_co_owner);
        RequestBody RB_lead_group = createPartFromString("" + lead_group);
        RequestBody RB_lead_source = createPartFromString("" + lead_source);
        RequestBody RB_service_request = createPartFromString("" + service_request);
        RequestBody RB_skype_id = createPartFromString("" + lead_client);
        // School and app-user ids come from Shared's stored settings rather than from the form.
        RequestBody RB_school_id = createPartFromString("" + Shared.getString("schoolId"));
        RequestBody RB_appuser_id = createPartFromString("" + Shared.getString("appuserId"));
        RequestBody RB_sales_comment = createPartFromString("" + sales_comment);
        RequestBody RB_client_comment = createPartFromString("" + client_comment);
        // Whatever the sharing dialog last produced: comma-joined ids, "all", or "".
        RequestBody RB_shared_with = createPartFromString("" + lead_share);
        RequestBody RB_primary_contact_first_name = createPartFromString("" + fname);
        RequestBody RB_primary_contact_last_name = createPartFromString("" + lname);
        // Sends leadetadate, not the label text, so the trimmed yyyy-MM-dd value goes out.
        RequestBody RB_lead_eta = createPartFromString("" + leadetadate);

        // A fresh service is created for each request. The save and the metadata calls use the
        // getskapprodclient client, while staff, school users and notifications use getClientOld.
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<addleadsuccess> call = apiService.addnewlead("YOUR_API_KEY", "/api/v1/crm_owner",

                RB_lead_id, RB_list_status, RB_delivery_status, RB_lead_rating, RB_lead_owner,
                RB_lead_co_owner, RB_lead_group, RB_lead_source, RB_service_request, RB_skype_id, RB_school_id,
                RB_appuser_id, RB_sales_comment, RB_client_comment, RB_shared_with, RB_primary_contact_first_name, RB_primary_contact_last_name, RB_lead_eta);

        // Only HTTP 200 with error false moves on. Any other result just dismisses the dialog and
        // leaves the form open for another try.
        call.enqueue(new Callback<addleadsuccess>() {
            @Override
            public void onResponse(Call<addleadsuccess> call, retrofit2.Response<addleadsuccess> response) {
                stopProDialog();
                if (response.code() == 200) {
                    addleadsuccessdata = response.body();
                    if (addleadsuccessdata.getError() == false) {

                        checksuccessdata(addleadsuccessdata);

                    }
                }
            }

            @Override
            public void onFailure(Call<addleadsuccess> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(addnewlead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /**
     * Without return data there is no status information, so the message is shown and the screen
     * closes without sending notifications.
     */
    private void checksuccessdata(addleadsuccess addleadsuccessdata) {
        if (addleadsuccessdata.getReturnData() != null) {
            runOnStatusChange(addleadsuccessdata.getReturnData());
        } else {
            Toast.makeText(getApplicationContext(), "" + addleadsuccessdata.getMessage(), Toast.LENGTH_LONG).show();
            goback();
        }
    }

    /**
     * Step one of the start-up chain; its success starts call_leadstatus, which starts
     * call_getallstaff and then call_getschoolusers. The dialog stays up across the steps and is
     * dismissed by the last one or by a failed step's handler.
     */
    private void call_crmstatusaction() {
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<crmstatusaction>> call = apiService.getcrmstatusaction("YOUR_API_KEY", "api/v1/crm_status_action", Shared.getString("schoolId"));

        call.enqueue(new Callback<List<crmstatusaction>>() {
            @Override
            public void onResponse(Call<List<crmstatusaction>> call, retrofit2.Response<List<crmstatusaction>> response) {
                if (response.code() == 200) {
                    // The rules are kept for runOnStatusChange to use after a save.
                    crmstatusactionList = response.body();
                    if (Functions.checkInternetConenction(Shared.activity)) {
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

    /**
     * Turns the save result into notifications. Each rule must pass four filters in turn, and
     * failing any one moves to the next rule: from-status empty or equal to the old status;
     * to-status equal to the new status; an action that is one of the three notification actions;
     * an actor that is one of the two system actors. A rule with an empty from-status and
     * to-status "New" matches any change into New.
     */
    private void runOnStatusChange(ReturnData addleadsuccess) {
        sendalertarr = new ArrayList<>();
        if (addleadsuccess.getStatusChanged()) {
            // Placeholders must be resolved before any message is prepared in the loop below.
            loadPlaceHolderValues(addleadsuccess);
            if (crmstatusactionList != null) {
                if (crmstatusactionList != null) {
                    if (crmstatusactionList.size() > 0) {
                        for (int i = 0; i < crmstatusactionList.size(); i++) {
                            crmstatusaction item = crmstatusactionList.get(i);
                            // An empty from-status acts as "from any status"; all comparisons
                            // ignore case.
                            if (item.getStatusFrom().equalsIgnoreCase("") || item.getStatusFrom().equalsIgnoreCase(addleadsuccess.getOldStatus())) {
                            } else {
                                continue;
                            }
                            if (item.getStatusTo().equalsIgnoreCase(addleadsuccess.getNewStatus())) {
                            } else {
                                continue;
                            }
                            if (item.getAction().equalsIgnoreCase("sa_send_notification") || item.getAction().equalsIgnoreCase("sa_appointment_notification")
                                    || item.getAction().equalsIgnoreCase("sa_appointment_reminder")) {
                            } else {
                                continue;
                            }
                            if (item.getActor().equalsIgnoreCase("system_app") || item.getActor().equalsIgnoreCase("system_portal_app")) {
                            } else {
                                continue;
                            }
                            // A rule without message text still produces a notification, with an
                            // empty description and title.
                            String description = "";
                            if (item.getMessageText() != null) {
                                description = prepareMessage(item.getMessageText());
                            }
                            // Recipients come from the saved lead returned by the server, not from
                            // the form fields, so ids reflect what was actually stored.
                            List<String> recipients = getRecipientIds(addleadsuccess.getLead(), item.getRecipient());
                            // Plain notifications publish now. Appointment notifications also
                            // publish now, but only when the lead has at least one upcoming
                            // appointment.
                            if (item.getAction().equalsIgnoreCase("sa_send_notification")) {
                                parametersWithMessage(description, recipients, Shared.publishdatetostring(new Date(), "yyyy-MM-dd'T'HH:mm:ss"), false);
                            } else if (item.getAction().equalsIgnoreCase("sa_appointment_notification")) {
                                if (addleadsuccess.getLeadUpcomingAppointments() != null && addleadsuccess.getLeadUpcomingAppointments().size() > 0) {
                                    parametersWithMessage(description, recipients, Shared.publishdatetostring(new Date(), "yyyy-MM-dd'T'HH:mm:ss"), false);
                                }
                            } else if (item.getAction().equalsIgnoreCase("sa_appointment_reminder")) {
                                if (addleadsuccess.getLeadUpcomingAppointments() != null && addleadsuccess.getLeadUpcomingAppointments().size() > 0) {
                                    // reminder is scheduled 24 hours before the visit
                                    Date VisitDateTime = Shared.stringtodate(addleadsuccess.getLeadUpcomingAppointments().get(0).getVisitDateTime(), "yyyy-MM-dd HH:mm:ss");
                                    Calendar startcalcedate = Calendar.getInstance();
                                    startcalcedate.setTime(VisitDateTime);
                                    startcalcedate.add(Calendar.HOUR_OF_DAY, -24);
                                    parametersWithMessage(description, recipients, Shared.datetostring(startcalcedate.getTime(), "yyyy-MM-dd'T'HH:mm:ss"), true);
                                }
                            }
                        }
                        // No matching rule means nothing to send, so the screen closes at once.
                        // Otherwise it stays open until the last notification succeeds.
                        if (sendalertarr.size() == 0) {
                            goback();
                        } else {
                            SendAllNotification();
                        }
                    } else {
                        // An empty rule list also closes the screen at once.
                        goback();
                    }
                }
            }
        } else {
            // Unchanged status: the server message is shown and the screen closes with no
            // notifications.
            Toast.makeText(getApplicationContext(), "" + addleadsuccessdata.getMessage(), Toast.LENGTH_LONG).show();
            goback();
        }
    }

    /**
     * Fires every queued notification at once. Only the last index passes true, so the 200
     * response to that call dismisses the dialog and closes the screen, whatever the others
     * return. With three bodies, indices 0 and 1 pass false and index 2 passes true. Because the
     * calls are asynchronous, their responses can arrive in any order.
     */
    private void SendAllNotification() {
        startProDialog();
        boolean isupdateview = false;
        for (int i = 0; i < sendalertarr.size(); i++) {
            if (i == sendalertarr.size() - 1) {
                isupdateview = true;
                call_send_notification(sendalertarr.get(i).toString(), isupdateview);
            } else {
                call_send_notification(sendalertarr.get(i).toString(), false);
            }
        }
    }

    /**
     * Builds one notification body and appends it to sendalertarr. A scheduled reminder gets
     * IsScheduled true and IsActive false; the others are active and unscheduled. Creation and
     * modification times share one moment.
     */
    private void parametersWithMessage(String description, List<String> recipients, String publishdate, Boolean isscheduled) {
        String CreatedBy = "00000000-0000-0000-0000-000000000000";
        String CreatedByName = "sampleuser";
        Date createddate = new Date();
        String CreatedOn = Shared.publishdatetostring(createddate, "yyyy-MM-dd'T'HH:mm:ss");
        String Description = description;
        Boolean IsActive = true;
        if (isscheduled == true) {
            IsActive = false;
        }
        Boolean IsDeleted = false;
        Boolean IsScheduled = isscheduled;
        String ItemId = "";
        String ItemUrl = "";
        String LastModifiedBy = "00000000-0000-0000-0000-000000000000";
        String LastModifiedByName = "sampleuser";
        String LastModifiedOn = Shared.publishdatetostring(createddate, "yyyy-MM-dd'T'HH:mm:ss");
        // The menu id comes from the stored "notificationid" setting.
        String MenuId = Shared.getString("notificationid");
        String PublishDate = publishdate;
        String ScheduleDetail = "";
        Boolean SendPushNitification = true;
        Boolean SendSMS = false;
        int Views = 0;
        // Recipient ids go into Level4Selection in list order, duplicates included; the other
        // three levels are sent as empty arrays.
        JSONArray level4selection = new JSONArray();
        for (int k = 0; k < recipients.size(); k++) {
            level4selection.put(recipients.get(k));
        }
        // accumulate on a key not yet present behaves like put, so each key here holds a single
        // value.
        JSONObject jb = new JSONObject();
        try {
            jb.accumulate("CreatedBy", CreatedBy);
            jb.accumulate("CreatedByName", CreatedByName);
            jb.accumulate("CreatedOn", CreatedOn);
            jb.accumulate("Description", "" + Description);
            jb.accumulate("IsActive", IsActive);
            jb.accumulate("IsDeleted", IsDeleted);
            jb.accumulate("IsScheduled", IsScheduled);
            jb.accumulate("ItemId", ItemId);
            jb.accumulate("ItemUrl", ItemUrl);
            jb.accumulate("LastModifiedBy", LastModifiedBy);
            jb.accumulate("LastModifiedByName", LastModifiedByName);
            jb.accumulate("LastModifiedOn ", LastModifiedOn);

            JSONArray jbarr = new JSONArray();
            jb.put("Attachments", jbarr);

            jb.put("Level1Selection", new JSONArray());
            jb.put("Level2Selection", new JSONArray());
            jb.put("Level3Selection", new JSONArray());
            jb.put("Level4Selection", level4selection);
            jb.accumulate("MenuId", MenuId);
            jb.accumulate("PublishDate", PublishDate);
            jb.accumulate("ScheduleDetail", ScheduleDetail);
            jb.accumulate("SendPushNitification", SendPushNitification);
            jb.accumulate("SendSMS", SendSMS);
            // The description doubles as the title.
            jb.accumulate("Title", "" + Description);
            jb.accumulate("Views", Views);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendalertarr.add(jb);
    }

    /**
     * Posts one notification body as a JSON string with the stored "apptokenauth" token. Only the
     * call flagged isupdateview closes the screen on 200; a non-200 on any call dismisses the
     * dialog but leaves the screen open.
     */
    private void call_send_notification(String parameters, Boolean isupdateview) {
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<String> call = apiService.addwithfilter("application/json", Shared.getString("apptokenauth"), "true", "false", parameters);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (response.code() == 200) {
                    if (isupdateview == true) {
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

    //get recipient selection
    private List<String> getRecipientIds(Lead item, String recipienttype) {
        // Walks the metadata recipient list and acts only on entries whose id equals the rule's
        // recipient type, ignoring case, so a type absent from the metadata yields an empty list.
        // client and new_client map to the lead's client user id, referrer to the co-owner,
        // lead_staff to the owner then the co-owner, and lead_owner and lead_co_owner to
        // themselves. Ids are not deduplicated: a new lead defaults owner and co-owner to the
        // current user, so lead_staff adds that id twice.
        List<String> recipients = new ArrayList<>();
        List<statusrecipient> itemstr = leadstatusitem.getStatusRecipients();
        if (itemstr != null) {
            if (itemstr.size() > 0) {
                for (int i = 0; i < itemstr.size(); i++) {
                    statusrecipient item_recepint = itemstr.get(i);

                    if (item_recepint.getId().equalsIgnoreCase("new_client") && item_recepint.getId().equalsIgnoreCase(recipienttype)) {
                        String id = item.getSkypeId();
                        recipients.add(id);
                    } else if (item_recepint.getId().equalsIgnoreCase("client") && item_recepint.getId().equalsIgnoreCase(recipienttype)) {
                        String id = item.getSkypeId();
                        recipients.add(id);
                    } else if (item_recepint.getId().equalsIgnoreCase("referrer") && item_recepint.getId().equalsIgnoreCase(recipienttype)) {
                        String id = item.getLeadCoOwner();
                        recipients.add(id);
                    } else if (item_recepint.getId().equalsIgnoreCase("lead_staff") && item_recepint.getId().equalsIgnoreCase(recipienttype)) {
                        String id_lo = item.getLeadOwner();
                        recipients.add(id_lo);
                        String id_lco = item.getLeadCoOwner();
                        recipients.add(id_lco);
                    } else if (item_recepint.getId().equalsIgnoreCase("lead_owner") && item_recepint.getId().equalsIgnoreCase(recipienttype)) {
                        String id = item.getLeadOwner();
                        recipients.add(id);
                    } else if (item_recepint.getId().equalsIgnoreCase("lead_co_owner") && item_recepint.getId().equalsIgnoreCase(recipienttype)) {
                        String id = item.getLeadCoOwner();
                        recipients.add(id);
                    } else if (item_recepint.getId().equalsIgnoreCase("lead_group") && item_recepint.getId().equalsIgnoreCase(recipienttype)) {
                        // find the id of the lead's group, then send to its members;
                        // without group data fall back to owner and co-owner
                        List<leadgroup> arrleadgroup = leadstatusitem.getLeadGroup();
                        // A match is detected by groupid > 0, so a group id of 0 or below counts
                        // as no match and takes the owner fallback.
                        int groupid = 0;
                        if (arrleadgroup != null) {
                            if (arrleadgroup.size() > 0) {
                                for (int k = 0; k < arrleadgroup.size(); k++) {
                                    // Groups are matched by display value against the lead's group
                                    // name, ignoring case; the first match wins.
                                    if (arrleadgroup.get(k).getValue().equalsIgnoreCase(item.getLeadGroup())) {
                                        groupid = arrleadgroup.get(k).getId();
                                        break;
                                    }
                                }
                                if (groupid > 0) {
                                    List<groupmembers> arrgroupmembers = leadstatusitem.getGroupmembers();
                                    if (arrgroupmembers != null) {
                                        if (arrgroupmembers.size() > 0) {
                                            // Every member row with that group id is added. If the
                                            // group has member rows but none match, the list stays
                                            // empty for this rule rather than falling back.
                                            for (int k = 0; k < arrgroupmembers.size(); k++) {
                                                if (groupid == arrgroupmembers.get(k).getGroup_id()) {
                                                    String g_id = arrgroupmembers.get(k).getMember_id();
                                                    recipients.add(g_id);
                                                }
                                            }
                                        } else {
                                            String id = item.getLeadOwner();
                                            recipients.add(id);
                                            String id_lco = item.getLeadCoOwner();
                                            recipients.add(id_lco);
                                        }
                                    } else {
                                        String id = item.getLeadOwner();
                                        recipients.add(id);
                                        String id_lco = item.getLeadCoOwner();
                                        recipients.add(id_lco);
                                    }
                                } else {
                                    String id = item.getLeadOwner();
                                    recipients.add(id);
                                    String id_lco = item.getLeadCoOwner();
                                    recipients.add(id_lco);
                                }
                            } else {
                                String id = item.getLeadOwner();
                                recipients.add(id);
                                String id_lco = item.getLeadCoOwner();
                                recipients.add(id_lco);
                            }
                        } else {
                            String id = item.getLeadOwner();
                            recipients.add(id);
                            String id_lco = item.getLeadCoOwner();
                            recipients.add(id_lco);
                        }
                    }
                }
            }
        }
        // Order follows the metadata list; each matching entry appends its ids.
        return recipients;
    }

    /**
     * Replaces each placeholder id in the text with its resolved value; String.replace swaps every
     * occurrence. Null or empty values are skipped, so their ids stay in the text. For example,
     * "Assigned to lead_owner" becomes "Assigned to" plus the owner's staff name. Ids match
     * literally as stored in the metadata, and replacements run in list order, so a value
     * containing a later id is itself replaced.
     */
    private String prepareMessage(String description) {
        if (update_status_action_placeholders != null) {
            for (int i = 0; i < update_status_action_placeholders.size(); i++) {
                if (update_status_action_placeholders.get(i).getValue() != null) {
                    if (update_status_action_placeholders.get(i).getValue().equals("")) {
                        continue;
                    }
                    if (description.contains(update_status_action_placeholders.get(i).getId())) {
                        description = description.replace(update_status_action_placeholders.get(i).getId(), update_status_action_placeholders.get(i).getValue());
                    }
                }
            }
        }
        return description;
    }

    /**
     * Rebuilds update_status_action_placeholders from the metadata list. Each id is kept and its
     * value is computed from the saved lead and its first upcoming appointment; unrecognised ids
     * keep the metadata's own value.
     */
    private void loadPlaceHolderValues(ReturnData addleadsuccess) {
        Lead item = addleadsuccess.getLead();
        List<LeadUpcomingAppointment> leadappointment = addleadsuccess.getLeadUpcomingAppointments();
        List<statusactionplaceholder> arrstatusactionplaceholders = leadstatusitem.getStatusActionPlaceholders();
        update_status_action_placeholders = new ArrayList<>();
        if (arrstatusactionplaceholders != null) {
            if (arrstatusactionplaceholders.size() > 0) {
                for (int i = 0; i < arrstatusactionplaceholders.size(); i++) {
                    statusactionplaceholder aptmodel = new statusactionplaceholder();
                    aptmodel.setId(arrstatusactionplaceholders.get(i).getId());
                    // People placeholders resolve through getUsername, which maps a staff user id
                    // to a name, or "" when no staff row matches.
                    if (arrstatusactionplaceholders.get(i).getId().equalsIgnoreCase("referrer_name")) {
                        aptmodel.setValue(getUsername(item.getLeadCoOwner()));
                    } else if (arrstatusactionplaceholders.get(i).getId().equalsIgnoreCase("client_name")) {
                        String clientname = "";
                        String tempclentname = "";
                        // When both name parts are empty, the client user id is looked up among
                        // school users, and an empty id gives "". Otherwise the parts are joined
                        // and trimmed, so first "Jo" and last "" gives "Jo".
                        if (item.getPrimaryContactFirstName().toString().equalsIgnoreCase("") && item.getPrimaryContactLastName().toString().equalsIgnoreCase("")) {    // check if fname lname is available
                            if (!item.getSkypeId().equals("")) {
                                tempclentname = item.getSkypeId();
                                clientname = getParentName(tempclentname);
                            } else {
                                tempclentname = "";
                            }
                        } else {
                            tempclentname = (item.getPrimaryContactFirstName() + " " + item.getPrimaryContactLastName()).toString().trim();
                            clientname = tempclentname;
                        }
                        aptmodel.setValue("" + clientname);
                    } else if (arrstatusactionplaceholders.get(i).getId().equalsIgnoreCase("lead_owner")) {
                        aptmodel.setValue(getUsername(item.getLeadOwner()));
                    } else if (arrstatusactionplaceholders.get(i).getId().equalsIgnoreCase("lead_co_owner")) {
                        aptmodel.setValue(getUsername(item.getLeadCoOwner()));
                    } else if (arrstatusactionplaceholders.get(i).getId().equalsIgnoreCase("service_requested")) {
                        aptmodel.setValue(getUsername(item.getBrandName()));
                    } else if (arrstatusactionplaceholders.get(i).getId().equalsIgnoreCase("appointment_date")) {
                        // Appointment placeholders read only the first upcoming appointment; with
                        // none, setValue is not called for that placeholder.
                        if (leadappointment != null) {
                            if (leadappointment.size() > 0) {
                                // The date is formatted as day, short month name and year; the
                                // time placeholder takes HH:mm:ss from the same visit value.
                                String lappointment_date = Shared.changedateformat(leadappointment.get(0).getVisitDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy");
                                aptmodel.setValue(lappointment_date);
                            }
                        }
                    } else if (arrstatusactionplaceholders.get(i).getId().equalsIgnoreCase("appointment_time")) {
                        if (leadappointment != null) {
                            if (leadappointment.size() > 0) {
                                String lappointment_time = Shared.changedateformat(leadappointment.get(0).getVisitDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm:ss");
                                aptmodel.setValue(lappointment_time);
                            }
                        }
                    } else if (arrstatusactionplaceholders.get(i).getId().equalsIgnoreCase("appointment_with")) {
                        if (leadappointment != null) {
                            if (leadappointment.size() > 0) {
                                aptmodel.setValue(getUsername(leadappointment.get(0).getWithWhomId()));
                            }
                        }
                    } else if (arrstatusactionplaceholders.get(i).getId().equalsIgnoreCase("appointment_place")) {
                        if (leadappointment != null) {
                            if (leadappointment.size() > 0) {
                                aptmodel.setValue(getUsername(leadappointment.get(0).getVenue()));
                            }
                        }
                    } else {
                        // Every entry is added whichever branch ran, so the copy has the same
                        // length and order as the metadata list.
                        aptmodel.setValue(arrstatusactionplaceholders.get(i).getValue());
                    }
                    update_status_action_placeholders.add(aptmodel);
                }
            }
        }
    }

    /**
     * Looks up a school user's name by user id, ignoring case, and returns the first match; "" if
     * the list is null or nothing matches.
     */
    private String getParentName(String pareintid) {       //CLIENT NAME
        if (schoolusersarr != null) {
            for (int i = 0; i < schoolusersarr.size(); i++) {
                if (pareintid.equalsIgnoreCase(schoolusersarr.get(i).getUserId())) {
                    return schoolusersarr.get(i).getName();
                }
            }
        }
        return "";
    }

    /**
     * The same lookup against staffdetails by user id, returning the first match's name or "".
     */
    private String getUsername(String username) {     //STAFF NAME
        if (staffdetails != null) {
            for (int i = 0; i < staffdetails.size(); i++) {
                if (username.equalsIgnoreCase(staffdetails.get(i).getUserId())) {
                    return staffdetails.get(i).getName();
                }
            }
        }
        return "";
    }

    /**
     * Raises Shared.updatenewleadlist, shows the server message and closes the screen. It reads
     * addleadsuccessdata, which every caller reaches only after a save response has been stored.
     */
    private void goback() {
        Shared.updatenewleadlist = true;
        Toast.makeText(getApplicationContext(), "" + addleadsuccessdata.getMessage(), Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Null becomes ""; anything else becomes its string form, e.g. an Integer 7 gives "7".
     */
    private String textOrEmpty(Object value) {
        return value == null ? "" : "" + value;
    }

    /**
     * Wraps the text as a part with the multipart/form-data media type that MultipartBody.FORM
     * carries.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }

    /**
     * Step two of the chain. leadstatusitem is reset to a new object before the request and
     * replaced by the body on 200, and success moves on to call_getallstaff.
     */
    private void call_leadstatus(boolean isref) {
        leadstatusitem = new leadstatusdata();
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<leadstatusdata> call = apiService.getstatuslist("YOUR_API_KEY", "api/v1/crm_status_doc/meta_data", Shared.getString("schoolId"));
        call.enqueue(new Callback<leadstatusdata>() {
            @Override
            public void onResponse(Call<leadstatusdata> call, retrofit2.Response<leadstatusdata> response) {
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
                    Toast.makeText(addnewlead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });

    }

    /**
     * Entry point for every picker; all the work happens in getdataarr.
     */
    private void statusalert(final String type) {
        getdataarr(type + "");
    }

    /**
     * Builds the list for the given key and shows a dialog. The guard needs all three data sets,
     * and schoolusersarr stays null until call_getschoolusers starts, so pickers report No Data
     * Available until the chain reaches its last step. A key with no branch below leaves dataarr
     * empty and also reports no data.
     */
    private void getdataarr(final String type) {
        dataarr = new ArrayList<>();
        if (leadstatusitem == null || staffdetails == null || schoolusersarr == null) {
            Toast.makeText(addnewlead.this, "No Data Available", Toast.LENGTH_LONG).show();
            return;
        }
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
        // Owner and co-owner lists show staff names, and the client list shows school-user names,
        // in source order so the tapped position maps back to the same row.
        if (type.equals("lead_owner")) {
            for (int i = 0; i < staffdetails.size(); i++) {
                dataarr.add((staffdetails.get(i).getName()));
            }
        }
        if (type.equals("lead_co_owner")) {
            for (int i = 0; i < staffdetails.size(); i++) {
                dataarr.add((staffdetails.get(i).getName()));
            }
        }
        // The sharing list is built only while multidataarr is null. In edit mode a row starts
        // checked when its user id appears in updateselectshare, matched exactly.
        if (type.equals("lead_share")) {
            if (multidataarr == null) {
                multidataarr = new ArrayList<>();
                for (int i = 0; i < staffdetails.size(); i++) {
                    multileadstatus itemstr = new multileadstatus();
                    itemstr.setName(staffdetails.get(i).getName());
                    if (isupdata) {
                        Boolean isfindid = false;
                        for (int m = 0; m < updateselectshare.size(); m++) {
                            if (updateselectshare.get(m).toString().equals(staffdetails.get(i).getUserId())) {
                                isfindid = true;
                                break;
                            }
                        }
                        itemstr.setIsselect(isfindid);
                    } else {
                        itemstr.setIsselect(false);
                    }
                    itemstr.setUserId(staffdetails.get(i).getUserId());
                    multidataarr.add(itemstr);
                }
            }
        }
        if (type.equals("lead_client")) {
            for (int i = 0; i < schoolusersarr.size(); i++) {
                dataarr.add((schoolusersarr.get(i).getName()));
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
        // lead_share opens the multi-select dialog; every other key opens the single-choice list.
        if (type.equals("lead_share")) {
            if (multidataarr.size() != 0) {
                final Dialog dialog = new Dialog(addnewlead.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.multiselectitemlistalert);
                TextView tv_title = dialog.findViewById(R.id.tv_title);
                tv_title.setText("Select");
                ListView lv_list = (ListView) dialog.findViewById(R.id.lv_list);
                // The select-all box is held in Shared.chk_checkall. checkallcheck sets its
                // starting state from the rows, and toggling it asks the adapter to check or
                // uncheck every row.
                Shared.chk_checkall = (AppCompatCheckBox) dialog.findViewById(R.id.chk_allcheck);
                Button btnsubmit = (Button) dialog.findViewById(R.id.btnok);
                Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
                checkallcheck(multidataarr);
                multiselectionitemadapter = new leadmultistatusadapter(addnewlead.this, multidataarr);
                lv_list.setAdapter(multiselectionitemadapter);

                Shared.chk_checkall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (multiselectionitemadapter != null) {
                            if (Shared.chk_checkall.isChecked()) {
                                multiselectionitemadapter.checkItems(true);
                            } else {
                                multiselectionitemadapter.checkItems(false);
                            }
                        }
                    }
                });
                btnsubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // OK takes the adapter's rows as the new multidataarr and joins the
                        // selected ids in list order. With rows u1, u2, u3 and u1 and u3 selected,
                        // lead_share becomes "u1,u3" and the label "Select(2)". Selecting all
                        // three sends "all", and selecting none sets "" and clears the label.
                        if (type.equals("lead_share")) {
                            List<multileadstatus> itemresponse = multiselectionitemadapter.getItems();
                            multidataarr = itemresponse;
                            int selecti = 0;
                            String recipientids = "";
                            for (int i = 0; i < itemresponse.size(); i++) {
                                if (itemresponse.get(i).getIsselect()) {
                                    if (selecti == 0) {
                                        recipientids = "" + itemresponse.get(i).getUserId();
                                    } else {
                                        recipientids += "," + itemresponse.get(i).getUserId();
                                    }
                                    selecti++;
                                }
                            }
                            if (selecti == itemresponse.size()) {
                                lead_share = "all";
                            } else {
                                lead_share = recipientids;
                            }
                            if (selecti == 0) {
                                tv_sharingselect.setText("");
                            } else {
                                tv_sharingselect.setText("Select(" + selecti + ")");
                            }
                        }
                        dialog.dismiss();
                    }
                });
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Cancel unchecks every row through the adapter and leaves lead_share as
                        // it was.
                        if (multiselectionitemadapter != null) {
                            multiselectionitemadapter.checkItems(false);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                Toast.makeText(addnewlead.this, "No Data Available", Toast.LENGTH_LONG).show();
            }
        } else {
            // An empty list shows No Data Available instead of an empty dialog.
            if (dataarr.size() != 0) {
                final Dialog dialog = new Dialog(addnewlead.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.listalert);
                TextView tv_title = dialog.findViewById(R.id.tv_title);
                tv_title.setText("Select");
                ListView lv_list = (ListView) dialog.findViewById(R.id.lv_list);
                adapter = new leadstatusadapter(addnewlead.this, dataarr);
                lv_list.setAdapter(adapter);
                lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // A tap stores the choice by position and closes the dialog; the cancel
                        // button closes it without changing anything.
                        setselectdata(type, position);
                        dialog.dismiss();
                    }
                });
                Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                Toast.makeText(addnewlead.this, "No Data Available", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Checks the select-all box only when every row is selected; the first unselected row stops
     * the scan.
     */
    private void checkallcheck(List<multileadstatus> multidataarr) {
        Boolean isselectall = true;
        for (int i = 0; i < multidataarr.size(); i++) {
            if (multidataarr.get(i).getIsselect()) {
            } else {
                isselectall = false;
                break;
            }
        }
        if (isselectall) {
            Shared.chk_checkall.setChecked(true);
        } else {
            Shared.chk_checkall.setChecked(false);
        }
    }

    /**
     * Stores the row at position from the same source list that getdataarr displayed. Status,
     * delivery, group, rating and source store the shown value itself; owner, co-owner and client
     * store the user id and show the name. The status_actions, status_actors and status_recipients
     * keys store nothing.
     */
    private void setselectdata(String type, int position) {
        if (type.equals("lead_status")) {
            String datavalue = "" + leadstatusitem.getLeadStatus().get(position).getValue();
            String displaydata = "" + leadstatusitem.getLeadStatus().get(position).getValue();
            lead_status = datavalue;
            tv_leadstatusselect.setText(displaydata);
        } else if (type.equals("delivery_status")) {
            String datavalue = "" + leadstatusitem.getDeliveryStatus().get(position).getValue();
            String displaydata = "" + leadstatusitem.getDeliveryStatus().get(position).getValue();
            delivery_status = datavalue;
            tv_deliverystatusselect.setText(displaydata);
        } else if (type.equals("lead_group")) {
            String datavalue = "" + leadstatusitem.getLeadGroup().get(position).getValue();
            String displaydata = "" + leadstatusitem.getLeadGroup().get(position).getValue();
            lead_group = datavalue;
            tv_lead_leadgroupsselect.setText(displaydata);
        } else if (type.equals("lead_rating")) {
            String datavalue = "" + leadstatusitem.getLeadRating().get(position).getValue();
            String displaydata = "" + leadstatusitem.getLeadRating().get(position).getValue();
            lead_rating = datavalue;
            tv_rattingselect.setText(displaydata);
        } else if (type.equals("lead_source")) {
            String datavalue = "" + leadstatusitem.getLeadSource().get(position).getValue();
            String displaydata = "" + leadstatusitem.getLeadSource().get(position).getValue();
            lead_source = datavalue;
            tv_lead_leadsourceselect.setText(displaydata);
        } else if (type.equals("status_actions") || type.equals("status_actors") || type.equals("status_recipients")) {
        } else if (type.equals("lead_owner")) {
            String datavalue = "" + staffdetails.get(position).getUserId();
            String displaydata = "" + staffdetails.get(position).getName();
            lead_owner = datavalue;
            tv_leadownersselect.setText(displaydata);
        } else if (type.equals("lead_co_owner")) {
            String datavalue = "" + staffdetails.get(position).getUserId();
            String displaydata = "" + staffdetails.get(position).getName();
            lead_co_owner = datavalue;
            tv_lead_co_ownersselect.setText(displaydata);
        } else if (type.equals("lead_client")) {
            String datavalue = "" + schoolusersarr.get(position).getUserId();
            String displaydata = "" + schoolusersarr.get(position).getName();
            lead_client = datavalue;
            tv_lead_clientselect.setText(displaydata);
        }
    }

    /**
     * Step three. In edit mode the stored owner and co-owner ids are matched exactly against staff
     * rows to show their names, and success moves on to call_getschoolusers.
     */
    private void call_getallstaff() {
        staffdetails = new ArrayList<>();
        startProDialog();
        String schoolid = Shared.getString("schoolId");
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> call = apiService.getallstaff(schoolid);
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, retrofit2.Response<List<staffdetails>> response) {
                if (response.code() == 200) {
                    staffdetails = response.body();
                    // A stored id that matches no staff row leaves its label as it was.
                    if(isupdata) {
                        for (int i = 0; i < staffdetails.size(); i++) {
                            if (lead_co_owner.equals(staffdetails.get(i).getUserId())) {
                                tv_lead_co_ownersselect.setText(staffdetails.get(i).getName());
                            }
                            if (lead_owner.equals(staffdetails.get(i).getUserId())) {
                                tv_leadownersselect.setText(staffdetails.get(i).getName());
                            }
                        }
                    }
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

    /**
     * Last step of the start-up chain; success dismisses the dialog. In edit mode it shows the
     * stored client's name; for a new lead it fills in defaults.
     */
    private void call_getschoolusers() {
        schoolusersarr = new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        String userID = "4fb71d0a-5160-4047-be9d-e7842727de04";
        Call<List<schoolusers>> call = apiService.getschoolusers(userID);
        call.enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(Call<List<schoolusers>> call, retrofit2.Response<List<schoolusers>> response) {
                if (response.code() == 200) {
                    stopProDialog();
                    schoolusersarr = response.body();
                    if (isupdata) {
                        for (int i = 0; i < schoolusersarr.size(); i++) {
                            // The first school user whose id equals lead_client exactly supplies
                            // the label text.
                            if (lead_client.equals(schoolusersarr.get(i).getUserId())) {
                                tv_lead_clientselect.setText(schoolusersarr.get(i).getName());
                                break;
                            }
                        }
                    } else {

                        // New-lead defaults: status "New" if the metadata lists it; rating the
                        // first listed rating, or "Low" when that list is null or empty; owner and
                        // co-owner the current app user; group the first listed group. A default
                        // that matches nothing leaves its field "", so submit will ask for it.
                        String firsts_status = "New";
                        setdefaultselect("lead_status", firsts_status);
                        firsts_status = "Low";
                        if (leadstatusitem != null) {
                            if (leadstatusitem.getLeadRating() != null) {
                                if (leadstatusitem.getLeadRating().size() > 0) {
                                    firsts_status = leadstatusitem.getLeadRating().get(0).getValue();
                                }
                            }
                        }
                        setdefaultselect("lead_rating", firsts_status);

                        // Assign agent ie owner to the lead
                        setdefaultselect("lead_owner", Shared.getString("appuserId"));
                        setdefaultselect("lead_co_owner", Shared.getString("appuserId"));
                        String clientname = (Shared.getString("FirstName") + " " + Shared.getString("LastName"));
                        if (leadstatusitem.getLeadGroup() != null) {
                            if (leadstatusitem.getLeadGroup().size() > 0) {
                                setselectdata("lead_group", 0);
                            }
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

    /**
     * Appends a red "*" after the label text; for "Rating " the span covers index 7 to 8, the
     * asterisk only.
     */
    private void sethinttext_sign(AppCompatTextView tv_edittext, String hint) {
        builder = new SpannableStringBuilder();
        builder.append(hint);
        startpoint = builder.length();
        builder.append("*");
        endpoint = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), startpoint, endpoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_edittext.setText(builder);
    }

    /**
     * Selects every entry whose value equals scenario_value, ignoring case; for people it compares
     * the user id, and for groups the id's string form. If several entries match, setselectdata
     * runs for each and the last one wins.
     */
    private void setdefaultselect(String type, String scenario_value) {
        dataarr = new ArrayList<>();
        if (type.equals("lead_status")) {
            for (int i = 0; i < leadstatusitem.getLeadStatus().size(); i++) {
                if (scenario_value.equalsIgnoreCase(leadstatusitem.getLeadStatus().get(i).getValue())) {
                    setselectdata(type, i);
                }
            }
        }
        if (type.equals("lead_rating")) {
            for (int i = 0; i < leadstatusitem.getLeadRating().size(); i++) {

                if (scenario_value.equalsIgnoreCase(leadstatusitem.getLeadRating().get(i).getValue())) {
                    setselectdata(type, i);
                }
            }
        }
        if (type.equals("lead_owner")) {
            for (int i = 0; i < staffdetails.size(); i++) {
                if (scenario_value.equalsIgnoreCase(staffdetails.get(i).getUserId())) {
                    setselectdata(type, i);
                }
            }
        }
        if (type.equals("lead_co_owner")) {
            for (int i = 0; i < staffdetails.size(); i++) {
                if (scenario_value.equalsIgnoreCase(staffdetails.get(i).getUserId())) {
                    setselectdata(type, i);
                }
            }
        }
        if (type.equals("lead_group")) {
            for (int i = 0; i < leadstatusitem.getLeadGroup().size(); i++) {
                if (scenario_value.equalsIgnoreCase(leadstatusitem.getLeadGroup().get(i).getId().toString())) {
                    setselectdata(type, i);
                }
            }
        }
    }

}
