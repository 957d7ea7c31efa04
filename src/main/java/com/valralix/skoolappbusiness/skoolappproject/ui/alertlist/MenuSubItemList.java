/*
 * Shows the sub-items of the school menu held in staticdata.selectskoolMenu, read from a local
 * SQLite table and listed newest first, and lets the user mark that menu as a favourite through
 * HTTP GET calls made with Volley. onCreate binds the views, which also starts the
 * favourite-status lookup, then loads the list; onResume reloads it each time the screen returns.
 * Tapping a row records it as recently viewed and viewed in SQLite, then opens an event-detail or
 * alert screen depending on the menu. isfavmenu and removeunfavid are shared by the lookup, add
 * and remove requests: the lookup or an add response stores the favourite record id that a later
 * remove sends.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.alertlist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.valralix.skoolappbusiness.skoolappproject.Model.MenuSubItem;
import com.valralix.skoolappbusiness.skoolappproject.sqlite.SqlLiteDbHelper;
import com.valralix.skoolappbusiness.skoolappproject.support.SchoolData;
import com.valralix.skoolappbusiness.skoolappproject.support.staticdata;
import com.valralix.skoolappbusiness.skoolappproject.ui.alertlist.adapter.MenuSubitemAdapter;
import com.valralix.skoolappbusiness.skoolappproject.ui.event.EventSendDetail;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuSubItemList extends AppCompatActivity {

    ListView lv_menusubitem;
    SqlLiteDbHelper sqlLiteDbHelper;
    /**
     * Backs the list adapter; click positions index straight into this list, so it must stay in
     * the same order as the adapter's data.
     */
    ArrayList<MenuSubItem> menuSubItemsarr;
    ArrayList<MenuSubItem> viewmenuSubItemsarr;
    /**
     * Collects every row read from the cursor before sorting; its sorted contents are then copied
     * into menuSubItemsarr.
     */
    ArrayList<MenuSubItem> notviewmenuSubItemsarr;
    RelativeLayout rlback;
    String Menu_ID;
    TextView tv_header;
    TextView tvnodata;
    ImageView imgfav;
    RelativeLayout rllisttype;
    /**
     * Favourite state of the current menu; cleared when a lookup starts, set by its response, and
     * flipped by the toggle click.
     */
    Boolean isfavmenu = false;
    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Server id of the favourite record for this menu; keeps its initial value until the lookup
     * response or an add response stores an id.
     */
    String removeunfavid = "";
    private ProgressDialog progressDialog;
    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
        getSubMenuItem();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_subitem);
        sqlLiteDbHelper = new SqlLiteDbHelper(this);
        // staticdata.selectskoolMenu must be set before this activity starts; every method here
        // reads it and a null value would throw.
        Menu_ID = staticdata.selectskoolMenu.getMenuId();
        // initview must run before getSubMenuItem, because the loader changes the visibility of
        // lv_menusubitem and tvnodata, which stay null until findViewById assigns them.
        initview();
        getSubMenuItem();
        lv_menusubitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String Menu_ID = staticdata.selectskoolMenu.getMenuId();
                String Menu_Type = staticdata.selectskoolMenu.getMenuType();
                String Icon_Image_URL = staticdata.selectskoolMenu.getIconImageURL();
                String Title = menuSubItemsarr.get(position).getTitle();
                String User_ID = Shared.getString("appuserId");
                String Item_ID = menuSubItemsarr.get(position).getItem_ID();
                String URL = menuSubItemsarr.get(position).getURL();
                // Counts RecentlyViewed rows for this menu, item and user; zero means a first
                // visit, so a row is inserted before marking the item viewed. Both branches mark
                // the item viewed in SchoolMenus.
                int datacount = sqlLiteDbHelper.checkmenuitemexits("RecentlyViewed", Menu_ID, Item_ID, User_ID);

                if (datacount == 0) {
                    sqlLiteDbHelper.insertRecentlyViewed(URL, User_ID, Icon_Image_URL, Menu_ID, Title, Menu_Type, Item_ID);
                    sqlLiteDbHelper.UpdateItemViewed("SchoolMenus", User_ID, Item_ID, getApplicationContext());

                } else {
                    sqlLiteDbHelper.UpdateItemViewed("SchoolMenus", User_ID, Item_ID, getApplicationContext());
                }

                // Menus whose alternate file name is "view_event_details" open EventSendDetail.
                // The item id is appended to the "eventseenid" preference as ",(id)", so a stored
                // ",(7)" becomes ",(7),(9)" after tapping item 9.
                if (staticdata.selectskoolMenu.getAlt_file_name().equalsIgnoreCase("view_event_details")) {
                    sqlLiteDbHelper.UpdateItemViewed("SchoolMenus", Shared.getString("appuserId"), menuSubItemsarr.get(position).getItem_ID(), getApplicationContext());
                    Shared.setString("eventseenid", Shared.getString("eventseenid") + ",(" + menuSubItemsarr.get(position).getItem_ID() + ")");
                    Intent mIntent = new Intent(MenuSubItemList.this, EventSendDetail.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("menuid", "" + menuSubItemsarr.get(position).getMenu_ID());
                    mIntent.putExtra("itemtitle", "" + menuSubItemsarr.get(position).getTitle());
                    mIntent.putExtra("itemid", "" + menuSubItemsarr.get(position).getItem_ID());
                    startActivity(mIntent);
                } else {
                    // Outside event menus, only this one fixed menu type opens ViewSendAlert; for
                    // any other type the tap updates the viewed records and nothing else.
                    if (staticdata.selectskoolMenu.getMenuType().equalsIgnoreCase("c82cba91-8d08-41bf-8ea0-b53013344cac")) {
                        // Stores the tapped item in shared static state before launching,
                        // alongside the id, title and menu id extras.
                        staticdata.selectMenuSubItem = menuSubItemsarr.get(position);
                        Intent mIntent = new Intent(MenuSubItemList.this, ViewSendAlert.class);
                        mIntent.putExtra("itemid", "" + menuSubItemsarr.get(position).getItem_ID());
                        mIntent.putExtra("itemtitle", "" + menuSubItemsarr.get(position).getTitle());
                        mIntent.putExtra("menuid", "" + menuSubItemsarr.get(position).getMenu_ID());
                        startActivity(mIntent);
                    }
                }
            }
        });
    }

    /**
     * Starts the favourite lookup with the selected menu's id and placement id.
     */
    private void checkmenufav() {
        getallFavitem(staticdata.selectskoolMenu.getMenuId(),staticdata.selectskoolMenu.getMenu_placement_id());
    }
    /**
     * Fetches every favourite of the current user and looks for an entry whose menu_id and
     * placement_id both match the arguments, ignoring case. A match stores that entry's id in
     * removeunfavid, sets isfavmenu and shows the filled icon; with no match the icon shows the
     * empty state.
     */
    private void getallFavitem(final String checkmenuId,final String placement_id) {
        // Cleared before the request so that an earlier true value does not survive when the
        // server no longer lists this menu.
        isfavmenu = false;
        String URL = "https://api.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_school_menu_favourite&user_id=" + Shared.getString("appuserId");
        RequestQueue requestQueue = null;
        // On API 16 to 19 the queue uses a HurlStack built on TLSSocketFactory; if that factory
        // cannot be created, a default HurlStack is used instead. Each call builds a new
        // RequestQueue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {//For JellyBean 4.1 to KitKat 4.4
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
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        StringRequest postRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects a JSON array of objects with menu_id, placement_id and id. A
                            // non-array body or a missing key throws JSONException, which is only
                            // printed, so the icon keeps whatever it had.
                            JSONArray jarry = new JSONArray(response);
                            for (int i = 0; i < jarry.length(); i++) {
                                JSONObject jObj = jarry.getJSONObject(i);
                                if (checkmenuId.equalsIgnoreCase( jObj.getString("menu_id"))  && placement_id.equalsIgnoreCase(jObj.getString("placement_id"))) {
                                    // When several entries match, the loop overwrites this each
                                    // time, so the last match's id is kept.
                                    removeunfavid = jObj.getString("id");
                                    isfavmenu = true;
                                    imgfav.setBackgroundResource(R.drawable.fav);
                                }
                            }
                            // Applied once after the loop so the icon also switches to the empty
                            // state when nothing matched.
                            if (isfavmenu) {
                                imgfav.setBackgroundResource(R.drawable.fav);
                            } else {
                                imgfav.setBackgroundResource(R.drawable.unfav);
                            }
                        } catch (JSONException jy) {
                            jy.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network failures are ignored here; isfavmenu stays false and the icon keeps its
            // layout default.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // Returns an empty map; every value travels in the query string of the URL.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        // Timeout and retry count come from staticdata, with Volley's default backoff multiplier
        // between attempts.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }
    /**
     * Binds views, sets the header title from the selected menu and wires the back and
     * favourite-toggle clicks.
     */
    private void initview() {
        lv_menusubitem = (ListView) findViewById(R.id.lv_menusubitem);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        tv_header = (TextView) findViewById(R.id.tv_header);
        tv_header.setText(staticdata.selectskoolMenu.getMenuTitle());
        tvnodata = (TextView) findViewById(R.id.tvnodata);
        imgfav = (ImageView) findViewById(R.id.imgfav);
        rllisttype = (RelativeLayout) findViewById(R.id.rllisttype);
        // The favourite toggle row is hidden here, so its click handler only runs if something
        // makes the row visible again.
        rllisttype.setVisibility(View.GONE);
        // Called only after imgfav is bound, because the lookup response writes to it.
        checkmenufav();
        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rllisttype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and flag change at once, before the server answers; a failed request
                // does not revert them.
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
        });
    }

    /**
     * Adds the menu to the user's favourites, sending the given menu id and the selected menu's
     * placement id. The response is read as a JSON object whose "return_data" becomes
     * removeunfavid, so a following remove can target the new record.
     */
    public void addreaditem(String menu_ID) {
        String URL = "https://api.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_school_menu_favourite/add&user_id=" + Shared.getString("appuserId") + "&menu_id=" + menu_ID+"&placement_id="+staticdata.selectskoolMenu.getMenu_placement_id();
        RequestQueue requestQueue = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {//For JellyBean 4.1 to KitKat 4.4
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
            requestQueue = Volley.newRequestQueue(this, (HttpStack) hurlStack);
        } else {
            requestQueue = Volley.newRequestQueue(this);
        }
        StringRequest postRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String data = "";
                        try {
                            JSONObject jObj = new JSONObject(response);
                            data = jObj.getString("return_data");
                            if (data != null) {
                                removeunfavid = data;
                            }
                        } catch (JSONException jy) {
                            jy.printStackTrace();
                        }
                        // Runs whether or not the response parsed, so the favourites are refreshed
                        // after every successful HTTP reply.
                        SchoolData.getFavMenu(Shared.activity);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only dismisses the progress dialog; the optimistic icon change stays in place.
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
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }

    /**
     * Opens the database file named in the "dbpath" preference, creating it if needed, and reads
     * the SchoolMenus rows for the current user and selected menu. An empty result hides the list
     * and shows the no-data text; otherwise rows become MenuSubItem objects, sorted by Created_On
     * and bound to the adapter. The three lists are rebuilt from scratch on every call.
     */
    private void getSubMenuItem() {
        menuSubItemsarr = new ArrayList<>();
        viewmenuSubItemsarr = new ArrayList<>();
        notviewmenuSubItemsarr = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + "newskoolappuser.sqlite", null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String query = "select * from " + "SchoolMenus" + " where User_ID =? AND Menu_ID =?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(Shared.getString("appuserId")), String.valueOf(staticdata.selectskoolMenu.getMenuId())});
        if (cursor == null || cursor.getCount() <= 0) {
            lv_menusubitem.setVisibility(View.GONE);
            tvnodata.setVisibility(View.VISIBLE);
        } else {
            lv_menusubitem.setVisibility(View.VISIBLE);
            tvnodata.setVisibility(View.GONE);


            // Safe to start a do-while here because the count check above guarantees at least one
            // row.
            cursor.moveToFirst();
            do {
                MenuSubItem MenuSubItemObj = new MenuSubItem();
                // Prefixing with "" turns a null column into the text "null" rather than a null
                // field.
                MenuSubItemObj.setMenu_Type("" + cursor.getString(cursor.getColumnIndex("Menu_Type")));
                MenuSubItemObj.setIcon_Image_URL("" + cursor.getString(cursor.getColumnIndex("Icon_Image_URL")));
                MenuSubItemObj.setLast_Updated_On("" + cursor.getString(cursor.getColumnIndex("Last_Updated_On")));
                MenuSubItemObj.setCreated_On("" + cursor.getString(cursor.getColumnIndex("Created_On")));
                MenuSubItemObj.setItem_ID("" + cursor.getString(cursor.getColumnIndex("Item_ID")));
                // The URL column assignment below overrides this value, so the item ends up with
                // the URL column.
                MenuSubItemObj.setURL("" + cursor.getString(cursor.getColumnIndex("User_ID")));
                MenuSubItemObj.setMenu_ID("" + cursor.getString(cursor.getColumnIndex("Menu_ID")));
                MenuSubItemObj.setTitle("" + cursor.getString(cursor.getColumnIndex("Title")));
                MenuSubItemObj.setURL("" + cursor.getString(cursor.getColumnIndex("URL")));
                MenuSubItemObj.setViewed("" + cursor.getString(cursor.getColumnIndex("Viewed")));
                notviewmenuSubItemsarr.add(MenuSubItemObj);
            } while (cursor.moveToNext());
            // newest first
            Collections.sort(notviewmenuSubItemsarr, new Comparator<MenuSubItem>() {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

                public int compare(MenuSubItem o1, MenuSubItem o2) {
                    try {
                        return dateFormat.parse(o1.getCreated_On()).compareTo(dateFormat.parse(o2.getCreated_On()));
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });
            Collections.reverse(notviewmenuSubItemsarr);

            menuSubItemsarr.addAll(notviewmenuSubItemsarr);

            if (menuSubItemsarr.size() != 0) {
                setAdapterData();
            }
        }
        // Closed after the rows are copied into MenuSubItem objects, which keep no reference to
        // the cursor.
        cursor.close();
        db.close();


    }

    /**
     * Builds a new adapter over menuSubItemsarr on each load, replacing any earlier one.
     */
    private void setAdapterData() {
        MenuSubitemAdapter adapter = new MenuSubitemAdapter(this, menuSubItemsarr);
        lv_menusubitem.setAdapter(adapter);
    }

    /**
     * Rebuilds staticdata.FavItems from the server's favourite list. The menu_id and placement_id
     * values are kept in two lists paired by index, and each entry adds every menu in
     * staticdata.skoolMenusarr whose core id and placement id equal it exactly, case-sensitive.
     * For example an entry with menu_id "5" and placement_id "2" adds each menu with core id "5"
     * and placement "2".
     */
    private void getallFavitem() {
        ArrayList<String> menufavlistarr = new ArrayList<>();
        ArrayList<String> menufavplacementarr = new ArrayList<>();
        // FavItems is emptied as soon as the request is queued and again when the reply arrives,
        // so it is empty while the call is in flight.
        staticdata.FavItems = new ArrayList<>();
        String URL = "https://api.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_school_menu_favourite&user_id=" + Shared.getString("appuserId");
        RequestQueue requestQueue = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {//For JellyBean 4.1 to KitKat 4.4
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
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        StringRequest postRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed on both success and error, before parsing
                        // starts.
                        stopProDialog();
                        staticdata.FavItems = new ArrayList<>();
                        try {
                            JSONArray jarry = new JSONArray(response);
                            for (int i = 0; i < jarry.length(); i++) {
                                JSONObject jObj = jarry.getJSONObject(i);
                                menufavlistarr.add(jObj.getString("menu_id"));
                                menufavplacementarr.add(jObj.getString("placement_id"));
                            }
                            for (int i = 0; i < menufavlistarr.size(); i++) {
                                for (int j = 0; j < staticdata.skoolMenusarr.size(); j++) {
                                    if (menufavlistarr.get(i).equals(staticdata.skoolMenusarr.get(j).getMenu_core_id())) {
                                        if (menufavplacementarr.get(i).equals(staticdata.skoolMenusarr.get(j).getMenu_placement_id())) {
                                            staticdata.FavItems.add(staticdata.skoolMenusarr.get(j));
                                        }
                                    }
                                }
                            }
                        } catch (JSONException jy) {
                            jy.printStackTrace();
                        }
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
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }
    /**
     * Removes the favourite record named by removeunfavid, then refreshes the favourite menus
     * through SchoolData.getFavMenu once the server replies.
     */
    public void unreaditem(String menu_ID) {
        String URL = "https://api.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_school_menu_favourite/remove&id=" + removeunfavid;
        RequestQueue requestQueue = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {//For JellyBean 4.1 to KitKat 4.4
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
            requestQueue = Volley.newRequestQueue(this, (HttpStack) hurlStack);
        } else {
            requestQueue = Volley.newRequestQueue(this);
        }
        StringRequest postRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        SchoolData.getFavMenu(Shared.activity);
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
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }
    /**
     * Creates and shows a new non-cancelable spinner dialog, replacing the field's earlier
     * reference.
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
     * Dismisses only when a dialog exists and is on screen, so calling it with no dialog, or
     * twice, does nothing.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
