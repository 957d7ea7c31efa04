/*
 * Shows the items of one school menu, loaded from a web service and filtered by the user's role,
 * and lets the user open an item, create a new one, mark the menu as a favourite, or delete
 * checked items. onCreate stores the menu id and binds the views, and onResume reloads the list
 * with a Volley GET each time the screen returns. The Edit button flips the static flag
 * staticdata.showEventchk, which the adapter reads to show checkboxes; ticking a row adds its id
 * to deletearr. Confirming a delete starts DeleteAlertService, which removes one id per request
 * and starts the next task from onPostExecute. Both background tasks write their result into the
 * shared responseRegistration field and report errors through createDialog.
 */
package com.cydania.cr.valralix.ui.event;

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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valralix.skoolappbusiness.gravitywealth.helper.JSON;
import com.cydania.cr.gravitywealth.network.TLSSocketFactory;
import com.valralix.skoolappbusiness.skoolappproject.Model.EventListItems;
import com.cydania.cr.valralix.sqlite.SqlLiteDbHelper;
import com.valralix.earstudio.support.SchoolData;
import com.cydania.cr.valralix.support.ValralixFunctions;
import com.cydania.cr.valralix.support.staticdata;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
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
import com.valralix.skoolappbusiness.skoolappproject.ui.event.EditSendEvent;

public class EventList extends AppCompatActivity implements View.OnClickListener{
    TextView tv_header,tvlistheader;
    RelativeLayout rlback,rllisttype;
    SqlLiteDbHelper sqlLiteDbHelper;
    ListView lv_event;
    Button btn_createevent;
    String mid;
    String title;
    AppCompatButton btnedit;
    ImageView imgfav;
    /**
     * Adapter currently attached to lv_event; replaced by a new instance on every reload and every
     * Edit toggle, each built over the current EventListItemsarr.
     */
    eventlistadpater eventlistadpater_2;
    /**
     * Ids of rows ticked in delete mode. The adapter's checkbox listener fills it,
     * DeleteAlertService reads it by deletepos, and it is replaced with an empty list only after
     * the last delete in a chain succeeds, so reloading the list does not clear it.
     */
    ArrayList<String> deletearr;
    String strrolename="";
    /**
     * Rows shown in the list, in the same order as the adapter's positions. It is replaced with a
     * new empty list at the start of each GetMenuEventList call and filled when the response
     * arrives.
     */
    ArrayList<EventListItems> EventListItemsarr;
    /**
     * Shared result slot for both AsyncTasks: written in doInBackground and read in onPostExecute.
     * It holds the response body, or an exception's simple class name when the call failed.
     */
    String responseRegistration;
    ProgressDialog progressDialog;
    /**
     * Server id of this menu's favourite record. It is set by getallFavitem when a match is found,
     * or by addreaditem from its response, and unreaditem puts it into the removal request.
     */
    String removeunfavid = "";
    String strcreatedate="";
    /**
     * Becomes true after a successful create or delete. From then on, createDialog's OK handler
     * skips its cancel call.
     */
    Boolean regFlag=false;
    /**
     * Sent as GalleryName by getparamJSON; nothing in this class assigns it after initialisation.
     */
    String albumname = "";
    /**
     * Index into deletearr of the delete request in flight. DeleteAlert resets it to 0, and
     * DeleteAlertService advances it by one after each success.
     */
    int deletepos=0;
    EditText edtname;
    /**
     * Whether the current menu is a favourite. getallFavitem sets it from the server, and each
     * click on rllisttype flips it.
     */
    Boolean isfavmenu=false;
    /**
     * Runs on the first start as well as on every return from another screen, so the list is
     * always fetched here and never in onCreate. Returning from EditSendEvent or SendNewEvent
     * therefore shows fresh data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GetMenuEventList();
    }

    /**
     * staticdata.selectskoolMenu must already be set by the caller, because intiview reads it
     * immediately. The "mid" extra is both kept for the request URL and stored in Shared under
     * "events_mid".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_eventlist);
        sqlLiteDbHelper = new SqlLiteDbHelper(this);
        title = getIntent().getStringExtra("title");
        mid = getIntent().getStringExtra("mid");
        Shared.setString("events_mid",mid);
        // Created once per activity instance, so ticked ids survive list reloads until a delete
        // chain finishes.
        deletearr = new ArrayList<String>();
        intiview();
    }

    /**
     * Fills header and button texts from the static menu selection and wires every click to this
     * activity's onClick. rllisttype is hidden, but it still gets a listener, and checkmenufav
     * still fetches the favourite state so imgfav shows the right icon.
     */
    private void intiview(){
        tv_header = (TextView)findViewById(R.id.tv_header);
        tv_header.setText(staticdata.selectskoolMenu.getMenuTitle());
        tvlistheader = (TextView)findViewById(R.id.tvlistheader);
        tvlistheader.setText("List of "+staticdata.selectskoolMenu.getTitle().toLowerCase());
        rlback = (RelativeLayout)findViewById(R.id.rlback);
        lv_event = (ListView)findViewById(R.id.lv_event);
        btn_createevent = (Button)findViewById(R.id.btn_createevent);
        btn_createevent.setText("Create New "+staticdata.selectmenuname);
        btnedit = findViewById(R.id.btnedit);
        btnedit.setVisibility(View.VISIBLE);
        imgfav = findViewById(R.id.imgfav);
        rllisttype = findViewById(R.id.rllisttype);
        rllisttype.setVisibility(View.GONE);
        checkmenufav();
        btnedit.setOnClickListener(this);
        rlback.setOnClickListener(this);
        btn_createevent.setOnClickListener(this);
        rllisttype.setOnClickListener(this);
        // Passes the tapped row to EditSendEvent through staticdata.select_eventListItems, not as
        // an intent extra. The position indexes EventListItemsarr, which matches the adapter only
        // while both refer to the same list.
        lv_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                staticdata.select_eventListItems = EventListItemsarr.get(position);
                Intent in = new Intent(getApplicationContext(),EditSendEvent.class);
                startActivity(in);
            }
        });

    }
    /**
     * Looks up favourite status using the menu id together with its placement id, so the same menu
     * in another placement counts separately.
     */
    private void checkmenufav() {
        getallFavitem(staticdata.selectskoolMenu.getMenuId(),
                staticdata.selectskoolMenu.getMenu_placement_id());
    }
    /**
     * Fetches the menu's items with an authorized GET, turns each JSON object into an
     * EventListItems, keeps only the ones the current role may see, and attaches a new adapter.
     * The role is read from Shared on each call, so a changed login takes effect on the next
     * reload.
     */
    private void GetMenuEventList() {
        strrolename = Shared.getString("rolename");
        EventListItemsarr = new ArrayList<EventListItems>();
        String url = "https://services.campus-portal.example/SchoolLineService/api/Items/GetMenuItems?menuId="+mid;

        // This only has a visible effect the first time; see startProDialog.
        startProDialog();
        RequestQueue rq;
        // On API 16 through 19 the queue gets a HurlStack built on TLSSocketFactory. If that
        // factory cannot be built (KeyManagementException or NoSuchAlgorithmException), the code
        // logs the failure and uses a plain HurlStack. Newer versions use Volley's default stack.
        // A new queue is created on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HttpStack stack;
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
            rq = Volley.newRequestQueue(getApplicationContext(), stack);
        }else {
            rq = Volley.newRequestQueue(getApplicationContext());
        }
        StringRequest jr = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so a parse failure still clears
                        // the spinner.
                        stopProDialog();
                        try {
                            // The body must be a JSON array. Any JSONException stops the loop,
                            // skips the setAdapter block, and leaves the previous adapter on
                            // screen.
                            JSONArray jsonarr = new JSONArray(response);
                            for (int i = 0; i < jsonarr.length(); i++) {
                                JSONObject jsonObject = jsonarr.getJSONObject(i);
                                EventListItems eventListItems = new EventListItems();
                                // getString and getBoolean throw when a key is missing, which
                                // aborts the whole parse. CreatedBy and CreatedOn use optString,
                                // which yields an empty string instead.
                                eventListItems.setItemid(jsonObject.getString("ItemId"));
                                eventListItems.setMenuId(jsonObject.getString("MenuId"));
                                eventListItems.setTitle(jsonObject.getString("Title"));
                                eventListItems.setDescription(jsonObject.getString("Description"));
                                eventListItems.setSendPushNitification(jsonObject.getBoolean("SendPushNitification"));
                                eventListItems.setSendSMS(jsonObject.getBoolean("SendSMS"));
                                // PublishDate is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and
                                // printed again as dd-MM-yyyy. The same value printed with HH:mm
                                // appended becomes the row's displayed date.
                                eventListItems.setPublishDate(changedateformat("dd-MM-yyyy", ValralixFunctions.stringToDate(jsonObject.getString("PublishDate"), "yyyy-MM-dd'T'HH:mm:ss")));
                                eventListItems.setCreatedBy(jsonObject.optString("CreatedBy"));
                                eventListItems.setCreatedByUserName(jsonObject.getString("CreatedByName"));
                                eventListItems.setCreatedOn(jsonObject.optString("CreatedOn"));
                                eventListItems.setIscheck(false);
                                // strcreatedate is a field overwritten on each pass, so after the
                                // loop it holds the last parsed item's value. The displayed
                                // CreatedDatetime comes from PublishDate, not from CreatedOn.
                                strcreatedate = changedateformat("dd-MM-yyyy HH:mm",ValralixFunctions.stringToDate(jsonObject.getString("PublishDate"), "yyyy-MM-dd'T'HH:mm:ss"));
                                eventListItems.setCreatedDatetime(strcreatedate);
                                eventListItems.setIsActive(jsonObject.getString("IsActive"));
                                // All four LevelNSelection arrays are required: a missing or null
                                // one makes getJSONArray throw and ends the parse. Attachments
                                // alone may be null, and then it becomes an empty array.
                                JSONArray jsonArray = jsonObject.getJSONArray("Level1Selection");
                                String[] level1Selection = new String[jsonArray.length()];
                                for (int s = 0; s < level1Selection.length; s++) {
                                    level1Selection[s] = jsonArray.getString(s);
                                }
                                eventListItems.setLevel1Selection(level1Selection);

                                JSONArray jsonArray1 = jsonObject.getJSONArray("Level2Selection");
                                String[] level2Selection = new String[jsonArray1.length()];
                                for (int s = 0; s < level2Selection.length; s++) {
                                    level2Selection[s] = jsonArray1.getString(s);
                                }
                                eventListItems.setLevel2Selection(level2Selection);

                                JSONArray jsonArray2 = jsonObject.getJSONArray("Level3Selection");
                                String[] level3Selection = new String[jsonArray2.length()];
                                for (int s = 0; s < level3Selection.length; s++) {
                                    level3Selection[s] = jsonArray2.getString(s);
                                }
                                eventListItems.setLevel3Selection(level3Selection);

                                JSONArray jsonArray3 = jsonObject.getJSONArray("Level4Selection");
                                String[] level4Selection = new String[jsonArray3.length()];
                                for (int s = 0; s < level4Selection.length; s++) {
                                    level4Selection[s] = jsonArray3.getString(s);
                                }
                                eventListItems.setLevel4Selection(level4Selection);
                                if(!jsonObject.isNull("Attachments")){
                                    // The variable used for Level4Selection is reused here. Level4
                                    // has already been stored by that point, so reusing it does
                                    // not affect the saved selection.
                                    jsonArray3 = jsonObject.getJSONArray("Attachments");
                                    String[] attachments = new String[jsonArray3.length()];
                                    for (int s = 0; s < jsonArray3.length(); s++) {
                                        attachments[s] = jsonArray3.getString(s);
                                    }
                                    eventListItems.setAttachments(attachments);
                                }else{
                                    eventListItems.setAttachments(new String[0]);
                                }
                                // GroupAdmin, SchoolAdministrator and Director, matched ignoring
                                // case, see every item. Any other role sees only items whose
                                // CreatedByName equals the stored username ignoring case. For
                                // example, with role "Teacher" and username "ann", an item created
                                // by "Ann" is kept and one created by "Bob" is dropped.
                                if(strrolename.equalsIgnoreCase("GroupAdmin") || strrolename.equalsIgnoreCase("SchoolAdministrator") || strrolename.equalsIgnoreCase("Director")){
                                    EventListItemsarr.add(eventListItems);
                                }else{
                                    if(jsonObject.getString("CreatedByName").equalsIgnoreCase(Shared.getString("username"))){
                                        EventListItemsarr.add(eventListItems);
                                    }
                                }

                            }
                            // Both branches attach a new adapter. For an empty result this
                            // replaces any previous rows with an empty list instead of leaving
                            // stale rows visible.
                            if (EventListItemsarr.size() !=0) {
                                eventlistadpater_2 = new eventlistadpater(EventList.this, EventListItemsarr);
                                lv_event.setAdapter(eventlistadpater_2);
                                lv_event.invalidateViews();
                            } else {
                                EventListItemsarr = new ArrayList<EventListItems>();
                                eventlistadpater_2 = new eventlistadpater(EventList.this, EventListItemsarr);
                                lv_event.setAdapter(eventlistadpater_2);
                                lv_event.invalidateViews();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the spinner goes away. EventListItemsarr has already
                        // been replaced with an empty list, while the old adapter keeps showing
                        // its own rows.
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
                Map<String, String> params = new HashMap<String, String>();
                String authorizationString = Shared.getString("token_type")+" "+Shared.getString("access_token");
                params.put("Authorization", authorizationString);
                return params;
            }
        };

        // Timeout and retry count come from shared static settings, so every request in this class
        // uses the same policy.
        jr.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(jr);


    }

    /**
     * Formats with the device's default locale and time zone, so the same instant can print
     * differently on devices set to different zones.
     */
    private String changedateformat(String format, Date date ) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        String formattedDate = simpleDateFormat.format(date);
        return formattedDate;
    }
    /**
     * Creates and shows a spinner only while progressDialog is still null. Once created, the field
     * is never reset, so later calls leave the existing dialog as it is, whether it is showing or
     * has been dismissed.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {

            }
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

    }
    /**
     * Dismisses the dialog without clearing the field; calling it when nothing is showing does
     * nothing.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    @Override
    public void onClick(View v) {
        if(v==rlback){
            finish();
        }else if(v==btnedit){
            // The mode flag is static, so it outlives this activity and the adapter reads it
            // directly. A second press leaves delete mode, and if any rows were ticked it asks for
            // confirmation. Leaving delete mode with nothing ticked just goes back to Edit.
            if (staticdata.showEventchk){
                btnedit.setText("Edit");
                staticdata.showEventchk = false;
                if (deletearr.size()!=0) {
                    DeleteAlert();
                }
            }else{
                btnedit.setText("Delete");
                staticdata.showEventchk = true;
            }
            // Rebuilding the adapter forces every row to switch between checkbox and info icon. It
            // is skipped when the list is empty.
            if (EventListItemsarr.size() !=0) {
                eventlistadpater_2 = new eventlistadpater(EventList.this, EventListItemsarr);
                lv_event.setAdapter(eventlistadpater_2);
                lv_event.invalidateViews();
            }
        }else if(v==btn_createevent){
            CreateNewEvent();
        }else if(v==rllisttype) {
            // The icon and flag change immediately, without waiting for the server. A failed add
            // or remove request is not reflected back in the UI.
            if(isfavmenu){
                unreaditem(staticdata.selectskoolMenu.getMenu_core_id());
                imgfav.setBackgroundResource(R.drawable.unfav);
                isfavmenu = false;
            }else{
                addreaditem(staticdata.selectskoolMenu.getMenu_core_id());
                imgfav.setBackgroundResource(R.drawable.fav);
                isfavmenu = true;
            }
        }
    }
    /**
     * Shows a confirmation using the showmessage layout, and it cannot be dismissed by tapping
     * outside. Cancel only closes it: delete mode is already off and deletearr keeps its ids, so
     * the next confirmed delete includes them too.
     */
    private void DeleteAlert() {
        final Dialog dialog = new Dialog(EventList.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.showmessage);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        title.setText("Delete");
        TextView tvmsg = dialog.findViewById(R.id.tvmsg);
        tvmsg.setText("Are you sure you want delete this?");
        Button btn_cancel = (Button) dialog.findViewById(R.id.btncancel);
        Button btndelete = (Button) dialog.findViewById(R.id.btndelete);
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // This is the activity's spinner. DeleteAlertService shows none of its own, and
                // its final stopProDialog call resolves to the activity method that dismisses this
                // one.
                startProDialog();
                deletepos =0;
                DeleteEvent_Api();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Downloads all of the app user's favourites and looks for an entry whose menu_id and
     * placement_id both match, ignoring case. If several match, the last one's id ends up in
     * removeunfavid. isfavmenu is cleared before the request, and the icon is set only when a
     * valid response arrives.
     */
    private void getallFavitem(final String checkmenuId, final String placement_id) {
        isfavmenu = false;
        String url ="https://api.campus-portal.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_school_menu_favourite&user_id="+Shared.getString("appuserId");
        RequestQueue rq;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HttpStack stack;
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
            rq = Volley.newRequestQueue(getApplicationContext(), stack);
        }else {
            rq = Volley.newRequestQueue(getApplicationContext());
        }
        StringRequest jr = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if(checkmenuId.equalsIgnoreCase(jsonObject.getString("menu_id"))
                                        && placement_id.equalsIgnoreCase(jsonObject.getString("placement_id"))){
                                    removeunfavid = jsonObject.getString("id");
                                    isfavmenu = true;
                                    imgfav.setBackgroundResource(R.drawable.fav);
                                }
                            }
                            // Runs once after the loop, so the icon ends up unfav when there is no
                            // match, including when the response is an empty array.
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
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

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
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        jr.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(jr);
    }
    /**
     * Registers the menu as a favourite through query parameters on a GET. The id returned in
     * return_data is stored so that an immediate unfavourite on this screen can remove the new
     * record. The shared favourites menu is refreshed even if the response cannot be parsed.
     */
    public void addreaditem(String menuId) {
        String url ="https://api.campus-portal.example/index.php?apikey=YOUR_API_KEY" +
                "&abr=api/v1/skap_school_menu_favourite/add&user_id="
                +Shared.getString("appuserId")+"&menu_id="+menuId+"&placement_id="+staticdata.selectskoolMenu.getMenu_placement_id();
        RequestQueue rq;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HttpStack stack;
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
            rq = Volley.newRequestQueue(EventList.this, stack);
        }else {
            rq = Volley.newRequestQueue(EventList.this);
        }
        StringRequest jr = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws when return_data is missing, and the catch then
                            // leaves removeunfavid unchanged.
                            String strid = jsonObject.getString("return_data");
                            if(strid!=null){
                                removeunfavid = strid;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SchoolData.getFavMenu(Shared.activity);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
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
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        jr.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(jr);

    }
    /**
     * Removes the favourite whose id is in removeunfavid; the URL is built only from that field,
     * not from menuId. Correct behaviour depends on getallFavitem or addreaditem having set the id
     * first.
     */
    public void unreaditem(String menuId) {
        String url ="https://api.campus-portal.example/index.php?apikey=YOUR_API_KEY" +
                "&abr=api/v1/skap_school_menu_favourite/remove&id="+removeunfavid;
        RequestQueue rq;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HttpStack stack;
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
            rq = Volley.newRequestQueue(EventList.this, stack);
        }else {
            rq = Volley.newRequestQueue(EventList.this);
        }
        StringRequest jr = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Any successful response refreshes the shared favourites menu.
                        // removeunfavid is left as it was.
                        SchoolData.getFavMenu(Shared.activity);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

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
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        jr.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(jr);
    }
    /**
     * On API 11 and later each task runs on the thread pool, so a delete chain does not queue
     * behind other AsyncTasks on the serial executor.
     */
    public void DeleteEvent_Api(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new DeleteAlertService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new DeleteAlertService().execute();
    }
    /**
     * The list is reloaded in onResume once the user comes back from the create screen.
     */
    private void CreateNewEvent(){
        Intent send_newevent = new Intent(EventList.this, SendNewEvent.class);
        startActivity(send_newevent);
    }
    public void CreateNewAlbum_Api(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new CreateAlbumService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new CreateAlbumService().execute();
    }
    /**
     * Builds the gallery creation body. accumulate on a fresh object behaves like put, because
     * each key is added once. CreatedDatetime is the current device time in yyyy-MM-dd'T'HH:mm:ss
     * format with the default time zone, and IsActive is sent as the string "true", not a boolean.
     */
    public JSONObject getparamJSON(){
        JSONObject jsonObject = new JSONObject();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String currentDateandTime = sdf.format(new Date());
            jsonObject.accumulate("ID","");
            jsonObject.accumulate("MenuId",""+staticdata.selectskoolMenu.getMenu_core_id());
            jsonObject.accumulate("GalleryName",""+albumname);
            jsonObject.accumulate("CreatedBy",Shared.getString("appuserId"));
            jsonObject.accumulate("CreatedByUserName",Shared.getString("username"));
            jsonObject.accumulate("CreatedDatetime",""+currentDateandTime);
            jsonObject.accumulate("ParentId","");
            jsonObject.accumulate("IsActive","true");
            jsonObject.accumulate("URL","");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Shows s in a standard alert titled with the current header text. An AlertDialog closes when
     * its button is pressed, so the regFlag check only decides whether cancel is called as well.
     */
    public void createDialog(String s){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_appicon);
        builder.setTitle(tv_header.getText().toString());
        builder.setMessage(s);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(!regFlag){
                            dialog.cancel();
                        }
                    }
                });
        builder.show();
    }
    /**
     * Creates a gallery with a POST of getparamJSON and reports the outcome. A success, meaning a
     * quoted string body, shows a toast and reloads the list; any other accepted body is shown in
     * a dialog.
     */
    class CreateAlbumService extends AsyncTask<Void, Void, Void> {
        /**
         * This dialog belongs to the task and is separate from the activity's progressDialog
         * field.
         */
        private ProgressDialog progressDialog;
        /**
         * Method codes accepted by makeServiceCall; any other value makes it send nothing.
         */
        private int GET = 1, POST = 2, DELETE = 3;
        /**
         * Set by makeServiceCall only after a response has been read, so it stays 0 when the call
         * threw. Example: a network failure gives responseCode 0 and the body "IOException".
         * isSuccess takes the non-OK branch, finds neither "Message" nor "error" in the text, and
         * shows "IOException" in a dialog.
         */
        private int responseCode;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startProDialog();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try{
                // Runs off the main thread and writes the shared responseRegistration field, which
                // onPostExecute reads once the call finishes.
                responseRegistration = makeServiceCall("https://services.campus-portal.example/SchoolLineService/api/Gallery/Add", POST, null, getparamJSON().toString());
            }catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if(isSuccess(responseRegistration)){
                // Only a body wrapped in double quotes, such as "\"42\"", counts as created. A
                // plain body such as 42 is shown in a dialog.
                if (responseRegistration.startsWith("\"") && responseRegistration.endsWith("\"")){
                    regFlag = true;
                    Toast.makeText(EventList.this,"Successfully Create "+staticdata.selectskoolMenu.getTitle(),Toast.LENGTH_LONG).show();
                    GetMenuEventList();
                }else{
                    createDialog(responseRegistration);
                }
            }
            stopProDialog();
        }

        /**
         * Returns true only for status 200 or 201 with a non-null body that has no error marker.
         * Every false result has already shown one dialog, either from the helper that found the
         * problem or, for other status codes with an unmarked body, from the raw body itself.
         */
        public boolean isSuccess(String data){
            if(responseCode == HttpURLConnection.HTTP_OK || responseCode==HttpURLConnection.HTTP_CREATED){
                if(!isNullResponse(data)){
                    if(!isErrorMessage(data)){
                        return true;
                    }
                }
            }else{
                if(!isNullResponse(data)){
                    if(!isErrorMessage(data)){
                        createDialog(data);
                        return false;
                    }
                }
            }
            return false;
        }

        /**
         * Matches plain substrings in the raw text, so any body containing "Message" or "error"
         * anywhere counts as an error. When ModelState is present, its text must contain a [ ... ]
         * pair. The part between the first [ and the first ] is shown with commas turned into line
         * breaks and quotes into spaces, so ["A","B"] becomes A and B on two lines.
         */
        public boolean isErrorMessage(String data){
            if(data.contains("Message")){
                String message = JSON.getSingleItem(data, "Message");
                if(data.contains("ModelState")){
                    String modelState = JSON.getSingleItem(data, "ModelState");
                    message = modelState.substring(modelState.indexOf("[")+1, modelState.indexOf("]")).replace(',', '\n').replace('"', ' ').trim();
                }
                createDialog(message);
                return true;
            }else if(data.contains("error")){
                String message = JSON.getSingleItem(data, "error");
                createDialog(message);
                return true;
            }else{
                return false;
            }
        }

        /**
         * null is what an unreadable response turns into here, and the user is shown a
         * connectivity message.
         */
        public boolean isNullResponse(String data){
            if(data==null){
                createDialog("Unable to process your request, please check your internet connection.");
                return true;
            }else{
                return false;
            }
        }
        /**
         * Always builds and shows a new dialog and stores it in this task's own field.
         */
        public void startProDialog() {
            if (progressDialog != null) {

                progressDialog = null;
            }
            progressDialog = new ProgressDialog(EventList.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait for some time");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
        }
        public void stopProDialog() {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
        /**
         * Sends a bodyless request with 15 second connect and read timeouts, and stores the status
         * in responseCode. It returns the body only for 200 or 201; any other status or an
         * IOException gives null.
         */
        public String getJSON(String url, String method){
            HttpURLConnection urlConnection = null;
            try{
                URL urlObj = new URL(url);
                urlConnection = (HttpURLConnection) urlObj.openConnection();
                urlConnection.setRequestMethod(method);
                urlConnection.setRequestProperty("Content-length", "0");
                urlConnection.setUseCaches(false);
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(15000);
                urlConnection.connect();

                responseCode = urlConnection.getResponseCode();
                if(responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED){
                    return getInputStream(urlConnection);
                }
            }catch(IOException e){
                return null;
            }finally{
                try{urlConnection.disconnect();}catch(Exception e){}
            }
            return null;
        }

        /**
         * Writes putData as the request body. The fixed length is taken from the default-charset
         * bytes of the same string that is then written. The result comes from getIS02, and any
         * exception ends with a null return.
         */
        public String postJSON(String url, String method, JSONObject putData){
            HttpURLConnection urlConnection = null;
            OutputStream out = null;
            try{
                URL urlObj = new URL(url);
                String str = putData.toString();
                urlConnection = (HttpURLConnection) urlObj.openConnection();
                urlConnection.setReadTimeout(10000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestMethod(method);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setFixedLengthStreamingMode(str.getBytes().length);
                urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                urlConnection.setRequestProperty("X-Requested-With", "XMLHttpRequest");
                urlConnection.connect();

                out = new BufferedOutputStream(urlConnection.getOutputStream());
                out.write(str.getBytes());
                out.flush();

                return getIS02(urlConnection);
            } catch(Exception e){

            }finally{
                try {
                    out.close();
                    urlConnection.disconnect();
                } catch (IOException e) {
                }
            }
            return null;
        }

        /**
         * Reads the body as UTF-8 and appends a newline after every line, so a one-line body such
         * as ok is returned as ok followed by a newline.
         */
        public String getInputStream(HttpURLConnection urlConnection) throws IOException{
            BufferedReader rd = null;
            rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = rd.readLine()) != null) {
                response.append(line+"\n");
            }
            rd.close();
            return response.toString();
        }

        /**
         * Joins the lines with no separator, using the platform default charset.
         */
        public String getIS01(HttpURLConnection urlConnection) throws IOException{
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        }

        /**
         * Reads the body only for status 200. Any other code, including 201, returns an empty
         * string without touching the stream.
         */
        public String getIS02(HttpURLConnection urlConnection) throws IOException{
            String result = "";
            int responseCode = urlConnection.getResponseCode();
            if(responseCode == HttpURLConnection.HTTP_OK){
                BufferedReader in=new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;
                while ((line=in.readLine()) != null) {
                    result+=line;
                }
            }
            return result;
        }
        /**
         * Sends the request with a new Apache DefaultHttpClient and returns the body as text, with
         * responseCode set from the status line. Every exception is reduced to its simple class
         * name as the return value. For example, a method code other than POST, GET or DELETE
         * leaves httpResponse null, and the call returns "NullPointerException" with responseCode
         * unchanged.
         */
        public String makeServiceCall(String url, int method, List<NameValuePair> params, String json) {
            String response = null;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = null;

                // checking http request method type
                if (method == POST) {
                    HttpPost httpPost = new HttpPost(url);
                    if (params != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        // With params present, the body is form-encoded even though the header
                        // declares JSON; json is sent only when params is null.
                        httpPost.setEntity(new UrlEncodedFormEntity(params));
                    }else if (json != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new StringEntity(json));
                    }
                    httpResponse = httpClient.execute(httpPost);
                } else if (method == GET) {
                    // appending params to url
                    if (params != null) {
                        // GET parameters are URL-encoded as UTF-8 and appended after a question
                        // mark.
                        String paramString = URLEncodedUtils.format(params, "utf-8");
                        url += "?" + paramString;
                    }
                    HttpGet httpGet = new HttpGet(url);
                    httpResponse = httpClient.execute(httpGet);
                }else if (method == DELETE) {
                    HttpDelete httpPost;
                    if (params != null) {
                        httpPost = new HttpDelete(url+URLEncodedUtils.format(params, "UTF-8"));
                    }else{
                        httpPost = new HttpDelete(url);
                    }
                    httpResponse = httpClient.execute(httpPost);
                }
                // The body is read before the status code. If reading fails, the exception name is
                // returned and responseCode keeps its previous value.
                response = EntityUtils.toString(httpResponse.getEntity());
                responseCode = httpResponse.getStatusLine().getStatusCode();
            } catch (UnsupportedEncodingException e) {
                response = e.getClass().getSimpleName();
            } catch (UnknownHostException e){
                response = e.getClass().getSimpleName();
            } catch (ClientProtocolException e) {
                response = e.getClass().getSimpleName();
            } catch (IOException e) {
                response = e.getClass().getSimpleName();
            }  catch (Exception e) {
                response = e.getClass().getSimpleName();
            }
            return response;
        }
    }
    /**
     * Binds EventListItems rows, showing title, creator name and display date. It holds the list
     * it was given, not a copy, so checkbox changes made here are visible through the activity's
     * list as well. Its EventListItemsarr field hides the activity's field of the same name inside
     * this class.
     */
    public class eventlistadpater extends BaseAdapter {
        private LayoutInflater l_Inflater;
        public ArrayList<EventListItems> EventListItemsarr;
        Context context;
        int type;
        public eventlistadpater(Context context, ArrayList<EventListItems> EventListItemsarr) {
            this.context = context;
            this.EventListItemsarr =  EventListItemsarr;

            l_Inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        public int getCount() {
            return EventListItemsarr.size();
        }

        public Object getItem(int position) {
            return EventListItemsarr.get(position);
        }

        public long getItemId(int position) {
            return position;
        }
        /**
         * A single holder reference shared by all getView calls; it is reassigned on every call
         * before use.
         */
        ViewHolder holder ;
        /**
         * Reuses convertView and its tagged holder when given one, and otherwise inflates
         * row_valralix_alertlist. The static delete-mode flag chooses between the checkbox and the
         * info icon, and the check state always comes from the item, so recycled rows never carry
         * over a tick.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = l_Inflater.inflate(R.layout.row_valralix_alertlist, null);
                holder.tv_albumname = (TextView) convertView.findViewById(R.id.tv_albumname);
                holder.tv_create_by = (TextView) convertView.findViewById(R.id.tv_create_by);
                holder.tv_create_date = (TextView) convertView.findViewById(R.id.tv_create_date);
                holder.chkalbum = (CheckBox) convertView.findViewById(R.id.chkalbum);
                holder.imginfo = convertView.findViewById(R.id.imginfo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if(staticdata.showEventchk){
                holder.chkalbum.setVisibility(View.VISIBLE);
                holder.imginfo.setVisibility(View.GONE);
            }else{
                holder.chkalbum.setVisibility(View.GONE);
                holder.imginfo.setVisibility(View.VISIBLE);
            }
            final EventListItems item = EventListItemsarr.get(position);
            holder.tv_albumname.setText(item.getTitle());
            holder.tv_create_by.setText(item.getCreatedByUserName());
            holder.tv_create_date.setText(item.getCreatedDatetime());

            if(EventListItemsarr.get(position).getIscheck()){
                holder.chkalbum.setChecked(true);
            }else{
                holder.chkalbum.setChecked(false);
            }
            // A new listener is set on every bind, capturing this position's item. A tick marks
            // the item and adds its id to deletearr; an untick clears the mark and removes the id.
            // Because adding only happens when the item was unmarked, one tap adds an id at most
            // once.
            holder.chkalbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item.getIscheck()){
                        EventListItemsarr.get(position).setIscheck(false);
                        deletefromarr(EventListItemsarr.get(position).getItemid());
                    }else{
                        EventListItemsarr.get(position).setIscheck(true);
                        deletearr.add(EventListItemsarr.get(position).getItemid());
                    }
                }
            });

            return convertView;
        }
        public class ViewHolder {
            TextView tv_albumname,tv_create_by,tv_create_date;
            ImageView imginfo;
            CheckBox chkalbum;
        }

        /**
         * Looks for entries equal to itemid and removes them from the activity's deletearr.
         */
        private void deletefromarr(String itemid) {
            for(int i=0;i<deletearr.size();i++){
                if (itemid.equals(deletearr.get(i))){
                    deletearr.remove(i);
                }
            }
        }
    }
    /**
     * Deletes one item per task, namely deletearr at index deletepos, with an authorized DELETE.
     * onPostExecute starts the next task, so only one request is in flight at a time.
     */
    class DeleteAlertService extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        /**
         * PUT is supported here in addition to the codes in CreateAlbumService.
         */
        private int GET = 1, POST = 2, DELETE = 3 , PUT = 4;
        private int responseCode;
        @Override
        protected void onPreExecute() {
            // No spinner is started here; DeleteAlert already showed the activity's spinner before
            // the first task.
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try{
                // deletepos is advanced only in onPostExecute, on the main thread, before the next
                // task is started. Each task therefore reads the index that was current when it
                // launched.
                responseRegistration = makeServiceCall("https://services.campus-portal.example/SchoolLineService/api/Items/Delete/"+deletearr.get(deletepos), DELETE, null, null);
            }catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }

        // Selected items are deleted one request at a time; each success starts the next one
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if(isSuccess(responseRegistration)){
                // Computed before deletepos moves on. Example with three ids: positions 0 and 1
                // each start the next task, and position 2 is the last one, which resets the
                // label, empties deletearr and dismisses the spinner.
                boolean lastItem = deletearr.size()-1==deletepos;
                if(deletearr.size()-1!=deletepos){
                    deletepos = deletepos +1;
                    DeleteEvent_Api();
                }else{
                    btnedit.setText("Edit");
                    deletearr = new ArrayList<String>();
                    stopProDialog();
                }
                // A quoted body shows a toast after each deleted item. A body of exactly true
                // reloads the list and shows a toast only after the last item. Any other body is
                // shown in a dialog, although the next delete has already been started.
                if (responseRegistration.startsWith("\"") && responseRegistration.endsWith("\"")){
                    regFlag = true;
                    Toast.makeText(EventList.this,"Successfully Delete "+staticdata.selectskoolMenu.getTitle(),Toast.LENGTH_LONG).show();
                }else{
                    if(responseRegistration.equals("true")){
                        if(lastItem){
                            GetMenuEventList();
                            Toast.makeText(EventList.this,"Successfully Delete "+staticdata.selectskoolMenu.getTitle(),Toast.LENGTH_LONG).show();
                        }
                    }else {
                        createDialog(responseRegistration);
                    }
                }
            }else{
                // A failure ends the chain: the remaining ids stay in deletearr and deletepos
                // stays at the failed index. isSuccess has already shown a dialog.
                stopProDialog();
            }
        }
        /**
         * Same rules as CreateAlbumService.isSuccess, but using this task's responseCode, which
         * makeServiceCall sets.
         */
        public boolean isSuccess(String data){
            if(responseCode == HttpURLConnection.HTTP_OK || responseCode==HttpURLConnection.HTTP_CREATED){
                if(!isNullResponse(data)){
                    if(!isErrorMessage(data)){
                        return true;
                    }
                }
            }else{
                if(!isNullResponse(data)){
                    if(!isErrorMessage(data)){
                        createDialog(data);
                        return false;
                    }
                }
            }
            return false;
        }

        /**
         * Same substring checks as CreateAlbumService.isErrorMessage, with the same expectation
         * that the ModelState text contains a [ ... ] pair.
         */
        public boolean isErrorMessage(String data){
            if(data.contains("Message")){
                String message = JSON.getSingleItem(data, "Message");
                if(data.contains("ModelState")){
                    String modelState = JSON.getSingleItem(data, "ModelState");
                    message = modelState.substring(modelState.indexOf("[")+1, modelState.indexOf("]")).replace(',', '\n').replace('"', ' ').trim();
                }
                createDialog(message);
                return true;
            }else if(data.contains("error")){
                String message = JSON.getSingleItem(data, "error");
                createDialog(message);
                return true;
            }else{
                return false;
            }
        }

        /**
         * Returns true and shows the connectivity message only for null.
         */
        public boolean isNullResponse(String data){
            if(data==null){
                createDialog("Unable to process your request, please check your internet connection.");
                return true;
            }else{
                return false;
            }
        }

        /**
         * UTF-8 line reader that keeps a newline after each line.
         */
        public String getInputStream(HttpURLConnection urlConnection) throws IOException{
            BufferedReader rd = null;
            rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = rd.readLine()) != null) {
                response.append(line+"\n");
            }
            rd.close();
            return response.toString();
        }


        /**
         * Works like CreateAlbumService.makeServiceCall, but adds the "<token_type>
         * <access_token>" Authorization header to POST, PUT and DELETE requests, not to GET. It
         * handles a PUT branch as well, and any exception is likewise returned as its simple class
         * name.
         */
        public String makeServiceCall(String url, int method, List<NameValuePair> params, String json) {
            String response = null;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = null;

                // checking http request method type
                if (method == POST) {
                    HttpPost httpPost = new HttpPost(url);
                    String authorizationString = Shared.getString("token_type")+" "+Shared.getString("access_token");
                    httpPost.setHeader("Authorization", authorizationString);
                    if (params != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new UrlEncodedFormEntity(params));
                    }else if (json != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new StringEntity(json));
                    }
                    httpResponse = httpClient.execute(httpPost);
                } else  if (method == PUT) {
                    HttpPut httpsPut = new HttpPut(url);
                    String authorizationString = Shared.getString("token_type")+" "+Shared.getString("access_token");
                    httpsPut.setHeader("Authorization", authorizationString);
                    if (params != null) {
                        httpsPut.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpsPut.setEntity(new UrlEncodedFormEntity(params));
                    }else if (json != null) {
                        httpsPut.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpsPut.setEntity(new StringEntity(json));
                    }
                    httpResponse = httpClient.execute(httpsPut);
                } else if (method == GET) {
                    // appending params to url
                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "utf-8");
                        url += "?" + paramString;
                    }
                    HttpGet httpGet = new HttpGet(url);
                    httpResponse = httpClient.execute(httpGet);
                }else if (method == DELETE) {
                    HttpDelete httpPost;
                    // DELETE parameters are appended directly to the URL text, without adding a
                    // separator.
                    if (params != null) {
                        httpPost = new HttpDelete(url+URLEncodedUtils.format(params, "UTF-8"));
                    }else{
                        httpPost = new HttpDelete(url);
                    }
                    String authorizationString = Shared.getString("token_type")+" "+Shared.getString("access_token");
                    httpPost.setHeader("Authorization", authorizationString);
                    httpResponse = httpClient.execute(httpPost);
                }
                response = EntityUtils.toString(httpResponse.getEntity());
                responseCode = httpResponse.getStatusLine().getStatusCode();
            } catch (UnsupportedEncodingException e) {
                response = e.getClass().getSimpleName();
            } catch (UnknownHostException e){
                response = e.getClass().getSimpleName();
            } catch (ClientProtocolException e) {
                response = e.getClass().getSimpleName();
            } catch (IOException e) {
                response = e.getClass().getSimpleName();
            }  catch (Exception e) {
                response = e.getClass().getSimpleName();
            }
            return response;
        }
    }
}
