/*
 * Composes one email to the leads held in Shared.sendmaillist and posts it to the server. Loading
 * runs as a chain of callbacks: school users are fetched first and fill in any lead with no
 * address, then the recipient and lead-id strings are built, then templates load, then
 * attachments. One shared progress dialog stays up across the chain. Tapping the template or
 * attachment field opens a chooser, or fetches the list first if it has not loaded. Submit checks
 * the subject and description, packs every field into a JSON string, and closes the screen once
 * the server reports success with no error flag.
 */
package com.cydania.cr.gravitywealth.ui.sendmail;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.emailattachment;
import com.cydania.cr.gravitywealth.network.response.emailtemplates;
import com.valralix.skoolappbusiness.gravitywealth.network.response.getparentinfo;
import com.cydania.cr.gravitywealth.network.response.successresponse;
import com.valralix.earstudio.retrofit.response.schoolusers;
import com.cydania.cr.gravitywealth.ui.addnewleaddoc.adapter.leadmultistatusadapter;
import com.cydania.cr.gravitywealth.ui.addnewleaddoc.adapter.leadstatusadapter;
import com.cydania.cr.gravitywealth.ui.addnewleaddoc.item.multileadstatus;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One click listener serves the back, attachment, template and submit views. The fields below are
 * filled by the network callbacks and the choosers, and are read when the email is sent.
 */
public class sendmailtolead extends AppCompatActivity implements View.OnClickListener {

    AppCompatTextView tv_subject,tv_desc,tv_attachment,tv_selectfile,tv_emailname,tv_templates;
    AppCompatEditText et_subject,et_desc;
    RelativeLayout rlback;
    AppCompatButton btnsubmit;
    ApiInterface apiService;
    ProgressDialog progressDialog;
    /**
     * Holds the body returned by call_parentinfo.
     */
    getparentinfo userdata;
    /**
     * Starts empty and is replaced by the server list in call_getschoolusers; selectclient indexes
     * into it.
     */
    List<schoolusers> schoolusersarr;
    List<emailattachment> emailattachmentList;
    List<emailtemplates> emailtemplatesList;
    /**
     * templatepos is -1 until a template is tapped, and -1 makes the request send an empty
     * template_id. selectclient is the position last tapped in showclientalert.
     */
    int selectclient=0,templatepos=-1,attachmentpos=0;
    /**
     * Holds template names in the same order as emailtemplatesList, so one list position picks
     * both. It stays null until templates load, and that null decides whether tapping the
     * templates field fetches first.
     */
    private List<String> dataarr;
    leadstatusadapter adapter;
    leadmultistatusadapter multiselectionitemadapter;
    /**
     * Holds one entry per attachment file name with a selection flag. It stays null until the
     * first attachment load.
     */
    private List<multileadstatus> multidataarr;
    int count=0;
    /**
     * stremailname joins addresses with ", ", attechfilename joins selected attachment names with
     * ",", and leadid joins lead ids with ",".
     */
    String stremailname="",attechfilename="",leadid="";
    ProgressBar prbloding;
    SpannableStringBuilder builder;
    /**
     * These are the span bounds of the red star written by sethinttext_sign.
     */
    int startpoint,endpoint;

    @Override
    protected void onResume() {
        super.onResume();
        // Stored again on resume because startProDialog builds its dialog on Shared.activity, so
        // the dialog must attach to whichever screen is in front.
        Shared.activity=this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendmail);
        // Set before initview, because the user fetch it starts opens the progress dialog on
        // Shared.activity.
        Shared.activity=this;
        initview();
    }

    private void initview() {
        prbloding=findViewById(R.id.prbloding);
        rlback=findViewById(R.id.rlback);
        tv_subject=findViewById(R.id.tv_subject);
        tv_desc=findViewById(R.id.tv_desc);
        tv_attachment=findViewById(R.id.tv_attachment);
        tv_selectfile=findViewById(R.id.tv_selectfile);
        tv_emailname=findViewById(R.id.tv_emailname);
        tv_templates=findViewById(R.id.tv_templates);
        et_subject=findViewById(R.id.et_subject);
        et_desc=findViewById(R.id.et_desc);
        btnsubmit=findViewById(R.id.btnsubmit);
        tv_selectfile.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        rlback.setOnClickListener(this);
        tv_templates.setOnClickListener(this);
        sethinttext_sign(tv_subject,"Subject ");
        sethinttext_sign(tv_desc,"Description ");
        // Starts the load chain: users, then setmailname, then templates, then attachments.
        call_getschoolusers();
    }

    /**
     * Each lead contributes its personal address, or else its alternate one. A lead with neither
     * adds no address, but its id is still added. Example: leads 7 (personal "a@x") and 9
     * (alternate only "b@y") give stremailname "a@x, b@y" and leadid "7,9".
     */
    private void setmailname() {
        count=0;
        leadid="";
        // An empty list falls to the else branch and yields empty strings and empty text.
        if (Shared.sendmaillist.size() ==1){
            // With one lead and no address at all, tv_emailname keeps its text and stremailname
            // keeps its previous value.
            if (!Shared.sendmaillist.get(0).getPersonalEmailId().isEmpty()){
                tv_emailname.setText(Shared.sendmaillist.get(0).getPersonalEmailId());
                stremailname=Shared.sendmaillist.get(0).getPersonalEmailId();
            }
            else if (!Shared.sendmaillist.get(0).getAlternateEmailId().isEmpty()){
                tv_emailname.setText(Shared.sendmaillist.get(0).getAlternateEmailId());
                stremailname=Shared.sendmaillist.get(0).getAlternateEmailId();
            }
            // Appending "" turns the id into a string.
            leadid=Shared.sendmaillist.get(0).getId()+"";
        }
        else {
            stremailname="";
            for (int i=0;i<Shared.sendmaillist.size();i++){
                if (i==0){
                    if (!Shared.sendmaillist.get(i).getPersonalEmailId().isEmpty()){
                        stremailname=stremailname+Shared.sendmaillist.get(i).getPersonalEmailId();
                    }
                    else if (!Shared.sendmaillist.get(i).getAlternateEmailId().isEmpty()){
                        stremailname=stremailname+Shared.sendmaillist.get(i).getAlternateEmailId();
                    }
                    leadid=Shared.sendmaillist.get(i).getId()+"";
                }
                else {
                    if (!Shared.sendmaillist.get(i).getPersonalEmailId().isEmpty()){
                        stremailname=stremailname+", "+Shared.sendmaillist.get(i).getPersonalEmailId();
                    }
                    else if (!Shared.sendmaillist.get(i).getAlternateEmailId().isEmpty()){
                        stremailname=stremailname+", "+Shared.sendmaillist.get(i).getAlternateEmailId();
                    }
                    // Ids are joined with a bare comma, unlike the addresses, which also get a
                    // space.
                    leadid=leadid+","+Shared.sendmaillist.get(i).getId();
                }
            }


            tv_emailname.setText(stremailname);
        }
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs rather than an else chain, but v can match only one of these
        // views.
        if (v==rlback){
            finish();
        }
        if (v==tv_selectfile){
            // If attachments are already loaded, the chooser opens at once. Otherwise the fetch
            // runs with showalert true and opens the chooser when the list arrives.
            if (multidataarr!=null){
                viewAttachmentAlert();
            }else {
                call_emailattachment(true);
            }
        }
        if(v==tv_templates){
            if (dataarr!=null){
                viewTemplateAlert();
            }else {
                call_emailtemplates(true);
            }
        }
        if (v==btnsubmit){
            // The text is trimmed, so a subject of only spaces counts as empty.
            if (et_subject.getText().toString().trim().equalsIgnoreCase("")){
                Toast.makeText(getApplicationContext(),"Enter Subject",Toast.LENGTH_LONG).show();
            }
            else if (et_desc.getText().toString().trim().equalsIgnoreCase("")){
                Toast.makeText(getApplicationContext(),"Enter Description",Toast.LENGTH_LONG).show();
            }
            else {

                call_save_send_email();
            }
        }
    }

    private void call_save_send_email() {
        // The server gets addresses with no spaces: "a@x, b@y" becomes "a@x,b@y".
        String to_emails = stremailname.replace(", ",",");
        String subject = et_subject.getText().toString().trim();
        String attachments = attechfilename;
        // from_email carries the app user id; the sender's address goes in from_email_address.
        String from_email = Shared.getString("appuserId");
        String from_email_address = Shared.getString("EmailAddress");
        String from_email_name = Shared.getString("FirstName")+" "+Shared.getString("LastName");
        String leade_id = leadid;
        String school_id = Shared.getString("schoolId");
        String message;
        String template_id;
        String status = "send";
        String type = "email";

        if (!et_desc.getText().toString().trim().equals("")){
            // The description is sent as HTML, so formatting parsed from a chosen template
            // survives into the message.
            message = Html.toHtml(et_desc.getText());
        }
        else {
            message = "";
        }
        if (templatepos!=-1) {
            // templatepos indexes emailtemplatesList directly, because the chooser lists names in
            // that same order.
            template_id = emailtemplatesList.get(templatepos).getId() + "";
        }
        else {
            template_id = "";
        }

        // The object is sent as a serialized string, not as a JSON body type.
        JSONObject object = new JSONObject();
        try {
            object.put("attachments",attachments);
            object.put("from_email",from_email);
            object.put("from_email_address",from_email_address);
            object.put("from_email_name",from_email_name);
            object.put("lead_ids",leade_id);
            object.put("message",message);
            object.put("school_id",school_id);
            object.put("status",status);
            object.put("subject",subject);
            object.put("template_id",template_id);
            object.put("to_emails",to_emails);
            object.put("type",type);

            // The dialog is shown before the request is enqueued, and every callback path
            // dismisses it.
            startProDialog();
            apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
            apiService.save_send_email("YOUR_API_KEY", "api/v1/crm_owner/save_send_email", object.toString()).enqueue(new Callback<successresponse>() {
                @Override
                public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                    // Only a 200 response whose error flag is false shows the message and closes
                    // the screen. A 200 with error true leaves the screen open with no message.
                    if (response.code()==200){
                        stopProDialog();
                        if (!response.body().getError()){
                            Toast.makeText(getApplicationContext(),response.body().getMessage(), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }else{
                        stopProDialog();
                    }
                }
                @Override
                public void onFailure(Call<successresponse> call, Throwable t) {
                    // Only an IOException shows a toast; any other failure just dismisses the
                    // dialog.
                    if (t instanceof IOException) {
                        Toast.makeText(sendmailtolead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                    stopProDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A single dialog is reused across every request: a hidden one is shown again, and a new one
     * is built only on the first call. It is not cancelable, so the screen stays blocked until a
     * callback dismisses it.
     */
    public void startProDialog() {

        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            return;
        }
        progressDialog = new ProgressDialog(Shared.activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists yet or it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * showalert true means the user tapped the field, so the chooser opens after loading. False
     * means the initial chain: the dialog is left up and the chain goes on to attachments, whose
     * callback dismisses it.
     */
    private void call_emailtemplates(Boolean showalert) {
        // Reset before the request, so a failed call leaves an empty list rather than stale
        // templates.
        emailtemplatesList=new ArrayList<>();
        startProDialog();
        String school_id=Shared.getString("schoolId");
        String app_user_id=Shared.getString("appuserId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getemailtemplates("YOUR_API_KEY","api/v1/crm_owner/get_email_templates",school_id,app_user_id).enqueue(new Callback<List<emailtemplates>>() {
            @Override
            public void onResponse(Call<List<emailtemplates>> call, Response<List<emailtemplates>> response) {
                if (response.code()==200){
                    if (showalert){
                        stopProDialog();
                    }
                    emailtemplatesList = response.body();
                    // dataarr is rebuilt even when the list is empty, so later taps open the
                    // chooser at once instead of fetching again.
                    dataarr=new ArrayList<>();
                    if (emailtemplatesList.size()!=0){
                        for (int i=0;i<emailtemplatesList.size();i++){
                            dataarr.add(emailtemplatesList.get(i).getName());
                        }
                        if (showalert){
                            viewTemplateAlert();
                        }

                    }if (!showalert){
                        // initial load chains on to the attachment list
                        call_emailattachment(false);
                    }
                }else {
                    // A non-200 response ends the chain, so attachments are not loaded at start.
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<emailtemplates>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(sendmailtolead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });

    }

    /**
     * The dialog is dismissed on any 200 response. Every file name becomes an unselected entry in
     * multidataarr.
     */
    private void call_emailattachment(Boolean showalert) {
        emailattachmentList=new ArrayList<>();
        startProDialog();
        String school_id=Shared.getString("schoolId");
        String app_user_id=Shared.getString("appuserId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getemailattachment("YOUR_API_KEY","api/v1/crm_owner/get_email_attachments",school_id,app_user_id).enqueue(new Callback<List<emailattachment>>() {
            @Override
            public void onResponse(Call<List<emailattachment>> call, Response<List<emailattachment>> response) {
                if (response.code()==200){
                    stopProDialog();
                    emailattachmentList = response.body();
                    multidataarr=new ArrayList<>();
                    if (emailattachmentList.size()!=0){
                        for (int i=0;i<emailattachmentList.size();i++){
                            multileadstatus modle=new multileadstatus();
                            modle.setName(emailattachmentList.get(i).getFilename());
                            modle.setIsselect(false);
                            multidataarr.add(modle);
                        }
                        // With an empty list, no chooser opens and no message shows, even when the
                        // user tapped the field.
                        if (showalert){
                            viewAttachmentAlert();
                        }
                    }
                }
                else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<emailattachment>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(sendmailtolead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });

    }

    /**
     * Builds a multi-select dialog over multidataarr with a check-all box, and shows "No Data
     * Available" instead when the list is empty.
     */
    private void viewAttachmentAlert() {
        if (multidataarr.size()!= 0){
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.multiselectitemlistalert);
            TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
            tv_title.setText("Select");
            ListView lv_list = (ListView) dialog.findViewById(R.id.lv_list);
            // The check-all box is stored in Shared, which the listener below reads.
            Shared.chk_checkall=(AppCompatCheckBox)dialog.findViewById(R.id.chk_allcheck);
            Button btnok = (Button) dialog.findViewById(R.id.btnok);
            Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
            // The check-all box is ticked only when every entry is already selected, so reopening
            // reflects the earlier choice.
            checkallcheck(multidataarr);
            multiselectionitemadapter = new leadmultistatusadapter(this, multidataarr);
            lv_list.setAdapter(multiselectionitemadapter);

            Shared.chk_checkall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (multiselectionitemadapter != null){
                        if (Shared.chk_checkall.isChecked()){
                            multiselectionitemadapter.checkItems(true);
                        }
                        else {
                            multiselectionitemadapter.checkItems(false);
                        }
                    }
                }
            });
            btnok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<multileadstatus> multileadstatuslist = multiselectionitemadapter.getItems();
                    // The adapter's items become multidataarr, so reopening the chooser shows the
                    // same ticks.
                    multidataarr=multileadstatuslist;
                    String selectedvalue = "";
                    int count=0;
                    // Example: A selected, B not, C selected gives "A,C", count 2, and the label
                    // "Select(2)".
                    for (int i=0;i<multileadstatuslist.size();i++){
                        if (multileadstatuslist.get(i).getIsselect()){
                            if (count==0){
                                selectedvalue=selectedvalue+multileadstatuslist.get(i).getName();
                            }
                            else {
                                selectedvalue=selectedvalue+","+multileadstatuslist.get(i).getName();
                            }
                            count++;
                        }
                    }
                    attechfilename=selectedvalue;
                    // With nothing selected, the label is cleared and attechfilename becomes "".
                    if (count==0){
                        tv_selectfile.setText("");
                    }
                    else {
                        tv_selectfile.setText("Select("+count+")");
                    }
                    dialog.dismiss();
                }
            });

            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (multiselectionitemadapter != null){
                        // Unticks every item through the adapter. attechfilename and the label
                        // keep the values from the last OK.
                        multiselectionitemadapter.checkItems(false);
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();
        }else {
            Toast.makeText(this,"No Data Available",Toast.LENGTH_LONG).show() ;
        }
    }

    /**
     * Returns true for an empty list, since no entry is found unselected.
     */
    private void checkallcheck(List<multileadstatus> multileadstatuslist) {
        Boolean ischeck=true;
        for (int i=0;i<multileadstatuslist.size();i++){
            if (!multileadstatuslist.get(i).getIsselect()){
                ischeck=false;
                break;
            }
        }
        if (ischeck){
            Shared.chk_checkall.setChecked(true);
        }
        else {
            Shared.chk_checkall.setChecked(false);
        }
    }

    /**
     * Unlike the attachment chooser, this opens even when dataarr is empty.
     */
    private void viewTemplateAlert() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.listalert);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView lv_list = (ListView) dialog.findViewById(R.id.lv_list);
        adapter=new leadstatusadapter(this,dataarr);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int po, long id) {
                // po indexes both dataarr and emailtemplatesList.
                templatepos=po;
                // The template's HTML is parsed into spans and replaces the description; the
                // subject is left unchanged.
                Spanned sp = Html.fromHtml(emailtemplatesList.get(po).getTemplateText());
                et_desc.setText(sp, TextView.BufferType.SPANNABLE);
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
     * Reads the user at selectclient from schoolusersarr, fetches that user's details through the
     * older client, and shows the returned name in tv_selectfile.
     */
    private void call_parentinfo() {
        startProDialog();
        String user_id = schoolusersarr.get(selectclient).getUserId();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        apiService.getparentinfo(user_id).enqueue(new Callback<getparentinfo>() {
            @Override
            public void onResponse(Call<getparentinfo> call, Response<getparentinfo> response) {
                // The dialog is dismissed before the status is checked, so a non-200 response also
                // ends it.
                stopProDialog();
                if (response.code() == 200) {
                    userdata = response.body();
                    String name=response.body().getFirstName()+ " "  +response.body().getLastName();
                    tv_selectfile.setText(name);
                    call_addappointment();
                }
            }

            @Override
            public void onFailure(Call<getparentinfo> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(sendmailtolead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    private void call_addappointment() {
    }

    /**
     * Appends a red star after the label. Example: "Subject " is 8 characters, so the star spans 8
     * to 9.
     */
    private void sethinttext_sign(AppCompatTextView appCompatTextView, String str) {
        builder = new SpannableStringBuilder();
        builder.append(str);
        startpoint= builder.length();
        builder.append("*");
        endpoint= builder.length();
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the star from turning red.
        builder.setSpan(new ForegroundColorSpan(Color.RED), startpoint, endpoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        appCompatTextView.setText(builder);
    }

    /**
     * Wraps a plain string as a form-data part for a multipart request.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }

    /**
     * Parses the raw body as JSON. Only error false shows the message and closes the screen; a
     * missing key throws a JSONException, which is caught and printed.
     */
    private void getSuccessMsg(Response<String> response) {
        try {
            JSONObject obj = new JSONObject(response.body());
            if (!obj.getBoolean("error")){
                Toast.makeText(getApplicationContext(),""+obj.getString("message"), Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showclientalert() {
        // Does nothing when dataarr is empty.
        if (dataarr.size()!= 0){
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.listalert);
            TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
            tv_title.setText("Select");
            ListView lv_list = (ListView) dialog.findViewById(R.id.lv_list);
            adapter=new leadstatusadapter(this,dataarr);
            lv_list.setAdapter(adapter);

            lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int po, long id) {
                    // The tapped position is stored in selectclient, which call_parentinfo uses to
                    // index schoolusersarr.
                    selectclient=po;
                    String clientname=schoolusersarr.get(po).getName();
                    tv_selectfile.setText(clientname);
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
    }

    /**
     * The first step of the load chain. The dialog opened here stays up through the template and
     * attachment calls that follow.
     */
    private void call_getschoolusers() {
        schoolusersarr=new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        apiService.getschoolusers("4fb71d0a-5160-4047-be9d-e7842727de04").enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(Call<List<schoolusers>> call, Response<List<schoolusers>> response) {
                if (response.code() == 200) {
                    schoolusersarr = response.body();
                    // leads without any e-mail take the address of the school user matching their skype id
                    for (int i=0;i<Shared.sendmaillist.size();i++){
                        if (Shared.sendmaillist.get(i).getPersonalEmailId().isEmpty() && Shared.sendmaillist.get(i).getAlternateEmailId().isEmpty()){
                            for (int ii=0;ii<schoolusersarr.size();ii++){
                                // Ids are compared without case and the first match wins. Only the
                                // personal address is set, so setmailname picks it up.
                                if (schoolusersarr.get(ii).getUserId().equalsIgnoreCase(Shared.sendmaillist.get(i).getSkypeId())){
                                    Shared.sendmaillist.get(i).setPersonalEmailId(schoolusersarr.get(ii).getEmail());
                                    break;
                                }
                            }
                        }
                    }
                    // Runs after the fill-in, so leads that just got an address appear in the
                    // recipient list.
                    setmailname();
                    // false keeps the dialog up and makes the template callback continue to
                    // attachments.
                    call_emailtemplates(false);
                } else {
                    // A non-200 response ends the chain, so no recipients are shown.
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<schoolusers>> call, Throwable t) {
                // Only network I/O failures get a toast; the dialog is dismissed in every failure
                // case.
                if (t instanceof IOException) {
                    Toast.makeText(sendmailtolead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }
}
