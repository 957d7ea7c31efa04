/*
 * Shows one event item fetched from a web service and lets the user pin or unpin it. onCreate
 * reads the item id, title and menu id from the launching intent, looks up the views and requests
 * the item; the response goes to SetAlertDetail, which fills the text and attachment list and then
 * asks the server whether the user has pinned the item. That answer sets ispinned, brings the
 * local PinnedItems table in line through CheckPinAdded and picks the pin icon. Tapping the icon
 * calls AddPinne or DeletePinne depending on ispinned, and each one updates ispinned, the table
 * and the icon from the server's reply. Every request builds its own Volley queue, adding a TLS
 * socket factory on API 16 to 19, and takes its timeout and retry count from staticdata.
 */
package com.cydania.cr.valralix.ui.event;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cydania.cr.gravitywealth.network.TLSSocketFactory;
import com.valralix.skoolappbusiness.skoolappproject.Model.AttachmentsItems;
import com.cydania.cr.valralix.sqlite.SqlLiteDbHelper;
import com.cydania.cr.valralix.support.ValralixFunctions;
import com.cydania.cr.valralix.support.staticdata;
import com.cydania.cr.valralix.ui.alertlist.adapter.Attachmentadapter;
import com.cydania.cr.valralix.ui.webattechfile.WebActivity2;
import com.valralix.skoolappbusiness.skoolappproject.viewattach.VideoPlayerActivity;
import com.valralix.skoolappbusiness.skoolappproject.viewattach.ViewAttachImage;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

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
    TextView tv_header, tv_title, tvcreateby, tvstartevent, tvendevent, tvdetails, noattachfile;
    RelativeLayout rlback;
    ProgressDialog progressDialog;
    ListView lv_attachment;
    ImageView imgpin;
    /**
     * Filled by SetAlertDetail in response order; the list click handler indexes it by row
     * position, so it must match the adapter's rows.
     */
    ArrayList<AttachmentsItems> attachmentsItemsarr;
    Attachmentadapter attachmentadapter;
    /**
     * item_id goes into every request URL and every local pin row; it is read from the "itemid"
     * extra, and getStringExtra gives null when that extra is absent.
     */
    String item_id = "", item_title = "";
    /**
     * addpinurl is overwritten by each AddPinne or DeletePinne call with that request's URL.
     */
    String createbyname, desc, startdate, enddate, addpinurl;
    SqlLiteDbHelper sqlLiteDbHelper;
    /**
     * Pin state as last reported by the server; it stays false until the pin check answers, so a
     * tap before then goes to AddPinne.
     */
    Boolean ispinned = false;
    /**
     * Values written into a PinnedItems row; User_ID and Menu_ID come from onCreate and are
     * overwritten from staticdata.selectskoolMenu whenever a pin is stored.
     */
    String Menu_Type, Icon_Image_URL, User_ID, Menu_ID, URL, Alt_File_Name,Created_On,Last_Updated_On,Viewed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_eventdetails);

        // The database helper is built on Shared.activity, not on this activity.
        sqlLiteDbHelper = new SqlLiteDbHelper(Shared.activity);

        item_id = getIntent().getStringExtra("itemid");
        item_title = getIntent().getStringExtra("itemtitle");
        Menu_ID = getIntent().getStringExtra("menuid");
        User_ID = Shared.getString("appuserId");

        // initview must run before GetItem, because the response callbacks write into the views it
        // looks up.
        initview();

        // With no connection only a message is shown; the screen keeps the title from the intent
        // and leaves the other fields empty.
        if (ValralixFunctions.checkInternetConenction(Shared.activity)) {
            GetItem();
        } else
            ValralixFunctions.showmsg(EventSendDetail.this);
    }

    /**
     * Shows the progress dialog and sends a GET for the item; on success the raw body goes to
     * SetAlertDetail, which continues the chain to the pin check.
     */
    private void GetItem() {
        startProDialog();

        HurlStack hurlstack = null;
        RequestQueue mQueue;
        // Older devices need an explicit TLS v1.2 socket factory
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN &&
                android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
            try {
                // The null argument means no URL rewriter; if the TLS factory can't be built, the
                // fallback default stack still sends the request with the platform's default TLS
                // setup.
                hurlstack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlstack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlstack = new HurlStack();
            }
            // A new request queue is created for each call rather than shared across the activity.
            mQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlstack);
        } else {
            mQueue = Volley.newRequestQueue(getApplicationContext());
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://services.schoolportal.example/SchoolLineService/api/Items/GetItem?itemId=" + item_id,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();
                        SetAlertDetail(response);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();

                // No networkResponse means no HTTP reply came back, for example a timeout or lost
                // connection, so only the dialog is closed.
                if (error.networkResponse == null) {
                    return;
                }
                String responseBody = null;
                try {
                    // The error body is read as UTF-8 JSON and its "Message" field is shown, so
                    // {"Message":"Item not found"} gives a long toast "Item not found"; a body
                    // that is not JSON or lacks the key shows nothing.
                    responseBody = new String(error.networkResponse.data, "utf-8");
                    JSONObject jsonObject = new JSONObject(responseBody);
                    Toast.makeText(EventSendDetail.this.getApplicationContext(), jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                } catch (UnsupportedEncodingException errorr) {

                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are sent with this GET.
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        // Timeout and retry count come from staticdata; Volley's default backoff multiplier grows
        // the timeout on each retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    /**
     * Looks up the views and wires the pin, back and attachment click handlers; the header text
     * comes from staticdata.selectskoolMenu, which must already be set before this screen opens.
     */
    private void initview() {
        lv_attachment = (ListView) findViewById(R.id.lv_attachment);
        tv_header = (TextView) findViewById(R.id.tv_header);
        tv_header.setText(staticdata.selectskoolMenu.getMenuTitle());

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(item_title);
        tvcreateby = (TextView) findViewById(R.id.tvcreateby);
        tvstartevent = (TextView) findViewById(R.id.tvstartevent);
        tvendevent = (TextView) findViewById(R.id.tvendevent);
        tvdetails = (TextView) findViewById(R.id.tvdetails);
        noattachfile = findViewById(R.id.noattachfile);

        rlback = findViewById(R.id.rlback);

        imgpin = findViewById(R.id.imgpin);
        imgpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ispinned decides the action: a pinned item is unpinned and an unpinned one is
                // pinned, each only with a connection.
                if (ispinned) {
                    if (ValralixFunctions.checkInternetConenction(Shared.activity)) {
                        DeletePinne();
                    } else
                        ValralixFunctions.showmsg(EventSendDetail.this);

                } else {

                    if (ValralixFunctions.checkInternetConenction(Shared.activity)) {
                        AddPinne();
                    } else
                        ValralixFunctions.showmsg(EventSendDetail.this);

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
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (ValralixFunctions.checkInternetConenction(Shared.activity)) {
                    // Builds the attachment download URL from the row's id and file name and
                    // stores the name and URL in Shared, where the viewer screens read them.
                    String url = "https://services.schoolportal.example/SchoolLineService/api/Items/GetAttachment?id=" + attachmentsItemsarr.get(position).getId() + "&fileName=" + attachmentsItemsarr.get(position).getAttachmentName();
                    Shared.setString("webPagetitle", attachmentsItemsarr.get(position).getAttachmentName());
                    Shared.setString("webtitle", attachmentsItemsarr.get(position).getAttachmentName());
                    Shared.setString("webURL", url);
                    Shared.setString("attechfilename", attachmentsItemsarr.get(position).getAttachmentName());
                    // The viewer is chosen by the URL's ending, which is the file name:
                    // "photo.JPG" lowercases to ".jpg" and opens the image viewer, "clip.mp4"
                    // opens the video player, and anything else, such as "notes.pdf", opens
                    // WebActivity2.
                    if (url.toLowerCase().endsWith(".png") || url.toLowerCase().endsWith(".jpg") || url.toLowerCase().endsWith(".jpeg")) {
                        // Flag read by the image viewer; it is set only on the image branch.
                        Shared.setBoolean("showshareimageview", true);
                        ValralixFunctions.setNextActivity(Shared.activity, ViewAttachImage.class);
                    } else if (url.toLowerCase().endsWith(".mp4") || url.toLowerCase().endsWith(".3gp")) {
                        ValralixFunctions.setNextActivity(Shared.activity, VideoPlayerActivity.class);
                    } else {
                        Intent intent = new Intent(EventSendDetail.this, WebActivity2.class);
                        startActivity(intent);
                    }
                } else
                    ValralixFunctions.showmsg(EventSendDetail.this);
            }
        });
    }

    /**
     * Sends a DELETE with user and item ids in the query string; only a body of "true" counts as
     * success, which clears ispinned and removes the local row.
     */
    private void DeletePinne() {
        startProDialog();

        // The user id is read from Shared again here rather than taken from User_ID.
        addpinurl = "https://services.schoolportal.example/SchoolLineService/api/pins/Delete" + "?" + "userId=" + Shared.getString("appuserId") + "&" + "itemId=" + item_id;
        HurlStack hurlstack = null;
        RequestQueue mQueue;
        // Older devices need an explicit TLS v1.2 socket factory
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN &&
                android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
            try {
                hurlstack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlstack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlstack = new HurlStack();
            }
            mQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlstack);
        } else {
            mQueue = Volley.newRequestQueue(getApplicationContext());
        }
        StringRequest stringRequest = new StringRequest(Request.Method.DELETE, addpinurl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                stopProDialog();
                // Comparison trims and ignores case, so "True\n" is success, while "false" or any
                // other text leaves the item pinned and shows an error toast.
                if (response.toString().trim().equalsIgnoreCase("true")) {
                    ispinned = false;
                    sqlLiteDbHelper.deletepin("PinnedItems", User_ID, item_id);
                    Toast.makeText(EventSendDetail.this.getApplicationContext(), "Pin Delete.", Toast.LENGTH_LONG).show();
                } else {
                    ispinned = true;
                    Toast.makeText(EventSendDetail.this.getApplicationContext(), "Something went Wrong.", Toast.LENGTH_LONG).show();
                }
                // The icon is refreshed on both branches, so it always follows ispinned after a
                // reply.
                setpin(ispinned);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is closed; ispinned and the icon keep their
                // previous values.
                stopProDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // No form parameters; both ids travel in the query string.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The request declares a JSON content type even though it carries no parameters.
                headers.put("content-type", "application/json; charset=utf-8");
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    /**
     * Sends a POST with user and item ids in the query string; a body of "true" sets ispinned and
     * stores a PinnedItems row built from the selected menu, unless one already exists.
     */
    private void AddPinne() {
        startProDialog();

        addpinurl = "https://services.schoolportal.example/SchoolLineService/api/pins/Add" + "?" + "userId=" + Shared.getString("appuserId") + "&" + "itemId=" + item_id;
        HurlStack hurlstack = null;
        RequestQueue mQueue;
        // Older devices need an explicit TLS v1.2 socket factory
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN &&
                android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
            try {
                hurlstack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlstack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlstack = new HurlStack();
            }
            mQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlstack);
        } else {
            mQueue = Volley.newRequestQueue(getApplicationContext());
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, addpinurl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                stopProDialog();
                if (response.toString().trim().equalsIgnoreCase("true")) {
                    ispinned = true;
                    // Menu fields are copied from staticdata.selectskoolMenu at the moment the
                    // reply arrives, not from the values read in onCreate.
                    Menu_Type = staticdata.selectskoolMenu.getMenuType();
                    Icon_Image_URL = staticdata.selectskoolMenu.getIconImageURL();
                    User_ID = Shared.getString("appuserId");
                    Menu_ID = staticdata.selectskoolMenu.getMenuId();
                    Alt_File_Name = staticdata.selectskoolMenu.getAlt_file_name();
                    // Event pins are stored with an empty URL.
                    URL = "";

                    // Store the pin locally only if it is not there yet
                    int count = sqlLiteDbHelper.checkmenuitemexits("PinnedItems", Menu_ID, item_id, User_ID);
                    if (count == 0)
                        sqlLiteDbHelper.addpin(item_id, Menu_Type, URL, User_ID, Icon_Image_URL, Menu_ID, item_title, Alt_File_Name);
                    Toast.makeText(EventSendDetail.this.getApplicationContext(), "Pin Added.", Toast.LENGTH_LONG).show();
                } else {
                    // Any reply other than "true", after trimming and ignoring case, leaves the
                    // item unpinned and writes nothing locally.
                    ispinned = false;
                    Toast.makeText(EventSendDetail.this.getApplicationContext(), "Something went Wrong.", Toast.LENGTH_LONG).show();
                }

                setpin(ispinned);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is closed; the pin state is unchanged.
                stopProDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Empty parameter map; the ids are already in the URL.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("content-type", "application/json; charset=utf-8");
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    /**
     * true shows ic_pin and false shows ic_deletepin; every path that changes ispinned ends by
     * calling this so the icon matches.
     */
    private void setpin(Boolean staius) {
        if (staius)
            imgpin.setBackgroundResource(R.drawable.ic_pin);
        else
            imgpin.setBackgroundResource(R.drawable.ic_deletepin);
    }

    /**
     * Each call builds a new spinner dialog and replaces the field, so stopProDialog acts only on
     * the dialog created most recently.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user can't dismiss it while a request is pending.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so several callbacks may call it
     * in turn.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Parses the item JSON into the text views and attachment list, then starts the pin check; a
     * missing key throws JSONException, which is logged, leaving later views unset and skipping
     * the pin check.
     */
    private void SetAlertDetail(String response) {
        // The list is rebuilt on every call, so attachments from an earlier response are dropped.
        attachmentsItemsarr = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            createbyname = jsonObject.getString("CreatedByName");
            desc = jsonObject.getString("Description");
            JSONObject jsonObjectscheduledetails = jsonObject.getJSONObject("ScheduleDetail");
            // Dates arrive as "yyyy-MM-dd'T'HH:mm:ss" and are shown as "dd-MMM-yyyy  HH:mm a" with
            // two spaces; HH is the 24-hour field, so a time of 14:30:00 shows as "14:30 PM".
            startdate = changedateformat("dd-MMM-yyyy  HH:mm a", ValralixFunctions.stringToDate(jsonObjectscheduledetails.getString("StartDate"), "yyyy-MM-dd'T'HH:mm:ss"));
            enddate = changedateformat("dd-MMM-yyyy  HH:mm a", ValralixFunctions.stringToDate(jsonObjectscheduledetails.getString("EndDate"), "yyyy-MM-dd'T'HH:mm:ss"));

            tvcreateby.setText(createbyname);
            tvstartevent.setText(startdate);
            tvendevent.setText(enddate);
            tvdetails.setText(desc);

            // "Attachments" must be present, even as an empty array, or the parse stops here.
            JSONArray jsonarrayattch = jsonObject.getJSONArray("Attachments");
            if (jsonarrayattch.length() != 0) {
                for (int j = 0; j < jsonarrayattch.length(); j++) {
                    JSONObject jsonObjectattchsub = jsonarrayattch.getJSONObject(j);
                    AttachmentsItems attachmentsItems = new AttachmentsItems();

                    // Each attachment needs all four keys; one missing key aborts the whole parse,
                    // including the pin check.
                    attachmentsItems.setId("" + jsonObjectattchsub.getString("Id"));
                    attachmentsItems.setItemId("" + jsonObjectattchsub.getString("ItemId"));
                    attachmentsItems.setAttachment("" + jsonObjectattchsub.getString("Attachment"));
                    attachmentsItems.setAttachmentName("" + jsonObjectattchsub.getString("AttachmentName"));
                    attachmentsItemsarr.add(attachmentsItems);
                }
            }

            // The adapter is attached only when there are attachments; with none, the "no
            // attachment" label is shown and the list keeps no adapter.
            if (attachmentsItemsarr.size() != 0) {
                attachmentadapter = new Attachmentadapter(getApplicationContext(), attachmentsItemsarr);
                lv_attachment.setAdapter(attachmentadapter);

                noattachfile.setVisibility(View.GONE);
            } else
                noattachfile.setVisibility(View.VISIBLE);

            // The pin check runs only after the details are shown, and only with a connection.
            if (ValralixFunctions.checkInternetConenction(Shared.activity)) {
                GetIsUserPinned(response);
            } else
                ValralixFunctions.showmsg(EventSendDetail.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether this user has pinned the item, then syncs the local table and the
     * icon from the answer.
     */
    private void GetIsUserPinned(String AlltemDetailresponce) {

        HurlStack hurlstack = null;
        RequestQueue mQueue;
        // Older devices need an explicit TLS v1.2 socket factory
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN &&
                android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
            try {
                hurlstack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlstack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlstack = new HurlStack();
            }
            mQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlstack);
        } else {
            mQueue = Volley.newRequestQueue(getApplicationContext());
        }

        // The user id comes from Shared, and the item id is the one received in onCreate.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://services.schoolportal.example/SchoolLineService/api/pins/IsUserPinned" + "?userId=" + Shared.getString("appuserId") + "&itemId=" + item_id,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();
                        // Only "false", after trimming and ignoring case, means not pinned; "true"
                        // or any unexpected text is treated as pinned.
                        if (response.toString().trim().equalsIgnoreCase("false")) {
                            ispinned = false;
                        } else {
                            ispinned = true;
                        }
                        // The local table is synced before the icon is set, so the PinnedItems
                        // rows match the server answer for this user and item.
                        CheckPinAdded(ispinned);
                        setpin(ispinned);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    /**
     * Mirrors the server state into PinnedItems: when pinned it inserts a row from the selected
     * menu unless one exists; otherwise it deletes the row for User_ID and item_id. The parameter
     * hides the field of the same name.
     */
    private void CheckPinAdded(Boolean ispinned) {
        if (ispinned) {
            Menu_Type = staticdata.selectskoolMenu.getMenuType();
            Icon_Image_URL = staticdata.selectskoolMenu.getIconImageURL();
            User_ID = Shared.getString("appuserId");
            Menu_ID = staticdata.selectskoolMenu.getMenuId();
            Alt_File_Name = staticdata.selectskoolMenu.getAlt_file_name();
            URL = "";

            // Store the pin locally only if it is not there yet
            int count = sqlLiteDbHelper.checkmenuitemexits("PinnedItems", Menu_ID, item_id, User_ID);
            if (count == 0)
                sqlLiteDbHelper.addpin(item_id, Menu_Type, URL, User_ID, Icon_Image_URL, Menu_ID, item_title, Alt_File_Name);
        } else {
            // On the unpinned branch User_ID keeps the value from onCreate or the last store.
            sqlLiteDbHelper.deletepin("PinnedItems", User_ID, item_id);
        }
    }

    /**
     * Formats the date with the given pattern in the device's default locale, so month
     * abbreviations such as "MMM" follow the phone's language.
     */
    private String changedateformat(String toformat, Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(toformat);
        return simpleDateFormat.format(date);
    }
}
