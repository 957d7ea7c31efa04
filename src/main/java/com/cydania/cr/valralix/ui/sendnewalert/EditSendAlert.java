/*
 * Edits an existing alert item: it loads the item from the service, fills the form, lets the user
 * change the title, message, publish date, delivery flags and attachments, and sends the whole
 * item back with an HTTP PUT. onCreate resets shared lists, wires the views and starts GetItem, a
 * Volley GET whose reply SetAlertDetail turns into form values. Tapping update validates the form,
 * Base64-encodes the attached files on the UI thread into filetostringarr, then runs
 * SendAlertService, which builds the body with getSentAlertParam off the main thread and PUTs it.
 * State passes through staticdata (selected menu, selected alert item, attachment lists) and
 * through the static publishdate and tvpublishdate, which the nested date picker writes.
 */
package com.cydania.cr.valralix.ui.sendnewalert;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valralix.skoolappbusiness.gravitywealth.helper.Alerts;
import com.valralix.skoolappbusiness.gravitywealth.helper.JSON;
import com.cydania.cr.gravitywealth.network.TLSSocketFactory;
import com.valralix.skoolappbusiness.skoolappproject.Model.AttachmentsItems;
import com.cydania.cr.valralix.support.ValralixFunctions;
import com.cydania.cr.valralix.support.staticdata;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.valralix.skoolappbusiness.skoolappproject.ui.sendnewalert.AlertAttachFile;

public class EditSendAlert extends AppCompatActivity implements View.OnClickListener {

    TextView tv_header;
    RelativeLayout rlback,rlattechfile;
    LinearLayout llnotification,llpublishdate;
    EditText txttitle,txtmessage;
    /**
     * Static so that the static nested DatePickerDOB, which has no reference to this activity, can
     * show the chosen date here.
     */
    static TextView tvpublishdate;
    /**
     * Holds the picked date in "yyyy-MM-dd HH:mm:ss" form for the request body. An empty string
     * means no date was picked, and getSentAlertParam then derives one from the selected list
     * item. Because it is static, it outlives the activity, so onCreate clears it.
     */
    static String publishdate="";
    Button btn_update;
    TextView tvattechfilename;
    CheckBox check_pushnotification,check_sms;
    private ProgressDialog progressDialog;
    /**
     * Base64 text of each file in staticdata.alertattechfile, in the same order. getSentAlertParam
     * reads it by the same index, so it must be filled before SendAlertService runs.
     */
    ArrayList<String> filetostringarr;
    /**
     * Raw body of the PUT reply, or the simple class name of the exception that stopped the call.
     * It is written on the background thread and read in onPostExecute.
     */
    String responseform ;
    /**
     * Only read by the OK button of createDialog, where true turns the dialog into a success
     * message that closes the screen.
     */
    Boolean regFlag = false;

    String operationmenu;
    /**
     * Attachments already stored on the server for this item, built by SetAlertDetail and handed
     * to the attach screen through staticdata.updatealertattechfile.
     */
    ArrayList<AttachmentsItems> attachmentsItemsarr;

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, before the GetItem reply arrives.
        // SetAlertDetail later overwrites this label with the server's attachment count.
        super.onResume();

        // A null list leaves the label unchanged, while an empty list clears it; with three files
        // the label reads "Selected (3)".
        if (staticdata.alertattechfile != null) {
            if (staticdata.alertattechfile.size() != 0) {
                tvattechfilename.setText("Selected ("+ staticdata.alertattechfile.size() + ")");
            } else {
                tvattechfilename.setText("");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_alert);

        operationmenu=getIntent().getStringExtra("operationmenu");// Operation Menu Name
        // Cleared because the static value would otherwise carry a date picked while editing an
        // earlier item.
        publishdate="";

         // Fresh empty lists for every edit. getSentAlertParam builds Level4Selection from
         // alertstudent, so that array is empty unless something fills the list before the update
         // is sent.
         staticdata.alertcategory =new ArrayList<>();
         staticdata.alertclass =new ArrayList<>();
         staticdata.alertsection=new ArrayList<>();
         staticdata.alertstudent=new ArrayList<>();
         staticdata.alertstudentrole=new ArrayList<>();
         staticdata.alertstaff=new ArrayList<>();

        initview();
        // The form is filled asynchronously, so fields stay blank until the GET reply is handled.
        setvalue();
    }



    private void initview() {

        tv_header=(TextView)findViewById(R.id.tv_header);
        tv_header.setText("Edit "+staticdata.selectskoolMenu.getTitle());

        tvpublishdate=(TextView)findViewById(R.id.tvpublishdate);
        tvattechfilename=(TextView)findViewById(R.id.tvattechfilename);
        llnotification=(LinearLayout)findViewById(R.id.llnotification);
        txttitle=(EditText)findViewById(R.id.txttitle);
        txtmessage=(EditText)findViewById(R.id.txtmessage);
        llpublishdate=(LinearLayout)findViewById(R.id.llpublishdate);
        check_pushnotification=(CheckBox)findViewById(R.id.check_pushnotification);
        check_sms=(CheckBox)findViewById(R.id.check_sms);
        rlattechfile=(RelativeLayout)findViewById(R.id.rlattechfile);
        btn_update=(Button)findViewById(R.id.btn_update);
        rlback=(RelativeLayout)findViewById(R.id.rlback);

        rlback.setOnClickListener(this);
        llpublishdate.setOnClickListener(this);
        rlattechfile.setOnClickListener(this);
        btn_update.setOnClickListener(this);

        // SMS-only menus hide the push and SMS checkboxes; getSentAlertParam then sends fixed
        // flags instead of reading them.
        if(staticdata.selectskoolMenu.getAlt_file_name().equals("send_sms_details")){
            llnotification.setVisibility(View.GONE);
        }

        txtmessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.txtmessage) {
                    // Keeps the scrolling parent from taking the gesture, so the multi-line
                    // message field can scroll its own text while the finger is down.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            // Hands touch handling back to the parent once the finger lifts, so
                            // the page scrolls normally again.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false lets the EditText still process the event, so the cursor and
                // text selection keep working.
                return false;
            }
        });
    }

    private void setvalue() {

      GetItem(); // Load Item
    }

    @Override
    public void onClick(View v) {
        if (v==rlback){
            finish();
        }else if (v==llpublishdate){
            new DatePickerDOB().show(getFragmentManager(), "Publish Date");
        }else if (v==rlattechfile){
            // The attach screen receives the server-side attachments through this static list. It
            // starts empty when the item has not loaded yet.
            staticdata.updatealertattechfile = new ArrayList<>();
            if (attachmentsItemsarr != null) {
                staticdata.updatealertattechfile=attachmentsItemsarr;
            }
            Intent intent = new Intent(EditSendAlert.this, AlertAttachFile.class);
            // Tells the attach screen it is editing an existing item, identified by the item id
            // passed next.
            intent.putExtra("isupdate", "true");
            intent.putExtra("itemid", "" + staticdata.select_alertListItems.getItemid());
            startActivity(intent);
        }else if (v==btn_update){
            // Checks run in order and stop at the first blank field, so only one toast appears.
            // The publish date label is normally filled from the list item once the GET reply
            // arrives.
            if (txttitle.getText().toString().trim().equals("")){ // For Title
                Toast.makeText(getApplicationContext(),"Enter "+operationmenu+ " Title",Toast.LENGTH_LONG).show();
            }else if (txtmessage.getText().toString().trim().equals("")){ // For Message
                Toast.makeText(getApplicationContext(),"Enter "+operationmenu+ " Message",Toast.LENGTH_LONG).show();
            }else if (tvpublishdate.getText().toString().trim().equals("")){ // For PublishDate
                Toast.makeText(getApplicationContext(),"Select "+operationmenu+ " Publish Date",Toast.LENGTH_LONG).show();
            }else {
                // The progress dialog cannot be cancelled and stays up until onPostExecute or a
                // file read failure dismisses it.
                startProDialog();
                filetostringarr = new ArrayList<>();
                if (staticdata.alertattechfile != null) {
                    if (staticdata.alertattechfile.size() != 0) {
                        // Files are read and encoded on the UI thread before the request starts.
                        // SendAlert runs only after the last file encodes, so filetostringarr has
                        // one entry for every attachment when the body is built.
                        for (int i = 0; i < staticdata.alertattechfile.size(); i++) {
                            String imgData = null;
                            try {
                                imgData = convertfiletostring(staticdata.alertattechfile.get(i).getFilespath());
                                filetostringarr.add(imgData);
                                if (staticdata.alertattechfile.size() - 1 == i) {
                                    SendAlert();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                stopProDialog();
                                createDialog("Unable to read attached file " + staticdata.alertattechfile.get(i).getFilename());
                                // A single unreadable file stops the whole update; nothing is sent
                                // and the files already encoded are discarded on the next attempt.
                                return;
                            }
                        }
                    } else {
                        SendAlert();
                    }
                } else {
                    SendAlert();
                }
            }
        }
    }

    public void SendAlert(){
        // From API 11 on, the task goes to the shared thread pool instead of the default serial
        // executor, so it does not wait behind other AsyncTasks.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            new SendAlertService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new SendAlertService().execute();
        }
    }

    /**
     * Performs the update request off the main thread and reports the result on it. responseCode
     * is set by makeServiceCall in doInBackground and read in onPostExecute, and AsyncTask makes
     * that write visible.
     */
    class SendAlertService extends AsyncTask<Void, Void, Void> {
        /**
         * Method codes that makeServiceCall compares against to choose the HTTP verb.
         */
        private int GET = 1;
        private int POST = 2;
        private int DELETE = 3;
        private int PUT = 4;
        /**
         * Stays 0 when the call fails before a status line is read, because no value is assigned
         * in that case.
         */
        private int responseCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                String url = "https://services.valralix.com.au/SchoolLineService/api/Items/Update?itemId="+ staticdata.select_alertListItems.getItemid();
                // The item id appears both in the query string and in the JSON body as ItemId. If
                // building the body throws, the exception is only logged and responseform keeps
                // its previous value.
                responseform =makeServiceCall(url, PUT, null, getSentAlertParam().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The result is shown only when Alerts.isSuccess accepts the status code and body.
            // Either way, the progress dialog is dismissed below.
            if (Alerts.isSuccess(responseCode,responseform)) {

                // A JSON string reply such as "\"Updated\"" counts as success, as does a bare
                // true. Success sets staticdata.alertresumecall and closes the screen. Any other
                // accepted body is shown as a message.
                if (responseform.startsWith("\"") && responseform.endsWith("\"")) { // if from string
                    staticdata.alertresumecall=true;
                    Toast.makeText(getApplicationContext(),"Successfully Update "+ staticdata.selectskoolMenu.getTitle(),Toast.LENGTH_LONG).show();
                    finish();
                }else if (responseform.equals("true")){ // if from boolean
                    staticdata.alertresumecall=true;
                    Toast.makeText(getApplicationContext(),"Successfully Update "+ staticdata.selectskoolMenu.getTitle(),Toast.LENGTH_LONG).show();
                    finish();
                }else {
                    createDialog(responseform);
                }
            }
            stopProDialog();
        }

        /**
         * Success needs status 200 or 201 and a body that is neither null nor an error. Any other
         * status also shows the raw body in a dialog unless one of the checks below already showed
         * a dialog.
         */
        public boolean isSuccess(String responseform) {
            if (responseCode == 200 || responseCode == 201) {
                if (isNullResponse(responseform)) {return false;}
                if (isErrorMessage(responseform)) {return false;}
                return true;
            } else {
                if (isNullResponse(responseform)) {return false;}
                if (isErrorMessage(responseform)) {return false;}
                createDialog(responseform);
                return false;
            }
        }

        /**
         * Both tests are case-sensitive substring checks on the raw body, so any body containing
         * "Message" or "error" anywhere is treated as an error and shown in a dialog.
         */
        public boolean isErrorMessage(String responseform) {
            String error;
            if (responseform.contains("Message")){
                error = JSON.getSingleItem(responseform, "Message");
                // Validation errors are turned into one line per entry from the text between the
                // first "[" and the next "]". For ["Title is required","Date is invalid"], commas
                // become line breaks, quotes become spaces, and the trimmed result is two lines:
                // "Title is required" and "Date is invalid".
                if (responseform.contains("ModelState")) {
                    error = JSON.getSingleItem(responseform, "ModelState");
                    error = error.substring(error.indexOf("[") + 1, error.indexOf("]"));
                    error = error.replace(',', '\n');
                    error = error.replace('"', ' ');
                    error = error.trim();
                }
                createDialog(error);
                return true;
            }else if (responseform.contains("error")) {
                error = JSON.getSingleItem(responseform, "error");
                createDialog(error);
                return true;
            }
            return false;
        }

        public boolean isNullResponse(String responseform) {
            // A null body means no reply text was produced, and the user is pointed at their
            // connection.
            if (responseform == null) {
                createDialog("Unable to process your request, please check your internet connection.");
                return true;
            }
            return false;
        }

        /**
         * Joins the body line by line and appends a newline after each line, so any non-empty
         * result ends with "\n". The reader is closed only when reading finishes without an
         * exception.
         */
        public String getInputStream(HttpURLConnection httpConnection) throws IOException {
            BufferedReader rd = new BufferedReader(new InputStreamReader(httpConnection.getInputStream(),"UTF-8"));
            String line;
            StringBuilder content = new StringBuilder();
            while ((line = rd.readLine()) != null) {
                content.append(line + "\n");
            }
            rd.close();
            return content.toString();
        }

        /**
         * A new DefaultHttpClient is created for each call. When both params and postParams are
         * given, params wins. The status code is recorded only after the body has been read. Any
         * exception replaces the body with its simple class name, such as "UnknownHostException",
         * which then flows into the success check as ordinary text.
         */
        public  String makeServiceCall(String reqUrl, int method, List<NameValuePair> params,String postParams) {
            String response = null;
            HttpResponse httpResponse = null;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                if (method == POST) {
                    HttpPost httppost = new HttpPost(reqUrl);
                    if (params != null) {
                        // The POST string entity gets no explicit charset, unlike the PUT branch,
                        // which passes "UTF-8".
                        httppost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httppost.setEntity(new UrlEncodedFormEntity(params));
                    }else if (postParams != null) {
                        httppost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httppost.setEntity(new StringEntity(postParams));

                    }
                    httpResponse = httpClient.execute(httppost);
                }else if (method == GET) {
                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "utf-8");
                        // For GET, encoded params become the query string after "?", so a,b and
                        // c,d give "?a=b&c=d".
                        reqUrl += "?" + paramString;
                    }
                    HttpGet httpGet = new HttpGet(reqUrl);
                    httpResponse = httpClient.execute(httpGet);
                }else if (method == PUT) {
                    HttpPut httpPut = new HttpPut(reqUrl);
                    if (params != null) {
                        httpPut.setHeader("Content-Type", "application/json");
                        httpPut.setEntity(new UrlEncodedFormEntity(params));
                    }else if (postParams != null) {
                        httpPut.setHeader("Content-Type", "application/json");
                        // This update call takes this branch: the JSON text is sent as a UTF-8
                        // body.
                        httpPut.setEntity(new StringEntity(postParams, "UTF-8"));
                    }
                    httpResponse = httpClient.execute(httpPut);
                }else if(method==DELETE){
                    HttpDelete httpDelete;
                    if(params !=null){
                        String paramString=URLEncodedUtils.format(params,"UTF-8");
                        // For DELETE, the encoded params are appended directly to the URL with no
                        // separator.
                        reqUrl+=paramString;
                        httpDelete = new HttpDelete(reqUrl);
                    }else{
                        httpDelete = new HttpDelete(reqUrl);
                    }
                    httpResponse =httpClient.execute(httpDelete);
                }

                HttpEntity httpEntity = httpResponse.getEntity();
                response = EntityUtils.toString(httpEntity);
                responseCode=httpResponse.getStatusLine().getStatusCode();
            } catch (UnsupportedEncodingException e) {
                response = e.getClass().getSimpleName();
            } catch (UnknownHostException e) {
                response = e.getClass().getSimpleName();
            } catch (ClientProtocolException e) {
                response = e.getClass().getSimpleName();
            } catch (IOException e) {
                response = e.getClass().getSimpleName();
            }catch (Exception e) {
                response = e.getClass().getSimpleName();
            }
            return response;
        }
    }

    /**
     * Builds the full item for the PUT, so fields the form does not edit are resent from the
     * selected list item or filled with fixed values. On JSONException the object built so far is
     * returned. It reads view text and filetostringarr, so it must run after onClick has encoded
     * the files.
     */
    public JSONObject getSentAlertParam() {
        JSONObject params = new JSONObject();
        try {


            params.accumulate("CreatedBy", ""+ Shared.getString("appuserId"));//Current User
            params.accumulate("CreatedByName", ""+ Shared.getString("username"));//Current User Name
            // The timestamp uses the device's local time zone. CreatedOn and LastModifiedOn both
            // get this same string.
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String currentDate=utcFormat.format(new Date());
            params.accumulate("CreatedOn",currentDate);//Current Date Time
            params.accumulate("Description",""+txtmessage.getText().toString().trim());
            params.accumulate("IsActive",staticdata.select_alertListItems.getIsActive());
            params.accumulate("IsDeleted",false);
            params.accumulate("IsScheduled",false);
            params.accumulate("ItemId",""+staticdata.select_alertListItems.getItemid());
            params.accumulate("ItemUrl","");
            params.accumulate("LastModifiedBy", ""+ Shared.getString("appuserId"));//Current User
            params.accumulate("LastModifiedByName", ""+ Shared.getString("username"));//Current User Name
            params.accumulate("LastModifiedOn",currentDate);//Current Date Time

            JSONArray attachmentsarr = new JSONArray();
            if (staticdata.alertattechfile!=null){
                for (int i = 0; i < staticdata.alertattechfile.size(); i++) {

                    // Only files with an empty attachment id are uploaded with their Base64
                    // content; entries with an id are left out of the array. The index i matches
                    // filetostringarr because that list was filled in the same order.
                    if (staticdata.alertattechfile.get(i).getAttechid().equals("")) {
                        JSONObject ActivityImgparam = new JSONObject();
                        ActivityImgparam.put("Id", "");
                        ActivityImgparam.put("ItemId", "");
                        ActivityImgparam.put("Attachment", "" + filetostringarr.get(i));
                        ActivityImgparam.put("AttachmentName", "" + staticdata.alertattechfile.get(i).getFilename());
                        attachmentsarr.put(ActivityImgparam);
                    }
                }
            }
            params.put("Attachments",attachmentsarr);

            // Levels 1 to 3 are always sent empty; only level 4 carries ids, taken from
            // staticdata.alertstudent.
            params.put("Level1Selection", new org.json.JSONArray());
            params.put("Level2Selection", new org.json.JSONArray());
            params.put("Level3Selection", new org.json.JSONArray());

            JSONArray jaStd = new JSONArray();
            for (int i = 0; i < staticdata.alertstudent.size(); i++) {
                jaStd.put(staticdata.alertstudent.get(i).getID());
            }
            params.put("Level4Selection",jaStd);

            params.accumulate("MenuId",""+staticdata.selectskoolMenu.getMenu_core_id());

            // When no date was picked, the list item's date is reparsed and rewritten in the same
            // "yyyy-MM-dd HH:mm:ss" form that the picker produces.
            if (publishdate.equals("")){
                publishdate=changedateformat("yyyy-MM-dd HH:mm:ss",ValralixFunctions.stringToDate(staticdata.select_alertListItems.getPublishDate(),"dd-MM-yyyyy"));
            }

            params.accumulate("PublishDate",publishdate);
            params.accumulate("ScheduleDetail","");

            // SMS-only menus always send push off and SMS on, ignoring the hidden checkboxes.
            if (staticdata.selectskoolMenu.getAlt_file_name().equals("send_sms_details")){
                params.accumulate("SendPushNitification",false);
                params.accumulate("SendSMS",true);
            }else {

                if (check_pushnotification.isChecked()) {
                    params.accumulate("SendPushNitification", true); //true or false;
                } else {
                    params.accumulate("SendPushNitification", false); //true or false;
                }

                if (check_sms.isChecked()) {
                    params.accumulate("SendSMS", true); //true or false;
                } else {
                    params.accumulate("SendSMS", false); //true or false;
                }
            }

            params.accumulate("Title",""+txttitle.getText().toString().trim());
            params.accumulate("Views",0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The dialog title copies the screen header. OK either closes the screen with a success toast,
     * when regFlag is set, or just dismisses the dialog.
     */
    public void createDialog(String error) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(R.drawable.ic_appicon);
        alert.setTitle(tv_header.getText().toString());
        alert.setMessage(error);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if(regFlag){

                    Toast.makeText(getApplicationContext(),"Successfully Update "+ staticdata.selectskoolMenu.getTitle(),Toast.LENGTH_LONG).show();

                    finish();
                }else{
                    dialog.cancel();
                }
            }
        });

        alert.show();
    }

    public void startProDialog() {
        if (progressDialog != null) {
            progressDialog = null;
        }

        // Built on Shared.activity rather than this activity, and not cancelable, so only
        // stopProDialog removes it.
        progressDialog = new ProgressDialog(Shared.activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

    }

    public void stopProDialog() {
        // Safe to call more than once: a dialog that was never shown or is already dismissed is
        // skipped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reads the whole file into memory and Base64-encodes it. Every 3 bytes become 4 characters,
     * so a 10-byte file yields 16 characters, including padding.
     */
    private String convertfiletostring(String filespath) throws IOException {
        File uploadfile = new File(filespath);
        byte[] bytesArray = loadFile(uploadfile);
        Base64 encodeBase64 = new Base64();
        String encodedData = new String(encodeBase64.encode(bytesArray));
        return encodedData;
    }

    /**
     * The buffer is sized from File.length() before reading. read may return fewer bytes than
     * asked, so the loop advances the offset until the buffer is full or the stream ends; a
     * 10-byte file read as 4, 4 and 2 bytes moves the offset 0, 4, 8, 10.
     */
    private static byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);

        long length = file.length();

        byte[] bytes = new byte[(int) length];

        int offset = 0;
        int numRead = 0;
        while (offset < bytes.length
                && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        // A stream that ends before the expected length raises an IOException, and onClick turns
        // that into the "Unable to read attached file" dialog. In that case the stream is not
        // closed.
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }

        is.close();
        return bytes;
    }

    /**
     * Fetches the selected item with a Volley GET. The reply arrives later on the main thread and
     * is passed to SetAlertDetail.
     */
    private void GetItem() {

        HurlStack stack = null;

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Use a TLS v1.2 capable socket factory on API 16-19
        if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN && currentapiVersion <= 19) {
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                // If the TLS factory cannot be built, a plain HurlStack is used, so the request is
                // still sent with the platform defaults.
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            }
        }

        // Outside API 16 to 19, stack stays null and Volley's default stack is used.
        RequestQueue queue = stack == null ? Volley.newRequestQueue(getApplicationContext()) :
                Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);

        StringRequest myReq = new StringRequest(Request.Method.GET,
                "https://services.valralix.com.au/SchoolLineService/api/Items/GetItem?itemId=" +staticdata.select_alertListItems.getItemid(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        SetAlertDetail(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Failures without a response body, such as a timeout, are dropped silently and
                // leave the form empty.
                if (error.networkResponse == null) {
                    return;
                }
                try {
                    String responseBody = new String(error.networkResponse.data, "utf-8");
                    JSONObject data = new JSONObject(responseBody);

                    // Only a JSON error body with a "Message" field produces a toast; unparsable
                    // bodies and bodies without that field are ignored.
                    Toast.makeText(getApplicationContext(), data.getString("Message"), Toast.LENGTH_LONG).show();

                } catch (JSONException e) {
                } catch (UnsupportedEncodingException errorr) {
                }
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are added to the request.
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        myReq.setRetryPolicy(
                new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(myReq);
    }

    /**
     * The attachment list is reset before parsing, so even a failed parse leaves an empty,
     * non-null list for the attach screen. getString and getBoolean throw on missing keys, which
     * stops filling at that point and leaves later fields untouched.
     */
    private void SetAlertDetail(String response) {
        attachmentsItemsarr =new ArrayList<>();
        try {
            JSONObject jsondata = new JSONObject(response);


            String PublishDate=jsondata.getString("PublishDate");
            String CreatedByName=jsondata.getString("CreatedByName");
            String LastModifiedByName=jsondata.getString("LastModifiedByName");
            String Title=jsondata.getString("Title");
            String Description=jsondata.getString("Description");

            Boolean SendPushNitification=jsondata.getBoolean("SendPushNitification");
            Boolean SendSMS=jsondata.getBoolean("SendSMS");


            txttitle.setText(Title);
            // The server may return the literal text "null" for a missing description, which would
            // otherwise appear in the message box.
            if (Description.equals(null) || Description.equals("null")){
                txtmessage.setText("");
            }else {
                txtmessage.setText(Description);
            }


            // The label uses the list item's publish date, not the PublishDate read from this
            // reply.
            tvpublishdate.setText(staticdata.select_alertListItems.getPublishDate());


            if (SendPushNitification){
                check_pushnotification.setChecked(true);
            }else {
                check_pushnotification.setChecked(false);
            }

            if (SendSMS){
                check_sms.setChecked(true);
            }else {
                check_sms.setChecked(false);
            }


            JSONArray Attachmentsarr=jsondata.getJSONArray("Attachments");

            if (Attachmentsarr.length() != 0) {
                for (int i=0; i<Attachmentsarr.length(); i++) {
                    JSONObject Attechsobjt = Attachmentsarr.getJSONObject(i);
                    AttachmentsItems attachmentsItems=new AttachmentsItems();
                    attachmentsItems.setId(""+Attechsobjt.optString("Id"));
                    attachmentsItems.setItemId(""+Attechsobjt.optString("ItemId"));
                    attachmentsItems.setAttachmentName(""+Attechsobjt.optString("AttachmentName"));
                    // Each stored attachment gets a download URL built from its id and name; the
                    // name is inserted without URL encoding.
                    String url="https://services.valralix.com.au/SchoolLineService/api/Items/GetAttachment?id="+Attechsobjt.optString("Id")+"&fileName="+Attechsobjt.optString("AttachmentName");
                    attachmentsItems.setAttachment(""+url);
                    attachmentsItemsarr.add(attachmentsItems);
                }
                tvattechfilename.setText("Selected ("+ attachmentsItemsarr.size() + ")");
            } else {
                tvattechfilename.setText("");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private String changedateformat(String dateformat,Date currentTime) {
        // Uses the device's default locale and time zone.
        SimpleDateFormat getdateformat = new SimpleDateFormat(dateformat);
        String finaldate = getdateformat.format(currentTime);
        return  finaldate;

    }

    /**
     * Static nested class so the framework can recreate the fragment without an outer activity
     * instance; it therefore writes the result through the static publishdate and tvpublishdate.
     */
    public static class DatePickerDOB extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // The picker opens on today's date, not on the item's current publish date.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), 4, this, year, month, day);
            return dialog;
        }

        /**
         * Calendar.getInstance keeps the current time of day, so the sent value carries the moment
         * of picking. Month is zero-based, so month 2 and day 5 give "05-03" in the "dd-MM-yyyy"
         * label and "-03-05" in the request date.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {

            Calendar c = Calendar.getInstance();
            c.set(Calendar.MONTH, month);
            c.set(Calendar.DATE, day);
            c.set(Calendar.YEAR, year);
            Date dateRepresentation = c.getTime();
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            publishdate=s.format(dateRepresentation);

            SimpleDateFormat frmtDate = new SimpleDateFormat("dd-MM-yyyy");
            String finalshowdate = frmtDate.format(dateRepresentation);
            tvpublishdate.setText(finalshowdate);
        }
    }

}
