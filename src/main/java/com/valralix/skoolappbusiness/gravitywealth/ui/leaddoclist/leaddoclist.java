/*
 * Shows the document list for one lead, built by three chained Retrofit calls: the CRM status
 * action rules, then the lead's documents, then the status metadata. The status metadata controls
 * which documents appear and in what order. Each call starts from the previous one's success
 * callback, and one shared progress dialog stays up across the chain until SetAdapterData or a
 * failure closes it. The action rules must be loaded before SetAdapterData runs, because both
 * approval checks read crmstatusactionList to label each row. Resuming the screen can rerun the
 * last two steps when Shared.isuploadnewdoc is set.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.leaddoclist;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiClient;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.crmstatusaction;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leaddoclist.leadoclistdata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.leadstatusdata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.leadstatusdetail;
import com.valralix.skoolappbusiness.gravitywealth.network.response.triphistory;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.gravitywealth.ui.leaddoclist.adapter.leaddoclistadapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks only for the back bar; rows use the adapter's own listener.
 */
public class leaddoclist  extends AppCompatActivity implements View.OnClickListener {

    ProgressDialog progressDialog;
    ApiInterface apiService;

    RecyclerView rv_leaddoc;
    RelativeLayout rlback;
    AppCompatTextView tvnodata;
    /**
     * Holds the raw server documents until call_leadstatus replaces them with the merged, sorted
     * list that the adapter shows.
     */
    List<leadoclistdata> llleaddoclist;
    leadstatusdata leadstatus;
    /**
     * lead_id comes from the intent and must be a numeric string, because call_leadstatus passes
     * it to Integer.parseInt.
     */
    String lead_id="",dirpath,imagesUri,strlead_owner,strlead_co_owner,strskype_id;
    String signature_pdf_ = "triphisory";String signature_img_ = "imttriphisory";
    /**
     * Both formats use the device's default time zone, and the AM/PM marker in the time format
     * follows the default locale.
     */
    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");
    Calendar cal;
    Date convertdate;
    String strconvertdate;
    LinearLayoutManager linearLayoutManager;
    leaddoclistadapter leaddocadapter;
    /**
     * The approval rules that isSDActionOK and issdapprovalneeded scan; it stays null if the first
     * call did not return 200.
     */
    List<crmstatusaction> crmstatusactionList;
    Boolean clickonbtn;

    Bitmap bitmap;
    int totalHeight;
    int totalWidth;
    File myPath;

    @Override
    protected void onResume() {
        super.onResume();

        // startProDialog builds its dialog from Shared.activity, so it must point at this screen
        // before any request starts.
        Shared.activity = leaddoclist.this;

        // The reload starts at the document list and reuses the rules loaded in onCreate; the flag
        // is not reset here, so each resume refetches while it stays set.
        if(Shared.isuploadnewdoc){
            //reCall data
            call_leaddoclist();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewleaddoclist);

        Shared.activity = leaddoclist.this;

        // The owner, co-owner and skype id are compared with the app user id and each document's
        // creator in issdapprovalneeded.
        strlead_owner = getIntent().getStringExtra("lead_owner");
        strlead_co_owner = getIntent().getStringExtra("lead_co_owner");
        strskype_id = getIntent().getStringExtra("skype_id");


        lead_id = getIntent().getStringExtra("leadid");
        // One Calendar is shared by gettripdate and gettriptime, which overwrite it on every call.
        cal = Calendar.getInstance(Locale.ENGLISH);
        rv_leaddoc = (RecyclerView)findViewById(R.id.rv_leaddoc);
        linearLayoutManager = new LinearLayoutManager(leaddoclist.this);
        rv_leaddoc.setLayoutManager(linearLayoutManager);
        rlback = (RelativeLayout)findViewById(R.id.rlback);
        tvnodata = (AppCompatTextView)findViewById(R.id.tvnodata);
        rlback.setOnClickListener(this);

        // Starts the chain: rules, then documents, then status metadata.
        call_crmstatusaction();
    }

    /**
     * First step of the chain; on a 200 response it stores the rules and goes straight on to
     * call_leaddoclist, leaving the dialog open.
     */
    private void call_crmstatusaction() {
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<crmstatusaction>> call = apiService.getcrmstatusaction("YOUR_API_KEY",
                "api/v1/crm_status_action"
                ,Shared.getString("schoolId"));
        call.enqueue(new Callback<List<crmstatusaction>>() {
            @Override
            public void onResponse(Call<List<crmstatusaction>> call, Response<List<crmstatusaction>> response) {
                // Only 200 continues the chain; any other code, including other 2xx codes, closes
                // the dialog and leaves the screen empty.
                if(response.code() == 200){
                    crmstatusactionList = response.body();
                    call_leaddoclist();
                } else {
                    stopProDialog();
                }

            }

            @Override
            public void onFailure(Call<List<crmstatusaction>> call, Throwable t) {
                // Only network I/O failures show a toast; other failures, such as a body that
                // cannot be parsed, just close the dialog.
                if (t instanceof IOException) {
                    Toast.makeText(leaddoclist.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /**
     * Last step of the chain: it merges the fetched documents with the status list from the
     * metadata, sorts them, and hands them to SetAdapterData; the flag argument is not read here.
     */
    private void call_leadstatus(final boolean isdailydose) {
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<leadstatusdata> call = apiService.getstatuslist("YOUR_API_KEY",
                "api/v1/crm_status_doc/meta_data"
                ,Shared.getString("schoolId"));
        call.enqueue(new Callback<leadstatusdata>() {
            @Override
            public void onResponse(Call<leadstatusdata> call, Response<leadstatusdata> response) {
                // SetAdapterData calls stopProDialog again later, which does nothing because the
                // dialog is no longer showing.
                stopProDialog();
                if(response.code() == 200){
                    leadstatus = response.body();

                    List<leadstatusdetail> leadstatus_ = leadstatus.getLeadStatus();
                    // Throws NumberFormatException inside the callback if lead_id is null or not
                    // numeric.
                    int leadid = Integer.parseInt(lead_id);
                    final List<leadoclistdata> lstnewreports = new ArrayList<> ();
                    // The login type chooses the merge mode: "other" lists every status, and any
                    // other value keeps only documents whose status is known.
                    String strlogintype = (String)Shared.getString("logintype");

                    if(leadstatus_ != null){
                        // Each status yields its matching documents, or one placeholder row if
                        // none match. For example, statuses [A, B] and documents d1(A) and d2(A)
                        // give rows d1, d2 and an empty row for B. Matching trims both sides and
                        // ignores case.
                        if(strlogintype.equalsIgnoreCase("other")){
                            for (int i=0;i<leadstatus_.size();i++){
                                Boolean ismatch = false;
                                for (int j=0;j<llleaddoclist.size();j++){
                                    if(leadstatus_.get(i).getValue().trim().equalsIgnoreCase(llleaddoclist.get(j).getStatus().trim())){
                                        ismatch = true;
                                        leadoclistdata s = llleaddoclist.get(j);
                                        s.setLeadId(leadid);
                                        // Rewrites the document's status to the metadata spelling,
                                        // so the later sort and the rule lookups see a single
                                        // form.
                                        s.setStatus(leadstatus_.get(i).getValue().trim());
                                        lstnewreports.add(s);
                                    }
                                }
                                if(!ismatch){
                                    // The placeholder carries only the lead id and status; its
                                    // other fields stay at their defaults, and createdBy stays
                                    // null unless the constructor sets it, so issdapprovalneeded
                                    // returns false for it.
                                    leadoclistdata s = new leadoclistdata();
                                    s.setLeadId(leadid);
                                    s.setStatus(leadstatus_.get(i).getValue().trim());
                                    lstnewreports.add(s);
                                }

                            }
                        }else{
                            // Keeps documents in server order whose status matches a metadata
                            // value ignoring case but without trimming. The break adds a document
                            // only once, even when the metadata repeats a value.
                            for (int i=0;i<llleaddoclist.size();i++){
                                for (int j=0;j<leadstatus_.size();j++){
                                    if(leadstatus_.get(j).getValue().equalsIgnoreCase(llleaddoclist.get(i).getStatus())){
                                        lstnewreports.add(llleaddoclist.get(i));
                                        break;
                                    }
                                }
                            }
                        }

                    }
                    // The merged rows are sorted by status ignoring case, so the order does not
                    // depend on the order of either response; an empty merge leaves an empty list.
                    if(lstnewreports.size() != 0){
                        llleaddoclist = new ArrayList<> ();
                        llleaddoclist = lstnewreports;
                        Collections.sort(llleaddoclist,new Comparator<leadoclistdata>(){
                            public int compare(leadoclistdata a, leadoclistdata b){
                                return a.getStatus().compareToIgnoreCase(b.getStatus());
                            }
                        });
                    }else{
                        llleaddoclist = new ArrayList<> ();
                    }

                    SetAdapterData();

                    // Publishes the attachments path through Shared, where other code can read it.
                    Shared.attechfilepath = response.body().getStatusDocsAttachmentsPath();

                }
            }

            @Override
            public void onFailure(Call<leadstatusdata> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(leaddoclist.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /**
     * Second step of the chain; it resets the list first so a 200 response with a null body moves
     * on with an empty list rather than null.
     */
    private void call_leaddoclist(){
        llleaddoclist = new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<leadoclistdata>> call = apiService.getleaddoclist("YOUR_API_KEY",
                "api/v1/crm_status_doc"
                ,lead_id);
        call.enqueue(new Callback<List<leadoclistdata>>() {
            @Override
            public void onResponse(Call<List<leadoclistdata>> call, Response<List<leadoclistdata>> response) {
                if(response.code() == 200){
                    if(response.body() != null)
                        llleaddoclist = response.body();
                    // Moves on to the status metadata with the dialog still showing.
                    call_leadstatus(false);
                } else {
                    stopProDialog();
                }

            }

            @Override
            public void onFailure(Call<List<leadoclistdata>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(leaddoclist.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });

    }


    @Override
    public void onClick(View view) {
        if(view == rlback){
            finish();
        }
    }

    /**
     * Sets two display fields on each row. statulead is cleared and then set only when sign-off is
     * needed: "Approved" with "No" when isApproved is null or 0, otherwise "Disapproved" with
     * "Yes". Without that need, rows with isApproved null keep their existing approved_yes_no_na,
     * and the others get Yes/No only if their status has an sa_sd_approval rule, otherwise "NA".
     */
    private void SetAdapterData() {

        if(llleaddoclist != null){
            for (int i=0;i<llleaddoclist.size();i++){

                llleaddoclist.get(i).setStatulead("");

                        if(issdapprovalneeded(llleaddoclist.get(i).getStatus(),llleaddoclist.get(i).getCreatedBy(),(Integer) llleaddoclist.get(i).getLeadId())){
                            if(llleaddoclist.get(i).getIsApproved() == null || Integer.valueOf(llleaddoclist.get(i).getIsApproved()) == 0 ){
                                llleaddoclist.get(i).setStatulead("Approved");
                                llleaddoclist.get(i).setApproved_yes_no_na("No");
                            }else{
                                llleaddoclist.get(i).setStatulead("Disapproved");
                                llleaddoclist.get(i).setApproved_yes_no_na("Yes");
                            }
                        }else{
                            if(llleaddoclist.get(i).getIsApproved() != null){
                                if(isSDActionOK(llleaddoclist.get(i).getStatus())){
                                    if(Integer.valueOf(llleaddoclist.get(i).getIsApproved()) == 0 ){
                                        llleaddoclist.get(i).setApproved_yes_no_na("No");
                                    }else{
                                        llleaddoclist.get(i).setApproved_yes_no_na("Yes");
                                    }
                                }else{
                                    llleaddoclist.get(i).setApproved_yes_no_na("NA");
                                }
                            }
                        }




            }
        }

        // The no-data text is only ever hidden here, so after a reload that returns nothing it
        // keeps whatever visibility it had.
        if(llleaddoclist.size() != 0)
            tvnodata.setVisibility(View.GONE);

        // A new adapter is built on every load, replacing the previous one, and its item click
        // handler does nothing.
        leaddocadapter = new leaddoclistadapter(leaddoclist.this,llleaddoclist,new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });
        rv_leaddoc.setAdapter(leaddocadapter);
        // Closes the dialog opened by the chain once the rows are bound.
        stopProDialog();
    }

    /**
     * Returns true when any rule's target status equals the given status ignoring case and its
     * action is sa_sd_approval; with no rules loaded it returns false.
     */
    private Boolean isSDActionOK(String status) {

        Boolean is_sd_action_ok = false;

        if(crmstatusactionList != null){
            if(crmstatusactionList.size() > 0){
                for (int i=0;i<crmstatusactionList.size();i++){
                    if(crmstatusactionList.get(i).getStatusTo().equalsIgnoreCase(status)){
                        if(crmstatusactionList.get(i).getAction().equalsIgnoreCase("sa_sd_approval")){
                            is_sd_action_ok = true;
                            break;
                        }
                    }
                }
            }
        }

        return is_sd_action_ok;

    }

    /**
     * Returns true only when one single rule matches the status with action sa_sd_approval, the
     * current app user fits its actor, and the document creator fits its recipient. A null creator
     * returns false at once.
     */
    private boolean issdapprovalneeded(String status, String createdby,Integer leadid) {
        Boolean sd_aprroval_needed = false;

        if(createdby == null)
            return false;

        // Actor checks compare this id with the intent's owner, co-owner and skype id.
        String appUserId = (String)Shared.getString("appuserId");

        Boolean isStatusOK=false,isActorOk=false,isRecipientOK=false;
        if(crmstatusactionList != null){

                for (int i=0;i<crmstatusactionList.size();i++){
                    String s_statusto = crmstatusactionList.get(i).getStatusTo();
                    String s_actor = crmstatusactionList.get(i).getActor();
                    String s_action = crmstatusactionList.get(i).getAction();
                    String s_recipient = crmstatusactionList.get(i).getRecipient();

                    // For example, rule {statusTo "KYC", action "sa_sd_approval", actor
                    // "lead_owner", recipient "client"} matches a "kyc" document when the app user
                    // is the lead owner and the creator equals the skype id.
                    if(s_statusto.equalsIgnoreCase(status) && s_action.equalsIgnoreCase("sa_sd_approval") ){
                        isStatusOK=true;

                        // lead_staff accepts the owner or the co-owner; lead_owner, lead_co_owner
                        // and client each accept one id; any other actor value fails.
                        if (s_actor.equalsIgnoreCase("lead_staff") ) {
                            if(appUserId.equalsIgnoreCase(strlead_owner) || appUserId.equalsIgnoreCase(strlead_co_owner)){
                                isActorOk = true;
                            }else{
                                isActorOk = false;
                            }
                        }else if (s_actor.equalsIgnoreCase("lead_owner") ) {
                            if(appUserId.equalsIgnoreCase(strlead_owner)){
                                isActorOk = true;
                            }else{
                                isActorOk = false;
                            }
                        }else if (s_actor.equalsIgnoreCase("lead_co_owner") ) {
                            if(appUserId.equalsIgnoreCase(strlead_co_owner)){
                                isActorOk = true;
                            }else{
                                isActorOk = false;
                            }
                        }else if (s_actor.equalsIgnoreCase("client") ) {
                            if(appUserId.equalsIgnoreCase((String) strskype_id)){
                                isActorOk = true;
                            }else{
                                isActorOk = false;
                            }
                        }else{
                            isActorOk = false;
                        }

                        // Recipient checks look at who created the document: new_client and client
                        // match the skype id, and referrer matches the co-owner.
                        if(s_recipient.equalsIgnoreCase("new_client") || s_recipient.equalsIgnoreCase("client")){
                            if(createdby.equalsIgnoreCase((String) strskype_id)){
                                isRecipientOK = true;
                            }else{
                                isRecipientOK = false;
                            }
                        }else if (s_recipient.equalsIgnoreCase("referrer") ) {
                            if(createdby.equalsIgnoreCase(strlead_co_owner)){
                                isRecipientOK = true;
                            }else{
                                isRecipientOK = false;
                            }
                        }else if (s_recipient.equalsIgnoreCase("lead_staff") ) {
                            if(createdby.equalsIgnoreCase(strlead_owner) || createdby.equalsIgnoreCase(strlead_co_owner)){
                                isRecipientOK = true;
                            }else{
                                isRecipientOK = false;
                            }
                        }else if (s_recipient.equalsIgnoreCase("lead_owner") ) {
                            if(createdby.equalsIgnoreCase(strlead_owner)){
                                isRecipientOK = true;
                            }else{
                                isRecipientOK = false;
                            }
                        }else if (s_recipient.equalsIgnoreCase("lead_co_owner") ) {
                            if(createdby.equalsIgnoreCase(strlead_co_owner)){
                                isRecipientOK = true;
                            }else{
                                isRecipientOK = false;
                            }
                        }else if (s_recipient.equalsIgnoreCase("specific_staff") ) {
                            // An empty id list fails. Otherwise the list is trimmed and split on
                            // commas with any spaces around them, so "12, 15 ,20" becomes [12, 15,
                            // 20], and creator "15" matches.
                            if(!crmstatusactionList.get(i).getSpecificStaffIds().equalsIgnoreCase("")){
                                if(Arrays.asList(crmstatusactionList.get(i).getSpecificStaffIds().trim().split("\\s*,\\s*")).contains(createdby.trim())){
                                    isRecipientOK = true;
                                }else{
                                    isRecipientOK = false;
                                }
                            }else{
                                isRecipientOK = false;
                            }

                        }else{
                            isRecipientOK = false;
                        }


                    }else{
                        // Clearing all three flags on a rule that does not match keeps results
                        // from different rules from combining.
                        isStatusOK=false;isActorOk=false;isRecipientOK=false;
                    }
                    // Stops at the first rule that passes all three checks. If no rule passes, the
                    // last rule examined has not passed, so the result below is false.
                    if(isStatusOK && isActorOk && isRecipientOK){
                        break;
                    }
                }
        }

        if(isStatusOK && isActorOk && isRecipientOK){
            sd_aprroval_needed=true;
        }else{
            sd_aprroval_needed=false;
        }

        return sd_aprroval_needed;
    }

    /**
     * Adds the list's elements in order to a TreeSet and returns its contents as a new list. The
     * comparator returns 0 for trip ids that are equal ignoring case and 1 otherwise, and the set
     * drops an element when a comparison returns 0.
     */
    public List<triphistory> removeDuplicates(List<triphistory> list) {

        Set<triphistory> set = new TreeSet(new Comparator<triphistory>() {

            public int compare(triphistory o1, triphistory o2) {
                if(o1.getTripId().equalsIgnoreCase(o2.getTripId())){
                    return 0;
                }
                return 1;
            }
        });
        set.addAll(list);

        final List newList = new ArrayList(set);
        return newList;
    }

    /**
     * Reuses one dialog for every request; it is not cancelable, so the user cannot close it while
     * the chain runs. It is created from Shared.activity, which must be set first.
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
     * Does nothing when no dialog exists yet or it is already hidden, so the chain's steps can
     * call it more than once.
     */
    public void stopProDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Takes seconds since the epoch and multiplies by 1000 for milliseconds. For example, 86400
     * gives "02/01/1970" when the default time zone is UTC. It overwrites the shared cal,
     * convertdate and strconvertdate fields.
     */
    private String gettripdate(long trip_date){
        cal.setTimeInMillis(trip_date * 1000L);
        convertdate = (Date)cal.getTime();
        strconvertdate = tripdateformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Same conversion with a 12-hour clock. For example, 46800 seconds gives "01:00 PM" in UTC,
     * with the marker spelled in the default locale.
     */
    private String gettriptime(long trip_date){
        cal.setTimeInMillis(trip_date * 1000L);
        convertdate = (Date)cal.getTime();
        strconvertdate = triptimeformat.format(convertdate);
        return strconvertdate;
    }
}
