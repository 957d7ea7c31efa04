/*
 * Shows one alert item, picked by intent extras, with details fetched from a web service, and lets
 * the user pin or unpin it. onCreate reads the extras, binds views in initview and, when online,
 * calls GetItem. A successful reply goes to SetAlertDetail, which fills the texts and attachment
 * list and then asks GetIsUserPinned for the pin state. That reply syncs the local PinnedItems
 * table through CheckPinAdded and the icon through setpin. The ispinned field decides whether an
 * icon tap runs AddPinne or DeletePinne. Tapping an attachment stores its details in Shared and
 * opens an image, video or web viewer, chosen by file extension.
 */
package com.cydania.cr.valralix.ui.alertlist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

public class ViewSendAlert extends AppCompatActivity {
    TextView tv_header,tv_alert_title,tvpublishon,tvcreateby,tvdetails,noattachfile,tvLastModifiedBy;
    RelativeLayout rlback;
    /**
     * item_id and item_title come from intent extras; Menu_Type, Icon_Image_URL, Menu_ID, URL and
     * Alt_File_Name are refilled from the staticdata selections just before a pin row is written;
     * addpinurl holds the URL of the latest add or delete request.
     */
    String item_id ="",item_title = "",addpinurl,Created_On,Last_Updated_On,Menu_Type,Icon_Image_URL,User_ID,Menu_ID,URL,Alt_File_Name,Viewed;
    ListView lv_attachment;
    Attachmentadapter attachmentadapter;
    /**
     * Rebuilt on every SetAlertDetail call; the list click handler indexes it by row position, so
     * it must stay in the same order as the adapter built from it.
     */
    ArrayList<AttachmentsItems>attachmentsItemsarr;
    SqlLiteDbHelper sqlLiteDbHelper;
    ImageView imgpin;
    /**
     * Set only from server replies; an icon tap deletes the pin when true and adds one when false,
     * so until the pin-state reply arrives a tap always tries to add.
     */
    Boolean ispinned = false;
    /**
     * One dialog spans the item fetch and the pin-state query, and each add or delete request
     * opens its own.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Shared.activity is re-pointed here so that helpers reading it, such as the connection
        // check and the activity launcher, use this screen again after returning from a viewer it
        // opened.
        Shared.activity =  this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewsendalert);
        // Set before the database helper is built, because that helper is given Shared.activity as
        // its context.
        Shared.activity =  this;
        sqlLiteDbHelper = new SqlLiteDbHelper(Shared.activity);
        // getStringExtra returns null when an extra is absent; item_id is concatenated as-is into
        // every request URL.
        item_id = getIntent().getStringExtra("itemid");
        item_title = getIntent().getStringExtra("itemtitle");
        Menu_ID = getIntent().getStringExtra("menuid");
        // Read from preferences here and again in CheckPinAdded; DeletePinne uses this field to
        // remove the local row.
        User_ID = Shared.getString("appuserId");
        // Views must be bound before GetItem, because its reply handlers write straight into them.
        initview();
        if (ValralixFunctions.checkInternetConenction(Shared.activity)) {
            GetItem();
        }
        else
        {
            // Offline, no request is made and the detail views stay empty.
            ValralixFunctions.showmsg(this);
        }


    }


    /////////////////////// Get Item Detail//////////////////
    private void GetItem() {
        // On the success path this dialog is not closed by GetItem itself; it is dismissed by the
        // pin-state reply, or by the JSON error branch of SetAlertDetail.
        startProDialog();
        RequestQueue queue;
        // On API 16 to 19 a HurlStack with TLSSocketFactory is used; if that factory cannot be
        // built, a default HurlStack takes its place. Other versions use Volley's default stack. A
        // new RequestQueue is created on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                hurlStack = new HurlStack();
            }
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }

        // item_id is appended to the query without URL encoding.
        String url = "https://services.alertportal.example/api/Items/GetItem?itemId=" + item_id;
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A 2xx body is handed on unparsed; parsing, list building and the
                        // follow-up pin query all happen in SetAlertDetail.
                        SetAlertDetail(response);


                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopProDialog();
                        String responseBody = null;
                        try {
                            // A message is shown only when the server sent a body that parses as
                            // JSON with a "Message" key; timeouts without a response, and bodies
                            // that fail to parse, close the dialog silently.
                            if (error.networkResponse != null) {
                                responseBody = new String(error.networkResponse.data, "utf-8");
                                JSONObject jsonObject = new JSONObject(responseBody);
                                Toast.makeText(getApplicationContext(), jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                        } catch (UnsupportedEncodingException e) {}
                    }
                }
        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No headers are added; the override returns an empty map.
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

        };

        // Timeout and retry count come from staticdata; the backoff uses Volley's default
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    private void GetIsUserPinned(String message) {
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
               hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                hurlStack = new HurlStack();
            }
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }

        // Both the user id from preferences and the item id go into the query string.
        String url = "https://services.alertportal.example/api/pins/IsUserPinned?userId="+Shared.getString("appuserId")+"&itemId="+item_id;
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();
                        // Only the body "false", compared trimmed and case-insensitively, means
                        // not pinned; any other text counts as pinned.
                        if (response.toString().trim().equalsIgnoreCase("false")) {
                            ispinned = false;
                        }
                        else
                        {  ispinned = true;
                        }
                        // The local table is brought in line with the server first, then the icon
                        // is updated.
                        CheckPinAdded(ispinned);
                        setpin(ispinned);
                    }
                },
            new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // On failure ispinned keeps its previous value and the icon is left unchanged.
                    stopProDialog();
                }
            }
        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Mirrors the server's pin state into the local PinnedItems table: it inserts a row when
     * pinned and deletes the user's row for this item otherwise.
     */
    private void CheckPinAdded(Boolean ispinned) {
        if (ispinned)
        {
            // staticdata.selectskoolMenu and selectMenuSubItem must already be set by the screen
            // that opened this one; calling a getter on a null selection throws
            // NullPointerException.
            Menu_Type = staticdata.selectskoolMenu.getMenuType();
            Icon_Image_URL = staticdata.selectskoolMenu.getIconImageURL();
            User_ID = Shared.getString("appuserId");
            Menu_ID = staticdata.selectskoolMenu.getMenuId();
            URL = staticdata.selectMenuSubItem.getURL();
            Alt_File_Name = staticdata.selectskoolMenu.getAlt_file_name();
            // A row is inserted only when this lookup on menu, item and user returns 0.
            int isexits = sqlLiteDbHelper.checkmenuitemexits("PinnedItems",Menu_ID,item_id,User_ID);
            if (isexits == 0)
            {  sqlLiteDbHelper.addpin(item_id,Menu_Type,URL,User_ID,Icon_Image_URL,Menu_ID,item_title,Alt_File_Name);

            }
        }
        else
        {
            // The delete is keyed by user and item only, not by menu.
            sqlLiteDbHelper.deletepin("PinnedItems",User_ID,item_id);
        }
    }

    private void setpin(Boolean ispinned) {
        if (ispinned)
        {
            // ic_pin marks a pinned item; ic_deletepin is shown when the item is not pinned.
            imgpin.setBackgroundResource(R.drawable.ic_pin);
        }
        else { imgpin.setBackgroundResource(R.drawable.ic_deletepin);
        }
    }


    /**
     * Asks the server to pin the item. On a "true" reply it sets ispinned, adds the local row the
     * same way CheckPinAdded does, and updates the icon.
     */
    private void AddPinne() {
        startProDialog();
        addpinurl = "https://services.alertportal.example/api/pins/Add?userId="+Shared.getString("appuserId")+"&itemId="+item_id;
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                hurlStack = new HurlStack();
            }
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        // POST with an empty parameter map, so no form fields are sent; only the query string
        // carries the ids.
        StringRequest postRequest = new StringRequest(Request.Method.POST, addpinurl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();

                        // Any reply other than "true", compared trimmed and case-insensitively, is
                        // treated as a failed add, and the item is shown as unpinned.
                        if (response.toString().trim().equalsIgnoreCase("true")) {
                            ispinned = true;
                            Menu_Type = staticdata.selectskoolMenu.getMenuType();
                            Icon_Image_URL = staticdata.selectskoolMenu.getIconImageURL();
                            User_ID = Shared.getString("appuserId");
                            Menu_ID = staticdata.selectskoolMenu.getMenuId();
                            URL = staticdata.selectMenuSubItem.getURL();
                            Alt_File_Name = staticdata.selectskoolMenu.getAlt_file_name();
                            int isexits = sqlLiteDbHelper.checkmenuitemexits("PinnedItems",Menu_ID,item_id,User_ID);
                            if (isexits == 0)
                            {  sqlLiteDbHelper.addpin(item_id,Menu_Type,URL,User_ID,Icon_Image_URL,Menu_ID,item_title,Alt_File_Name);
                            }
                            Toast.makeText(getApplicationContext(), "Pin Added.", Toast.LENGTH_LONG).show();
                        } else {
                            // Forces the unpinned state even if the item was pinned before this
                            // call.
                            ispinned = false;
                            Toast.makeText(getApplicationContext(), "Something went Wrong.", Toast.LENGTH_LONG).show();
                        }
                        setpin(ispinned);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors only close the dialog; ispinned and the icon stay as they
                        // were.
                        stopProDialog();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The content type header is sent even though the body is empty.
                headers.put("content-type", "application/json; charset=utf-8");
                return headers;
            }

        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }

    /**
     * Counterpart of AddPinne using HTTP DELETE; it reuses the addpinurl field for its URL.
     */
    private void DeletePinne() {
        startProDialog();
        addpinurl = "https://services.alertportal.example/api/pins/Delete?userId="+Shared.getString("appuserId")+"&itemId="+item_id;
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                hurlStack = new HurlStack();
            }
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        StringRequest postRequest = new StringRequest(Request.Method.DELETE, addpinurl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();

                        if (response.toString().trim().equalsIgnoreCase("true")) {
                            // On success the local row goes too, so the table matches the server
                            // again.
                            ispinned = false;

                            // Uses the User_ID field, which onCreate and CheckPinAdded both fill
                            // from the same "appuserId" preference.
                            sqlLiteDbHelper.deletepin("PinnedItems",User_ID,item_id);
                            Toast.makeText(getApplicationContext(), "Pin Delete.", Toast.LENGTH_LONG).show();
                        } else {
                            // Any reply other than "true" is taken to mean the pin still exists,
                            // and the item is shown as pinned.
                            ispinned = true;
                            Toast.makeText(getApplicationContext(), "Something went Wrong.", Toast.LENGTH_LONG).show();
                        }
                        setpin(ispinned);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors only close the dialog; ispinned is left unchanged.
                        stopProDialog();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("content-type", "application/json; charset=utf-8");
                return headers;
            }

        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }

    /**
     * Parses the item JSON, fills the detail views and the attachment list, and only then queries
     * the pin state. Any missing key makes getString throw JSONException; the catch then closes
     * the dialog and skips the pin query, leaving the views partly filled.
     */
    private void SetAlertDetail(String response) {
        attachmentsItemsarr = new ArrayList<>();
        try {
            JSONObject data = new JSONObject(response);
            String PublishDate = data.getString("PublishDate");
            String CreatedByName = data.getString("CreatedByName");
            String LastModifiedByName = data.getString("LastModifiedByName");
            String Details = data.getString("Description");


            // Reparses the server timestamp, which has the form yyyy-MM-dd'T'HH:mm:ss, and shows
            // it as a two-digit day, a short month name and a four-digit year. The month name
            // follows the device's default locale.
            String finalPublishDate = changedateformat("dd MMM, yyyy", ValralixFunctions.stringToDate(PublishDate, "yyyy-MM-dd'T'HH:mm:ss"));
            tvpublishon.setText(finalPublishDate);
            // The title comes from the intent extra, not from the JSON reply.
            tv_alert_title.setText(item_title);
            tvcreateby.setText(CreatedByName);
            tvLastModifiedBy.setText(LastModifiedByName);
            tvdetails.setText(Details);
            // getJSONArray throws when "Attachments" is missing or is not an array, so the whole
            // detail load then fails through the catch.
            JSONArray Attachments = data.getJSONArray("Attachments");

            if (Attachments.length() != 0) {
                for (int j = 0; j < Attachments.length(); j++) {
                    JSONObject c = Attachments.getJSONObject(j);

                    AttachmentsItems attachmentsItems = new AttachmentsItems();
                    // Each value is turned into a String by concatenation; getString already
                    // returns text, so the prefix adds nothing.
                    attachmentsItems.setId("" + c.getString("Id"));
                    attachmentsItems.setItemId("" + c.getString("ItemId"));
                    attachmentsItems.setAttachment("" + c.getString("Attachment"));
                    attachmentsItems.setAttachmentName("" + c.getString("AttachmentName"));

                    attachmentsItemsarr.add(attachmentsItems);

                }

            }

            // The adapter is attached only when there is at least one attachment; otherwise the
            // "no attachment" label is shown and the list keeps no adapter.
            if (attachmentsItemsarr.size() != 0) {
                attachmentadapter = new Attachmentadapter(getApplicationContext(), attachmentsItemsarr);
                lv_attachment.setAdapter(attachmentadapter);
                noattachfile.setVisibility(View.GONE);
            } else {
                noattachfile.setVisibility(View.VISIBLE);
            }

            // The pin query is sent only after the detail has loaded; if the connection dropped
            // meanwhile, the message is shown and the pin state stays at its default.
            if (ValralixFunctions.checkInternetConenction(Shared.activity)) {
                GetIsUserPinned(response);

            }
            else
            {
                ValralixFunctions.showmsg(this);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            stopProDialog();
        }

    }

    private void initview() {
        tv_header = (TextView)findViewById(R.id.tv_header);
        // The header shows the title of the menu selected before this screen opened, not the item
        // title.
        tv_header.setText(staticdata.selectskoolMenu.getMenuTitle());

        tv_alert_title = (TextView)findViewById(R.id.tv_alert_title);
        tvpublishon = (TextView)findViewById(R.id.tvpublishon);
        tvcreateby = (TextView)findViewById(R.id.tvcreateby);
        tvLastModifiedBy = (TextView)findViewById(R.id.tvLastModifiedBy);
        tvdetails = (TextView)findViewById(R.id.tvdetails);
        noattachfile = (TextView)findViewById(R.id.noattachfile);
        lv_attachment = (ListView)findViewById(R.id.lv_attachment);


        imgpin = (ImageView)findViewById(R.id.imgpin);

        rlback = (RelativeLayout)findViewById(R.id.rlback);
        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen; requests already queued still deliver to its handlers.
                finish();
            }
        });
        imgpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses delete or add from the cached ispinned flag, not from a fresh server
                // check.
                if(ispinned)
                {
                    if (ValralixFunctions.checkInternetConenction(Shared.activity)) {
                        DeletePinne();
                    }
                    else
                    {
                        ValralixFunctions.showmsg(ViewSendAlert.this);
                    }
                }
                else
                {
                    if (ValralixFunctions.checkInternetConenction(Shared.activity)) {
                        AddPinne();
                    }
                    else
                    {
                        ValralixFunctions.showmsg(ViewSendAlert.this);
                    }
                }
            }
        });

        lv_attachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row position i indexes attachmentsItemsarr directly, which stays valid because
                // the adapter is built from that same list.
                if (ValralixFunctions.checkInternetConenction(Shared.activity)) {
                    // The viewer is picked from the end of this URL, which ends with the
                    // attachment name. For example, "scan.JPG" lowercases to end in ".jpg" and
                    // opens the image viewer, "clip.mp4" opens the video player, and "notes.pdf"
                    // falls through to WebActivity2.
                    String url = "https://services.alertportal.example/api/Items/GetAttachment?id=" + attachmentsItemsarr.get(i).getId() + "&fileName=" + attachmentsItemsarr.get(i).getAttachmentName();
                    // The target screens get the title, URL and file name through Shared
                    // preferences rather than through intent extras.
                    Shared.setString("webPagetitle", attachmentsItemsarr.get(i).getAttachmentName());
                    Shared.setString("webtitle", attachmentsItemsarr.get(i).getAttachmentName());
                    Shared.setString("webURL", url);
                    Shared.setString("attechfilename", attachmentsItemsarr.get(i).getAttachmentName());
                    if (url.toLowerCase().endsWith(".png") ||url.toLowerCase().endsWith(".jpg") ||url.toLowerCase().endsWith(".jpeg")) {
                        // Set only on the image path, before ViewAttachImage is launched.
                        Shared.setBoolean("showshareimageview",true);
                        ValralixFunctions.setNextActivity(Shared.activity,ViewAttachImage.class);

                    }
                    else if (url.toLowerCase().endsWith(".mp4") ||url.toLowerCase().endsWith(".3gp"))
                    {
                        ValralixFunctions.setNextActivity(Shared.activity,VideoPlayerActivity.class);

                    }
                    else {
                        // Unlike the other two branches, this one starts the activity directly
                        // instead of going through setNextActivity.
                        Intent i2 = new Intent(ViewSendAlert.this, WebActivity2.class);
                        startActivity(i2);
                    }

                } else {
                    ValralixFunctions.showmsg(ViewSendAlert.this);
                }
            }
        });
    }


    /**
     * Formats with a new SimpleDateFormat on each call, so the pattern and the default locale
     * apply per call and no formatter is shared between calls.
     */
    private String changedateformat(String format, Date date) {
        String finalpublisddate = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        finalpublisddate = simpleDateFormat.format(date);
        return finalpublisddate;
    }

    /**
     * Builds a fresh spinner dialog that the user cannot cancel, so the back button does not close
     * it while a request is running.
     */
    public void startProDialog() {
        if (progressDialog!=null)
            progressDialog=null;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    public void stopProDialog() {
        // Does nothing when no dialog exists or it is already hidden, so the several handlers that
        // call this can each call it without checking first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
