/*
 * Shows the status-document attachments of one lead in a list and lets the user upload more files,
 * each with a description, to that lead. onCreate reads the lead and owner details from the
 * launching intent and empties the shared pending-file list. It then fires the document-list
 * request and the status metadata request; the metadata supplies the path segments used to build
 * an attachment's URL when a row is tapped. Files picked in docattechfilewithdesc are read from
 * Shared.coldrushalertattechfile in onResume, and a successful upload empties that list and
 * reloads the documents. Every request that shows progress uses the one ProgressDialog managed by
 * startProDialog and stopProDialog.
 */
package com.cydania.cr.gravitywealth.ui.leaddoclist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.addnewdoc.addnewdocdata;
import com.cydania.cr.gravitywealth.network.response.crmstatusaction;
import com.cydania.cr.gravitywealth.network.response.leaddoclist.attachment;
import com.cydania.cr.gravitywealth.network.response.leaddoclist.leadoclistdata;
import com.cydania.cr.gravitywealth.network.response.leadstatus.leadstatusdata;
import com.cydania.cr.gravitywealth.network.response.triphistory;
import com.cydania.cr.gravitywealth.ui.attechfile.docattechfilewithdesc;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.leaddoclist.adapter.ClientLeadDocListAdapter;
import com.cydania.cr.valralix.ui.webattechfile.WebActivity2;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.cydania.cr.valralix.support.ValralixFunctions;
import com.valralix.skoolappbusiness.skoolappproject.viewattach.VideoPlayerActivity;
import com.valralix.skoolappbusiness.skoolappproject.viewattach.ViewAttachImage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick handles all three clickable views: the back row, the picked-files label and the
 * submit button, told apart by reference comparison.
 */
public class AdminLeadDocList extends AppCompatActivity implements View.OnClickListener {
    ApiInterface apiService;
    Bitmap b;
    String imagesUri;
    File myPath;
    int totalHeight;
    int totalWidth;
    RecyclerView rv_leaddoc;
    AppCompatTextView tvnodata,tv_leadattechname;
    /**
     * Replaced by a fresh empty list each time call_leaddoclist starts, so it is empty rather than
     * stale when that request fails; only element 0 is ever read.
     */
    List<leadoclistdata> llleaddoclist;
    String strlead_owner,strlead_co_owner,strskype_id;
    ProgressDialog progressDialog;
    String signature_pdf_ = "triphisory", signature_img_ = "imttriphisory",dirpath;
    Date convertdate;
    Calendar cal;
    String strconvertdate;
    /**
     * tripdateformat and triptimeformat are used only by gettripdate and gettriptime.
     */
    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");
    Boolean clickonbtn;
    /**
     * Taken from the "leadid" intent extra; sent as the document-list query value and as the
     * itemLeadId upload field.
     */
    String lead_id="";
    RelativeLayout rlback;
    LinearLayoutManager linearLayoutManager;
    /**
     * Filled only by call_crmstatusaction; while null, both approval checks find no matching entry
     * and return false.
     */
    List<crmstatusaction> crmstatusactionList;
    AppCompatButton btnsubmit;
    /**
     * Null until the meta_data request returns 200; row taps check it before building a URL.
     */
    leadstatusdata leadstatus;
    String stritemStatus="";
    ClientLeadDocListAdapter leaddocadapter;
    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
        SetSelectFile();
    }
    /**
     * The label reads, for example, "Selected (3)" when three files are pending, and is blank when
     * none are.
     */
    private void SetSelectFile()
    {
        if (Shared.coldrushalertattechfile.size()!=0){
            tv_leadattechname.setText("Selected ("+Shared.coldrushalertattechfile.size()+")");
        }else {
            tv_leadattechname.setText("");
        }

        for (int i = 0; i < Shared.coldrushalertattechfile.size(); i++) {
        }

        // The button state is derived from the label text, so a blank label leaves submit at half
        // opacity and not clickable.
        if (tv_leadattechname.getText().toString().trim().equalsIgnoreCase("")){
            btnsubmit.setAlpha(0.5f);
            btnsubmit.setClickable(false);
        }else {
            btnsubmit.setAlpha(1.0f);
            btnsubmit.setClickable(true);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clientleaddoclist);
        Shared.activity = this;
        // A new list on each creation means files pending on an earlier instance of this screen
        // are not carried into it.
        Shared.coldrushalertattechfile = new ArrayList<>();
        strlead_owner=getIntent().getStringExtra("lead_owner");
        strlead_co_owner=getIntent().getStringExtra("lead_co_owner");
        strskype_id=getIntent().getStringExtra("skype_id");
        stritemStatus=getIntent().getStringExtra("lead_status");
        lead_id=getIntent().getStringExtra("leadid");
        cal = Calendar.getInstance(Locale.ENGLISH);
        btnsubmit = findViewById(R.id.btnsubmit);
        tv_leadattechname = findViewById(R.id.tv_leadattechname);
        rv_leaddoc = findViewById(R.id.rv_leaddoc);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_leaddoc.setLayoutManager(linearLayoutManager);

        rlback = findViewById(R.id.rlback);
        tvnodata = findViewById(R.id.tvnodata);
        rlback.setOnClickListener(this);
        tv_leadattechname.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);

        // Both requests run at the same time and may finish in either order; a row tapped before
        // the metadata arrives only triggers another metadata request.
        call_leaddoclist();
        call_leadstatus(false);
    }
    /**
     * Shows the dialog, stores the action rules on a 200 response and then reloads the document
     * list; that reload's startProDialog finds the dialog already showing, and its response
     * dismisses it.
     */
    private void call_crmstatusaction() {
        startProDialog();

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<List<crmstatusaction>> call = apiService.getcrmstatusaction("YOUR_API_KEY",
                "api/v1/crm_status_action",  Shared.getString("schoolId"));

        call.enqueue(new Callback<List<crmstatusaction>>() {
            @Override
            public void onResponse(Call<List<crmstatusaction>> call, Response<List<crmstatusaction>> response) {
                // Only status 200 counts as success here; any other code just dismisses the
                // dialog.
                if (response.code()==200){
                    crmstatusactionList=response.body();
                    call_leaddoclist();
                }else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<crmstatusaction>> call, Throwable t) {
                // Only network I/O failures show a toast; other failures dismiss the dialog
                // silently.
                if (t instanceof IOException) {
                    Toast.makeText(AdminLeadDocList.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }
    /**
     * Does not touch the progress dialog, so it runs in the background next to the document-list
     * request; a non-200 reply leaves leadstatus unchanged.
     */
    private void call_leadstatus(boolean progress) {
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<leadstatusdata> call=null;

        call = apiService.getstatuslist("YOUR_API_KEY",
                "api/v1/crm_status_doc/meta_data", Shared.getString("schoolId"));

        call.enqueue(new Callback<leadstatusdata>() {
            @Override
            public void onResponse(Call<leadstatusdata> call, Response<leadstatusdata> response) {
                if (response.code()==200){
                    leadstatus=response.body();
                }
            }

            @Override
            public void onFailure(Call<leadstatusdata> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(AdminLeadDocList.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Fetches the document records for lead_id and hands them to SetAdapterData, which also
     * dismisses the dialog.
     */
    private void call_leaddoclist() {
        llleaddoclist = new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<leadoclistdata>> call = apiService.getleaddoclist("YOUR_API_KEY",
                "api/v1/crm_status_doc",  lead_id);
        call.enqueue(new Callback<List<leadoclistdata>>() {
            @Override
            public void onResponse(Call<List<leadoclistdata>> call, Response<List<leadoclistdata>> response) {
                stopProDialog();
                if (response.code() == 200) {
                    // A null body keeps the empty list created above, so the size checks after it
                    // still work.
                    if (response.body()!=null) {
                        llleaddoclist = response.body();
                    }
                    if (llleaddoclist.size()!=0){
                        for (int i = 0; i < llleaddoclist.get(0).getAttachments().size(); i++) {
                            String fileName = llleaddoclist.get(0).getAttachments().get(i).getFileName();
                        }
                    }
                    SetAdapterData();
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<leadoclistdata>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(AdminLeadDocList.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }
    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        } else if (v==tv_leadattechname){
            startActivity(new Intent(AdminLeadDocList.this, docattechfilewithdesc.class));
        }
        else if (btnsubmit==v){
            uploaddocfile();
        }
    }
    /**
     * Builds a multipart request with one file part per pending file under "itemAttachment[]" and
     * a matching "itemAttachmentDesc[i]" text field at the same index. For example, two files
     * where only the first has a description give itemAttachmentDesc[0] set to that text and
     * itemAttachmentDesc[1] set to "NA".
     */
    private void uploaddocfile() {
        Map<String, RequestBody> map = new HashMap<>();
        List<MultipartBody.Part> liatpart = new ArrayList<>();
        if (Shared.coldrushalertattechfile !=null){
            for (int i=0; i<Shared.coldrushalertattechfile.size();i++ ) {
                File fileimg = new File(Shared.coldrushalertattechfile.get(i).getFilespath());
                //creating request body for file
                RequestBody req_img = RequestBody.create(MediaType.parse("*/*"), fileimg);
                MultipartBody.Part part_img = MultipartBody.Part.createFormData("itemAttachment[]", fileimg.getName(), req_img);
                liatpart.add(part_img);
                String strimgtitle = "";
                // getDesc must not return null, since equalsIgnoreCase is called on its result.
                if (!Shared.coldrushalertattechfile.get(i).getDesc().equalsIgnoreCase("")) {
                    strimgtitle = Shared.coldrushalertattechfile.get(i).getDesc();
                }
                if (strimgtitle.equalsIgnoreCase("")){
                    strimgtitle="NA";
                }
                map.put("itemAttachmentDesc[" + i + "]", RequestBody.create(MediaType.parse("multipart/form-data"), strimgtitle));
            }
        }
        map.put("itemByUserId", RequestBody.create(MediaType.parse("multipart/form-data"), Shared.getString("appuserId")));
        map.put("itemDescription", RequestBody.create(MediaType.parse("multipart/form-data"),""));
        map.put("itemLeadId", RequestBody.create(MediaType.parse("multipart/form-data"), ""+lead_id));
        map.put("itemStatus", RequestBody.create(MediaType.parse("multipart/form-data"),""+stritemStatus));
        map.put("itemTitle", RequestBody.create(MediaType.parse("multipart/form-data"), "NA"));
        // itemsdId is the id of the first document record, or an empty string when the lead has no
        // record yet.
        map.put("itemsdId", RequestBody.create(MediaType.parse("multipart/form-data"), ""+(llleaddoclist.isEmpty() ? "" : llleaddoclist.get(0).getId())));
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<addnewdocdata> call=null;

        call = apiService.uploadstatusdoc("YOUR_API_KEY",
                "api/v1/crm_status_doc", map, liatpart);

        call.enqueue(new Callback<addnewdocdata>() {
            @Override
            public void onResponse(Call<addnewdocdata> call, Response<addnewdocdata> response) {
                if (response.code()==200){
                    // On success the pending list is emptied and SetSelectFile runs right away, so
                    // submit is disabled before the document list reloads.
                    stopProDialog();
                    Shared.updatenewleadlist=true;
                    Shared.coldrushalertattechfile = new ArrayList<>();
                    SetSelectFile();
                    call_leaddoclist();
                }else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<addnewdocdata> call, Throwable t) {
                stopProDialog();
            }
        });


    }
    /**
     * Wraps a plain string as a request body with the multipart form media type.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }
    /**
     * Appends the first record's attachments to Shared.leadattachments and then removes repeated
     * file names, compared ignoring case and keeping the first occurrence. Because the shared list
     * accumulates across reloads, this step stops a reload from doubling the rows. For example,
     * [a.pdf, A.PDF, b.png] becomes [a.pdf, b.png].
     */
    private void SetAdapterData() {
        if ( llleaddoclist!=null && llleaddoclist.size()>0) {
            if (llleaddoclist.get(0).getAttachments().size()>0) {
                Shared.leadattachments.addAll(llleaddoclist.get(0).getAttachments());
            }
        }
        if (Shared.leadattachments !=null){
            if (Shared.leadattachments.size()>0) {
                // keep only the first attachment for each file name
                List<attachment> newattachment = new ArrayList<>();
                for (int i=0; i< Shared.leadattachments.size(); i++){
                    // Each attachment is checked against every one already kept, so the work grows
                    // with the square of the list length.
                    if (newattachment.size()!=0) {
                        Boolean newpath = false;
                        for (int j = 0; j < newattachment.size(); j++) {
                            if (Shared.leadattachments.get(i).getFileName().equalsIgnoreCase(newattachment.get(j).getFileName())){
                                newpath=true;
                                break;
                            }
                        }
                        if (!newpath){
                            newattachment.add(Shared.leadattachments.get(i));
                        }
                    }else {
                        newattachment.add(Shared.leadattachments.get(i));
                    }
                }
                // The shared list is replaced by a new instance holding the kept items, and the
                // adapter is given that instance.
                Shared.leadattachments = new ArrayList<attachment>();
                Shared.leadattachments.addAll(newattachment);
                leaddocadapter =new ClientLeadDocListAdapter(this, Shared.leadattachments, new customitemclicklistener() {
                    @Override
                    public void onItemClick(View v, int pos) {
                        String DownloadableURL = "" ;
                        // Without metadata there is no path to build, so the tap only re-requests
                        // it and the user must tap again.
                        if (leadstatus == null) {
                            call_leadstatus(false);
                            return;
                        }
                        // getAttributeAttachment chooses which metadata path goes between the
                        // fixed base URL and the file name.
                        if (Shared.leadattachments.get(pos).getAttributeAttachment()){
                            DownloadableURL = "http://storage.example/files" + leadstatus.getService_requested_attachments_path() + Shared.leadattachments.get(pos).getFileName();
                        }else {
                            DownloadableURL = "http://storage.example/files" + leadstatus.getStatusDocsAttachmentsPath() + Shared.leadattachments.get(pos).getFileName();
                        }
                        String attachmentname="";
                        // A null, empty or "NA" label falls back to the file name; "NA" is also
                        // the description uploaddocfile sends for a file that has none.
                        if (Shared.leadattachments.get(pos).getFileLabel()!=null) {
                            if (Shared.leadattachments.get(pos).getFileLabel().equalsIgnoreCase("") || Shared.leadattachments.get(pos).getFileLabel().equalsIgnoreCase("NA")) {
                                attachmentname=Shared.leadattachments.get(pos).getFileName();
                            } else {
                                attachmentname = Shared.leadattachments.get(pos).getFileLabel();
                            }
                        }else {
                            attachmentname=Shared.leadattachments.get(pos).getFileName();
                        }
                        // The URL and title are stored before the type check, so whichever viewer
                        // opens next has the same values.
                        Shared.setString("webURL",DownloadableURL);
                        Shared.setString("webtitle",attachmentname);
                        Shared.setString("webPagetitle",attachmentname);
                        // The match is made on the lowercased URL, so "clip.MOV" counts as .mov.
                        // Video files and the .m4a and .mp3 audio files all open
                        // VideoPlayerActivity, .jpeg, .jpg and .png open ViewAttachImage with
                        // image sharing turned off, and any other extension, such as .pdf, opens
                        // WebActivity2.
                        if (DownloadableURL.toString().toLowerCase().endsWith(".mp4") || DownloadableURL.toString().toLowerCase().endsWith(".mov") || DownloadableURL.toString().toLowerCase().endsWith(".3gp") || DownloadableURL.toString().toLowerCase().endsWith(".m4v") || DownloadableURL.toString().toLowerCase().endsWith(".m4a")) {
                            ValralixFunctions.setNextActivity(AdminLeadDocList.this, VideoPlayerActivity.class);
                        } else if (DownloadableURL.toString().toLowerCase().endsWith(".mp3")) {
                            ValralixFunctions.setNextActivity(AdminLeadDocList.this, VideoPlayerActivity.class);
                        } else if (DownloadableURL.toString().toLowerCase().endsWith(".jpeg") || DownloadableURL.toString().toLowerCase().endsWith(".jpg") || DownloadableURL.toString().toLowerCase().endsWith(".png")) {
                            Shared.setBoolean("showshareimageview",false);
                            ValralixFunctions.setNextActivity(AdminLeadDocList.this, ViewAttachImage.class);
                        } else {
                            Intent intent = new Intent(AdminLeadDocList.this, WebActivity2.class);
                            startActivity(intent);
                        }

                    }
                });
                rv_leaddoc.setAdapter(leaddocadapter);
                // The empty-state text is hidden only when at least one attachment row exists.
                tvnodata.setVisibility(View.GONE);
            }else {
                tvnodata.setVisibility(View.VISIBLE);
            }
        }else {
            tvnodata.setVisibility(View.VISIBLE);
        }
        // This is where a document-list request ends its progress dialog, including the one left
        // showing by call_crmstatusaction.
        stopProDialog();
    }

    /**
     * Returns true when any action entry whose statusTo equals status_to, ignoring case, has the
     * action "sa_sd_approval"; a null or empty rule list gives false.
     */
    private Boolean isSDActionOK(String status_to) {
        Boolean sdaction = false;
        if (crmstatusactionList!=null && crmstatusactionList.size()>0) {
        for (int x=0; x<crmstatusactionList.size();x++) {
            if (crmstatusactionList.get(x).getStatusTo().equalsIgnoreCase(status_to)) {

                if (crmstatusactionList.get(x).getAction().equalsIgnoreCase("sa_sd_approval")) {
                    sdaction = true;
                    break;
                }
            }
        }}
        return sdaction;
    }

    /**
     * Returns true only when a single action entry matches all three tests: its status and
     * "sa_sd_approval" action, its actor rule for the signed-in app user, and its recipient rule
     * for userid. For example, an entry with actor "lead_owner" and recipient "client" passes when
     * appuserId equals strlead_owner and userid equals strskype_id.
     */
    private boolean issdapprovalneeded(String status_to, String userid, Integer approvalrequired) {
        Boolean statusto = false;
        Boolean actor = false;
        Boolean recipient = false;
        // A null userid returns early, before equalsIgnoreCase is called on it below.
        if (userid==null) {
            return false;
        }
        String appuserid = Shared.getString("appuserId");
        if (crmstatusactionList!=null) {
            for (int x=0; x<crmstatusactionList.size();x++) {
                // each action entry is checked on its own
                statusto = false;
                actor = false;
                recipient = false;
                String crmhistory_statusto = crmstatusactionList.get(x).getStatusTo();
                String crmhistory_actor= crmstatusactionList.get(x).getActor();
                String crmhistory_action = crmstatusactionList.get(x).getAction();
                String crmhistory_recipient = crmstatusactionList.get(x).getRecipient();

                if (crmhistory_statusto.equalsIgnoreCase(status_to)) {
                    if (crmhistory_action.equalsIgnoreCase("sa_sd_approval")) {
                        statusto = true;
                        if (crmhistory_actor.equalsIgnoreCase("lead_staff")) {
                            if (appuserid.equalsIgnoreCase(strlead_owner)||appuserid.equalsIgnoreCase(strlead_co_owner)) {
                                actor=true;
                            }
                        }else if (crmhistory_actor.equalsIgnoreCase("lead_owner")){
                            if (appuserid.equalsIgnoreCase(strlead_owner)) {
                                actor=true;
                            }
                        }else if (crmhistory_actor.equalsIgnoreCase("lead_co_owner")){
                            if (appuserid.equalsIgnoreCase(strlead_co_owner)) {
                                actor=true;
                            }
                        }else if (crmhistory_actor.equalsIgnoreCase("client")){
                            if (appuserid.equalsIgnoreCase(strskype_id)) {
                                actor=true;
                            }
                        }

                        // "new_client" and "client" both match the skype_id extra, and "referrer"
                        // matches the lead co-owner.
                        if (crmhistory_recipient.equalsIgnoreCase("new_client")||crmhistory_recipient.equalsIgnoreCase("client")) {
                            if (userid.equalsIgnoreCase(strskype_id)) {
                                recipient=true;
                            }
                        }else if (crmhistory_recipient.equalsIgnoreCase("referrer")){
                            if (userid.equalsIgnoreCase(strlead_co_owner)) {
                                recipient=true;
                            }
                        }else if (crmhistory_recipient.equalsIgnoreCase("lead_staff")){
                            if (userid.equalsIgnoreCase(strlead_owner)||userid.equalsIgnoreCase(strlead_co_owner)) {
                                recipient=true;
                            }
                        }else if (crmhistory_recipient.equalsIgnoreCase("lead_owner")){
                            if (userid.equalsIgnoreCase(strlead_owner)) {
                                recipient=true;
                            }
                        }else if (crmhistory_recipient.equalsIgnoreCase("lead_co_owner")){
                            if (userid.equalsIgnoreCase(strlead_co_owner)) {
                                recipient=true;
                            }
                        }else if (crmhistory_recipient.equalsIgnoreCase("specific_staff")){
                            // contains is a substring test on the raw id string, with no splitting
                            // on separators.
                            if (!crmstatusactionList.get(x).getSpecificStaffIds().equalsIgnoreCase("")) {
                                if (crmstatusactionList.get(x).getSpecificStaffIds().contains(userid)) {
                                    recipient=true;
                                }
                            }
                        }
                    }
                }
                // Breaking here keeps the matching entry's flags; another pass would reset them
                // before the final check.
                if (statusto && actor && recipient) {
                    break;
                }
            }
        }

            if (statusto && actor && recipient){
                return true;
            }else {
                return false;
            }
    }

    /**
     * The TreeSet uses a comparator that returns 0 when trip ids match ignoring case, and
     * TreeSet.add drops an element that compares as 0 to one it meets while searching; the result
     * lists the set in its iteration order.
     */
    public List<triphistory> removeDuplicates(List<triphistory> list) {
        Set<triphistory> set = new TreeSet<triphistory>(new Comparator<triphistory>() {

            @Override
            public int compare(triphistory o1, triphistory o2) {
                if(o1.getTripId().equalsIgnoreCase(o2.getTripId())){
                    return 0;
                }
                return 1;
            }
        });
        set.addAll(list);

        return new ArrayList<triphistory>(set);
    }
    /**
     * Creates the dialog on Shared.activity on the first call and only shows it again later, so
     * all requests share one non-cancelable spinner. When requests overlap, the first one to
     * finish dismisses it while the others are still running.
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
     * Dismisses only a dialog that is showing, so repeated calls from the same response path do
     * nothing.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * The timestamp is in seconds and is scaled to milliseconds. For example, 86400 is 02/01/1970
     * in UTC, but the formatter renders it in the device time zone. The shared convertdate and
     * strconvertdate fields are overwritten on each call.
     */
    private String gettripdate(long timestamp) {
        cal.setTimeInMillis(timestamp*1000);
        convertdate = cal.getTime();
        strconvertdate = tripdateformat.format(convertdate);
        return strconvertdate;
    }
    /**
     * Uses the same seconds-to-milliseconds step with a 12-hour clock, so 0 renders as 12:00 plus
     * the morning marker in a UTC zone.
     */
    private String gettriptime(long timestamp) {
        cal.setTimeInMillis(timestamp*1000);
        convertdate = cal.getTime();
        strconvertdate = triptimeformat.format(convertdate);
        return strconvertdate;
    }
}
