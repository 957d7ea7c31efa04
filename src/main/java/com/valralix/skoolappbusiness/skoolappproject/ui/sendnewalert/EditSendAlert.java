/*
 * Loads an existing alert from the server, fills an edit form with it, and sends the edited alert
 * back as a JSON PUT. onCreate clears the shared recipient lists in staticdata, binds the views
 * and starts a Volley GET; SetAlertDetail then copies the response into the title, the message,
 * the publish date, the checkboxes and the list of stored attachments. Tapping update checks three
 * required fields, base64-encodes each file listed in staticdata.alertattechfile, and starts
 * SendAlertService. That task builds the body with getSentAlertParam and sends it with Apache
 * HttpClient on a background thread. The selected item, the menu and the picked files reach this
 * screen through static fields of staticdata, and the date picker writes into the static
 * publishdate and tvpublishdate fields of this class.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.sendnewalert;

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
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.helper.Alerts;
import com.valralix.skoolappbusiness.gravitywealth.helper.JSON;
import com.valralix.skoolappbusiness.gravitywealth.network.TLSSocketFactory;
import com.valralix.skoolappbusiness.skoolappproject.Model.AttachmentsItems;
import com.valralix.skoolappbusiness.skoolappproject.support.ValralixFunctions;
import com.valralix.skoolappbusiness.skoolappproject.support.staticdata;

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
import java.text.DateFormat;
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

/**
 * Activity behind the edit screen; it is its own click listener for the back, publish date,
 * attach-file and update views.
 */
public class EditSendAlert extends AppCompatActivity implements View.OnClickListener {

    TextView tv_header;
    /**
     * operationmenu is a label taken from the launching intent and used in the validation toasts.
     * responseform holds the raw body of the PUT, or an exception's simple class name if
     * makeServiceCall caught one.
     */
    String operationmenu,responseform;
    LinearLayout llnotification,llpublishdate;
    RelativeLayout rlback,rlattechfile;
    /**
     * Filled in the same order as staticdata.alertattechfile, so getSentAlertParam reads entry i
     * for picked file i.
     */
    ArrayList<String> filetostringarr;
    /**
     * Attachments already stored with the item, as parsed by SetAlertDetail. The attach-file
     * screen receives them through staticdata.updatealertattechfile.
     */
    ArrayList<AttachmentsItems> attachmentsItemsarr;
    EditText txttitle,txtmessage;
    CheckBox check_pushnotification,check_sms;
    /**
     * Static so that the static DatePickerDOB fragment can write them. publishdate holds the
     * picked date in yyyy-MM-dd HH:mm:ss form and stays empty until a date is picked;
     * getSentAlertParam treats an empty value as a request to use the item's stored date.
     */
    static String publishdate="";
    static TextView tvpublishdate;
    Button btn_update;
    TextView tvattechfilename;
    private ProgressDialog progressDialog;
    /**
     * When true, the OK button of createDialog shows the success toast and closes the screen; when
     * false, OK only dismisses the dialog.
     */
    Boolean regFlag=false;

    /**
     * Also runs on return from the attach-file screen and refreshes the count label from
     * staticdata.alertattechfile. If that list is null the label is left alone, so a count set by
     * SetAlertDetail stays visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(staticdata.alertattechfile!=null){
            if(staticdata.alertattechfile.size()!=0){
                tvattechfilename.setText("Selected ("+staticdata.alertattechfile.size()+")");
            }else {
                tvattechfilename.setText("");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_alert);
        operationmenu=getIntent().getStringExtra("operationmenu");
        // Cleared because the field is static and keeps its value between openings of this screen;
        // a leftover value would be sent in place of the item's own date.
        publishdate="";
        // Every opening starts with new empty recipient lists. getSentAlertParam loops over
        // alertstudent, so that list must exist when update is tapped.
        staticdata.alertcategory=new ArrayList<>();
        staticdata.alertclass=new ArrayList<>();
        staticdata.alertsection=new ArrayList<>();
        staticdata.alertstudent=new ArrayList<>();
        staticdata.alertstudentrole=new ArrayList<>();
        staticdata.alertstaff=new ArrayList<>();
        initview();
        setvalue();
    }

    /**
     * Needs staticdata.selectskoolMenu to be set before the activity starts, because both the
     * header text and the SMS-menu check read it.
     */
    private void initview() {
        tv_header=(TextView)findViewById(R.id.tv_header);
        tv_header.setText("Edit "+staticdata.selectskoolMenu.getTitle());

        tvpublishdate=(TextView)findViewById(R.id.tvpublishdate);
        tvattechfilename=(TextView)findViewById(R.id.tvattechfilename);
        llnotification=(LinearLayout) findViewById(R.id.llnotification);
        txttitle=(EditText)findViewById(R.id.txttitle);
        txtmessage=(EditText)findViewById(R.id.txtmessage);
        llpublishdate=(LinearLayout) findViewById(R.id.llpublishdate);
        check_pushnotification=(CheckBox)findViewById(R.id.check_pushnotification);
        check_sms=(CheckBox)findViewById(R.id.check_sms);
        rlattechfile=(RelativeLayout)findViewById(R.id.rlattechfile);
        btn_update = (Button)findViewById(R.id.btn_update);
        rlback=(RelativeLayout)findViewById(R.id.rlback);

        rlback.setOnClickListener(this);
        llpublishdate.setOnClickListener(this);
        rlattechfile.setOnClickListener(this);
        btn_update.setOnClickListener(this);

        // For the SMS menu the push and SMS checkboxes are hidden, and getSentAlertParam then
        // sends SendSMS true and push false whatever the boxes hold.
        if(staticdata.selectskoolMenu.getAlt_file_name().equals("send_sms_details")){
            llnotification.setVisibility(View.GONE);
        }
        // Lets the multi-line message box scroll inside a scrolling parent. While a finger is
        // down, the parent is told not to take over the gesture; on ACTION_UP that request is
        // released. Returning false leaves normal text handling to the EditText.
        txtmessage.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.txtmessage) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking with ACTION_MASK removes the pointer-index bits, so a multi-touch
                    // event still compares equal to the plain action.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Only starts the asynchronous fetch; the fields are filled later, when the response arrives
     * on the main thread.
     */
    private void setvalue() {
        GetItem();
    }

    /**
     * Dispatches by comparing the clicked view reference with each view bound in initview.
     */
    @Override
    public void onClick(View v) {
        if(v==rlback){
            finish();
        }else if(v==llpublishdate){
            DialogFragment datefragment = new DatePickerDOB();
            datefragment.show(getFragmentManager(), "Publish Date");
        }else if(v==rlattechfile){
            // The stored attachments go to the attach-file screen through staticdata, and the item
            // id and an update flag go in the intent. New picks come back in
            // staticdata.alertattechfile, which onResume reads.
            staticdata.updatealertattechfile=new ArrayList<>();
            if(attachmentsItemsarr!=null){
                staticdata.updatealertattechfile=attachmentsItemsarr;
            }
            Intent intent = new Intent(EditSendAlert.this, AlertAttachFile.class);
            intent.putExtra("isupdate","true");
            intent.putExtra("itemid",staticdata.select_alertListItems.getItemid()+"");
            startActivity(intent);
        }else if(v==btn_update){
            // Validation stops at the first empty field, in the order title, message, publish
            // date. trim makes text that is only whitespace count as empty.
            if(txttitle.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Enter "+operationmenu+" Title",Toast.LENGTH_LONG).show();
            }else if(txtmessage.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Enter "+operationmenu+" Message",Toast.LENGTH_LONG).show();
            }else if(tvpublishdate.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Select "+operationmenu+" Publish Date",Toast.LENGTH_LONG).show();
            }else {
                // The spinner is shown before the files are read. It is hidden either in
                // onPostExecute or in the read-failure branch below.
                startProDialog();
                filetostringarr=new ArrayList<>();
                if(staticdata.alertattechfile!=null){
                    if(staticdata.alertattechfile.size()!=0){
                        // Each picked file is read whole and base64-encoded on the main thread.
                        // The request starts once the last index (size - 1) has been encoded; with
                        // 3 files, SendAlert runs when i is 2. A read failure hides the spinner,
                        // names the file in a dialog and returns, and nothing is sent.
                        for(int i=0;i<staticdata.alertattechfile.size();i++){
                            try {
                                String f=convertfiletostring(staticdata.alertattechfile.get(i).getFilespath());
                                filetostringarr.add(f);
                                if(( staticdata.alertattechfile.size()-1)==i){
                                    SendAlert();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                stopProDialog();
                                createDialog("Unable to read attached file " + staticdata.alertattechfile.get(i).getFilename());
                                return;
                            }
                        }
                    }else {
                        // An empty or null list of picks sends straight away with an empty
                        // Attachments array.
                        SendAlert();
                    }
                }else {
                    SendAlert();
                }
            }
        }
    }

    /**
     * From Honeycomb on, execute() runs tasks one at a time on a single background thread. The
     * thread-pool executor lets this upload run alongside other AsyncTasks.
     */
    public void SendAlert() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new SendAlertService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new SendAlertService().execute();
        }
    }

    /**
     * Sends the update on a background thread. doInBackground stores the body in responseform and
     * the status in responseCode, and onPostExecute reads both on the main thread to choose
     * between closing the screen and showing the server's text.
     */
    class SendAlertService extends AsyncTask<Void, Void, Void> {
        /**
         * Method selectors for makeServiceCall; doInBackground passes PUT.
         */
        private int GET = 1;
        private int POST = 2;
        private int DELETE = 3;
        private int PUT = 4;
        /**
         * Stays 0 if makeServiceCall fails before a status line is read.
         */
        private int responseCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The item id goes in the query string. The body is the JSON from
                // getSentAlertParam turned into a string, and no form params are passed, so
                // makeServiceCall takes its JSON branch.
                responseform=makeServiceCall(("https://services.schoolalerts.example/AlertService/api/Items/Update?itemId="+staticdata.select_alertListItems.getItemid()),PUT,null,getSentAlertParam().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result){
            super.onPostExecute(result);
            // The body is inspected only when Alerts.isSuccess accepts the code and body. A quoted
            // JSON string or the bare word true counts as success: it sets
            // staticdata.alertresumecall and closes the screen. Any other body is shown as it is
            // in a dialog.
            if(Alerts.isSuccess(responseCode,responseform)){
                if(responseform.startsWith("\"") && responseform.endsWith("\"")){
                    staticdata.alertresumecall=true;
                    Toast.makeText(getApplicationContext(),"Successfully Update "+staticdata.selectskoolMenu.getTitle(),Toast.LENGTH_LONG).show();
                    finish();
                }else if(responseform.equals("true")){
                    staticdata.alertresumecall=true;
                    Toast.makeText(getApplicationContext(),"Successfully Update "+staticdata.selectskoolMenu.getTitle(),Toast.LENGTH_LONG).show();
                    finish();
                }else {
                    createDialog(responseform);
                }
            }
            // Runs on every path, including after finish(), so the spinner never outlives the
            // request.
            stopProDialog();
        }

        /**
         * 200 and 201 pass unless the body is null or carries an error key. Any other status
         * fails; the null and error checks may already show a dialog, and then the raw body is
         * shown too. Example: a 404 with a body holding Message x shows x and returns false before
         * the generic dialog.
         */
        public boolean isSuccess(String body) {
            if(responseCode==200||responseCode==201){
                if(isNullResponse(body))return false;
                if(isErrorMessage(body))return false;
            }else {
                if(isNullResponse(body))return false;
                if(isErrorMessage(body))return false;
                createDialog(body);
                return false;
            }

            return true;
        }



        /**
         * A body containing Message is treated as an error and that value is shown. If the body
         * also contains ModelState, the first bracketed list in that value is shown instead.
         * Commas become line breaks and quotes become spaces, so ["Title is required","Date is
         * invalid"] shows as two lines. Otherwise a body containing error shows that key's value.
         * These are plain substring tests, so the words count wherever they appear in the body.
         */
        public boolean isErrorMessage(String body){
            String key="Message";
            if(body.contains(key)){
                String message = JSON.getSingleItem(body,key);
                if(body.contains("ModelState")){
                    message = JSON.getSingleItem(body,"ModelState");
                    int start=message.indexOf("[");
                    int end=message.indexOf("]");
                    String errors=message.substring(start+1, end);
                    errors=errors.replace(',', '\n');
                    errors=errors.replace('"', ' ');
                    message= errors.trim();
                }
                createDialog(message);
                return true;
            }else if(body.contains("error")){
                String message = JSON.getSingleItem(body,"error");
                createDialog(message);
                return true;
            }
            return false;
        }

        /**
         * A null body is taken to mean that no reply reached the app, and a connectivity message
         * is shown.
         */
        public boolean isNullResponse(String body){
            if(body==null)
            {
                createDialog("Unable to process your request, please check your internet connection.");
                return true;
            }
            return false;
        }

        /**
         * Reads the whole connection body as UTF-8, one line at a time, and appends a newline
         * after every line, the last one included.
         */
        public String getInputStream(HttpURLConnection uc) throws IOException {
            BufferedReader in=new BufferedReader(new InputStreamReader(uc.getInputStream(),"UTF-8"));
            StringBuilder sb=new StringBuilder();
            String inputLine;
            while ((inputLine = in.readLine()) != null)
            {
                sb.append(inputLine + "\n");
            }
            in.close();
            return sb.toString();
        }

		/**
		 * Sends one request with a new DefaultHttpClient, returns the body text and stores the
		 * status in responseCode. When both params and jsonData are given, params win. Any
		 * exception returns its simple class name in place of a body, for example
		 * UnknownHostException, and leaves responseCode unchanged.
		 */
		public String makeServiceCall(String url, int method, List<NameValuePair> params, String jsonData) {
            try {
                // http client
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = null;
                // Checking http request method type

                if (method == POST) {
                    HttpPost httpPost = new HttpPost(url);
                    // adding post params
                    if (params != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new UrlEncodedFormEntity(params));
                    } else if (jsonData != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new StringEntity(jsonData));
                    }

                    httpResponse = httpClient.execute(httpPost);

                } else if (method == GET) {
                    // appending params to url
                    if (params != null) {
                        // For GET, the params are URL-encoded and added to the query string after
                        // a question mark.
                        String paramString = URLEncodedUtils
                                .format(params, "utf-8");
                        url += "?" + paramString;
                    }
                    HttpGet httpGet = new HttpGet(url);

                    httpResponse = httpClient.execute(httpGet);

                } else if (method == PUT) {

                    HttpPut httpPut = new HttpPut(url);

                    if (params != null) {
                        httpPut.setHeader("Content-Type", "application/json");
                        httpPut.setEntity(new UrlEncodedFormEntity(params));
                    } else if (jsonData != null) {
                        httpPut.setHeader("Content-Type", "application/json");
                        // The PUT body is encoded explicitly as UTF-8, so non-ASCII titles and
                        // messages are sent intact; the POST branch uses StringEntity's default
                        // charset.
                        httpPut.setEntity(new StringEntity(jsonData, "UTF-8"));
                    }
                    httpResponse = httpClient.execute(httpPut);

                }else if (method == DELETE) {
                    HttpDelete httpDelete=null;
                    if (params != null) {
                        String paramString = URLEncodedUtils .format(params, "UTF-8");
                        url += paramString;
                        httpDelete=new HttpDelete(url);
                    }else {
                        httpDelete=new HttpDelete(url);
                    }
                    httpResponse =	httpClient.execute(httpDelete);
                }
                // A method value that matches none of the four branches leaves httpResponse null.
                // The call here then throws, and the final catch returns "NullPointerException".
                HttpEntity httpEntity = httpResponse.getEntity();
                String response = EntityUtils.toString(httpEntity);
                // The body is read before the status, so if reading the body throws, responseCode
                // is not updated for this call.
                responseCode=httpResponse.getStatusLine().getStatusCode();

                return response;

            } catch (UnsupportedEncodingException uee) {
                return uee.getClass().getSimpleName();
            } catch (UnknownHostException uee) {
                return uee.getClass().getSimpleName();
            } catch (ClientProtocolException cpe) {
                return cpe.getClass().getSimpleName();
            } catch (IOException ioe) {
                return ioe.getClass().getSimpleName();
            } catch (Exception e) {
                return e.getClass().getSimpleName();
            }
        }
    }



    /**
     * Builds the full item JSON for the update endpoint from the form, the selected item and the
     * stored user details. accumulate on a key not yet present just sets it. CreatedOn and
     * LastModifiedOn both take the device's current local time. Levels 1 to 3 are sent empty, and
     * level 4 carries the IDs in staticdata.alertstudent. A JSONException stops the filling and
     * returns the object as built so far.
     */
    public JSONObject getSentAlertParam(){
        JSONObject obj=new JSONObject();
        try {
            obj.accumulate("CreatedBy",""+ Shared.getString("appuserId"));
            obj.accumulate("CreatedByName",""+Shared.getString("username"));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = new Date();
            String strdate=formatter.format(date);
            obj.accumulate("CreatedOn",strdate);
            obj.accumulate("Description",""+txtmessage.getText().toString().trim());
            obj.accumulate("IsActive",staticdata.select_alertListItems.getIsActive());
            obj.accumulate("IsDeleted",false);
            obj.accumulate("IsScheduled",false);
            obj.accumulate("ItemId",""+staticdata.select_alertListItems.getItemid());
            obj.accumulate("ItemUrl","");
            obj.accumulate("LastModifiedBy",""+Shared.getString("appuserId"));
            obj.accumulate("LastModifiedByName",""+Shared.getString("username"));
            obj.accumulate("LastModifiedOn",strdate);
            JSONArray attechfilearr=new JSONArray();
            if(staticdata.alertattechfile!=null){
                for(int i=0;i<staticdata.alertattechfile.size();i++){
                   // Only picked entries whose attech id is empty are sent, together with their
                   // base64 content; entries with a non-empty id are left out of the array.
                   if(staticdata.alertattechfile.get(i).getAttechid().equals("")){
                       JSONObject attech=new JSONObject();
                       attech.put("Id","");
                       attech.put("ItemId","");
                       // Uses the same index i in filetostringarr, which holds one string per
                       // picked file in list order.
                       attech.put("Attachment",""+filetostringarr.get(i));
                       attech.put("AttachmentName",""+staticdata.alertattechfile.get(i).getFilename());
                       attechfilearr.put(attech);
                   }
                }
            }
            obj.put("Attachments",attechfilearr);
            obj.put("Level1Selection",new JSONArray());
            obj.put("Level2Selection",new JSONArray());
            obj.put("Level3Selection",new JSONArray());
            JSONArray level4arr=new JSONArray();
            for(int i=0;i<staticdata.alertstudent.size();i++){
                level4arr.put(staticdata.alertstudent.get(i).getID());
            }
            obj.put("Level4Selection",level4arr);
            obj.accumulate("MenuId",""+staticdata.selectskoolMenu.getMenu_core_id());
            // When no date was picked, the selected item's stored publish date is parsed with
            // ValralixFunctions.stringToDate and reformatted to yyyy-MM-dd HH:mm:ss. The result is
            // kept in the static publishdate, so a later update in this screen sends the same
            // value.
            if(publishdate.equals("")){
                Date publishdateselect= ValralixFunctions.stringToDate(staticdata.select_alertListItems.getPublishDate(), "dd-MM-yyyyy");
                publishdate=changedateformat("yyyy-MM-dd HH:mm:ss",publishdateselect);
            }
            obj.accumulate("PublishDate",publishdate);
            obj.accumulate("ScheduleDetail","");
            // The key uses the spelling SendPushNitification, the same one SetAlertDetail reads
            // from the GET response.
            if(staticdata.selectskoolMenu.getAlt_file_name().equals("send_sms_details")){
                obj.accumulate("SendPushNitification",false);
                obj.accumulate("SendSMS",true);
            }else {
                if(check_pushnotification.isChecked()){
                    obj.accumulate("SendPushNitification",true);
                }else {
                    obj.accumulate("SendPushNitification",false);
                }
                if(check_sms.isChecked()){
                    obj.accumulate("SendSMS",true);
                }else {
                    obj.accumulate("SendSMS",false);
                }
            }
            obj.accumulate("Title",""+txttitle.getText().toString().trim());
            obj.accumulate("Views",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Shows a message under the screen's header title. It must be called on the main thread;
     * onClick and onPostExecute both call it from there.
     */
    public void createDialog(String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditSendAlert.this);
        alertDialogBuilder.setIcon(R.drawable.ic_appicon);
        alertDialogBuilder.setTitle(tv_header.getText().toString());
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if(regFlag) {
                    Toast.makeText(getApplicationContext(),"Successfully Update "+staticdata.selectskoolMenu.getTitle(),Toast.LENGTH_LONG).show();
                    finish();
                }else {
                    dialog.cancel();
                }
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Builds a new spinner on Shared.activity rather than on this activity. It cannot be
     * cancelled, so it stays up until stopProDialog runs.
     */
    public void startProDialog() {
        if(progressDialog !=null){
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(Shared.activity);

        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Does nothing when no spinner was created or when it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog !=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Static nested fragment, so it holds no reference to the activity; it passes the chosen date
     * back only through the static publishdate and tvpublishdate fields.
     */
    public static class DatePickerDOB extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * The picker opens on today's date, not on the alert's current publish date.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, this, year, month, day);
        }

        /**
         * month is zero-based, as in Calendar, so it is passed straight in. Only year, month and
         * day are replaced, so the stored time of day is the current time at the moment of
         * picking. The value sent uses yyyy-MM-dd HH:mm:ss and the label uses dd-MM-yyyy.
         */
        public void onDateSet(DatePicker view, int year, int month, int day)
        {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.MONTH, month);
            c.set(Calendar.DAY_OF_MONTH, day);
            c.set(Calendar.YEAR, year);
            Date date=c.getTime();
            publishdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            String publishformatddmmyy = new SimpleDateFormat("dd-MM-yyyy").format(date);
            tvpublishdate.setText(publishformatddmmyy);
        }
    }

    /**
     * Reads the whole file into memory and returns its base64 text with no line breaks. Output
     * length is 4 * ceil(n / 3), so a 10-byte file gives 16 characters.
     */
    private String convertfiletostring(String filepath) throws IOException {
        byte[] input_file= Base64.encodeBase64(loadFile(new File(filepath)));
        String encodedfile= new String(input_file);
        return encodedfile;
    }
    /**
     * Allocates an array of the file's length and loops because a single read may return fewer
     * bytes than requested. A read of -1 ends the loop early, and the short count raises
     * IOException, which onClick reports for that file. The length is cast to int, so the file
     * must be smaller than 2 GB.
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

        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "
                    + file.getName());
        }

        is.close();
        return bytes;
    }

    /**
     * Fetches the selected item with Volley, creating a new queue on each call. On API 16 to 19
     * the queue uses a HurlStack built on TLSSocketFactory, and falls back to the default stack if
     * that factory cannot be built; other versions use Volley's default queue. Timeout and retry
     * count come from staticdata.
     */
    private void GetItem() {
        RequestQueue requestQueue;
        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT<=android.os.Build.VERSION_CODES.KITKAT) {
            HurlStack stack = null;
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e1) {
                e1.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        }else
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Initialize a new StringRequest
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                "https://services.schoolalerts.example/AlertService/api/Items/GetItem?itemId="+staticdata.select_alertListItems.getItemid(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers the response on the main thread, so SetAlertDetail can
                        // update views directly.
                        SetAlertDetail(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // no response body when the request never reached the server
                        if (error.networkResponse == null) {
                            return;
                        }
                        try {
                            // An error body is expected to be JSON with a Message field, which is
                            // shown as a toast. Bodies that are not JSON, or that have no Message
                            // field, throw and are ignored silently.
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            JSONObject jsonObject = new JSONObject(responseBody);
                            Toast.makeText(getApplicationContext(), jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            //Handle a malformed json response
                        } catch (UnsupportedEncodingException errorr) {
                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are sent with the request.
                return new HashMap<String, String>();
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout,staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add StringRequest to the RequestQueue
        requestQueue.add(stringRequest);
    }

    /**
     * Parses the GET body and fills the form. The three getString calls whose results are
     * discarded still throw if their key is missing, which skips the rest of the fill. The label
     * shows the selected list item's publish date, not one from this response. A JSONException
     * leaves the fields filled so far and may leave the attachment list partly built.
     */
    private void SetAlertDetail(String response) {
        attachmentsItemsarr=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(response);
            jsonObject.getString("PublishDate");
            jsonObject.getString("CreatedByName");
            jsonObject.getString("LastModifiedByName");
            String title=jsonObject.getString("Title");
            String message=jsonObject.getString("Description");
            Boolean notification=jsonObject.getBoolean("SendPushNitification");
            Boolean notificationsms=jsonObject.getBoolean("SendSMS");
            txttitle.setText(title);
            // getString turns a JSON null into the text "null", and that case is shown as an empty
            // message box.
            if(message.equals(null)||message.equals("null")){
                txtmessage.setText("");
            }else {
                txtmessage.setText(message);
            }
            tvpublishdate.setText(staticdata.select_alertListItems.getPublishDate());
            if(notification){
                check_pushnotification.setChecked(true);
            }else {
                check_pushnotification.setChecked(false);
            }
            if(notificationsms){
                check_sms.setChecked(true);
            }else {
                check_sms.setChecked(false);
            }

            // Each stored attachment becomes an AttachmentsItems whose Attachment field is a
            // service address built from its Id and AttachmentName. optString turns missing keys
            // into empty strings. The label then shows the count; two entries give "Selected (2)".
            JSONArray attechmentarr=jsonObject.getJSONArray("Attachments");
            if(attechmentarr.length()!=0){
                for(int k=0;k<attechmentarr.length();k++){
                    JSONObject obj=attechmentarr.getJSONObject(k);
                    AttachmentsItems attachmentsItems=new AttachmentsItems();
                    attachmentsItems.setId(obj.optString("Id")+"");
                    attachmentsItems.setItemId(obj.optString("ItemId")+"");
                    attachmentsItems.setAttachmentName(obj.optString("AttachmentName")+"");
                    String attachmenturl="https://services.schoolalerts.example/AlertService/api/Items/GetAttachment?id="+obj.optString("Id")+"&fileName="+obj.optString("AttachmentName");
                    attachmentsItems.setAttachment(attachmenturl+"");
                    attachmentsItemsarr.add(attachmentsItems);
                }
                tvattechfilename.setText("Selected ("+attachmentsItemsarr.size()+")");
            }else {
                tvattechfilename.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * SimpleDateFormat(String) uses the default locale. With yyyy-MM-dd HH:mm:ss the result is a
     * 19-character string with zero-padded fields.
     */
    private String changedateformat(String dateFormat, Date date){
        DateFormat dateFormatter = new SimpleDateFormat(dateFormat);
        return dateFormatter.format(date);
    }
}
