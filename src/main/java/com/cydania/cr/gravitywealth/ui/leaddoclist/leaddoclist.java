/*
 * Shows the documents attached to one lead as a list, after loading three things from the server
 * in a fixed chain. The status action rules come first; only a 200 reply leads to fetching the
 * lead's documents, and only a 200 reply there leads to fetching status metadata, which filters,
 * merges and sorts the documents before the adapter is built. The rules then set each document's
 * approval label and yes/no/NA flag, by comparing the current user's id and the document creator
 * with the lead's owner, co-owner and client ids from the launching intent. One shared progress
 * dialog spans the whole chain, and each failure path dismisses it.
 */
package com.cydania.cr.gravitywealth.ui.leaddoclist;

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

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.crmstatusaction;
import com.cydania.cr.gravitywealth.network.response.leaddoclist.leadoclistdata;
import com.cydania.cr.gravitywealth.network.response.leadstatus.leadstatusdata;
import com.cydania.cr.gravitywealth.network.response.leadstatus.leadstatusdetail;
import com.cydania.cr.gravitywealth.network.response.triphistory;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.leaddoclist.adapter.leaddoclistadapter;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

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

public class leaddoclist extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    AppCompatTextView tvnodata;
    ProgressDialog progressDialog;
    String signature_pdf_ = "triphisory", signature_img_ = "imttriphisory";
    Boolean clickonbtn;
    /**
     * Both formats use the default locale and the device time zone; they are only used by the date
     * and time helpers at the bottom.
     */
    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");
    Date convertdate;
    /**
     * The owner, co-owner, client and lead ids come from the launching intent in onCreate and are
     * compared as strings with the logged-in user id and each document's creator.
     */
    String strconvertdate, strlead_owner, strlead_co_owner, strskype_id, lead_id = "";
    Calendar cal;
    int totalHeight, totalWidth;
    ApiInterface apiService;
    RecyclerView rv_leaddoc;
    LinearLayoutManager linearLayoutManager;
    leaddoclistadapter leaddocadapter;
    /**
     * The document list is replaced at each step of the chain: reset to empty, then set to the
     * server reply, then set to the filtered and sorted result.
     */
    List<leadoclistdata> llleaddoclist;
    leadstatusdata leadstatus;
    /**
     * Only set when the first request returns 200, and that success is also what starts the
     * document fetch, so both approval checks normally see the loaded rules.
     */
    List<crmstatusaction> crmstatusactionList;
    String imagesUri, dirpath;
    File myPath;
    Bitmap bitmap;

    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = leaddoclist.this;
        // onResume also runs right after onCreate, so when the upload flag is already set, a
        // document fetch starts alongside the one that onCreate's chain will start.
        if (Shared.isuploadnewdoc){
            call_leaddoclist();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewleaddoclist);

        Shared.activity = leaddoclist.this;

        strlead_owner = getIntent().getStringExtra("lead_owner");
        strlead_co_owner = getIntent().getStringExtra("lead_co_owner");
        strskype_id = getIntent().getStringExtra("skype_id");
        lead_id = getIntent().getStringExtra("leadid");
        cal = Calendar.getInstance(Locale.ENGLISH);

        rv_leaddoc = (RecyclerView) findViewById(R.id.rv_leaddoc);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_leaddoc.setLayoutManager(linearLayoutManager);

        rlback = findViewById(R.id.rlback);
        tvnodata = findViewById(R.id.tvnodata);

        rlback.setOnClickListener(this);

        // Starts the chain; the document list is loaded only after the status action rules arrive.
        call_crmstatusaction();
    }

    private void call_crmstatusaction() {
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<crmstatusaction>> call = apiService.getcrmstatusaction("YOUR_API_KEY", "api/v1/crm_status_action", Shared.getString("schoolId"));
        call.enqueue(new Callback<List<crmstatusaction>>() {
            @Override
            public void onResponse(Call<List<crmstatusaction>> call, Response<List<crmstatusaction>> response) {

                // Only 200 counts as success; any other code just hides the dialog and leaves the
                // list unloaded.
                if (response.code() == 200) {
                    crmstatusactionList = response.body();
                    call_leaddoclist();

                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<crmstatusaction>> call, Throwable t) {
                // A toast is shown only for network I/O errors; other failures silently hide the
                // dialog.
                if (t instanceof IOException) {
                    Toast.makeText(leaddoclist.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    private void call_leadstatus(final boolean isdownloadpdf) {
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<leadstatusdata> call = apiService.getstatuslist("YOUR_API_KEY", "api/v1/crm_status_doc/meta_data", Shared.getString("schoolId"));
        call.enqueue(new Callback<leadstatusdata>() {
            @Override
            public void onResponse(Call<leadstatusdata> call, Response<leadstatusdata> response) {
                // The dialog is hidden here already; the later stop in SetAdapterData finds it
                // closed and does nothing.
                stopProDialog();
                if (response.code() == 200) {

                    leadstatus = response.body();
                    final List<leadstatusdetail> llleadstatusdetail = response.body().getLeadStatus();
                    // Throws if lead_id is missing or not numeric, so the intent must carry a
                    // numeric "leadid".
                    int intlead_id = Integer.parseInt(lead_id);
                    List<leadoclistdata> llfilterleadlist = new ArrayList<>();
                    String logintype = Shared.getString("logintype");

                    if (llleadstatusdetail != null) {
                        // Needs "logintype" stored in Shared, as a null value would throw here.
                        if (logintype.equalsIgnoreCase("other")) {
                             Boolean isexist;
                            // For "other" users the result follows metadata order: each status
                            // gets every document whose trimmed status matches it
                            // case-insensitively, with its lead id set and its status rewritten to
                            // the metadata spelling, or one empty placeholder when none match.
                            // Example: metadata [KYC, Contract] and one document "kyc " give
                            // [document as "KYC", placeholder "Contract"]. A status listed twice
                            // in the metadata adds the same document twice.
                            for (int j = 0; j < llleadstatusdetail.size(); j++) {
                                isexist = false;
                                for (int i = 0; i < llleaddoclist.size(); i++) {
                                    if (llleadstatusdetail.get(j).getValue().trim().equalsIgnoreCase(llleaddoclist.get(i).getStatus().trim())) {
                                        isexist = true;
                                        leadoclistdata lm = llleaddoclist.get(i);
                                        lm.setLeadId(intlead_id);
                                        lm.setStatus(llleadstatusdetail.get(j).getValue().trim());
                                        llfilterleadlist.add(lm);
                                    }
                                }
                                if (!isexist) {
                                    leadoclistdata lm = new leadoclistdata();
                                    lm.setLeadId(intlead_id);
                                    lm.setStatus(llleadstatusdetail.get(j).getValue().trim());
                                    llfilterleadlist.add(lm);
                                }
                            }

                        } else {
                            // For other users, only documents whose status matches some metadata
                            // value are kept, compared without trimming and in the document order;
                            // the break stops one document from being added once per matching
                            // value.
                            for (int i = 0; i < llleaddoclist.size(); i++) {
                                for (int j = 0; j < llleadstatusdetail.size(); j++) {
                                    if (llleadstatusdetail.get(j).getValue().equalsIgnoreCase(llleaddoclist.get(i).getStatus())) {
                                        llfilterleadlist.add(llleaddoclist.get(i));
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (llfilterleadlist.size() != 0) {
                        llleaddoclist = new ArrayList<leadoclistdata>();
                        llleaddoclist = llfilterleadlist;

                        // Sorting is by status, ignoring case, so the placeholders and the
                        // documents mix in alphabetical order of status.
                        Collections.sort(llleaddoclist, new Comparator<leadoclistdata>() {
                            @Override
                            public int compare(leadoclistdata lhs, leadoclistdata rhs) {
                                return lhs.getStatus().compareToIgnoreCase(rhs.getStatus());
                            }
                        });

                    } else {
                        llleaddoclist = new ArrayList<>();
                    }
                    SetAdapterData();
                    // The attachments path is stored for other screens only after the adapter has
                    // been set.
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

    private void call_leaddoclist() {
        // Cleared first so a non-200 reply or an empty body still leaves an empty list rather than
        // the previous one.
        llleaddoclist = new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<leadoclistdata>> call = apiService.getleaddoclist("YOUR_API_KEY", "api/v1/crm_status_doc", lead_id);
        call.enqueue(new Callback<List<leadoclistdata>>() {
            @Override
            public void onResponse(Call<List<leadoclistdata>> call, Response<List<leadoclistdata>> response) {

                if (response.code() == 200) {
                    // A 200 reply with no body keeps the empty list, and the metadata request
                    // still runs.
                    if (response.body() != null)
                        llleaddoclist = response.body();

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
    public void onClick(View v) {
        // Only the back layout is registered with this listener, so any other view is ignored.
        if (v == rlback) {
            finish();
        }
    }

    private void SetAdapterData() {

        // Every document is reset to an empty label first, so a label from an earlier run never
        // carries over.
        if (llleaddoclist != null) {
            for (int i = 0; i < llleaddoclist.size(); i++) {

                llleaddoclist.get(i).setStatulead("");
                // When the current user may approve this document, a null or 0 approval value
                // gives the label "Approved" with flag "No", and any other value gives
                // "Disapproved" with flag "Yes".
                if (issdapprovalneeded(llleaddoclist.get(i).getStatus(), llleaddoclist.get(i).getCreatedBy(), llleaddoclist.get(i).getLeadId())) {
                    if (llleaddoclist.get(i).getIsApproved() == null || llleaddoclist.get(i).getIsApproved() == 0) {
                        llleaddoclist.get(i).setStatulead("Approved");
                        llleaddoclist.get(i).setApproved_yes_no_na("No");
                    } else {
                        llleaddoclist.get(i).setStatulead("Disapproved");
                        llleaddoclist.get(i).setApproved_yes_no_na("Yes");
                    }
                } else {
                    // Otherwise only documents with an approval value get a flag: "No" or "Yes"
                    // from the value when the status has an approval rule, else "NA". Documents
                    // with no value keep an unset flag.
                    if (llleaddoclist.get(i).getIsApproved() != null) {
                        if (isSDActionOK(llleaddoclist.get(i).getStatus())) {
                            if (llleaddoclist.get(i).getIsApproved() == 0) {
                                llleaddoclist.get(i).setApproved_yes_no_na("No");
                            } else {
                                llleaddoclist.get(i).setApproved_yes_no_na("Yes");
                            }
                        } else {
                            llleaddoclist.get(i).setApproved_yes_no_na("NA");
                        }
                    }
                }
            }
        }

        // The empty-state text is only hidden here and is never made visible again by this class.
        if (llleaddoclist.size()!=0)
                tvnodata.setVisibility(View.GONE);

        // The item click callback is left empty, so tapping a row does nothing from this screen.
        leaddocadapter = new leaddoclistadapter(leaddoclist.this, llleaddoclist,  new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        rv_leaddoc.setAdapter(leaddocadapter);

        // Closes the dialog for the reload path; after call_leadstatus this call does nothing.
        stopProDialog();
    }

    /**
     * Returns true as soon as any rule whose target status matches this status case-insensitively
     * has the action "sa_sd_approval"; a null or empty rule list gives false.
     */
    private Boolean isSDActionOK(String status) {
        Boolean issdapprovalneeded = false;
        if (crmstatusactionList != null) {
            if (crmstatusactionList.size() > 0) {
                for (int i = 0; i < crmstatusactionList.size(); i++) {

                    if (crmstatusactionList.get(i).getStatusTo().equalsIgnoreCase(status)) {
                        if (crmstatusactionList.get(i).getAction().equalsIgnoreCase("sa_sd_approval")) {
                            issdapprovalneeded = true;
                            break;
                        }
                    }
                }
            }
        }
        return issdapprovalneeded;
    }

    /**
     * Returns true exactly when some rule with a matching target status and the action
     * "sa_sd_approval" passes both its actor check on the current user and its recipient check on
     * the creator. The loop breaks at the first such rule; any other end leaves at least one flag
     * false. Example: rule {status "Signed", actor "lead_owner", recipient "client"} passes when
     * appuserId equals the owner id and createdby equals the client id. The leadid argument is not
     * read.
     */
    private boolean issdapprovalneeded(String newStatus, String createdby, Integer leadid) {
        if (createdby == null) {
            return false;
        }
        // A null owner, co-owner or client id just makes the matching comparison false, since
        // equalsIgnoreCase returns false for a null argument.
        String myId = Shared.getString("appuserId");
        Boolean statusFound = false;
        Boolean actorOK = false;
        Boolean creatorOK = false;

        if (crmstatusactionList != null) {
            for (int i = 0; i < crmstatusactionList.size(); ++i) {
                String toStatus = crmstatusactionList.get(i).getStatusTo();
                String actor = crmstatusactionList.get(i).getActor();
                String action = crmstatusactionList.get(i).getAction();
                String recipient = crmstatusactionList.get(i).getRecipient();
                // Flags are reset on skipped rules so a later non-matching rule cannot inherit an
                // earlier match.
                if (!toStatus.equalsIgnoreCase(newStatus)) {
                    statusFound = false;
                    continue;
                }
                if (!action.equalsIgnoreCase("sa_sd_approval")) {
                    statusFound = false;
                    continue;
                }
                statusFound = true;
                if (actor.equalsIgnoreCase("lead_staff")) {
                    if (myId.equalsIgnoreCase(strlead_owner) || myId.equalsIgnoreCase(strlead_co_owner)) {
                        actorOK = true;
                    } else {
                        actorOK = false;
                    }
                } else if (actor.equalsIgnoreCase("lead_owner")) {
                    if (myId.equalsIgnoreCase(strlead_owner)) {
                        actorOK = true;
                    } else {
                        // handles null values of lead owner
                        actorOK = false;
                    }
                } else if (actor.equalsIgnoreCase("lead_co_owner")) {
                    if (myId.equalsIgnoreCase(strlead_co_owner)) {
                        actorOK = true;
                    } else {
                        // handles null values of co owner
                        actorOK = false;
                    }
                } else if (actor.equalsIgnoreCase("client")) {
                    if (myId.equalsIgnoreCase(strskype_id)) {
                        actorOK = true;
                    } else {
                        actorOK = false;
                    }
                } else {
                    actorOK = false;
                }
                // Both "new_client" and "client" recipients are matched against the client id.
                if ((recipient.equalsIgnoreCase("new_client")) || (recipient.equalsIgnoreCase("client"))) {
                    if (createdby.equalsIgnoreCase(strskype_id)) {
                        creatorOK = true;
                    } else {
                        creatorOK = false;
                    }
                } else if (recipient.equalsIgnoreCase("referrer")) {
                    // A "referrer" recipient is checked against the co-owner id.
                    if (createdby.equalsIgnoreCase(strlead_co_owner)) {
                        creatorOK = true;
                    } else {
                        creatorOK = false;
                    }
                } else if (recipient.equalsIgnoreCase("lead_staff")) {
                    if (createdby.equalsIgnoreCase(strlead_owner) || createdby.equalsIgnoreCase(strlead_co_owner)) {
                        creatorOK = true;
                    } else {
                        creatorOK = false;
                    }
                } else if (recipient.equalsIgnoreCase("lead_owner")) {
                    if (createdby.equalsIgnoreCase(strlead_owner)) {
                        creatorOK = true;  // coupling handles null case
                    } else {
                        creatorOK = false;
                    }
                } else if (recipient.equalsIgnoreCase("lead_co_owner")) {
                    if (createdby.equalsIgnoreCase(strlead_co_owner)) {
                        creatorOK = true;   // coupling handles null case
                    } else {
                        creatorOK = false;
                    }
                } else if (recipient.equalsIgnoreCase("specific_staff")) {
                    // The ids are split on commas with surrounding spaces removed, so " 12 , 15"
                    // gives [12, 15] and creator "15" passes. The match is exact and
                    // case-sensitive, unlike the other checks, and an empty id list fails.
                    if (!(crmstatusactionList.get(i).getSpecificStaffIds()).equalsIgnoreCase("")) {
                        if (Arrays.asList(crmstatusactionList.get(i).getSpecificStaffIds().trim().split("\\s*,\\s*")).contains(createdby.trim())) {
                            creatorOK = true;
                        } else {
                            creatorOK = false;
                        }
                    } else {
                        creatorOK = false;
                    }
                } else {
                    creatorOK = false;
                }
                if (statusFound && actorOK && creatorOK) {
                    break;
                }
            }
        }
        return statusFound && actorOK && creatorOK;
    }

    public List<triphistory> removeDuplicates(List<triphistory> planeList) {
        // The comparator reports two trips as equal only when their trip ids match ignoring case,
        // and every other pair as greater, so addAll drops an element that the tree compares as
        // equal to one already held; the result is a new list in tree order.
        Set<triphistory> s = new TreeSet<triphistory>(new Comparator<triphistory>() {
            @Override
            public int compare(triphistory o1, triphistory o2) {
                return o1.getTripId().equalsIgnoreCase(o2.getTripId()) ? 0 : 1;
            }
        });

        s.addAll(planeList);
        return new ArrayList<triphistory>(s);
    }

    public void startProDialog() {

        // One dialog is reused for the whole activity; showing is skipped while it is already
        // visible, so chained requests do not stack dialogs.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // Created on first use against the activity held in Shared, and made non-cancelable so
            // the user cannot dismiss it while a request is running.
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        // Safe to call when the dialog was never created or is already hidden, which the chained
        // callbacks rely on.
        if (null != progressDialog && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    // the argument is in seconds
    private String gettripdate(long millis) {
        // Seconds are converted to milliseconds, so 86400 becomes 86,400,000 ms, one day after the
        // epoch in the calendar's time zone. This overwrites the shared cal, convertdate and
        // strconvertdate fields.
        cal.setTimeInMillis(millis * 1000L);
        convertdate = cal.getTime();
        strconvertdate = tripdateformat.format(convertdate);
        return strconvertdate;
    }

    // the argument is in seconds
    private String gettriptime(long millis) {
        // Same conversion as the date helper, formatted as a 12-hour time with an AM/PM marker,
        // and it overwrites the same shared fields.
        cal.setTimeInMillis(millis * 1000L);
        convertdate = cal.getTime();
        strconvertdate = triptimeformat.format(convertdate);
        return strconvertdate;
    }
}
