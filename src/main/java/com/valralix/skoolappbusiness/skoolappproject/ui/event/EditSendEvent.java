/*
 * Lets a user edit an existing event item and send the changes back to the server. On creation it
 * fetches the selected item with a Volley GET and fills the title, message, publish date, push and
 * SMS checkboxes and attachment count. Date and time pickers write the chosen publish, start and
 * end values into fields. The update button checks the inputs, Base64-encodes the listed
 * attachment files and starts SendAlertService, which builds the JSON body and sends it with an
 * Apache HttpClient PUT. State is shared through staticdata (selected menu, selected event item,
 * attachment lists), so those must be set before the screen opens.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.event;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.widget.TimePicker;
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
import com.cydania.cr.gravitywealth.network.TLSSocketFactory;
import com.valralix.skoolappbusiness.skoolappproject.Model.AttachmentsItems;
import com.cydania.cr.valralix.support.ValralixFunctions;
import com.cydania.cr.valralix.support.staticdata;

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
import com.cydania.cr.valralix.ui.event.EventAttachFile;

/**
 * Acts as the click listener for the back, date, attachment and update views, telling them apart
 * by reference in onClick.
 */
public class EditSendEvent extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    TextView tv_header, tvattechfilename;
    RelativeLayout rlback, rlattechfile;
    LinearLayout llpublishdate, llstartdatetime, llenddatetime, lleventtime;
    /**
     * These are static, so every instance of the activity shares them; the picker callbacks write
     * to them directly.
     */
    static TextView tvpublishdate, txtstartdatetime, txtenddatetime;
    Button btn_update;
    CheckBox check_pushnotification, check_sms;
    EditText txttitle, txtmessage;
    private ProgressDialog progressDialog;
    /**
     * Raw body returned by the PUT; it is written on the background thread in doInBackground and
     * read in onPostExecute.
     */
    String responseform;
    /**
     * Read only by the OK button of createDialog: true shows a toast and finishes the activity,
     * false just cancels the dialog.
     */
    Boolean regFlag = false;
    /**
     * Holds "publish", "start" or "end", set by onClick before a picker opens, so the date and
     * time callbacks know which value to fill.
     */
    static String datetype = "";
    /**
     * Base64 text of each attachment, at the same index as its entry in
     * staticdata.eventattechfile; it is rebuilt on every update click.
     */
    ArrayList<String> filetostringarr;
    /**
     * Hold only the picked calendar day; the time of day is added in the time-picker callback.
     */
    static Date StartDate,EndDate;
    /**
     * Schedule start and end in yyyy-MM-dd'T'HH:mm:ss form; an empty string means
     * getSentAlertParam substitutes the current time.
     */
    String strStartDate = "", strEndDate = "";
    /**
     * Starting hour and minute for the time picker, then the values the user picked.
     */
    static int mHour, mMinute;
    /**
     * Attachments already stored on the server for this item, built in SetEventDetail and handed
     * to the attachment screen.
     */
    ArrayList<AttachmentsItems> attachmentsItemsarr;
    /**
     * Empty until the user picks a publish date; when still empty at send time it is derived from
     * the item's stored publish date.
     */
    static String publishdate = "";

    /**
     * Runs again after returning from the attachment screen, so the label shows the current number
     * of selected files; a null list leaves the label as SetEventDetail set it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (staticdata.eventattechfile != null) {
            if (staticdata.eventattechfile.size() != 0) {
                tvattechfilename.setText("Selected (" + staticdata.eventattechfile.size() + ")");
            } else {
                tvattechfilename.setText("");
            }
        }
    }

    /**
     * Clears the shared selection lists so that selections left over from an earlier screen are
     * not sent; with an empty eventstudent list, Level4Selection goes out as an empty array.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_alert);
        // Reset here because the field is static and would otherwise keep the date picked during a
        // previous edit.
        publishdate = "";
        staticdata.eventcategory = new ArrayList<>();
        staticdata.eventclass = new ArrayList<>();
        staticdata.eventsection = new ArrayList<>();
        staticdata.eventstudent = new ArrayList<>();
        staticdata.eventstudentrole = new ArrayList<>();
        staticdata.eventstaff = new ArrayList<>();
        initview();
    }

    private void initview() {
        lleventtime = (LinearLayout) findViewById(R.id.lleventtime);
        lleventtime.setVisibility(View.VISIBLE);
        tv_header = (TextView) findViewById(R.id.tv_header);
        // staticdata.selectskoolMenu must be set before this activity starts; its title is also
        // reused in the success toasts.
        tv_header.setText("Edit " + staticdata.selectskoolMenu.getTitle());
        tvpublishdate = (TextView) findViewById(R.id.tvpublishdate);
        txtstartdatetime = (TextView) findViewById(R.id.txtstartdatetime);
        txtenddatetime = (TextView) findViewById(R.id.txtenddatetime);
        tvattechfilename = (TextView) findViewById(R.id.tvattechfilename);
        txttitle = (EditText) findViewById(R.id.txttitle);
        txtmessage = (EditText) findViewById(R.id.txtmessage);
        llpublishdate = (LinearLayout) findViewById(R.id.llpublishdate);
        llstartdatetime = (LinearLayout) findViewById(R.id.llstartdatetime);
        llenddatetime = (LinearLayout) findViewById(R.id.llenddatetime);
        check_pushnotification = (CheckBox) findViewById(R.id.check_pushnotification);
        check_sms = (CheckBox) findViewById(R.id.check_sms);
        rlattechfile = (RelativeLayout) findViewById(R.id.rlattechfile);
        btn_update = (Button) findViewById(R.id.btn_update);
        // Starts the asynchronous item fetch; the response arrives later on the main thread and
        // writes into the views bound above.
        setvalue();
        rlback = (RelativeLayout) findViewById(R.id.rlback);

        // Stops the parent container from taking the gesture while a finger is on the message
        // field, so a long message scrolls inside the field; the parent gets touches back on
        // ACTION_UP. Returning false lets the EditText still handle the touch for focus and cursor
        // placement.
        txtmessage.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.txtmessage) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        rlback.setOnClickListener(this);
        llpublishdate.setOnClickListener(this);
        llstartdatetime.setOnClickListener(this);
        llenddatetime.setOnClickListener(this);
        rlattechfile.setOnClickListener(this);
        btn_update.setOnClickListener(this);
    }

    private void setvalue() {
        GetItem();
    }

    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        } else if (view == llpublishdate) {
            datetype = "publish";
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpDialog = new DatePickerDialog(this, pickerListener, year, month, day);
            dpDialog.show();
        } else if (view == llstartdatetime) {
            datetype = "start";
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpDialog = new DatePickerDialog(this, pickerListener, year, month, day);
            dpDialog.show();
        } else if (view == llenddatetime) {
            datetype = "end";
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpDialog = new DatePickerDialog(this, pickerListener, year, month, day);
            dpDialog.show();
        } else if (view == rlattechfile) {
            // Starts from an empty list so that, if the item fetch has not produced
            // attachmentsItemsarr, the attachment screen does not see another item's list.
            staticdata.updateeventattechfile = new ArrayList<AttachmentsItems>();
            if (attachmentsItemsarr != null)
                staticdata.updateeventattechfile = attachmentsItemsarr;
            Intent master = new Intent(EditSendEvent.this, EventAttachFile.class);
            // The attachment screen gets the update flag and the item id as string extras; the
            // server-side attachments reach it through staticdata.updateeventattechfile.
            master.putExtra("isupdate", "true");
            master.putExtra("itemid", "" + staticdata.select_eventListItems.getItemid());
            startActivity(master);
        } else if (view == btn_update) {
            // Checks run in order title, message, publish date, and only the first failing one is
            // reported.
            if (txttitle.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Alert Title", Toast.LENGTH_LONG).show();
            } else if (txtmessage.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Alert Message", Toast.LENGTH_LONG).show();
            }
            else if (tvpublishdate.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select Alert Publish Date", Toast.LENGTH_LONG).show();
            } else {
                startProDialog();

                // Files are read and encoded on the main thread, each loaded whole into memory
                // before encoding.
                filetostringarr = new ArrayList<>();

                if (staticdata.eventattechfile != null) {
                    if (staticdata.eventattechfile.size() != 0) {
                        for (int i = 0; i < staticdata.eventattechfile.size(); i++) {
                            try {
                                String tempfileString = convertfiletostring(staticdata.eventattechfile.get(i).getFilespath());
                                filetostringarr.add(tempfileString);

                                // The request is started only after the last file has been
                                // encoded, so every attachment is in filetostringarr before the
                                // JSON body is built.
                                if ((staticdata.eventattechfile.size() - 1) == i) {
                                    SendAlert();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                stopProDialog();
                                Toast.makeText(getApplicationContext(), "Unable to read attachment " + staticdata.eventattechfile.get(i).getFilename(), Toast.LENGTH_LONG).show();
                                break;
                            }
                        }
                    } else {
                        // With no files listed, the request is sent at once.
                        SendAlert();
                    }
                } else {
                    SendAlert();
                }
            }
        }
    }

    /**
     * On Honeycomb and later the task runs on the thread pool executor instead of the default
     * serial executor.
     */
    public void SendAlert() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new SendAlertService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new SendAlertService().execute();
        }
    }

    /**
     * While the message field has focus it keeps the parent from intercepting touches; an
     * ACTION_SCROLL event hands control back to the parent and is consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == txtmessage) {
            if (txtmessage.hasFocus()) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the PUT body from the views and shared static state; it runs inside doInBackground.
     * As a side effect it fills empty publishdate, strStartDate and strEndDate with defaults,
     * which later calls then reuse. A JSONException is only logged, so the object built up to that
     * point is returned.
     */
    public JSONObject getSentAlertParam() {
        JSONObject param = new JSONObject();

        try {
            param.accumulate("CreatedBy", "" + Shared.getString("appuserId"));
            param.accumulate("CreatedByName", "" + Shared.getString("username"));
            // One timestamp, in the device's default locale and time zone, is used for both
            // CreatedOn and LastModifiedOn.
            String dateforrow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            param.accumulate("CreatedOn", dateforrow);
            param.accumulate("Description", "" + txtmessage.getText().toString().trim());
            param.accumulate("IsActive", staticdata.select_eventListItems.getIsActive());
            param.accumulate("IsDeleted", false);
            param.accumulate("IsScheduled", false);
            param.accumulate("ItemId", "" + staticdata.select_eventListItems.getItemid());
            param.accumulate("ItemUrl", "");
            param.accumulate("LastModifiedBy", "" + Shared.getString("appuserId"));
            param.accumulate("LastModifiedByName", "" + Shared.getString("username"));
            param.accumulate("LastModifiedOn", dateforrow);

            JSONArray jarray = new JSONArray();

            if (staticdata.eventattechfile != null) {
                for (int k = 0; k < staticdata.eventattechfile.size(); k++) {
                    // Only entries with an empty attachment id are sent with file content; the
                    // same index k selects the encoded text, so filetostringarr must line up with
                    // eventattechfile.
                    if (staticdata.eventattechfile.get(k).getAttechid().equals("")) {
                        JSONObject colObj = new JSONObject();
                        colObj.put("Id", "");
                        colObj.put("ItemId", "");
                        colObj.put("Attachment", "" + filetostringarr.get(k));
                        colObj.put("AttachmentName", "" + staticdata.eventattechfile.get(k).getFilename());

                        jarray.put(colObj);
                    }
                }
            }
            param.put("Attachments", jarray);

            // The first three selection levels are always sent as empty arrays; only
            // Level4Selection carries ids, taken from staticdata.eventstudent.
            JSONArray category = new JSONArray();
            param.put("Level1Selection", category);

            JSONArray classid = new JSONArray();
            param.put("Level2Selection", classid);

            JSONArray sectionid = new JSONArray();
            param.put("Level3Selection", sectionid);

            JSONArray studentid = new JSONArray();
            for (int i = 0; i < staticdata.eventstudent.size(); i++) {
                studentid.put(staticdata.eventstudent.get(i).getID());
            }
            param.put("Level4Selection", studentid);


            param.accumulate("MenuId", "" + staticdata.selectskoolMenu.getMenu_core_id());
            // Without a picked date, the item's stored publish date is parsed and reformatted as
            // yyyy-MM-dd HH:mm:ss, unlike the picker, which produces the 'T' form.
            if(publishdate.equals("")){
                publishdate = changedateformat("yyyy-MM-dd HH:mm:ss",ValralixFunctions.stringToDate(staticdata.select_eventListItems.getPublishDate(), "dd-MM-yyyyy"));
            }

            // A start or end that was never picked is sent as the current time, so both are equal
            // when neither was chosen.
            if(strStartDate.equals("")){
                strStartDate = changedateformat("yyyy-MM-dd'T'HH:mm:ss",new Date());
            }

            if(strEndDate.equals("")){
                strEndDate = changedateformat("yyyy-MM-dd'T'HH:mm:ss",new Date());
            }
            param.accumulate("PublishDate", publishdate);

            // The schedule entry goes out with empty ID and Item and carries only the two date
            // strings.
            JSONObject scheduledetail = new JSONObject();
            scheduledetail.accumulate("ID", "");
            scheduledetail.accumulate("Item", "");
            scheduledetail.accumulate("StartDate", strStartDate);
            scheduledetail.accumulate("EndDate", strEndDate);
            param.put("ScheduleDetail", scheduledetail);

            // The key must match the one SetEventDetail reads, so the flag round-trips between
            // fetch and update.
            if (check_pushnotification.isChecked()) {
                param.accumulate("SendPushNitification", true);
            } else {
                param.accumulate("SendPushNitification", false);
            }
            if (check_sms.isChecked()) {
                param.accumulate("SendSMS", true);
            } else {
                param.accumulate("SendSMS", false);
            }

            param.accumulate("Title", "" + txttitle.getText().toString().trim());
            // Views is always sent as 0.
            param.accumulate("Views", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Shows a message with the screen's header as title; what OK does depends on regFlag.
     */
    public void createDialog(String ss) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(EditSendEvent.this);

        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.ic_appicon);

        // Setting Dialog Title
        alertDialog.setTitle(tv_header.getText().toString());

        // Setting Dialog Message
        alertDialog.setMessage(ss);

        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (regFlag == true) {
                    Toast.makeText(EditSendEvent.this.getApplicationContext(), "Successfully Send " + staticdata.selectskoolMenu.getTitle(), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    dialog.cancel();
                }
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    /*-----------Progress Dialog-------------*/
    public void startProDialog() {
        // One ProgressDialog is created and then reused; its context is Shared.activity rather
        // than this activity. It cannot be cancelled, so it stays until stopProDialog runs after
        // the request or on a file read error.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(com.valralix.earstudio.shared.Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so both the read-error path and
     * onPostExecute can call it.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Starts from the current moment and overwrites year, month and day, so the result keeps the
     * current time of day; month is zero-based in both DatePicker and Calendar.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            calendar.set(Calendar.YEAR, year);
            Date dateRepresentation = calendar.getTime();
            // The publish date is stored in yyyy-MM-dd'T'HH:mm:ss form for sending and shown as
            // dd-MM-yyyy.
            if (datetype.equals("publish")) {
                publishdate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(dateRepresentation);
                String dformat = new SimpleDateFormat("dd-MM-yyyy").format(dateRepresentation);
                tvpublishdate.setText(dformat);
            } else if (datetype.equals("start")) {
                // Only the date is kept here; the time picker that follows completes strStartDate.
                StartDate = dateRepresentation;
                tiemPicker();
            } else if (datetype.equals("end")) {
                EndDate = dateRepresentation;
                tiemPicker();
            }
        }
    };

    /**
     * The time picker opens at the current time in 12-hour mode; its callback reads datetype when
     * the time is set, so it fills start or end according to the row tapped last.
     */
    private void tiemPicker() {
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mHour = hourOfDay;
                mMinute = minute;
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, mHour);
                calendar.set(Calendar.MINUTE, mMinute);
                // Hour-of-day with an AM/PM marker: picking 3:05 PM gives hourOfDay 15 and minute
                // 5, so selecttime is "15:05 PM".
                String selecttime = new SimpleDateFormat("HH:mm a").format(calendar.getTime());

                if (datetype.equals("start")) {
                    strStartDate = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss").format(StartDate);
                    // The label joins the picked day with selecttime and is shown as the start
                    // date and time.
                    String tmp = new SimpleDateFormat("dd-MM-yyyy").format(StartDate) + " " + selecttime;
                    txtstartdatetime.setText(tmp);
                    // The value finally kept comes from parsing the label back with the pattern
                    // dd-MM-yyyy HH:mm a and reformatting it as yyyy-MM-dd'T'HH:mm:ss, replacing
                    // the value set two lines above.
                    strStartDate = changedateformat("yyyy-MM-dd'T'HH:mm:ss", ValralixFunctions.stringToDate(tmp, "dd-MM-yyyy HH:mm a"));
                } else if (datetype.equals("end")) {
                    strEndDate = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss").format(EndDate);
                    String tmp1 = new SimpleDateFormat("dd-MM-yyyy").format(EndDate) + " " + selecttime;
                    txtenddatetime.setText(tmp1);
                    // Same parse-and-reformat of the label as for the start value, so strEndDate
                    // also ends in yyyy-MM-dd'T'HH:mm:ss form.
                    strEndDate = changedateformat("yyyy-MM-dd'T'HH:mm:ss", ValralixFunctions.stringToDate(tmp1, "dd-MM-yyyy HH:mm a"));
                }
            }
        }, mHour, mMinute, false);
        timePickerDialog.show();
    }

    /*File Convert To String*/
    private String convertfiletostring(String filepaths) throws IOException {
        // Reads the whole file and Base64-encodes it with commons-codec; the encoded bytes are
        // ASCII, so building the String with the default charset keeps them unchanged.
        String tempFileString = null;
        final byte[] tempbyte = Base64.encodeBase64(loadFile(new File(filepaths)));
        tempFileString = new String(tempbyte);
        return tempFileString;
    }

    /**
     * Sizes the buffer from file.length() and reads until the buffer is full; a read returning -1
     * ends the loop early.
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

        // If the stream ended before the buffer filled, for example because the file shrank after
        // its length was taken, this exception becomes the "Unable to read attachment" toast in
        // onClick.
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "
                    + file.getName());
        }

        is.close();
        return bytes;
    }

    /*-----------------GET ITEM DETAIL------------*/
    private void GetItem() {
        // On Android 4.1 to 4.4 the Volley queue is built on a HurlStack with TLSSocketFactory,
        // falling back to a plain HurlStack if that cannot be created; other versions use the
        // default queue. A new queue is created on each call.
        RequestQueue requestQueue = null;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)) {
            HurlStack stack = null;
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        // Fetches the item whose id comes from staticdata.select_eventListItems; a successful body
        // is passed to SetEventDetail on the main thread.
        StringRequest request = new StringRequest(Request.Method.GET, "https://services.schoolportal.example/SchoolLineService/api/Items/GetItem?itemId=" + staticdata.select_eventListItems.getItemid(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        SetEventDetail(response);
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // With no network response, for example on a timeout, the error is dropped
                // silently; otherwise the server's "Message" field is shown, and bodies that fail
                // to parse are ignored.
                if (error.networkResponse == null) {
                    return;
                }
                try {
                    String responseBody = new String(error.networkResponse.data, "utf-8");
                    JSONObject jsonObject = new JSONObject(responseBody);
                    Toast.makeText(getApplicationContext(), jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                } catch (UnsupportedEncodingException errorr) {
                }
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are sent with the fetch.
                HashMap<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Timeout and retry count come from shared settings, with Volley's default backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Fills the form from the fetched item. getString and getBoolean throw on a missing key, so
     * one absent field stops the rest of the filling and leaves the later views unchanged. The
     * publish date shown comes from the list item, not from this response.
     */
    private void SetEventDetail(String responss) {
        staticdata.updateeventattechfile = new ArrayList<AttachmentsItems>();
        attachmentsItemsarr = new ArrayList<AttachmentsItems>();
        try {
            JSONObject jsonObject = new JSONObject(responss);
            String title = jsonObject.getString("Title");
            String description = jsonObject.getString("Description");
            Boolean sendpushnotification = jsonObject.getBoolean("SendPushNitification");
            Boolean sendsms = jsonObject.getBoolean("SendSMS");

            txttitle.setText(title);
            // A JSON null comes back from getString as the text "null", which is shown as an empty
            // message.
            if(!description.equals(null) && !description.equals("null")){
            txtmessage.setText(description);
            }else{
                txtmessage.setText("");
            }
            tvpublishdate.setText(staticdata.select_eventListItems.getPublishDate());
            if (sendpushnotification == true) {
                check_pushnotification.setChecked(true);
            } else {
                check_pushnotification.setChecked(false);
            }

            if (sendsms == true) {
                check_sms.setChecked(true);
            } else {
                check_sms.setChecked(false);
            }

            JSONArray attachments = jsonObject.getJSONArray("Attachments");
            if (attachments.length() != 0) {
                for (int i = 0; i < attachments.length(); i++) {
                    JSONObject jSubItems = null;
                    jSubItems = attachments.getJSONObject(i);

                    AttachmentsItems attachmentsItems = new AttachmentsItems();
                    attachmentsItems.setId("" + jSubItems.optString("Id"));
                    attachmentsItems.setItemId("" + jSubItems.optString("ItemId"));
                    attachmentsItems.setAttachmentName("" + jSubItems.optString("AttachmentName"));
                    // Each attachment's address is built by appending its Id and AttachmentName to
                    // the attachment endpoint.
                    String attechurl = "https://services.schoolportal.example/SchoolLineService/api/Items/GetAttachment?id=" + jSubItems.optString("Id") + "&fileName=" + jSubItems.optString("AttachmentName");
                    attachmentsItems.setAttachment("" + attechurl);
                    attachmentsItemsarr.add(attachmentsItems);
                }
                tvattechfilename.setText("Selected (" + attachmentsItemsarr.size() + ")");
                // Both attachmentsItemsarr and staticdata.updateeventattechfile now refer to the
                // same list object.
                staticdata.updateeventattechfile = attachmentsItemsarr;
            } else {
                staticdata.updateeventattechfile = new ArrayList<>();
                tvattechfilename.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats in the default locale and time zone; every date string sent to the server goes
     * through here or a SimpleDateFormat like it.
     */
    private String changedateformat(String formatdate, Date date) {
        return new SimpleDateFormat(formatdate).format(date);
    }

    /**
     * Sends the update off the main thread, then handles the result on the main thread in
     * onPostExecute.
     */
    class SendAlertService extends AsyncTask<Void, Void, Void> {
        /**
         * Codes that makeServiceCall compares against to choose the HTTP method.
         */
        private int GET = 1;
        private int POST = 2;
        private int DELETE = 3;
        /**
         * Set only once a response arrives; after an exception it keeps its earlier value, 0 on a
         * fresh task.
         */
        private int responseCode;
        private int PUT = 4;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Builds the body on this background thread and sends it by PUT to the update
                // endpoint for the selected item id.
                responseform = makeServiceCall("https://services.schoolportal.example/SchoolLineService/api/Items/Update?itemId=" + staticdata.select_eventListItems.getItemid(), PUT, null, getSentAlertParam().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            stopProDialog();

            // Alerts.isSuccess decides from the status code and body; a quoted string or exactly
            // "true" counts as done, and any other body is shown to the user in a dialog.
            if (Alerts.isSuccess(responseCode, responseform)) {
                if (responseform.startsWith("\"") && responseform.endsWith("\"")) {
                    Toast.makeText(getApplicationContext(), "Successfully Update " + staticdata.selectskoolMenu.getTitle(), Toast.LENGTH_LONG).show();
                    finish();
                } else if (responseform.equals("true")) {
                    Toast.makeText(getApplicationContext(), "Successfully Update " + staticdata.selectskoolMenu.getTitle(), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    createDialog(responseform);
                }
            }
        }

        /**
         * For status 200 or 201 the body must be non-null and carry no error; for other codes the
         * body is shown in a dialog unless the null or error checks already showed one. Both
         * helper checks open dialogs as a side effect.
         */
        public boolean isSuccess(String response) {
            if (responseCode == 200 || responseCode == 201) {
                return !isNullResponse(response) && !isErrorMessage(response);
            } else {
                if (isNullResponse(response)) {
                    return false;
                }
                if (isErrorMessage(response)) {
                    return false;
                }
                createDialog(response);
                return false;
            }
        }

        /**
         * A body containing "Message" counts as an error; when it also has "ModelState", the text
         * between the first "[" and "]" is shown instead, commas becoming newlines and quotes
         * spaces, so ["Title required","Date invalid"] becomes "Title required \n Date invalid".
         */
        public boolean isErrorMessage(String response) {
            if (response.contains("Message")) {
                String message = JSON.getSingleItem(response, "Message");
                if (response.contains("ModelState")) {
                    String tmp = JSON.getSingleItem(response, "ModelState");
                    tmp = tmp.substring(tmp.indexOf("[") + 1, tmp.indexOf("]"));
                    message = tmp.replace(',', '\n').replace('"', ' ').trim();
                }
                createDialog(message);
                return true;
            } else if (response.contains("error")) {
                String message = JSON.getSingleItem(response, "error");
                createDialog(message);
                return true;
            }
            return false;
        }

        /**
         * A null body is reported as a connection problem.
         */
        public boolean isNullResponse(String response) {
            if (response == null) {
                createDialog("Unable to process your request, please check your internet connection.");
                return true;
            }
            return false;
        }

        /**
         * Reads the connection body line by line and appends a newline after each line, so the
         * result always ends with "\n" when any line was read.
         */
        public String getInputStream(HttpURLConnection conn) throws IOException {
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String currentLine;
            while ((currentLine = in.readLine()) != null) {
                response.append(currentLine + "\n");
            }
            in.close();
            return response.toString();
        }

        /**
         * Sends one request with Apache HttpClient, choosing the verb from method; a form list
         * takes precedence over the raw string body. It returns the body and sets responseCode. On
         * any exception it returns the exception's simple class name instead, such as
         * "UnknownHostException", leaving responseCode unchanged; a method value matching no
         * branch fails the same way.
         */
        public String makeServiceCall(String url, int method, List<NameValuePair> params, String sparams) {
            try {

                DefaultHttpClient httpClient = null;
                HttpResponse httpResponse = null;
                String sResponse = null;


                try {
                    httpClient = new DefaultHttpClient();
                    if (method == POST) {
                        HttpPost httpPost = new HttpPost(url);

                        if (params != null) {
                            httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                            httpPost.setEntity(new UrlEncodedFormEntity(params));

                        } else if (sparams != null) {
                            httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                            httpPost.setEntity(new StringEntity(sparams));
                        }
                        httpResponse = httpClient.execute(httpPost);

                    } else if (method == GET) {
                        String paramString = "";
                        String sURL = url;
                        if (params != null) {
                            paramString = URLEncodedUtils.format(params, "utf-8");
                            sURL += "?" + paramString;
                        }
                        HttpGet httpGet = new HttpGet(sURL);
                        httpResponse = httpClient.execute(httpGet);
                    } else if (method == PUT) {
                        HttpPut httpPut = new HttpPut(url);
                        if (params != null) {
                            httpPut.setHeader("Content-Type", "application/json");
                            httpPut.setEntity(new UrlEncodedFormEntity(params));
                        } else if (sparams != null) {
                            httpPut.setHeader("Content-Type", "application/json");
                            // The JSON string is encoded as UTF-8 for PUT, while the POST branch
                            // builds its StringEntity without a charset.
                            httpPut.setEntity(new StringEntity(sparams, "UTF-8"));
                        }
                        httpResponse = httpClient.execute(httpPut);
                    } else if (method == DELETE) {
                        HttpDelete httpDelete = null;
                        if (params != null) {
                            // Encoded parameters are appended directly to the url with no
                            // separator added, so the url must already end with one.
                            httpDelete = new HttpDelete(url + URLEncodedUtils.format(params, "UTF-8"));
                        } else {
                            httpDelete = new HttpDelete(url);
                        }
                        httpResponse = httpClient.execute(httpDelete);
                    }

                    // The whole entity is read into a string before the status code is taken.
                    sResponse = EntityUtils.toString(httpResponse.getEntity());
                    responseCode = httpResponse.getStatusLine().getStatusCode();

                    return sResponse;

                } catch (UnsupportedEncodingException e) {
                    // Every catch branch returns the exception class name as the response body,
                    // which onPostExecute passes to Alerts.isSuccess.
                    sResponse = e.getClass().getSimpleName();
                    return sResponse;
                } catch (UnknownHostException e) {
                    sResponse = e.getClass().getSimpleName();
                    return sResponse;
                } catch (ClientProtocolException e) {
                    sResponse = e.getClass().getSimpleName();
                    return sResponse;
                } catch (IOException e) {
                    sResponse = e.getClass().getSimpleName();
                    return sResponse;
                } catch (Exception e) {
                    sResponse = e.getClass().getSimpleName();
                    return sResponse;
                }
            } finally {

            }
        }
    }
}
