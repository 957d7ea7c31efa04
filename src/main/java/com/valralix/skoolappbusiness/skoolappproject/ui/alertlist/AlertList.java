/*
 * Lists the items of the menu selected in the shared static state, lets the user check items for
 * deletion, and toggles whether that menu is a favourite. Loading happens in GetMenuAlertList
 * through Volley. It runs on resume while staticdata.alertresumecall is true, and a successful
 * response clears that flag. Deletion chains one DeleteAlertService task per checked id in
 * deletearr, each starting the next from onPostExecute, and reloads the list after the last one.
 * The favourite calls share removeunfavid and isfavmenu: the lookup or the add call fills the id
 * that the remove call later sends. The adapter reads staticdata.showAlertchk to show checkboxes
 * instead of info icons.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.alertlist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.helper.JSON;
import com.valralix.skoolappbusiness.gravitywealth.network.TLSSocketFactory;
import com.valralix.skoolappbusiness.skoolappproject.Model.AlertListItems;
import com.valralix.skoolappbusiness.skoolappproject.sqlite.SqlLiteDbHelper;
import com.valralix.skoolappbusiness.skoolappproject.support.SchoolData;
import com.valralix.skoolappbusiness.skoolappproject.support.ValralixFunctions;
import com.valralix.skoolappbusiness.skoolappproject.support.staticdata;
import com.valralix.skoolappbusiness.skoolappproject.ui.sendnewalert.EditSendAlert;
import com.valralix.skoolappbusiness.skoolappproject.ui.sendnewalert.SendNewAlert;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * Also serves as the click listener for the back area, edit/delete button, create button and
 * favourite row; onClick tells them apart by comparing view references.
 */
public class AlertList extends AppCompatActivity implements View.OnClickListener {
    AppCompatButton btnedit;
    TextView tv_header;
    AppCompatButton btn_createalert;
    RelativeLayout rlback;
    RelativeLayout rllisttype;
    ListView lv_listitem;
    TextView tvlistheader;
    ProgressDialog progressDialog;
    /**
     * Replaced with a new instance whenever the list is reloaded or the checkbox mode changes,
     * because getView reads the mode only as rows are drawn.
     */
    alertlistadpater albumlistadpater;
    /**
     * Holds only the rows the current role may see, after the filtering in GetMenuAlertList;
     * indexes here match list positions for item clicks.
     */
    ArrayList<AlertListItems> myalertarr;
    SqlLiteDbHelper sqlLiteDbHelper;
    /**
     * Item ids checked for deletion, in click order; DeleteAlertService walks it from index
     * selectedalertpos and it is reset to empty after the last delete completes.
     */
    ArrayList<String> deletearr;
    /**
     * Set true by a delete whose body is a quoted string or exactly true; createDialog's OK button
     * cancels only while it is false.
     */
    Boolean regFlag;
    /**
     * Raw body or exception class name from the latest delete call, written on the background
     * thread and read in onPostExecute.
     */
    String responseRegistration;
    TextView tvnodata;
    /**
     * Favourite entry id sent to the remove endpoint; filled by the favourite lookup or by the add
     * response, and stays empty if neither has succeeded.
     */
    String removeunfavid="";
    ImageView imgfav;
    /**
     * Holds the last formatted display timestamp while parsing and is overwritten for each item.
     */
    String strcreatedate="";
    /**
     * Role read from Shared at each load; GroupAdmin, SchoolAdministrator and Director
     * (case-insensitive) see every item, other roles only their own.
     */
    String strrolename;
    AlertDialog createalbum;
    EditText edtname;
    String listtitle="";
    /**
     * Field initializers already give these values; the constructor sets them again before
     * onCreate runs.
     */
    public AlertList() {
        regFlag = false;
        selectedalertpos = 0;
        isfavmenu = false;
        strrolename = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate always loads because onCreate sets the flag; later
        // resumes reload only if the flag is true again, such as after a failed load that never
        // cleared it.
        if(staticdata.alertresumecall)
        {
            GetMenuAlertList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alertlist);
        // Forces the onResume that follows onCreate to fetch the list.
        staticdata.alertresumecall=true;
        sqlLiteDbHelper = new SqlLiteDbHelper(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Every occurrence of "Send " is removed, so a title "Send Alert" becomes "Alert" and
        // Shared menu_name becomes "CREATE NEW ALERT".
        title = getIntent().getStringExtra("title");
        if (title.contains("Send ")) {
            title = title.replace("Send ", "");
        }
        mid = getIntent().getStringExtra("mid");
        // Stored in Shared so other screens can read the selected menu id and create-screen title.
        Shared.setString("select_mid", mid);
        // operationmenu is the trimmed title passed as an extra to the create and edit screens.
        operationmenu = title;
        Shared.setString("menu_name", "CREATE NEW " + title.toUpperCase());
        deletearr = new ArrayList<>();
        intiview();
    }

    /**
     * Binds views, fills header texts from staticdata.selectskoolMenu, starts the favourite lookup
     * and wires click handlers; it must run after setContentView and after the fields in onCreate
     * are set.
     */
    private void intiview() {
        tvnodata = (TextView)findViewById(R.id.tvnodata);
        tv_header = (TextView) findViewById(R.id.tv_header);
        tv_header.setText(staticdata.selectskoolMenu.getMenuTitle());
        tvlistheader = (TextView) findViewById(R.id.tvlistheader);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        lv_listitem = (ListView) findViewById(R.id.lv_album);
        btn_createalert = (AppCompatButton) findViewById(R.id.btn_createalert);
        tvlistheader.setText("List of " + staticdata.selectskoolMenu.getTitle().toLowerCase());
        btn_createalert.setText("Create New " +staticdata.selectskoolMenu.getTitle());
        btnedit = (AppCompatButton) findViewById(R.id.btnedit);
        btnedit.setVisibility(View.VISIBLE);
        imgfav = (ImageView)findViewById(R.id.imgfav);
        rllisttype = (RelativeLayout)findViewById(R.id.rllisttype);
        // The favourite row is hidden, so its click branch in onClick only runs if the row is made
        // visible.
        rllisttype.setVisibility(View.GONE);
        checkmenufav();
        btnedit.setOnClickListener(this);
        rlback.setOnClickListener(this);
        btn_createalert.setOnClickListener(this);
        rllisttype.setOnClickListener(this);
        lv_listitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // The tapped item is handed over through static state rather than the intent; the
                // edit screen receives only operationmenu as an extra.
                staticdata.select_alertListItems = myalertarr.get(position);
                Intent intent = new Intent(getApplicationContext(), EditSendAlert.class);
                intent.putExtra("operationmenu", "" +  operationmenu);
                startActivity(intent);
            }
        });
    }

    /**
     * Asks the server for this user's favourites and marks the icon if the current menu id and
     * placement id appear among them.
     */
    private void checkmenufav() {
        getallFavitem(staticdata.selectskoolMenu.getMenuId(),staticdata.selectskoolMenu.getMenu_placement_id());
    }

    /**
     * Rebuilds myalertarr from the server on each call, shows the spinner until the response or
     * error arrives, and swaps in a new adapter.
     */
    private void GetMenuAlertList() {
        strrolename = Shared.getString("rolename");
        myalertarr = new ArrayList<>();
        String url = "https://services.schoolportal.example/SchoolLineService/api/Items/GetMenuItems?menuId=" + staticdata.selectskoolMenu.getMenu_core_id();
        startProDialog();
        RequestQueue queue;
        // API 16-19 need a custom socket factory for TLS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack stack = null;
            try {
                // If the TLS factory cannot be built, a default HurlStack is used so the request
                // is still sent.
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                stack = new HurlStack();

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                stack = new HurlStack();

            }
            // A new request queue is created for each call; nothing in the class keeps or shares
            // it.
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);

        } else {
            queue = Volley.newRequestQueue(getApplicationContext());

        }

        // Authorized GET whose body must be a JSON array of item objects; getParams returns an
        // empty map and Volley does not send params for GET anyway.
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared before parsing, so even a response that fails to parse stops
                        // later resumes from reloading.
                        staticdata.alertresumecall=false;
                        stopProDialog();
                        try {
                            // A JSONException here, including a missing or null Level1 to Level4
                            // array, abandons the rest of the parse and leaves the list view with
                            // its previous adapter.
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                AlertListItems alertListItems = new AlertListItems();
                                alertListItems.setItemid(object.getString("ItemId"));
                                alertListItems.setMenuId(object.getString("MenuId"));
                                alertListItems.setTitle(object.getString("Title"));
                                alertListItems.setDescription(object.getString("Description"));
                                alertListItems.setSendPushNitification(object.getBoolean("SendPushNitification"));
                                alertListItems.setSendSMS(object.getBoolean("SendSMS"));
                                // PublishDate is read with pattern yyyy-MM-dd'T'HH:mm:ss and
                                // stored as dd-MM-yyyy.
                                alertListItems.setPublishDate(changedateformat("dd-MM-yyyy",ValralixFunctions.stringToDate(object.getString("PublishDate"), "yyyy-MM-dd'T'HH:mm:ss")));
                                alertListItems.setCreatedBy(object.optString("CreatedBy"));
                                alertListItems.setCreatedByUserName(object.getString("CreatedByName"));
                                // optString returns an empty string when CreatedBy or CreatedOn is
                                // absent, unlike getString which throws.
                                alertListItems.setCreatedOn(object.optString("CreatedOn"));
                                alertListItems.setIscheck(false);
                                // The displayed date and time come from PublishDate, formatted as
                                // dd-MM-yyyy HH:mm, not from CreatedOn.
                                strcreatedate = changedateformat("dd-MM-yyyy HH:mm",ValralixFunctions.stringToDate(object.getString("PublishDate"), "yyyy-MM-dd'T'HH:mm:ss"));
                                alertListItems.setCreatedDatetime(strcreatedate);
                                alertListItems.setIsActive(object.getString("IsActive"));
                                JSONArray level1 = object.getJSONArray("Level1Selection");
                                String[] strlevel1 = new String[level1.length()];
                                for (int ii = 0; ii < strlevel1.length; ii++) {
                                    strlevel1[ii] = level1.getString(ii);
                                }
                                alertListItems.setLevel1Selection(strlevel1);
                                JSONArray level2 = object.getJSONArray("Level2Selection");
                                String[] strlevel2 = new String[level2.length()];
                                for (int ii = 0; ii < strlevel2.length; ii++) {
                                    strlevel2[ii] = level2.getString(ii);
                                }
                                alertListItems.setLevel2Selection(strlevel2);
                                JSONArray level3 = object.getJSONArray("Level3Selection");
                                String[] strlevel3 = new String[level3.length()];
                                for (int ii = 0; ii < strlevel3.length; ii++) {
                                    strlevel3[ii] = level3.getString(ii);
                                }
                                alertListItems.setLevel3Selection(strlevel3);
                                JSONArray level4 = object.getJSONArray("Level4Selection");
                                String[] strlevel4 = new String[level4.length()];
                                for (int ii = 0; ii < strlevel4.length; ii++) {
                                    strlevel4[ii] = level4.getString(ii);
                                }
                                alertListItems.setLevel4Selection(strlevel4);
                                // A null or absent Attachments becomes an empty array, so item
                                // consumers can read its length without a null check.
                                if(object.isNull("Attachments"))
                                {
                                alertListItems.setAttachments(new String[]{});
                                }else {
                                JSONArray Attachments = object.getJSONArray("Attachments");
                                String[] strAttachments = new String[Attachments.length()];
                                for (int ii = 0; ii < Attachments.length(); ii++) {
                                    strAttachments[ii] = Attachments.getString(ii);
                                }
                                alertListItems.setAttachments(strAttachments);
                                }
                                // Admin roles keep every item; for others an item is kept only
                                // when CreatedByName equals the shared username ignoring case, so
                                // a user sees only items they created.
                                if(strrolename.equalsIgnoreCase("GroupAdmin")||strrolename.equalsIgnoreCase("SchoolAdministrator")||strrolename.equalsIgnoreCase("Director"))
                                {
                                    myalertarr.add(alertListItems);

                                }
                                else if(object.getString("CreatedByName").equalsIgnoreCase(Shared.getString("username")))
                                {
                                    myalertarr.add(alertListItems);
                                }
                            }

                            // In both branches a fresh adapter is set; the empty branch also shows
                            // the no-data text.
                            if(myalertarr.size()!=0)
                            {
                                lv_listitem.setVisibility(View.VISIBLE);
                                tvnodata.setVisibility(View.GONE);
                                albumlistadpater = new alertlistadpater(AlertList.this,myalertarr);
                                lv_listitem.setAdapter(albumlistadpater);
                                lv_listitem.invalidateViews();
                            }else
                            {
                                lv_listitem.setVisibility(View.GONE);
                                tvnodata.setVisibility(View.VISIBLE);
                                myalertarr = new ArrayList<>();
                                albumlistadpater = new alertlistadpater(AlertList.this,myalertarr);
                                lv_listitem.setAdapter(albumlistadpater);
                                lv_listitem.invalidateViews();
                            }
                        } catch (JSONException e) {
                            // Only the stack trace is printed; the spinner was already stopped
                            // above.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a ServerError shows the no-data text; timeouts and connection
                        // errors leave the previous list on screen and only stop the spinner.
                        if(error instanceof ServerError)
                        {
                            tvnodata.setVisibility(View.VISIBLE);
                            lv_listitem.setVisibility(View.GONE);
                        }
                        stopProDialog();
                    }
                }
        ) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Header value is token_type, a space, then access_token from Shared.
                headers.put("Authorization", Shared.getString("token_type") + " " + Shared.getString("access_token"));
                return headers;
            }
        };
        // Timeout and retry count come from shared static settings with Volley's default backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Formats the parsed date with the given pattern in the device's default locale.
     */
    private String changedateformat(String convertdate, Date stringToDate) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(convertdate);
        String strc= sdf1.format(stringToDate);
        return  strc;
    }

    /**
     * Guards against a second show while the spinner is already visible.
     */
    public void startProDialog() {
        if(!progressDialog.isShowing())
            progressDialog.show();
    }


    /**
     * Null-checked because the delete chain can call this while the dialog is already closed.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        }else  if(view == btnedit){
            if(staticdata.showAlertchk)
            {
                btnedit.setText("Edit");
                staticdata.showAlertchk = false;
                // Leaving Delete mode with nothing checked just hides the checkboxes again.
                if(deletearr.size()!=0)
                {
                    DeleteAlert();
                }
            }else
            {
                btnedit.setText("Delete");
                staticdata.showAlertchk = true;
            }
            // A new adapter is set so every row is redrawn with the checkbox or info icon for the
            // new mode.
            if (myalertarr.size() != 0) {
                albumlistadpater = new alertlistadpater(this,myalertarr);
                lv_listitem.setAdapter(albumlistadpater);
                lv_listitem.invalidateViews();
            }
        }
        else if(view==btn_createalert)
        {
            CreateAlbumAlert();
        }else if(view==rllisttype)
        {
            // The icon and flag flip immediately, before the server answers; request errors are
            // ignored, so a failed call does not revert them.
            if(isfavmenu)
            {
                unreaditem(staticdata.selectskoolMenu.getMenu_core_id());
                imgfav.setBackgroundResource(R.drawable.unfav);
                isfavmenu = false;
            }else
            {
                addreaditem(staticdata.selectskoolMenu.getMenu_core_id());
                imgfav.setBackgroundResource(R.drawable.fav);
                isfavmenu = true;
            }
        }
    }

    /**
     * Asks for confirmation in a non-cancelable dialog; Cancel only closes it, and the checked ids
     * stay in deletearr.
     */
    private void DeleteAlert() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.showmessage);
        TextView tv_title = (TextView)dialog.findViewById(R.id.tv_title);
        tv_title.setText("Delete");
        TextView tvmsg = (TextView)dialog.findViewById(R.id.tvmsg);
        tvmsg.setText("Are you sure you want delete this?");
        Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
        Button btndelete = (Button) dialog.findViewById(R.id.btndelete);
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startProDialog();
                // The chain always starts at the first checked id.
                selectedalertpos = 0;
                DeleteAlert_Api();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Adds the menu to the user's favourites, with the user id, menu id and placement id sent as
     * query parameters in a GET; no auth header is sent.
     */
    public void addreaditem(String checkmenuId)
    {
        String url = "https://api.schoolportal.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_school_menu_favourite/add&user_id=" + Shared.getString("appuserId")+"&menu_id="+checkmenuId+"&placement_id="+staticdata.selectskoolMenu.getMenu_placement_id();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack stack = null;
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                stack = new HurlStack();

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                stack = new HurlStack();

            }
            queue = Volley.newRequestQueue(this, (HttpStack) stack);

        } else {
            queue = Volley.newRequestQueue(this);

        }

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The returned id is kept so a later remove targets the favourite
                            // entry just created.
                            String strreturndata = jsonObject.getString("return_data");
                            if(strreturndata!=null)
                            {
                                removeunfavid = strreturndata;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Refreshes the shared favourite menu even when the body fails to parse.
                        SchoolData.getFavMenu(Shared.activity);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }
    /**
     * Whether the current menu is a favourite; getallFavitem resets it and sets it from the
     * lookup, onClick flips it.
     */
    Boolean isfavmenu=false;
    /**
     * Matches the menu id and placement id against every favourite row, ignoring case; on a match
     * it keeps that row's id in removeunfavid for a later remove.
     */
    private void getallFavitem(final String checkmenuId,final String placement_id)
    {
        isfavmenu = false;
        String url = "https://api.schoolportal.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_school_menu_favourite&user_id=" + Shared.getString("appuserId");
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack stack = null;
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                stack = new HurlStack();

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                stack = new HurlStack();

            }
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);

        } else {
            queue = Volley.newRequestQueue(getApplicationContext());

        }

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray getplacementarr = new JSONArray(response);
                            for (int i = 0; i < getplacementarr.length(); i++) {
                                JSONObject object = getplacementarr.getJSONObject(i);

                                // If several rows match, the last one's id is kept.
                                if(checkmenuId.equalsIgnoreCase(object.getString("menu_id"))&&placement_id.equalsIgnoreCase(object.getString("placement_id")))
                                {
                                    removeunfavid = object.getString("id");
                                    isfavmenu = true;
                                    imgfav.setBackgroundResource(R.drawable.fav);
                                }
                            }

                            // Sets the icon once after the loop, so a response with no match shows
                            // the unfav icon.
                            if(isfavmenu)
                            {
                                imgfav.setBackgroundResource(R.drawable.fav);
                            }else
                            {
                                imgfav.setBackgroundResource(R.drawable.unfav);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Removes the favourite entry whose id is in removeunfavid; the checkmenuId argument is not
     * used to build the request.
     */
    public void unreaditem(String checkmenuId)
    {
        String url = "https://api.schoolportal.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_school_menu_favourite/remove&id=" + removeunfavid;
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack stack = null;
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                stack = new HurlStack();

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();

            }
            queue = Volley.newRequestQueue(this, (HttpStack) stack);

        } else {
            queue = Volley.newRequestQueue(this);
        }
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response body is not checked; any successful HTTP reply refreshes
                        // the shared favourite menu.
                        SchoolData.getFavMenu(Shared.activity);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }
    /**
     * mid and title come from the launching intent; selectedalertpos is the index in deletearr of
     * the id being deleted.
     */
    String mid;
    String title;
    String operationmenu;
    String albumname="";
    int selectedalertpos=0;
    /**
     * Starts one background delete for deletearr[selectedalertpos]; onPostExecute calls this again
     * for the next index, so deletes run one after another.
     */
    public void DeleteAlert_Api() {
        regFlag = false;
        // From Honeycomb on, the thread-pool executor lets this task run without waiting behind
        // other AsyncTasks on the serial executor.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new DeleteAlertService().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new DeleteAlertService().execute();
        }
    }
    /**
     * Opens the create screen with operationmenu unless the menu's alt file name is
     * send_sms_details, in which case nothing happens.
     */
    private void CreateAlbumAlert() {

        if(staticdata.selectskoolMenu.getAlt_file_name().equals("send_sms_details"))
        {

        }else
        {
            Intent intent = new Intent(this, SendNewAlert.class);
            intent.putExtra("operationmenu", "" + operationmenu);
            startActivity(intent);
        }
    }
    /**
     * Sends one authorized DELETE on a background thread and, on the UI thread, judges the reply,
     * shows any server message and either starts the next delete or finishes the chain.
     */
    class DeleteAlertService extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        /**
         * Starts at 0 for each new task and is set only when a response arrives, so it stays 0 if
         * the call throws before that.
         */
        private int responseCode;
        /**
         * Method codes compared by makeServiceCall to choose the HTTP verb.
         */
        private int GET = 1;
        private int POST = 2;
        private int DELETE = 3;
        private int PUT = 4;
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The item id is appended to the delete path; an exception here leaves
                // responseRegistration as it was from the previous task.
                responseRegistration = makeServiceCall("https://services.schoolportal.example/SchoolLineService/api/Items/Delete/"+deletearr.get(selectedalertpos), DELETE, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // For two checked ids, say 12 then 15, the first reply at index 0 moves to index 1 and
            // deletes 15, and only that last reply reloads the list and shows the toast.
            if (isSuccess(responseRegistration)) {
                // A quoted-string body counts as success but never triggers the reload or toast,
                // even on the last item.
                if (responseRegistration.startsWith("\"") && responseRegistration.endsWith("\""))
                    regFlag = true;
                else {
                    // Any other 2xx body that is not exactly true is shown to the user, and the
                    // chain still moves on to the next id.
                    if (responseRegistration.equals("true")) {
                        regFlag = true;
                        if((deletearr.size()-1)==selectedalertpos)
                        {
                            GetMenuAlertList();
                            Toast.makeText(AlertList.this,"Successfully Delete "+staticdata.selectskoolMenu.getTitle(),Toast.LENGTH_LONG).show();
                        }
                    }else {
                        createDialog(responseRegistration);
                    }
                }
                // delete the remaining selected items one at a time
                if((deletearr.size()-1)!=selectedalertpos)
                {
                    selectedalertpos++;
                    DeleteAlert_Api();
                }else
                {
                    // Reached after the last id: the button text and checked-id list are reset.
                    btnedit.setText("Edit");
                    deletearr = new ArrayList<>();
                    // When the body was true the spinner stays up until the reload started above
                    // stops it.
                    if (!responseRegistration.equals("true"))
                        stopProDialog();
                }
            } else {
                // A failed delete stops the chain here, so ids after the current index are not
                // sent and deletearr stays as it was.
                stopProDialog();
            }
        }

        /**
         * Returns true only for status 200 or 201 with a non-null body that contains neither
         * Message nor error. Every false path shows a dialog. With responseCode left at 0 and the
         * body set to IOException, the raw text IOException is shown.
         */
        public boolean isSuccess(String result) {
            // A 2xx body can still carry an error message, so it is checked the same way as other
            // statuses.
            if (responseCode == 200 || responseCode == 201) {
                if (isNullResponse(result))
                    return false;
                else {
                    if (isErrorMessage(result))
                        return false;
                }
            } else {
                if (isNullResponse(result))
                    return false;
                else {
                    if (isErrorMessage(result))
                        return false;
                    else {
                        // A non-2xx body with no recognised message is shown as it is.
                        createDialog(result);
                        return false;
                    }
                }
            }
            return true;
        }
        /**
         * Matching is on the plain substrings Message and error anywhere in the body, so any body
         * containing either word is treated as an error and shown.
         */
        public boolean isErrorMessage(String result) {
            if (result.contains("Message")) {
                String message = "";
                message = JSON.getSingleItem(result, "Message");
                // When the ModelState text that getSingleItem returns is ["A","B"], the shown
                // message is A and B on two lines, with spaces where the quotes were.
                if (result.contains("ModelState")) {
                    result = JSON.getSingleItem(result, "ModelState");
                    // Only the text inside the first bracket pair is kept, so errors listed under
                    // later keys are not shown.
                    message = result.substring(result.indexOf("[") + 1, result.indexOf("]")).replace(',', '\n').replace('"', ' ').trim();
                }
                createDialog(message);
                return true;
            }else if (result.contains("error"))
            {
                String message = JSON.getSingleItem(result, "error");
                createDialog(message);
                return true;
            } else {
                return false;
            }
        }

        /**
         * A null body means no response arrived; makeServiceCall returns the exception name
         * instead of null when a call throws.
         */
        public boolean isNullResponse(String result) {
            if (result == null) {
                createDialog("Unable to process your request, please check your internet connection.");
                return true;
            } else
                return false;
        }

        public String getJSON(String url, String method) {
            HttpURLConnection connection = null;

            try {
                URL u = new URL(url);
                connection = (HttpURLConnection) u.openConnection();

                connection.setRequestMethod(method);
                //If using DELETE or GET HTTP method
                connection.setRequestProperty("Content-length", "0");

                connection.setUseCaches(false);
                connection.setAllowUserInteraction(false);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);

                connection.connect();
                int status = connection.getResponseCode();
                responseCode = status;
                switch (status) {
                    case 200:
                    case 201:
                        return getInputStream(connection);
                }
            } catch (IOException ex) {
            } finally {
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception ex) {
                    }
                }
            }
            return null;
        }

        public String getInputStream(HttpURLConnection connection) throws IOException {
            BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;

            StringBuilder sb = new StringBuilder();
            while ((line = br.readLine()) != null) {
                sb.append(line + "\n");
            }
            br.close();
            return sb.toString();
        }
        /**
         * Builds a DefaultHttpClient request for the given method code. POST and PUT send the auth
         * header and either form params or the JSON string, GET appends params as a query string,
         * and DELETE sends the auth header. Any exception is reduced to its simple class name as
         * the returned body.
         */
        public String makeServiceCall(String url, int method, List<NameValuePair> params, String jsonObject) {
            String response = null;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpEntity httpEntity;
                HttpResponse httpResponse = null;
                // Method codes are compared by value against the task's own constants.
                if (method == POST) {

                    HttpPost httpPost = new HttpPost(url);
                    httpPost.setHeader("Authorization", Shared.getString("token_type") + " " + Shared.getString("access_token"));


                    // When both are given, params win and the JSON string is ignored.
                    if (params != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new UrlEncodedFormEntity(params));
                    } else if (jsonObject != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new StringEntity(jsonObject));
                    }
                    httpResponse = httpClient.execute(httpPost);

                } else if (method == PUT) {
                    HttpPut httpPut = new HttpPut(url);
                    httpPut.setHeader("Authorization", Shared.getString("token_type") + " " + Shared.getString("access_token"));

                    if (params != null) {
                        httpPut.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPut.setEntity(new UrlEncodedFormEntity(params));
                    } else if (jsonObject != null) {
                        httpPut.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPut.setEntity(new StringEntity(jsonObject));
                    }
                    httpResponse = httpClient.execute(httpPut);

                } else if (method == GET) {
                    // GET adds no Authorization header.
                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "utf-8");
                        url += "?" + paramString;
                    }
                    HttpGet httpGet = new HttpGet(url);

                    httpResponse = httpClient.execute(httpGet);

                } else if (method == DELETE) {
                    // Params are appended directly to the DELETE URL with no separator; this class
                    // calls it with null.
                    HttpDelete httpDelete;
                    if (params != null) {
                        httpDelete = new HttpDelete(url + URLEncodedUtils.format(params, "UTF-8"));
                    } else {
                        httpDelete = new HttpDelete(url);
                    }
                    // The delete endpoint receives the same token_type and access_token header as
                    // the list request.
                    httpDelete.setHeader("Authorization", Shared.getString("token_type") + " " + Shared.getString("access_token"));
                    httpResponse = httpClient.execute(httpDelete);
                }
                // response body
                httpEntity = httpResponse.getEntity();
                // convert content stream to a String
                response = EntityUtils.toString(httpEntity);
                // The status is read after the body, so a failure while reading the body leaves
                // responseCode unchanged.
                responseCode = httpResponse.getStatusLine().getStatusCode();
            } catch (UnsupportedEncodingException e) {
                // Each exception becomes its simple name, such as UnknownHostException, which then
                // fails isSuccess and is shown to the user as a dialog.
                response = e.getClass().getSimpleName();
            } catch (UnknownHostException e) {
                response = e.getClass().getSimpleName();
            } catch (ClientProtocolException e) {
                response = e.getClass().getSimpleName();
            } catch (IOException e) {
                response = e.getClass().getSimpleName();
            } catch (Exception e) {
                response = e.getClass().getSimpleName();
            }
            return response;
        }
    }
    /**
     * Shows a message dialog titled with the current header text; it is called from the delete
     * task on the UI thread.
     */
    public void createDialog(String Message) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.drawable.ic_appicon)
                .setTitle("" + tv_header.getText().toString())
                .setMessage(Message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is cancelled only when regFlag is false, that is when the
                        // last delete was not judged a success.
                        if (!regFlag)
                            dialog.cancel();
                    }
                })
                .show();

    }
    /**
     * Binds items to rows; checkbox clicks change the item's ischeck and add or remove its id in
     * the activity's deletearr.
     */
    public class alertlistadpater extends BaseAdapter {

        Context context;
        int type;
        public ArrayList<AlertListItems> AlbumListItemsarr;
        private LayoutInflater l_Inflater;
        /**
         * A single holder field that each getView call reassigns; it is valid only within that
         * call.
         */
        ViewHolder holder;

        /**
         * Keeps the passed list itself, so flag changes made through the adapter are seen by the
         * activity's myalertarr.
         */
        public alertlistadpater(Context context,ArrayList<AlertListItems> AlbumListItemsar) {
            this.context = context;
            AlbumListItemsarr = AlbumListItemsar;
            l_Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return AlbumListItemsarr.size();
        }

        @Override
        public Object getItem(int position) {
            return AlbumListItemsarr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Reuses convertView and its tagged holder when given, inflating a new row only when it is
         * null.
         */
        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = l_Inflater.inflate(R.layout.row_valralix_alertlist, null);
                holder.tv_albumname = (TextView) convertView.findViewById(R.id.tv_albumname);
                holder.tv_create_by = (TextView) convertView.findViewById(R.id.tv_create_by);
                holder.tv_create_date = (TextView) convertView.findViewById(R.id.tv_create_date);
                holder.chkalbum = (CheckBox) convertView.findViewById(R.id.chkalbum);
                holder.imginfo = (ImageView)convertView.findViewById(R.id.imginfo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The mode is read from static state that this activity's onCreate does not reset, so
            // it can carry over from an earlier visit.
            if (staticdata.showAlertchk) {
                holder.chkalbum.setVisibility(View.VISIBLE);
                holder.imginfo.setVisibility(View.GONE);
            } else {
                holder.chkalbum.setVisibility(View.GONE);
                holder.imginfo.setVisibility(View.VISIBLE);
            }
            // This local and AlbumListItemsarr.get(pos) refer to the same item object.
            final AlertListItems AlertListItems = AlbumListItemsarr.get(pos);
            holder.tv_albumname.setText(AlertListItems.getTitle());
            holder.tv_create_by.setText(AlertListItems.getCreatedByUserName());
            holder.tv_create_date.setText(AlertListItems.getCreatedDatetime());
            // The checkbox is set from the item on every bind, so a recycled row never shows
            // another item's check state.
            if (AlbumListItemsarr.get(pos).getIscheck()) {
                holder.chkalbum.setChecked(true);
            } else {
                holder.chkalbum.setChecked(false);
            }
            // A new listener is attached on each bind so it captures this row's pos and item.
            holder.chkalbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored flag, not the checkbox state, decides whether the id is removed
                    // from or added to deletearr.
                    if(AlertListItems.getIscheck())
                    {
                        AlbumListItemsarr.get(pos).setIscheck(false);
                        deletefromarr(AlbumListItemsarr.get(pos).getItemid());
                    }else
                    {
                        AlbumListItemsarr.get(pos).setIscheck(true);
                        deletearr.add(AlbumListItemsarr.get(pos).getItemid());
                    }
                }
            });
            return convertView;
        }

        /**
         * Removes entries in deletearr equal to itemid; the list normally holds each id once
         * because each check is paired with an uncheck.
         */
        private void deletefromarr(String itemid) {
            for (int i=0;i<deletearr.size();i++)
            {
                if(itemid.equals(deletearr.get(i)))
                {
                    deletearr.remove(i);
                }
            }
        }

        /**
         * Caches the row's views in the row's tag so getView avoids repeated findViewById calls.
         */
        public class ViewHolder {
            TextView tv_albumname, tv_create_by, tv_create_date;
            CheckBox chkalbum;
            ImageView imginfo;
        }
    }
}
