/*
 * Shows the alert items of the menu held in staticdata.selectskoolMenu and lets the user open,
 * create, delete and favourite them. GetMenuAlertList loads items with an authorised Volley GET,
 * filters them by the stored role and username, and binds them to the list through the inner
 * adapter. The Edit button switches a shared delete mode: ticking rows collects item ids in
 * deletearr, and leaving the mode opens a confirm dialog. After confirmation, DeleteAlertService
 * deletes the ids one at a time, stepping deletepos forward, and reloads the list at the end. The
 * heart icon reads, adds and removes a favourite record through three GET calls that share its id
 * in removeunfavid. onResume reloads only while staticdata.alertresumecall is true; onCreate sets
 * it and a successful load clears it.
 */
package com.cydania.cr.valralix.ui.alertlist;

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
import com.valralix.skoolappbusiness.gravitywealth.helper.JSON;
import com.cydania.cr.gravitywealth.network.TLSSocketFactory;
import com.valralix.skoolappbusiness.skoolappproject.Model.AlertListItems;
import com.cydania.cr.valralix.sqlite.SqlLiteDbHelper;
import com.valralix.earstudio.support.SchoolData;
import com.cydania.cr.valralix.support.ValralixFunctions;
import com.cydania.cr.valralix.support.staticdata;
import com.cydania.cr.valralix.ui.sendnewalert.EditSendAlert;
import com.cydania.cr.valralix.ui.sendnewalert.SendNewAlert;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one menu's alert list. It owns the list state and the delete selection, which its
 * inner adapter and inner delete task read and change directly.
 */
public class AlertList extends AppCompatActivity implements View.OnClickListener {

    EditText edtname;
    AppCompatButton btnedit, btn_createalert;
    RelativeLayout rlback;
    ListView lv_listitem;
    SqlLiteDbHelper sqlLiteDbHelper;
    /**
     * title is the "title" extra with any "Send " removed; mid is the "mid" extra, also saved in
     * Shared as "select_mid".
     */
    String title,mid;

    ProgressDialog progressDialog;
    AlertDialog createalbum;
    /**
     * Items currently shown. Each load replaces it, and the adapter wraps this same list, so
     * ticking a row changes these objects.
     */
    ArrayList<AlertListItems> myalertarr;
    alertlistadpater albumlistadpater;
    TextView tv_header, tvnodata,tvlistheader;
    RelativeLayout rllisttype;
    ImageView imgfav;


    /**
     * Body of the last delete response, or the simple class name of an exception caught while
     * sending it.
     */
    String responseRegistration;
    /**
     * Set true when a delete response looks successful; the OK button of createDialog cancels the
     * dialog only while this is false.
     */
    Boolean regFlag = false;
    String albumname = "";
    /**
     * Item ids ticked in delete mode, in the order they were ticked. DeleteAlertService reads them
     * by index.
     */
    ArrayList<String> deletearr;
    /**
     * Index in deletearr of the id the running delete task sends; reset to 0 before each delete
     * run.
     */
    int deletepos = 0;
    String operationmenu;
    /**
     * Id of this menu's favourite record. getallFavitem or addreaditem sets it, and unreaditem
     * sends it to remove the record.
     */
    String removeunfavid="",strcreatedate = "";
    /**
     * Whether the current menu is marked favourite; drives the icon and which call the heart click
     * makes.
     */
    Boolean isfavmenu = false;
    /**
     * strrolename is read from Shared at each load and decides whether the role filter applies.
     */
    String listtitle = "",strrolename="";
    @Override
    protected void onResume() {
        super.onResume();
        if(staticdata.alertresumecall){
            GetMenuAlertList();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the progress spinner and reads the intent extras before the views are bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alertlist);
        // Armed here so the onResume that follows fetches the list.
        staticdata.alertresumecall = true;
        sqlLiteDbHelper = new SqlLiteDbHelper(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        title = getIntent().getStringExtra("title");
        // Expects a non-null "title" extra. For example, "Send Notice" becomes "Notice", which
        // later labels the edit and create screens.
        if(title.contains("Send ")){
            title = title.replace("Send ","");
        }
        mid = getIntent().getStringExtra("mid");
        Shared.setString("select_mid",mid);
        operationmenu = title;
        // For example, title "Notice" stores "CREATE NEW NOTICE".
        Shared.setString("menu_name", "CREATE NEW " +title.toUpperCase());

        // Must exist before the adapter's checkbox listeners add ids to it.
        deletearr = new ArrayList<>();
        intiview();
    }

    /**
     * Binds the views, labels them from the selected menu and wires the click handlers; the
     * favourite state is then fetched in the background.
     */
    private void intiview() {
        tvnodata = findViewById(R.id.tvnodata);
        tv_header = (TextView) findViewById(R.id.tv_header);
        tv_header.setText(staticdata.selectskoolMenu.getMenuTitle());
        tvlistheader = (TextView) findViewById(R.id.tvlistheader);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        lv_listitem = (ListView) findViewById(R.id.lv_album);
        btn_createalert = (AppCompatButton) findViewById(R.id.btn_createalert);
        // For example, a menu title of "Notice" gives "List of notice" and "Create New Notice".
        tvlistheader.setText("List of " + staticdata.selectskoolMenu.getTitle().toLowerCase());
        btn_createalert.setText("Create New " + staticdata.selectskoolMenu.getTitle());
        btnedit = (AppCompatButton) findViewById(R.id.btnedit);
        btnedit.setVisibility(View.VISIBLE);

        imgfav = findViewById(R.id.imgfav);
        rllisttype = findViewById(R.id.rllisttype);
        // The favourite row starts hidden, but its click listener is still attached below.
        rllisttype.setVisibility(View.GONE);

        checkmenufav();


        btnedit.setOnClickListener(this);
        rlback.setOnClickListener(this);
        btn_createalert.setOnClickListener(this);
        rllisttype.setOnClickListener(this);
        // position indexes myalertarr directly, which matches because the adapter wraps that same
        // list.
        lv_listitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        /* Open the selected alert for editing */

                staticdata.select_alertListItems = myalertarr.get(position);

                {
                    // The tapped item is placed in the static slot first, then the edit screen
                    // opens with the current operationmenu.
                    Intent intent = new Intent(getApplicationContext(), EditSendAlert.class);
                    intent.putExtra("operationmenu", "" + operationmenu);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Asks the server for the user's favourites using the menu id and placement id; the result
     * comes back asynchronously in getallFavitem.
     */
    private void checkmenufav() {
        getallFavitem(staticdata.selectskoolMenu.getMenuId(),
                staticdata.selectskoolMenu.getMenu_placement_id()
        );
    }

    /**
     * Fetches every item of the menu, converts each JSON object into an AlertListItems, keeps
     * those the user's role may see, and rebinds the list. The spinner stays up until a response
     * or an error arrives.
     */
    private void GetMenuAlertList() {
        strrolename =   Shared.getString("rolename");
        // A fresh list is made before the request, so a failed request leaves the list empty for
        // later code such as the Edit click.
        myalertarr = new ArrayList<>();


        String url = "https://services.campus-portal.example/SchoolLineService/api/Items/GetMenuItems?menuId=" +
                staticdata.selectskoolMenu.getMenu_core_id();

        startProDialog();

        RequestQueue queue;
        // On API 16 to 19 the queue uses a HurlStack with TLSSocketFactory. If that factory cannot
        // be built, it falls back to a plain HurlStack; other versions use Volley's default stack.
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
        StringRequest sr = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String responsestr) {
                        // Cleared on every response, including one that later fails to parse, so
                        // returning to this screen does not refetch unless the flag is set again.
                        staticdata.alertresumecall = false;
                        stopProDialog();
                        try {
                            // The body must be a JSON array. getString, getBoolean and
                            // getJSONArray throw on a missing key, which ends the loop and skips
                            // the rebinding below.
                            JSONArray arrmg = new JSONArray(responsestr);
                            for (int i = 0; i < arrmg.length(); i++) {
                                JSONObject pJsonSR = arrmg.getJSONObject(i);
                                AlertListItems alertListItems = new AlertListItems();

                                alertListItems.setItemid(pJsonSR.getString("ItemId"));
                                alertListItems.setMenuId(pJsonSR.getString("MenuId"));
                                alertListItems.setTitle(pJsonSR.getString("Title"));
                                alertListItems.setDescription(pJsonSR.getString("Description"));
                                alertListItems.setSendPushNitification(pJsonSR.getBoolean("SendPushNitification"));
                                alertListItems.setSendSMS(pJsonSR.getBoolean("SendSMS"));
                                // PublishDate arrives as "yyyy-MM-dd'T'HH:mm:ss" and is stored as
                                // "dd-MM-yyyy", with the time dropped.
                                alertListItems.setPublishDate(changedateformat("dd-MM-yyyy",ValralixFunctions.stringToDate(pJsonSR.getString("PublishDate"),"yyyy-MM-dd'T'HH:mm:ss")));
                                // optString yields "" for a missing CreatedBy or CreatedOn, unlike
                                // the getString calls around it.
                                alertListItems.setCreatedBy(pJsonSR.optString("CreatedBy"));
                                alertListItems.setCreatedByUserName(pJsonSR.getString("CreatedByName"));
                                alertListItems.setCreatedOn(pJsonSR.optString("CreatedOn"));
                                alertListItems.setIscheck(false);

                                    // The row's date comes from PublishDate, not CreatedOn,
                                    // formatted as "dd-MM-yyyy HH:mm".
                                    strcreatedate = changedateformat("dd-MM-yyyy HH:mm",ValralixFunctions.stringToDate(pJsonSR.getString("PublishDate"),"yyyy-MM-dd'T'HH:mm:ss"));
                                    alertListItems.setCreatedDatetime(strcreatedate);
                                alertListItems.setIsActive(pJsonSR.getString("IsActive"));

                                // Each of the four level selection arrays is required and is
                                // copied element by element into a String array.
                                JSONArray arrayLevel1Selection = pJsonSR.getJSONArray("Level1Selection");
                                String[] Level1Selection = new String[arrayLevel1Selection.length()];
                                for (int al1 = 0; al1 < Level1Selection.length; al1++) {
                                    Level1Selection[al1] = arrayLevel1Selection.getString(al1);
                                }
                                alertListItems.setLevel1Selection(Level1Selection);
                                JSONArray arrayLevel2Selection = pJsonSR.getJSONArray("Level2Selection");
                                String[] Level2Selection = new String[arrayLevel2Selection.length()];
                                for (int al2 = 0; al2 < Level2Selection.length; al2++) {
                                    Level2Selection[al2] = arrayLevel2Selection.getString(al2);
                                }
                                alertListItems.setLevel2Selection(Level2Selection);

                                JSONArray arrayLevel3Selection = pJsonSR.getJSONArray("Level3Selection");
                                String[] Level3Selection = new String[arrayLevel3Selection.length()];
                                for (int al3 = 0; al3 < Level3Selection.length; al3++) {
                                    Level3Selection[al3] = arrayLevel3Selection.getString(al3);
                                }
                                alertListItems.setLevel3Selection(Level3Selection);

                                JSONArray arrayLevel4Selection = pJsonSR.getJSONArray("Level4Selection");
                                String[] Level4Selection = new String[arrayLevel4Selection.length()];
                                for (int al4 = 0; al4 < Level4Selection.length; al4++) {
                                    Level4Selection[al4] = arrayLevel4Selection.getString(al4);
                                }
                                alertListItems.setLevel4Selection(Level4Selection);

                                // isNull is true for both a JSON null and a missing key, so either
                                // case gets an empty attachments array instead of a throw.
                                if(!pJsonSR.isNull("Attachments")) {
                                    JSONArray arraymage = pJsonSR.getJSONArray("Attachments");
                                    String[] attachmentsarr = new String[arraymage.length()];
                                    for (int afil = 0; afil < arraymage.length(); afil++) {
                                        attachmentsarr[afil] = arraymage.getString(afil);
                                    }
                                    alertListItems.setAttachments(attachmentsarr);
                                }

                                else {
                                    String[] _arr = new String[0];
                                    alertListItems.setAttachments(_arr);
                                }

                                // GroupAdmin, SchoolAdministrator and Director (any letter case)
                                // see every item. Any other role sees only items whose
                                // CreatedByName equals the stored username, ignoring case.
                                if(strrolename.equalsIgnoreCase("GroupAdmin") || strrolename.equalsIgnoreCase("SchoolAdministrator")
                                    || strrolename.equalsIgnoreCase("Director")){
                                    myalertarr.add(alertListItems);
                                }else {
                                    if (pJsonSR.getString("CreatedByName").equalsIgnoreCase(Shared.getString("username"))) {
                                        myalertarr.add(alertListItems);
                                    }
                                }
                            }
                            // With at least one item the list is shown; otherwise the "no data"
                            // text is shown and an empty adapter replaces the old rows.
                            if(myalertarr.size()!=0) {
                                lv_listitem.setVisibility(View.VISIBLE);
                                tvnodata.setVisibility(View.GONE);

                                albumlistadpater = new alertlistadpater(AlertList.this, myalertarr );
                                lv_listitem.setAdapter(albumlistadpater);
                                lv_listitem.invalidateViews();
                            }else{
                                lv_listitem.setVisibility(View.GONE);
                                tvnodata.setVisibility(View.VISIBLE);
                                myalertarr = new ArrayList<AlertListItems>();
                                albumlistadpater = new alertlistadpater(AlertList.this, myalertarr );
                                lv_listitem.setAdapter(albumlistadpater);
                                lv_listitem.invalidateViews();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a ServerError switches to the "no data" view. Timeouts and other
                        // errors leave the current view as it is, but the spinner is closed in
                        // every case.
                        if(error instanceof ServerError){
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

                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Sent as "<token_type> <access_token>", for example "Bearer abc123", both read
                // from Shared.
                params.put("Authorization", Shared.getString("token_type") + " " + Shared.getString("access_token"));

                return params;
            }


        };
        // Timeout and retry count come from staticdata; backoff uses Volley's default multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }
    /**
     * Formats with the device's default locale.
     */
    private String changedateformat(String newformat, Date date) {
        SimpleDateFormat sdfnewformat = new SimpleDateFormat(newformat);
        return sdfnewformat.format(date);
    }

    /**
     * The isShowing check avoids calling show on a dialog that is already up, since several calls
     * can overlap.
     */
    public void startProDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public void stopProDialog() {
        if (progressDialog != null) if (progressDialog.isShowing()) progressDialog.cancel();

    }

    /**
     * Handles back, the Edit/Delete toggle, create, and the favourite row.
     */
    @Override
    public void onClick(View v) {
        if (v == rlback) {

            finish();

        } else if (v == btnedit) {
            // The button reads "Delete" while delete mode is on. Pressing it turns the mode off
            // and, if any ids are ticked, asks for confirmation. showAlertchk is static, so the
            // mode is visible to every adapter that reads it.
            if (staticdata.showAlertchk) {
                btnedit.setText("Edit");
                staticdata.showAlertchk = false;
                if (deletearr.size() != 0) {
                    DeleteAlert();
                }
            } else {
                btnedit.setText("Delete");
                staticdata.showAlertchk = true;
            }

            // A new adapter redraws every row, so each row re-reads showAlertchk and shows either
            // its checkbox or its info icon.
            if (myalertarr.size() != 0) {
                albumlistadpater = new alertlistadpater(AlertList.this, myalertarr);
                lv_listitem.setAdapter(albumlistadpater);
                lv_listitem.invalidateViews();
            }

        }else if (v == btn_createalert) {
            CreateAlbumAlert();

        }else if (v == rllisttype) {

            // The icon and isfavmenu change at once, before the server answers, and are not
            // reverted if the request fails.
            if (isfavmenu) {
                unreaditem(staticdata.selectskoolMenu.getMenu_core_id());
                imgfav.setBackgroundResource(R.drawable.unfav);
                isfavmenu = false;
            } else {
                addreaditem(staticdata.selectskoolMenu.getMenu_core_id());
                imgfav.setBackgroundResource(R.drawable.fav);
                isfavmenu = true;
            }

        }
    }

    /**
     * Builds the confirm dialog from R.layout.showmessage. Only the delete button starts the chain
     * of deletes; cancel just closes the dialog and leaves deletearr as it is.
     */
    private void DeleteAlert() {
        final Dialog dialog = new Dialog(AlertList.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.showmessage);
        // title
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText("Delete");

        // body
        TextView tvmsg = (TextView) dialog.findViewById(R.id.tvmsg);
        tvmsg.setText("Are you sure you want delete this?");

        // cancel
        Button cancelBtn = (Button) dialog.findViewById(R.id.btncancel);

        // delete
        Button btndelete = (Button) dialog.findViewById(R.id.btndelete);

        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deletepos goes back to 0 so the chain starts with the first ticked id. The
                // spinner shown here stays up until a reload or a failed delete closes it.
                dialog.dismiss();
                startProDialog();
                deletepos = 0;
                DeleteAlert_Api();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Adds a favourite record for the user, menu id and placement id. The returned return_data
     * becomes removeunfavid so a later un-favourite targets that record. The request sends no
     * headers.
     */
    public void addreaditem(String checkmenuId){
        String url = "https://api.campus-portal.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_school_menu_favourite/add&user_id=" + Shared.getString("appuserId") + "&menu_id=" + checkmenuId+ "&placement_id=" + staticdata.selectskoolMenu.getMenu_placement_id();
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

            queue = Volley.newRequestQueue(this, (HttpStack) hurlStack);
        } else {
            queue = Volley.newRequestQueue(this);
        }

        StringRequest sr = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String responsestr) {
                        try {
                            JSONObject psr = new JSONObject(responsestr);
                            String retu = psr.getString("return_data");
                            if(retu != null){
                                removeunfavid = retu;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Refreshes the shared favourite menu data once the add has answered, even
                        // if parsing the reply failed.
                        SchoolData.getFavMenu(Shared.activity);

                    }
                },
                new Response.ErrorListener() {

                    // Failures are ignored, so the icon set in onClick stays as it is.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }


        };
        sr.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }

    /**
     * Clears isfavmenu, then fetches all of the user's favourites and marks the menu as favourite
     * if any record matches both the menu id and the placement id, ignoring case.
     */
    private void getallFavitem(String checkmenuId,String placement_id) {
        isfavmenu = false;
        String url = "https://api.campus-portal.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_school_menu_favourite&user_id=" + Shared.getString("appuserId");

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

        StringRequest sr = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String responsestr) {
                        try {

                            JSONArray arrmg = new JSONArray(responsestr);
                            for (int i = 0; i < arrmg.length(); i++) {
                                JSONObject pJsonSR = arrmg.getJSONObject(i);
                                // If several records match, the last one's id is kept in
                                // removeunfavid.
                                if(checkmenuId.equalsIgnoreCase(pJsonSR.getString("menu_id")) &&
                                        placement_id.equalsIgnoreCase(pJsonSR.getString("placement_id"))){
                                    removeunfavid = pJsonSR.getString("id");
                                    isfavmenu = true;
                                    imgfav.setBackgroundResource(R.drawable.fav);
                                }
                            }
                            // The icon is set from the final flag, so with no match it shows as
                            // not favourite. A parse failure skips this and leaves the icon
                            // unchanged.
                            if(isfavmenu){
                                imgfav.setBackgroundResource(R.drawable.fav);
                            }else{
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
        ){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }


        };
        sr.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }

    /**
     * Removes the favourite record whose id is held in removeunfavid, then refreshes the shared
     * favourite menu data. checkmenuId is not part of the request URL.
     */
    public void unreaditem(String checkmenuId){
        String url = "https://api.campus-portal.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_school_menu_favourite/remove&id=" + removeunfavid;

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
                // We were unable to create a new stack for TLS. So, instead we log the error and set our stack to the basic, non-TLS stack.
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            }

            queue = Volley.newRequestQueue(this, (HttpStack) hurlStack);
        } else {
            queue = Volley.newRequestQueue(this);
        }

        StringRequest sr = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String responsestr) {
                        SchoolData.getFavMenu(Shared.activity);

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }


        };
        sr.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }

    /* service call */
    public void DeleteAlert_Api() {
        regFlag = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new DeleteAlertService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            new DeleteAlertService().execute();
        }
    }

    /**
     * Menus whose alternate file name is "send_sms_details" do nothing here. All other menus open
     * SendNewAlert with the current operationmenu.
     */
    private void CreateAlbumAlert() {

        if (staticdata.selectskoolMenu.getAlt_file_name().equals("send_sms_details")) {

        } else {
            Intent intent = new Intent(this, SendNewAlert.class);
            intent.putExtra("operationmenu", "" + operationmenu);
            startActivity(intent);

        }
    }

    /* show dialogbox */
    @SuppressWarnings("deprecation")
    public void createDialog(String message) {
        // Titled with the screen header and shown with an OK button; the delete task uses it to
        // report server messages.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_appicon);
        builder.setTitle(tv_header.getText().toString());
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                if (!regFlag) dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Row adapter over a list it shares by reference with the activity. Its checkbox handlers
     * change the items' ischeck flags and the activity's deletearr.
     */
    public class alertlistadpater extends BaseAdapter {
        ViewHolder holder;
        public ArrayList<AlertListItems> AlbumListItemsarr;
        Context context;
        int type;
        private LayoutInflater l_Inflater;

        public alertlistadpater(Context context, ArrayList<AlertListItems> data) {
            this.context = context;
            this.AlbumListItemsarr = data;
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
         * Reuses a recycled row and its ViewHolder when one is given; otherwise it inflates
         * row_valralix_alertlist and caches the row's child views in a new holder.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View v;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                v = l_Inflater.inflate(R.layout.row_valralix_alertlist, null);
                holder.tv_albumname = (TextView) v.findViewById(R.id.tv_albumname);
                holder.tv_create_by = (TextView) v.findViewById(R.id.tv_create_by);
                holder.tv_create_date = v.findViewById(R.id.tv_create_date);
                holder.chkalbum = (CheckBox) v.findViewById(R.id.chkalbum);
                holder.imginfo = v.findViewById(R.id.imginfo);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            // In delete mode the row shows its checkbox and hides the info icon; otherwise the
            // reverse.
            if (staticdata.showAlertchk) {
                holder.chkalbum.setVisibility(View.VISIBLE);
                holder.imginfo.setVisibility(View.GONE);
            } else {
                holder.chkalbum.setVisibility(View.GONE);
                holder.imginfo.setVisibility(View.VISIBLE);
            }
            AlertListItems AlertListItems = AlbumListItemsarr.get(position);

            holder.tv_albumname.setText(AlertListItems.getTitle());
            holder.tv_create_by.setText(AlertListItems.getCreatedByUserName());
            holder.tv_create_date.setText(AlertListItems.getCreatedDatetime());

            // The checked state is restored from the model on every bind, because a recycled row
            // still carries the previous item's state.
            if (AlbumListItemsarr.get(position).getIscheck()) {
                holder.chkalbum.setChecked(true);
            } else {
                holder.chkalbum.setChecked(false);
            }


            // A new listener is attached on each bind so it refers to this position. It toggles
            // the item's flag and adds or removes its id in deletearr. For example, ticking A and
            // B and then unticking A leaves deletearr as [B].
            holder.chkalbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AlertListItems.getIscheck()) {
                        AlbumListItemsarr.get(position).setIscheck(false);
                        deletefromarr(AlbumListItemsarr.get(position).getItemid());
                    } else {
                        AlbumListItemsarr.get(position).setIscheck(true);
                        deletearr.add(AlbumListItemsarr.get(position).getItemid());

                    }
                }
            });

            return v;
        }

        /**
         * Removes entries equal to itemid from deletearr.
         */
        private void deletefromarr(String itemid) {
            for (int i = 0; i < deletearr.size(); i++) {
                if (itemid.equals(deletearr.get(i))) {
                    deletearr.remove(i);

                }
            }
        }

        public class ViewHolder {
            TextView tv_albumname, tv_create_date,tv_create_by;
            ImageView imginfo;
            CheckBox chkalbum;
        }
    }
/**
 * Deletes one id per run: the one at deletepos. onPostExecute either starts the next run or ends
 * the chain by resetting the Edit button and clearing the selection.
 */
class DeleteAlertService extends AsyncTask<Void, Void, Void> {
    private ProgressDialog progressDialog;
    private int responseCode;
    /**
     * Method codes that makeServiceCall compares against; this task uses only DELETE.
     */
    private int GET = 1;
    private int POST = 2;
    private int DELETE = 3;
    private int PUT = 4;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            String url = "https://services.campus-portal.example/SchoolLineService/api/Items/Delete/" + deletearr.get(deletepos);

            responseRegistration = makeServiceCall(url, DELETE, null, null);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (isSuccess(responseRegistration)) {

            // A body wrapped in double quotes counts as success but does not reload at that step;
            // the final step reloads because the body is not exactly "true".
            if (responseRegistration.startsWith("\"") && responseRegistration.endsWith("\"")) {

                regFlag = true;

            } else if (responseRegistration.equals("true")) {

                regFlag = true;
                if((deletearr.size()-1) == deletepos ) {

                    GetMenuAlertList();
                    Toast.makeText(AlertList.this, "Successfully Delete " + staticdata.selectskoolMenu.getTitle(), Toast.LENGTH_LONG).show();
                }
            }else {
                // Any other body is shown to the user, but the chain still moves on to the next
                // id.
                createDialog(responseRegistration);
            }
            /* continue with the next selected item */
            if((deletearr.size()-1) != deletepos) {
                deletepos++;
                DeleteAlert_Api();
            }else{
                btnedit.setText("Edit");
                if (!responseRegistration.equals("true")) {
                    GetMenuAlertList();
                }

                deletearr = new ArrayList<>();
            }

        } else {
            // A failed check stops the chain, leaving deletepos and deletearr as they are, and
            // only closes the spinner. Any message was already shown by isSuccess.
            stopProDialog();

        }

    }

    /**
     * For 200 and 201, returns true when the body is non-null and carries no error marker. Any
     * other code returns false and shows the body. For example, after a network exception
     * responseCode is still 0 and the body is "IOException", so the default branch shows
     * "IOException".
     */
    public boolean isSuccess(String body) {

        switch (responseCode) {
            case 200: { // OK

                if (isNullResponse(body)) {
                    return false;
                }
                return !isErrorMessage(body);
            }
            case 201: { // Created;

                if (isNullResponse(body)) {
                    return false;
                }
                return !isErrorMessage(body);
            }
            default: {
                if (isNullResponse(body)) {
                    return false;
                } else if (isErrorMessage(body)) {
                    return false;
                }

                createDialog(body);
                return false;
            }
        }

    }

    /**
     * Checks for the text "Message" first, then "error", both case-sensitive. Either one shows a
     * dialog and returns true. A plain "true" body contains neither.
     */
    public boolean isErrorMessage(String body) {
        String Message = "";
        if (body.contains("Message")) {
            Message = JSON.getSingleItem(body, "Message");
            if (body.contains("ModelState")) {
                Message = JSON.getSingleItem(body, "ModelState");
                // Keeps the text between the first "[" and the first "]", turns commas into line
                // breaks and quotes into spaces. For example, "Title is required","Date invalid"
                // becomes two lines.
                Message = Message.substring(Message.indexOf("[") + 1, Message.indexOf("]")).replace(',', '\n').replace('"', ' ').trim();
            }
            createDialog(Message);
            return true;
        } else if (body.contains("error")) {
            Message = JSON.getSingleItem(body, "error");
            createDialog(Message);
            return true;
        }

        return false;
    }

    /**
     * A null body is reported as a connection problem and returned as a failure.
     */
    public boolean isNullResponse(String body) {
        if (body == null) {

            String bodyNullmsg = "Unable to process your request, please check your internet connection.";
            createDialog(bodyNullmsg);
            return true;
        }
        return false;
    }

    /**
     * Sends a body-less request with the given method and 15-second connect and read timeouts. It
     * records responseCode and returns null for any code other than 200 or 201, and for any
     * IOException.
     */
    public String getJSON(String url, String Getdelete) {

        HttpURLConnection urlConnection = null;

        try {

            URL URL = new URL(url);
            urlConnection = (HttpURLConnection) URL.openConnection();

            urlConnection.setRequestMethod(Getdelete);  //Set this method
            urlConnection.setRequestProperty("Content-length", "0");
            urlConnection.setUseCaches(false);
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(15000);
            urlConnection.connect();

            // Response data
            responseCode = urlConnection.getResponseCode();
            if ((responseCode != 200) && (responseCode != 201)) {
                return null;
            }
            return getInputStream(urlConnection);

        } catch (IOException e) {

            return null;

        } finally {

            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Reads the body as UTF-8 and adds "\n" after every line, so a non-empty result always ends
     * with a newline.
     */
    public String getInputStream(HttpURLConnection urlConnection) throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
        StringBuilder result = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            result.append(line + "\n");
        }
        reader.close();
        return result.toString();

    }

    /**
     * Sends one request with the Apache client and returns its body as text. The Authorization
     * header is added for POST, PUT and DELETE but not GET. Every exception is turned into its
     * simple class name as the response.
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params, String files) {
        try {

            String response = null;
            try {

                DefaultHttpClient httpClient1 = new DefaultHttpClient();
                HttpEntity httpEntity1 = null;
                HttpResponse httpResponse = null;

                if (method == POST) {
                    HttpPost httpPost = new HttpPost(url);
                    httpPost.setHeader("Authorization", Shared.getString("token_type") + " " + Shared.getString("access_token"));

                    if (params != null) {
                        httpPost.setHeader(HTTP.CONTENT_TYPE, "application/json;charset=utf-8");
                        // With params the body is form-encoded; otherwise files, when given, is
                        // sent as the raw body. Both set the same JSON content type header.
                        httpPost.setEntity(new UrlEncodedFormEntity(params));
                    } else if (files != null) {
                        httpPost.setHeader(HTTP.CONTENT_TYPE, "application/json;charset=utf-8");
                        StringEntity stringEntity = new StringEntity(files);
                        httpPost.setEntity(stringEntity);
                    }
                    httpResponse = httpClient1.execute(httpPost);
                }

                else if (method == PUT) {
                    HttpPut httpPut = new HttpPut(url);
                    httpPut.setHeader("Authorization", Shared.getString("token_type") + " " + Shared.getString("access_token"));

                    if (params != null) {
                        httpPut.setHeader(HTTP.CONTENT_TYPE, "application/json;charset=utf-8");
                        httpPut.setEntity(new UrlEncodedFormEntity(params));
                    } else if (files != null) {
                        httpPut.setHeader(HTTP.CONTENT_TYPE, "application/json;charset=utf-8");
                        StringEntity stringEntity = new StringEntity(files);
                        httpPut.setEntity(stringEntity);
                    }
                    httpResponse = httpClient1.execute(httpPut);
                }

                else if (method == GET) {
                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "utf-8");
                        // GET params are appended after a "?".
                        url += "?" + paramString;

                    }
                    HttpGet httpGet = new HttpGet(url);
                    httpResponse = httpClient1.execute(httpGet);
                }

                /* Delete Method */
                else if (method == DELETE) {
                    HttpDelete httpDelete = null;
                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "UTF-8");
                        // DELETE params are appended with no separator, so a caller passing params
                        // must end url with its own separator.
                        httpDelete = new HttpDelete(url + paramString);
                    } else {
                        httpDelete = new HttpDelete(url);
                    }
                    httpDelete.setHeader("Authorization", Shared.getString("token_type") + " " + Shared.getString("access_token"));
                    httpResponse = httpClient1.execute(httpDelete);
                }
                // An unknown method code leaves httpResponse null, and the response becomes
                // "NullPointerException" from the catch below.
                httpEntity1 = httpResponse.getEntity();
                response = EntityUtils.toString(httpEntity1);
                // responseCode changes only after a completed request. When an exception is
                // caught, it keeps its previous value, which is 0 in a new task.
                responseCode = httpResponse.getStatusLine().getStatusCode();
            } catch (UnsupportedEncodingException e) {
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
        } finally {

        }
    }
}
}
