/*
 * Shows one event item and lets the user pin or unpin it. On creation it reads the item id, title
 * and menu id from the launching intent, builds the views, then fetches the item from a web
 * service. Once the reply arrives it shows the creator, start and end times, description and
 * attachment list, and only then asks the service whether the current user has pinned the item.
 * That answer is copied into a local SQLite table of pinned items and shown by the pin icon.
 * Tapping the icon sends an add or delete request chosen by ispinned, and each of the four
 * requests opens or closes the shared progress dialog.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.event;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.valralix.skoolappbusiness.gravitywealth.network.TLSSocketFactory;
import com.valralix.skoolappbusiness.skoolappproject.Model.AttachmentsItems;
import com.valralix.skoolappbusiness.skoolappproject.sqlite.SqlLiteDbHelper;
import com.valralix.skoolappbusiness.skoolappproject.support.ValralixFunctions;
import com.valralix.skoolappbusiness.skoolappproject.support.staticdata;
import com.valralix.skoolappbusiness.skoolappproject.ui.alertlist.adapter.Attachmentadapter;
import com.valralix.skoolappbusiness.skoolappproject.ui.webattechfile.WebActivity2;
import com.valralix.skoolappbusiness.skoolappproject.viewattach.VideoPlayerActivity;
import com.valralix.skoolappbusiness.skoolappproject.viewattach.ViewAttachImage;

import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventSendDetail extends AppCompatActivity {

    ListView lv_attachment;
    TextView tv_header, tv_title, tvcreateby, tvstartevent, tvendevent, tvdetails, noattachfile;
    RelativeLayout rlback;
    /**
     * Filled by SetAlertDetail in server order; the attachment click listener indexes it by list
     * position, so it must match the list given to the adapter.
     */
    ArrayList<AttachmentsItems> attachmentsItemsarr;
    Attachmentadapter attachmentadapter;
    //SQLite data
    SqlLiteDbHelper sqlLiteDbHelper;
    /**
     * Menu_ID starts as the intent extra but is overwritten from staticdata.selectskoolMenu before
     * a local pin row is written; URL is always stored as an empty string.
     */
    String User_ID, Menu_ID, item_id = "", item_title = "", Menu_Type, Icon_Image_URL, Alt_File_Name, Viewed, URL, Created_On, Last_Updated_On;
    String createbyname, desc, startdate, enddate;
    ImageView imgpin;
    /**
     * Holds only the most recent dialog, because startProDialog replaces the reference on every
     * call.
     */
    ProgressDialog progressDialog;
    /**
     * False until the IsUserPinned reply arrives; it decides whether a tap on the pin icon adds or
     * deletes the pin.
     */
    Boolean ispinned = false;
    /**
     * Set by AddPinne and DeletePinne to the URL of the last pin request they sent.
     */
    String addpinurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_eventdetails);

        sqlLiteDbHelper = new SqlLiteDbHelper(Shared.activity);

        // The extras are read before initview because initview puts item_title into the title
        // view.
        item_id = getIntent().getStringExtra("itemid");
        item_title = getIntent().getStringExtra("itemtitle");
        Menu_ID = getIntent().getStringExtra("menuid");
        User_ID = Shared.getString("appuserId");
        // initview must run before GetItem, because the response handler writes into the views it
        // looks up.
        initview();
        if (ValralixFunctions.checkInternetConenction(Shared.activity)) {
            GetItem(); //Alert detail
        } else {
            ValralixFunctions.showmsg(this);
        }
    }

    /**
     * Sends a GET for the item by item_id and passes the raw body to SetAlertDetail, which starts
     * the rest of the loading chain.
     */
    private void GetItem() {
        startProDialog();
        RequestQueue queue;
        // On API levels from JELLY_BEAN through KITKAT the queue uses a HurlStack built with the
        // project's TLSSocketFactory. If that factory cannot be built, a plain HurlStack is used.
        // All other levels use Volley's default stack. The other three request methods repeat this
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            }
            // The cast selects the newRequestQueue overload that takes an HTTP stack.
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        String url = "https://services.vendor.example/SchoolLineService/api/Items/GetItem?itemId=" + item_id;

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is closed before parsing, so a parse failure in
                        // SetAlertDetail does not leave the screen blocked.
                        stopProDialog();
                        SetAlertDetail(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();
                // Timeouts and connection failures carry no response body
                if (error.networkResponse == null) {
                    return;
                }
                // A body that parses as JSON shows its "Message" field as a toast. A body that is
                // not JSON, or has no "Message" key, is dropped without any notice.
                try {
                    String responseBody = new String(error.networkResponse.data, "utf-8");
                    JSONObject jsonObject = new JSONObject(responseBody);
                    Toast.makeText(getApplicationContext(), jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                } catch (UnsupportedEncodingException errorr) {


                }
            }
        }) {
            // Adds no headers; the item id travels only in the query string.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        // Timeout and retry count come from staticdata and are shared by all four requests here;
        // back-off uses Volley's default multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    private void initview() {
        lv_attachment = (ListView) findViewById(R.id.lv_attachment);
        tv_header = (TextView) findViewById(R.id.tv_header);
        // staticdata.selectskoolMenu must already be set by the screen that opened this one, or
        // this call has no menu to read.
        tv_header.setText(staticdata.selectskoolMenu.getMenuTitle());
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(item_title);
        tvcreateby = (TextView) findViewById(R.id.tvcreateby);
        tvstartevent = (TextView) findViewById(R.id.tvstartevent);
        tvendevent = (TextView) findViewById(R.id.tvendevent);
        tvdetails = (TextView) findViewById(R.id.tvdetails);
        noattachfile = (TextView) findViewById(R.id.noattachfile);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        imgpin = (ImageView) findViewById(R.id.imgpin);
        imgpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches check connectivity first, so ispinned does not change while
                // offline.
                if (ispinned) {
                    if (ValralixFunctions.checkInternetConenction(Shared.activity)) {
                        DeletePinne();
                    } else {
                        ValralixFunctions.showmsg(EventSendDetail.this);
                    }
                } else {
                    if (ValralixFunctions.checkInternetConenction(Shared.activity)) {
                        AddPinne();
                    } else {
                        ValralixFunctions.showmsg(EventSendDetail.this);
                    }
                }
            }
        });

        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lv_attachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ValralixFunctions.checkInternetConenction(Shared.activity)) {
                    // The URL is built from the tapped attachment's Id and AttachmentName, with
                    // the name added as it is. For example, id 7 and name "photo.JPG" give
                    // "...GetAttachment?id=7&fileName=photo.JPG".
                    String fileurl = "https://services.vendor.example/SchoolLineService/api/Items/GetAttachment?id=" + attachmentsItemsarr.get(position).getId() + "&fileName=" + attachmentsItemsarr.get(position).getAttachmentName();
                    // The viewer screens get the attachment through these Shared keys rather than
                    // intent extras, so the key names must match what those screens read.
                    Shared.setString("webPagetitle", attachmentsItemsarr.get(position).getAttachmentName());
                    Shared.setString("webtitle", attachmentsItemsarr.get(position).getAttachmentName());
                    Shared.setString("webURL", fileurl);
                    Shared.setString("attechfilename", attachmentsItemsarr.get(position).getAttachmentName());
                    // The suffix test is done on a lowercased copy, so "photo.JPG" opens the image
                    // viewer. "clip.mp4" opens the video player, and any other suffix, such as
                    // ".pdf", falls through to WebActivity2.
                    if (fileurl.toLowerCase().endsWith(".png") || fileurl.toLowerCase().endsWith(".jpg") || fileurl.toLowerCase().endsWith(".jpeg")) {
                        // This flag is set only on the image path and is never cleared here.
                        Shared.setBoolean("showshareimageview", true);
                        ValralixFunctions.setNextActivity(Shared.activity, ViewAttachImage.class);
                    } else if (fileurl.toLowerCase().endsWith(".mp4") || fileurl.toLowerCase().endsWith(".3gp")) {
                        ValralixFunctions.setNextActivity(Shared.activity, VideoPlayerActivity.class);
                    } else {
                        Intent intent = new Intent(EventSendDetail.this, WebActivity2.class);
                        startActivity(intent);
                    }
                } else {
                    ValralixFunctions.showmsg(EventSendDetail.this);
                }
            }
        });
    }


    /**
     * Sends DELETE to pins/Delete for the stored user and this item. A body of "true" clears
     * ispinned and removes the local row; any other body keeps the item shown as pinned. A network
     * error only closes the dialog, so the flag and icon stay as they were.
     */
    private void DeletePinne() {
        startProDialog();
        addpinurl = "https://services.vendor.example/SchoolLineService/api/pins/Delete?userId=" + Shared.getString("appuserId") + "&itemId=" + item_id;
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            }
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        StringRequest dr = new StringRequest(Request.Method.DELETE, addpinurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();
                        // The reply is trimmed and compared case-insensitively, so a body like
                        // "True\n" counts as success.
                        if (response.toString().trim().equalsIgnoreCase("true")) {
                            ispinned = false;
                            sqlLiteDbHelper.deletepin("PinnedItems", User_ID, item_id);
                            Toast.makeText(getApplicationContext(), "Pin Delete.", Toast.LENGTH_LONG).show();
                        } else {
                            ispinned = true;
                            Toast.makeText(getApplicationContext(), "Something went Wrong.", Toast.LENGTH_LONG).show();
                        }
                        setpin(ispinned);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();

            }
        }) {
            // Sends no form parameters; both ids are in addpinurl's query string.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("content-type", "application/json; charset=utf-8");
                return headers;
            }
        };

        dr.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(dr);
    }


    /**
     * Sends POST to pins/Add. A "true" reply sets ispinned and writes a local pin row built from
     * the selected menu's metadata. Any other reply leaves the item unpinned, and a network error
     * only closes the dialog.
     */
    private void AddPinne() {
        startProDialog();
        addpinurl = "https://services.vendor.example/SchoolLineService/api/pins/Add?userId=" + Shared.getString("appuserId") + "&itemId=" + item_id;
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            }
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        StringRequest dr = new StringRequest(Request.Method.POST, addpinurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();
                        if (response.toString().trim().equalsIgnoreCase("true")) {
                            ispinned = true;
                            // These fields are filled from the currently selected menu just before
                            // the row is written, because addpin takes them as separate arguments.
                            Menu_Type = staticdata.selectskoolMenu.getMenuType();
                            Icon_Image_URL = staticdata.selectskoolMenu.getIconImageURL();
                            User_ID = Shared.getString("appuserId");
                            Menu_ID = staticdata.selectskoolMenu.getMenuId();
                            Alt_File_Name = staticdata.selectskoolMenu.getAlt_file_name();
                            URL = "";
                            // A row is inserted only when the lookup count is 0, so a row already
                            // written by CheckPinAdded is not added twice.
                            if (sqlLiteDbHelper.checkmenuitemexits("PinnedItems", Menu_ID, item_id, User_ID) == 0) {
                                sqlLiteDbHelper.addpin(item_id, Menu_Type, URL, User_ID, Icon_Image_URL, Menu_ID, item_title, Alt_File_Name);
                            }
                            Toast.makeText(getApplicationContext(), "Pin Added.", Toast.LENGTH_LONG).show();
                        } else {
                            ispinned = false;
                            Toast.makeText(getApplicationContext(), "Something went Wrong.", Toast.LENGTH_LONG).show();
                        }
                        setpin(ispinned);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("content-type", "application/json; charset=utf-8");
                return headers;
            }
        };

        dr.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(dr);
    }


    /**
     * true shows ic_pin and false shows ic_deletepin, set as the view background rather than as
     * its image.
     */
    private void setpin(Boolean value) {

        if (value) {
            imgpin.setBackgroundResource(R.drawable.ic_pin);
        } else {
            imgpin.setBackgroundResource(R.drawable.ic_deletepin);
        }
    }

    /**
     * Shows a spinner that cannot be cancelled, so the screen stays blocked until a request
     * listener calls stopProDialog. Every listener in this class calls it on both success and
     * error.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * The null and isShowing checks let this run when no dialog was started, as in
     * GetIsUserPinned, or when the dialog is already closed.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Expects an object with CreatedByName, Description, a ScheduleDetail holding StartDate and
     * EndDate, and an Attachments array. Any missing key throws JSONException, which is printed
     * and stops the method, so the later views, the attachment list and the pin lookup are all
     * skipped.
     */
    private void SetAlertDetail(String response) {
        attachmentsItemsarr = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            createbyname = jsonObject.getString("CreatedByName");
            desc = jsonObject.getString("Description");
            JSONObject ScheduleDetail = jsonObject.getJSONObject("ScheduleDetail");
            // The server time is parsed with the pattern "yyyy-MM-dd'T'HH:mm:ss" and then
            // formatted again as day, short month name, year, two spaces, hour, minute and an
            // AM/PM marker.
            startdate = changedateformat("dd-MMM-yyyy  HH:mm a", ValralixFunctions.stringToDate(ScheduleDetail.getString("StartDate"), "yyyy-MM-dd'T'HH:mm:ss"));
            enddate = changedateformat("dd-MMM-yyyy  HH:mm a", ValralixFunctions.stringToDate(ScheduleDetail.getString("EndDate"), "yyyy-MM-dd'T'HH:mm:ss"));

            tvcreateby.setText(createbyname);
            tvstartevent.setText(startdate);
            tvendevent.setText(enddate);
            tvdetails.setText(desc);

            JSONArray Attachments = jsonObject.getJSONArray("Attachments");
            if (Attachments.length() != 0) {
                for (int i = 0; i < Attachments.length(); i++) {
                    JSONObject c = Attachments.getJSONObject(i);
                    AttachmentsItems attachmentsItem = new AttachmentsItems();
                    // Each field is read with getString and prefixed with "", so the model always
                    // receives a String.
                    attachmentsItem.setId("" + c.getString("Id"));
                    attachmentsItem.setItemId("" + c.getString("ItemId"));
                    attachmentsItem.setAttachment("" + c.getString("Attachment"));
                    attachmentsItem.setAttachmentName("" + c.getString("AttachmentName"));
                    attachmentsItemsarr.add(attachmentsItem);
                }
            }
            // With no attachments the adapter is never set, so the list stays empty and no item
            // click can index attachmentsItemsarr.
            if (attachmentsItemsarr.size() != 0) {
                attachmentadapter = new Attachmentadapter(getApplicationContext(), attachmentsItemsarr);
                lv_attachment.setAdapter(attachmentadapter);
                noattachfile.setVisibility(View.GONE);
            } else {
                noattachfile.setVisibility(View.VISIBLE);
            }

            // The pin lookup is started only from here, so it always runs after the detail has
            // been shown.
            if (ValralixFunctions.checkInternetConenction(Shared.activity)) {
                GetIsUserPinned(response);
            } else {
                ValralixFunctions.showmsg(EventSendDetail.this);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks pins/IsUserPinned about this user and item. No dialog is opened here; the stopProDialog
     * calls only close one that is still showing. The answer updates ispinned, the local table and
     * the icon, in that order.
     */
    private void GetIsUserPinned(String response) {
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            }
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        String url = "https://services.vendor.example/SchoolLineService/api/pins/IsUserPinned?userId=" + Shared.getString("appuserId") + "&itemId=" + item_id;

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();
                        // Only a body equal to "false", after trimming and ignoring case, means
                        // not pinned. Any other body, including an empty one, is treated as
                        // pinned.
                        if (response.toString().trim().equalsIgnoreCase("false")) {
                            ispinned = false;
                        } else {
                            ispinned = true;
                        }
                        // The local table is brought in line with the server before the icon
                        // changes. For a "false" reply, any stored row for this user and item is
                        // deleted.
                        CheckPinAdded(ispinned);
                        setpin(ispinned);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    /**
     * Makes the PinnedItems table match the server answer. For true, it inserts the same row
     * AddPinne writes, but only if no row exists yet. For false, it deletes by User_ID and
     * item_id, where User_ID is the value last set in onCreate or a pin handler.
     */
    private void CheckPinAdded(Boolean choice) {
        if (choice) {
            Menu_Type = staticdata.selectskoolMenu.getMenuType();
            Icon_Image_URL = staticdata.selectskoolMenu.getIconImageURL();
            User_ID = Shared.getString("appuserId");
            Menu_ID = staticdata.selectskoolMenu.getMenuId();
            Alt_File_Name = staticdata.selectskoolMenu.getAlt_file_name();
            URL = "";
            if (sqlLiteDbHelper.checkmenuitemexits("PinnedItems", Menu_ID, item_id, User_ID) == 0) {
                sqlLiteDbHelper.addpin(item_id, Menu_Type, URL, User_ID, Icon_Image_URL, Menu_ID, item_title, Alt_File_Name);
            }
        } else {
            sqlLiteDbHelper.deletepin("PinnedItems", User_ID, item_id);
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call with the device's default locale, so month names
     * and the AM/PM marker follow the device language.
     */
    private String changedateformat(String format, Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        String strDate = formatter.format(date);
        return strDate;
    }
}
