/*
 * Shows the documents and attachments stored for one CRM lead and lets the user upload more files
 * for it. Loading is a chain of callbacks: onCreate calls call_MasterDate for status metadata,
 * whose success requests the documents in call_leaddoclist, which renders once and then calls
 * call_leadstatus to match documents to known statuses, sort them and render again. Files picked
 * on another screen are read from Shared.coldrushalertattechfile, and uploaddocfile posts them in
 * one multipart request. After a successful upload it clears the selection, notifies the lead's
 * owner and co-owner, and reloads the list, which is drawn from the merged Shared.leadattachments.
 */
package com.cydania.cr.gravitywealth.ui.leaddoclist;

import android.Manifest;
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
import com.cydania.cr.gravitywealth.network.response.leadstatus.leadstatusdetail;
import com.cydania.cr.gravitywealth.network.response.triphistory;
import com.cydania.cr.gravitywealth.ui.attechfile.docattechfilewithdesc;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.leaddoclist.adapter.ClientLeadDocListAdapter;
import com.cydania.cr.valralix.ui.webattechfile.WebActivity2;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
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
import java.util.Collections;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Clicks from the back area, the selection label and the submit button all arrive in onClick,
 * which tells them apart by view identity.
 */
public class ClientLeadDocList extends AppCompatActivity implements View.OnClickListener{

    RecyclerView rv_leaddoc;
    LinearLayoutManager linearLayoutManager;
    ClientLeadDocListAdapter leaddocadapter;
    /**
     * Document entries for the lead, one per status once call_leadstatus has merged them; reset to
     * an empty list at the start of every call_leaddoclist.
     */
    List<leadoclistdata> llleaddoclist;
    ApiInterface apiService;
    ProgressDialog progressDialog;
    RelativeLayout rlback;
    AppCompatTextView tvnodata,tv_leadattechname;
    AppCompatButton btnsubmit;
    String strlead_owner,strlead_co_owner,strskype_id;
    /**
     * Status metadata from the meta_data response; the list's item click listener reads its two
     * attachment paths, and it is assigned before the document list is first requested.
     */
    leadstatusdata leadstatus;
    int totalHeight,totalWidth;
    String signature_pdf_ = "triphisory";
    String signature_img_ = "imttriphisory";
    Calendar cal;
    Date convertdate;
    /**
     * Date and 12-hour time patterns used by gettripdate and gettriptime; both formatters use the
     * device's default locale and time zone.
     */
    SimpleDateFormat tripdateformat=new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat=new SimpleDateFormat("hh:mm a");
    File myPath;
    Bitmap bitmap;
    String strconvertdate,imagesUri;
    String dirpath;
    /**
     * Lead id from the "leadid" extra; sent as text in requests and parsed as an int in
     * call_leadstatus, so it must hold a decimal integer.
     */
    String lead_id="";
    Boolean clickonbtn;
    /**
     * Status from the "lead_status" extra, sent unchanged as itemStatus on upload.
     */
    String stritemStatus="";
    /**
     * Status transition rules read by isSDActionOK and issdapprovalneeded; both treat a null list
     * as having no rules.
     */
    List<crmstatusaction> crmstatusactionList;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-pointed on each resume because startProDialog creates its dialog with Shared.activity
        // as the context.
        Shared.activity=ClientLeadDocList.this;
        // Refreshing here makes the label and submit button reflect the shared selection list
        // whenever the screen returns to the foreground, including after the picker opened from
        // the label.
        SetSelectFile();
    }

    private void SetSelectFile() {

        // Example: three selected files give the label "Selected (3)"; none leaves it empty, which
        // the check below reads as nothing to submit.
        if (Shared.coldrushalertattechfile.size()!=0){
            tv_leadattechname.setText("Selected ("+Shared.coldrushalertattechfile.size()+")");
        }else{
            tv_leadattechname.setText("");
        }

        for (int a=0;a<Shared.coldrushalertattechfile.size();a++){


        }

        // Submit is only enabled when at least one file is selected
        if (tv_leadattechname.getText().toString().trim().equalsIgnoreCase("")){

            // setClickable(false) keeps taps from reaching onClick; it runs after onCreate
            // attaches the listener, which would otherwise have made the button clickable again.
            btnsubmit.setAlpha(0.5f);
            btnsubmit.setClickable(false);

        }else{

            btnsubmit.setAlpha(1.0f);
            btnsubmit.setClickable(true);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clientleaddoclist);

        Shared.activity=ClientLeadDocList.this;
        // A fresh list on each opening, so files picked for an earlier lead are not carried into
        // this one.
        Shared.coldrushalertattechfile=new ArrayList<>();
        // Owner, co-owner and skype_id extras are compared as user ids in NotifySendAttachmentFile
        // and issdapprovalneeded.
        strlead_owner=getIntent().getStringExtra("lead_owner");
        strlead_co_owner=getIntent().getStringExtra("lead_co_owner");
        strskype_id=getIntent().getStringExtra("skype_id");
        stritemStatus=getIntent().getStringExtra("lead_status");
        lead_id=getIntent().getStringExtra("leadid");

        cal = Calendar.getInstance(Locale.ENGLISH);

        btnsubmit=(AppCompatButton)findViewById(R.id.btnsubmit);
        tv_leadattechname=(AppCompatTextView)findViewById(R.id.tv_leadattechname);
        rv_leaddoc = (RecyclerView) findViewById(R.id.rv_leaddoc);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_leaddoc.setLayoutManager(linearLayoutManager);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        tvnodata=(AppCompatTextView)findViewById(R.id.tvnodata);

        rlback.setOnClickListener(this);
        tv_leadattechname.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);

        // Starts the load chain; the views must be bound above because the callbacks and onResume
        // use them.
        call_MasterDate(true);

    }

    /**
     * Fetches status metadata for the school stored under "schoolId"; only an HTTP 200 stores it
     * and goes on to the documents, any other code ends the chain with the dialog hidden.
     */
    private void call_MasterDate(boolean isrefressh) {
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<leadstatusdata> call = apiService.
                getstatuslist("YOUR_API_KEY","api/v1/crm_status_doc/meta_data", Shared.getString("schoolId"));
        call.enqueue(new Callback<leadstatusdata>() {
            @Override
            public void onResponse(Call<leadstatusdata> call, Response<leadstatusdata> response) {

                stopProDialog();
                if (response.code() == 200) {
                    leadstatus=response.body();
                    // Requested only after leadstatus is set, so the list's click listener can
                    // rely on it.
                    call_leaddoclist();
                }
            }

            @Override
            public void onFailure(Call<leadstatusdata> call, Throwable t) {

                // Only network I/O failures get a toast; any other failure just hides the dialog.
                if (t instanceof IOException) {
                    Toast.makeText(ClientLeadDocList.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /**
     * Runs after the document list arrives: fetches the status metadata again and rebuilds
     * llleaddoclist from it, with a shape that depends on the stored "logintype".
     */
    private void call_leadstatus(boolean isrefressh) {
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<leadstatusdata> call = apiService.getstatuslist("YOUR_API_KEY","api/v1/crm_status_doc/meta_data", Shared.getString("schoolId"));
        call.enqueue(new Callback<leadstatusdata>() {
            @Override
            public void onResponse(Call<leadstatusdata> call, Response<leadstatusdata> response) {

                stopProDialog();
                if (response.code() == 200) {

                    leadstatus=response.body();

                    List<leadstatusdetail> lleadstatusdetail=response.body().getLeadStatus();

                    // Integer.parseInt throws NumberFormatException unless lead_id holds a decimal
                    // integer.
                    int temp=Integer.parseInt(lead_id);
                    List<leadoclistdata> results = new ArrayList<>();
                    String atttype=Shared.getString("logintype");

                    // With no status list in the body, results stays empty and llleaddoclist is
                    // kept as loaded.
                    if (lleadstatusdetail!=null) {
                        if (atttype.equalsIgnoreCase("other")) {

                            // One entry per known status; statuses without documents get an empty entry
                            for (int a=0;a<lleadstatusdetail.size();a++) {
                                // Matching trims both sides and ignores case; every matching
                                // document is kept, stamped with this lead id and the status's own
                                // spelling. Example: statuses "KYC" and "Signed" with one document
                                // of status " kyc " give two entries, that document as "KYC" and
                                // an empty "Signed".
                                leadstatusdetail ldata=lleadstatusdetail.get(a);

                                Boolean isstatuspresent=false;
                                for (int b = 0; b < llleaddoclist.size(); b++) {
                                    leadoclistdata ileadoclistdata = llleaddoclist.get(b);
                                    Boolean statusfound = (ldata.getValue().trim().equalsIgnoreCase(ileadoclistdata.getStatus().trim()));
                                    if (statusfound) {
                                        isstatuspresent=true;
                                        leadoclistdata leadoclistdata = ileadoclistdata;
                                        leadoclistdata.setLeadId(temp);
                                        leadoclistdata.setStatus(ldata.getValue().trim());
                                        results.add(leadoclistdata);
                                    }

                                }
                                if (!isstatuspresent){
                                    leadoclistdata leadoclistdata = new leadoclistdata();
                                    leadoclistdata.setLeadId(temp);
                                    leadoclistdata.setStatus(ldata.getValue().trim());
                                    results.add(leadoclistdata);
                                }
                            }

                        } else {

                            // Keep only documents whose status is a known status
                            for (int a = 0; a < llleaddoclist.size(); a++) {
                                leadoclistdata leaddoc = llleaddoclist.get(a);
                                // Here the match is not trimmed, and the break keeps a document at
                                // most once even if several statuses match; documents whose status
                                // matches none are dropped.
                                for (int b = 0; b < lleadstatusdetail.size(); b++) {
                                    leadstatusdetail ldata = lleadstatusdetail.get(b);
                                    boolean statusfound = (ldata.getValue().equalsIgnoreCase(leaddoc.getStatus()));
                                    if (statusfound) {
                                        leadoclistdata leadoclistdata = llleaddoclist.get(a);
                                        results.add(leadoclistdata);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // An empty result leaves the loaded list as it is; otherwise the list is
                    // replaced and sorted by status ignoring case, so "approved" comes before
                    // "Pending".
                    if (results.size() != 0) {
                        llleaddoclist=new ArrayList<>();
                        llleaddoclist =results;
                        Collections.sort(llleaddoclist, new Comparator<leadoclistdata>() {
                            @Override
                            public int compare(leadoclistdata data1, leadoclistdata data2) {
                                return data1.getStatus().compareToIgnoreCase(data2.getStatus());
                            }
                        });
                    }

                    // Renders again; SetAdapterData takes attachments from whichever entry is
                    // first after the sort.
                    SetAdapterData();

                    // Stored in Shared; this class itself reads the paths from leadstatus instead.
                    Shared.attechfilepath=response.body().getStatusDocsAttachmentsPath();

                }
            }

            @Override
            public void onFailure(Call<leadstatusdata> call, Throwable t) {
                // A failure here keeps the list already rendered by call_leaddoclist.
                stopProDialog();
            }
        });
    }

    private void call_leaddoclist() {
        // Clearing first means a failed or empty response leaves no stale documents behind, and
        // uploaddocfile then sends an empty itemsdId.
        llleaddoclist = new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<leadoclistdata>> call = apiService.
                getleaddoclist("YOUR_API_KEY","api/v1/crm_status_doc", lead_id);

        call.enqueue(new Callback<List<leadoclistdata>>() {
            @Override
            public void onResponse(Call<List<leadoclistdata>> call, Response<List<leadoclistdata>> response) {

                stopProDialog();
                if (response.code() == 200) {

                    // A null body keeps the empty list, so the size check below never sees null.
                    if (response.body()!=null) {
                        llleaddoclist = response.body();
                    }
                    if (llleaddoclist.size()!=0) {
                        for (int a = 0; a < llleaddoclist.get(0).getAttachments().size(); a++)
                            llleaddoclist.get(0).getAttachments().get(a).getFileName();
                    }
                    // The first render uses the server's order; call_leadstatus then re-renders
                    // with the merged and sorted list.
                    SetAdapterData();

                    call_leadstatus(false);


                } else {
                    stopProDialog();
                }

            }

            @Override
            public void onFailure(Call<List<leadoclistdata>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(ClientLeadDocList.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }

        });


    }

    /**
     * Asks for external storage read and write permissions through Dexter; a rationale prompt is
     * answered by continuing the request, and the resulting report is not acted on.
     */
    private void CheckPermission() {
        Dexter.withActivity(getParent())
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
            }

            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    @Override
    public void onClick(View v) {
         // Views are matched by reference, so each branch fires only for the exact view bound in
         // onCreate.
         if (v==rlback){
            ClientLeadDocList.this.finish();

        }else if (v==tv_leadattechname){

            // Opens the picker; the selection count is refreshed by onResume when this screen
            // comes back.
            startActivity(new Intent(ClientLeadDocList.this, docattechfilewithdesc.class));

        }else if (btnsubmit==v){

             // Reachable only while at least one file is selected, since SetSelectFile disables
             // the button otherwise.
             uploaddocfile();

        }
    }

    private void uploaddocfile() {

        // Text fields go in this map and files in the part list; the API call sends both in one
        // multipart request.
        Map<String, RequestBody> map = new HashMap<>();
        List<MultipartBody.Part> listofattchmentfile = new ArrayList<>();

        if (Shared.coldrushalertattechfile!=null) {
            for (int a = 0; a < Shared.coldrushalertattechfile.size(); a++) {
                // Each file is sent under the repeated field "itemAttachment[]" with a wildcard
                // media type, in selection order.
                File file = new File(Shared.coldrushalertattechfile.get(a).getFilespath());

                RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
                MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("itemAttachment[]", file.getName(), requestBody);
                listofattchmentfile.add(fileToUpload);

                // Descriptions are keyed by the file's index, so itemAttachmentDesc[0] pairs with
                // the first file part; an empty description is sent as "NA".
                String filetitle="";
                    if (!Shared.coldrushalertattechfile.get(a).getDesc().equalsIgnoreCase("")) {
                        filetitle = Shared.coldrushalertattechfile.get(a).getDesc();
                    }

                filetitle=(filetitle.equalsIgnoreCase("")?"NA":filetitle);

                map.put("itemAttachmentDesc[" + a + "]", RequestBody.create(MediaType.parse("multipart/form-data"), filetitle));

            }
        }
        map.put("itemByUserId", RequestBody.create(MediaType.parse("multipart/form-data"), Shared.getString("appuserId")));
        map.put("itemDescription", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        map.put("itemLeadId", RequestBody.create(MediaType.parse("multipart/form-data"), ""+lead_id));

        map.put("itemStatus", RequestBody.create(MediaType.parse("multipart/form-data"), ""+stritemStatus));
        map.put("itemTitle", RequestBody.create(MediaType.parse("multipart/form-data"), "NA"));
        // Ties the upload to the id of the first listed document, or an empty id when the lead has
        // none; after call_leadstatus that is the first entry in status order.
        map.put("itemsdId", RequestBody.create(MediaType.parse("multipart/form-data"), llleaddoclist.isEmpty() ? "" : ""+llleaddoclist.get(0).getId()));

        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<addnewdocdata> addnewresponceCall = apiService.uploadstatusdoc("YOUR_API_KEY","api/v1/crm_status_doc",map,listofattchmentfile);
        addnewresponceCall.enqueue(new Callback<addnewdocdata>() {
            @Override
            public void onResponse(Call<addnewdocdata> call, Response<addnewdocdata> response) {

                // Order matters: the selection is cleared before SetSelectFile so the label
                // empties and submit is disabled, and the notification goes out before the list is
                // reloaded.
                if (response.code() == 200) {
                    stopProDialog();
                    Shared.updatenewleadlist=true;
                    Shared.coldrushalertattechfile=new ArrayList<>();
                    NotifySendAttachmentFile();
                    SetSelectFile();
                    call_leaddoclist();
                } else {
                    // A non-200 response keeps the selection, so the same files can be submitted
                    // again.
                    stopProDialog();
                }

            }
            @Override
            public void onFailure(Call<addnewdocdata> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    private void NotifySendAttachmentFile() {

        // Recipients are the lead owner and co-owner, skipping whichever equals skype_id (trimmed,
        // ignoring case) and any empty id. Example: skype_id "c7", owner "o2" and co-owner "" give
        // targets ["o2"]; if both are skipped no notification is sent.
        String message="Hi. I have added the document as requested. please take a look. Feel free to ask me any question that you might have. Looking forward to hearing soon. Thanks, "+Shared.getString("FirstName");
        List<String> ltargetid=new ArrayList<>();
        if (!(strskype_id.trim().equalsIgnoreCase(strlead_owner))) {
            if (!strlead_owner.equalsIgnoreCase(""))
                ltargetid.add(strlead_owner);
        }

        if (!(strskype_id.trim().equalsIgnoreCase(strlead_co_owner))) {

            if (!strlead_co_owner.equalsIgnoreCase(""))
                ltargetid.add(strlead_co_owner);
        }

        if (ltargetid.size()!=0) {
            // Publish time is the current moment, in the same pattern parametersWithMessage uses
            // for its own timestamps.
            String strdate=Shared.publishdatetostring(new Date(),"yyyy-MM-dd'T'HH:mm:ss");

            parametersWithMessage(message,ltargetid,strdate);
        }

    }

    private RequestBody createPartFromString(String descriptionString) {
        // Wraps a string as a multipart/form-data body.
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }

    private void SetAdapterData() {

        // Adds only the first entry's attachments to Shared.leadattachments, which is not cleared
        // here, so attachments from earlier renders stay and are merged.
        if (llleaddoclist!=null) {
            if (llleaddoclist.size()>0) {
                if (llleaddoclist.get(0).getAttachments().size()>0) {
                    Shared.leadattachments.addAll(llleaddoclist.get(0).getAttachments());
                }
            }
        }
        if (Shared.leadattachments!=null) {
            if (Shared.leadattachments.size() > 0) {
                // Drop attachments with a file name already in the list
                List<attachment> attachmentList=new ArrayList<>();

                // Keeps the first occurrence of each file name, compared ignoring case. Example:
                // [a.pdf, b.png] already held plus [A.PDF, c.doc] from this load gives [a.pdf,
                // b.png, c.doc].
                for (int a=0;a<Shared.leadattachments.size();a++){

                    if (attachmentList.size()!=0) {

                        Boolean isInList=false;
                        for (int b = 0; b < attachmentList.size(); b++) {
                            attachment b_item = attachmentList.get(b);
                            isInList = (Shared.leadattachments.get(a).getFileName().equalsIgnoreCase(b_item.getFileName()));
                            if (isInList)
                                break;
                        }

                        if (!isInList)
                            attachmentList.add(Shared.leadattachments.get(a));

                    }else{

                        attachmentList.add(Shared.leadattachments.get(a));
                    }

                }

                // Replaced by the de-duplicated copy, so the adapter and the click listener index
                // the same list.
                Shared.leadattachments=new ArrayList<>();
                Shared.leadattachments.addAll(attachmentList);

                leaddocadapter = new ClientLeadDocListAdapter(this, Shared.leadattachments, new customitemclicklistener() {
                    @Override
                    public void onItemClick(View v, int position) {

                        // Service-request attachments and status documents sit under different
                        // server paths, both taken from leadstatus.
                        boolean isservicerequested=Shared.leadattachments.get(position).getAttributeAttachment();

                        String filepath=(isservicerequested?leadstatus.getService_requested_attachments_path():leadstatus.getStatusDocsAttachmentsPath());

                        // The URL is base, path and file name joined with no separator added, so
                        // the path value has to carry its own slashes.
                        String itemurl = "https://files.example/files"+filepath+Shared.leadattachments.get(position).getFileName();

                        // The title falls back to the file name when the label is null, empty or
                        // "NA", ignoring case.
                        String filetitle="";
                        if (Shared.leadattachments.get(position).getFileLabel()!=null) {
                            filetitle = (Shared.leadattachments.get(position).getFileLabel().equalsIgnoreCase("") || (Shared.leadattachments.get(position).getFileLabel().equalsIgnoreCase("NA")) ?Shared.leadattachments.get(position).getFileName():Shared.leadattachments.get(position).getFileLabel());
                        }

                        filetitle=(filetitle.equalsIgnoreCase("")?Shared.leadattachments.get(position).getFileName():filetitle);

                        // The URL and titles are stored in Shared under these keys before a viewer
                        // is started; the Intents carry no extras.
                        Shared.setString( "webURL", itemurl);
                        Shared.setString( "webtitle", filetitle);
                        Shared.setString( "webPagetitle", filetitle);

                        // Pick the viewer from the file extension
                        if (itemurl.toString().toLowerCase().endsWith(".mp4") ||itemurl.toString().toLowerCase().endsWith(".mov") ||itemurl.toString().toLowerCase().endsWith(".3gp")||
                                itemurl.toString().toLowerCase().endsWith(".m4v")  || itemurl.toString().toLowerCase().endsWith(".m4a")) {
                            // Matching is on the lower-cased URL, so "clip.MOV" still opens the
                            // video player; the .m4a and .mp3 audio files go there too.
                            ValralixFunctions.setNextActivity(ClientLeadDocList.this, VideoPlayerActivity.class);
                        } else if (itemurl.toString().toLowerCase().endsWith(".mp3")) {
                            ValralixFunctions.setNextActivity(ClientLeadDocList.this, VideoPlayerActivity.class);
                        }  else if (itemurl.toString().toLowerCase().endsWith(".jpeg") || itemurl.toString().toLowerCase().endsWith(".jpg") || itemurl.toString().toLowerCase().endsWith(".png")) {
                            // Images open with this share flag switched off.
                            Shared.setBoolean("showshareimageview", false);
                            ValralixFunctions.setNextActivity(ClientLeadDocList.this, ViewAttachImage.class);

                        } else
                        {
                            // Any other extension, for example "report.pdf", opens in the web
                            // viewer.
                            Intent web = new Intent(ClientLeadDocList.this, WebActivity2.class);
                            startActivity(web);
                        }

                    }

                });

                rv_leaddoc.setAdapter(leaddocadapter);
                // The no-data text is hidden only when an adapter was set with at least one
                // attachment.
                tvnodata.setVisibility(View.GONE);
            } else {
                tvnodata.setVisibility(View.VISIBLE);
            }

        } else {
            tvnodata.setVisibility(View.VISIBLE);
        }

        // Hides the dialog even when nothing was rendered, since this is the last step of both
        // load callbacks.
        stopProDialog();

    }

    private Boolean isSDActionOK(String Status){
        // True when any rule leading to Status (ignoring case) carries the "sa_sd_approval"
        // action; a null or empty list gives false.
        Boolean result = false;

        if (crmstatusactionList != null) {
            if (crmstatusactionList.size()>0) {
                for (int j = 0; j < crmstatusactionList.size(); j++) {

                    String statusTo = crmstatusactionList.get(j).getStatusTo();
                    String action = crmstatusactionList.get(j).getAction();

                    if (statusTo.equalsIgnoreCase(Status)){
                        if (action.equalsIgnoreCase("sa_sd_approval")){
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    // True when an "sa_sd_approval" action for the status matches both the current user as actor and the given user as recipient
    private boolean issdapprovalneeded(String Status, String System_User_Id, Integer leadId ) {
        // Rules are scanned in order and the flags are reset whenever a rule fails on status, so
        // only one rule that satisfies status, actor and recipient together yields true, and the
        // first such rule stops the scan; a null System_User_Id returns false at once.
        Boolean isOk = false;
        Boolean statusOk = false;
        Boolean actorOk = false;
        Boolean recipientOk = false;


        if (System_User_Id == null){
            return false;
        }

        // Actors are checked against the signed-in user from "appuserId", recipients against
        // System_User_Id.
        String appUserId = Shared.getString("appuserId");


        if (crmstatusactionList != null) {
            for(int i=0; i<crmstatusactionList.size(); i++){

                String statusTo = crmstatusactionList.get(i).getStatusTo();
                String actor = crmstatusactionList.get(i).getActor();
                String action = crmstatusactionList.get(i).getAction();
                String recipient = crmstatusactionList.get(i).getRecipient();

                if (statusTo.equalsIgnoreCase(Status)){
                    if (action.equalsIgnoreCase("sa_sd_approval")){
                        statusOk = true;
                    } else {
                        statusOk = false;
                        actorOk = false;
                        recipientOk = false;
                        continue;
                    }
                } else {
                    statusOk = false;
                    actorOk = false;
                    recipientOk = false;
                    continue;
                }

                // lead_staff accepts either the owner or the co-owner, client is matched to the
                // skype_id extra, and any other actor fails.
                if (actor.equalsIgnoreCase("lead_staff")){
                    if (appUserId.equalsIgnoreCase(strlead_owner) || appUserId.equalsIgnoreCase(strlead_co_owner)){
                        actorOk = true;
                    } else {
                        actorOk = false;
                    }
                } else if (actor.equalsIgnoreCase("lead_owner")){
                    if (appUserId.equalsIgnoreCase(strlead_owner)){
                        actorOk = true;
                    } else {
                        actorOk = false;
                    }
                } else if (actor.equalsIgnoreCase("lead_co_owner")){
                    if (appUserId.equalsIgnoreCase(strlead_co_owner)){
                        actorOk = true;
                    } else {
                        actorOk = false;
                    }
                } else if (actor.equalsIgnoreCase("client")){
                    if (appUserId.equalsIgnoreCase(strskype_id)){
                        actorOk = true;
                    } else {
                        actorOk = false;
                    }
                } else {
                    actorOk = false;
                }

                // Recipient roles map to the lead's ids: client and new_client to skype_id,
                // referrer to the co-owner, lead_staff to owner or co-owner.
                if (recipient.equalsIgnoreCase("new_client") || recipient.equalsIgnoreCase("client")){
                    if (System_User_Id.equalsIgnoreCase(strskype_id)){
                        recipientOk = true;
                    } else {
                        recipientOk = false;
                        continue;
                    }
                } else if (recipient.equalsIgnoreCase("referrer")){
                    if (System_User_Id.equalsIgnoreCase(strlead_co_owner)){
                        recipientOk = true;
                    } else {
                        recipientOk = false;
                        continue;
                    }
                } else if (recipient.equalsIgnoreCase("lead_staff")){
                    if (System_User_Id.equalsIgnoreCase(strlead_owner) || System_User_Id.equalsIgnoreCase(strlead_co_owner)){
                        recipientOk = true;
                    } else {
                        recipientOk = false;
                        continue;
                    }
                } else if (recipient.equalsIgnoreCase("lead_owner")){
                    if (System_User_Id.equalsIgnoreCase(strlead_owner)){
                        recipientOk = true;
                    } else {
                        recipientOk = false;
                        continue;
                    }
                } else if (recipient.equalsIgnoreCase("lead_co_owner")){
                    if (System_User_Id.equalsIgnoreCase(strlead_co_owner)){
                        recipientOk = true;
                    } else {
                        recipientOk = false;
                        continue;
                    }
                } else if (recipient.equalsIgnoreCase("specific_staff")){
                    // specific_staff uses a plain substring test on the stored id text, for
                    // example "12,45" contains "45"; empty id text fails.
                    if (!crmstatusactionList.get(i).getSpecificStaffIds().equalsIgnoreCase("")) {
                        if (crmstatusactionList.get(i).getSpecificStaffIds().contains(System_User_Id)) {
                            recipientOk = true;
                        } else {
                            recipientOk = false;
                            continue;
                        }
                    } else {
                        recipientOk = false;
                        continue;
                    }
                } else {
                    // An unknown recipient role does not skip ahead but fails the combined check
                    // below, because recipientOk is false.
                    recipientOk = false;
                }

                if (statusOk && actorOk && recipientOk){
                    isOk = true;
                    break;
                }
            }
        }

        // After the break all four flags are still true, so this equals isOk.
        return (isOk && statusOk && actorOk && recipientOk);
    }

    public List<triphistory> removeDuplicates(List<triphistory> list) {

        // Set are collection of unique values.
        Set<triphistory> unique = new TreeSet<triphistory>(new Comparator<triphistory>() {
            @Override
            public int compare(triphistory o1, triphistory o2) {

                // The comparator returns 0 only for trip ids equal ignoring case and 1 for
                // anything else, so the TreeSet drops an element when an id it is compared against
                // during insertion matches.
                if (o1.getTripId().equalsIgnoreCase(o2.getTripId())) {
                    return 0;
                }
                return 1;
            }
        });

        unique.addAll(list);

        // Copies the set into a list in the set's iteration order.
        return new ArrayList<>(unique);
    }

    public void startProDialog() {
        // One dialog per activity instance, created lazily with Shared.activity as context and not
        // cancelable; repeated starts reuse it without stacking, and a single stopProDialog hides
        // it however many starts came before.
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
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private String gettripdate(long date) {

        // Input is in seconds since the epoch, scaled to milliseconds. Example: 86400 gives
        // "02/01/1970" when the device time zone is UTC.
        cal.setTimeInMillis(date * 1000L);
        convertdate = cal.getTime();

        // Shares cal, convertdate and strconvertdate with gettriptime, so each call overwrites the
        // other's last result.
        strconvertdate=tripdateformat.format(convertdate);

        return strconvertdate;

    }

    private String gettriptime(long date) {

        cal.setTimeInMillis(date * 1000L);
        convertdate = cal.getTime();

        // Example: 0 gives "12:00 AM" in an English locale with a UTC time zone.
        strconvertdate=triptimeformat.format(convertdate);

        return strconvertdate;

    }

    private void parametersWithMessage(String message, List<String> targetid,String publishdate) {

        // Created and modified timestamps come from one Date, so they are identical.
        Date date=new Date();

        String createdon=Shared.publishdatetostring(date,"yyyy-MM-dd'T'HH:mm:ss");
        String modifiedon=Shared.publishdatetostring(date,"yyyy-MM-dd'T'HH:mm:ss");

        // Target ids go into Level4Selection; levels 1 to 3 are sent empty.
        JSONArray targetidarray=new JSONArray();

        for (int a=0;a<targetid.size();a++)
            targetidarray.put(targetid.get(a));

        JSONObject postingsearchvalue = new JSONObject() ;

        try {
            String userid 		= Shared.getString("appuserId");
            String userfirstname 	= Shared.getString("appuserName");;

            // accumulate on a key not yet present stores the plain value, so each field here holds
            // a single value rather than an array.
            postingsearchvalue.accumulate("CreatedBy", "" + userid);
            postingsearchvalue.accumulate("CreatedByName", "" + userfirstname);
            postingsearchvalue.accumulate("CreatedOn", createdon);
            postingsearchvalue.accumulate("Description", "" + message);
            postingsearchvalue.accumulate("IsActive", true);
            postingsearchvalue.accumulate("IsDeleted", false);
            postingsearchvalue.accumulate("IsScheduled", false);
            postingsearchvalue.accumulate("ItemId", "");
            postingsearchvalue.accumulate("ItemUrl", "");
            postingsearchvalue.accumulate("LastModifiedBy", "" + userid);
            postingsearchvalue.accumulate("LastModifiedByName", "" + userfirstname);
            postingsearchvalue.accumulate("LastModifiedOn ", modifiedon);
            postingsearchvalue.put("Attachments", new JSONArray());
            postingsearchvalue.put("Level1Selection", new JSONArray());
            postingsearchvalue.put("Level2Selection", new JSONArray());
            postingsearchvalue.put("Level3Selection", new JSONArray());
            postingsearchvalue.put("Level4Selection", targetidarray);
            postingsearchvalue.accumulate("MenuId", Shared.getString("notificationid"));
            postingsearchvalue.accumulate("PublishDate", publishdate);
            postingsearchvalue.accumulate("ScheduleDetail", "");
            postingsearchvalue.accumulate("SendPushNitification",true);
            postingsearchvalue.accumulate("SendSMS", false);
            postingsearchvalue.accumulate("Title", "" + message);
            postingsearchvalue.accumulate("Views", 0);
        } catch (JSONException e) {
            // If a put fails, the object built so far is still sent below.
            e.printStackTrace();
        }

        call_send_notification(postingsearchvalue.toString());

    }

    private void call_send_notification(String postingsearchvalue) {

        // Uses a different client from the lead APIs, authenticated with the stored "apptokenauth"
        // token.
        apiService = ApiClient.getClientOld().create(ApiInterface.class);

        Call<String> call = apiService.addwithfilter("application/json", Shared.getString("apptokenauth"), "true","false",postingsearchvalue);

        // Fire-and-forget: neither the response nor a failure changes anything on the screen.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                int posttoken=response.code();

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }

        });
    }

}
