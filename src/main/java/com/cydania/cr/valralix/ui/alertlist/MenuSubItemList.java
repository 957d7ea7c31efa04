/*
 * Shows the sub-items stored on the device for the menu held in staticdata.selectskoolMenu. It
 * reads the signed-in user's rows from the SchoolMenus table of a SQLite file, sorts them by
 * creation time and binds them to a list. Tapping an item records it as recently viewed and
 * viewed, then opens an event detail screen or an alert screen, depending on the selected menu's
 * file name and type. A favourite marker follows a remote favourites endpoint: a fetch sets
 * isfavmenu and removeunfavid from a matching entry, and add and remove requests use those same
 * fields before asking SchoolData to refresh the favourite menus.
 */
package com.cydania.cr.valralix.ui.alertlist;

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
import com.cydania.cr.gravitywealth.network.TLSSocketFactory;
import com.valralix.skoolappbusiness.skoolappproject.Model.MenuSubItem;
import com.cydania.cr.valralix.sqlite.SqlLiteDbHelper;
import com.valralix.earstudio.support.SchoolData;
import com.cydania.cr.valralix.support.staticdata;
import com.cydania.cr.valralix.ui.alertlist.adapter.MenuSubitemAdapter;
import com.cydania.cr.valralix.ui.event.EventSendDetail;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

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
    SqlLiteDbHelper sqlLiteDbHelper;
    ListView lv_menusubitem;
    TextView tv_header, tvnodata;
    RelativeLayout rlback, rllisttype;
    /**
     * Taken from the selected menu once in onCreate, while queries and click handling read
     * staticdata.selectskoolMenu directly each time.
     */
    String Menu_ID;
    /**
     * Backs the adapter, so list positions passed to the click handler index straight into this
     * list.
     */
    ArrayList<MenuSubItem> menuSubItemsarr;
    /**
     * Each load recreates both lists empty; notviewmenuSubItemsarr collects every row read from
     * the cursor and is the list that gets sorted.
     */
    ArrayList<MenuSubItem> notviewmenuSubItemsarr, viewmenuSubItemsarr;
    private ProgressDialog progressDialog;
    ImageView imgfav;
    /**
     * Reset to false at the start of each favourites fetch, set true when a matching entry
     * arrives, and flipped by the favourite toggle.
     */
    Boolean isfavmenu = false;
    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Server id of the user's favourite record for this menu, filled by the favourites fetch or by
     * an add response and sent as the id of a remove request; it stays empty until one of those
     * succeeds.
     */
    String removeunfavid = "";

    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = MenuSubItemList.this;
        getSubMenuItem();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_subitem);
        // Views are looked up in initview before getSubMenuItem runs, because loading writes the
        // visibility of lv_menusubitem and tvnodata.
        sqlLiteDbHelper = new SqlLiteDbHelper(MenuSubItemList.this);
        Menu_ID = staticdata.selectskoolMenu.getMenuId();
        initview();
        getSubMenuItem();
        lv_menusubitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String arr_menuId = staticdata.selectskoolMenu.getMenuId();
                String Menu_Type = staticdata.selectskoolMenu.getMenuType();
                String Icon_Image_URL = staticdata.selectskoolMenu.getIconImageURL();
                String Title = menuSubItemsarr.get(i).getTitle();
                String User_ID = Shared.getString("appuserId");
                String Item_Id = menuSubItemsarr.get(i).getItem_ID();
                String arr_url = menuSubItemsarr.get(i).getURL();
                // A count of 0 means no RecentlyViewed row yet for this menu, item and user, so
                // the insert happens once per item and repeated taps only mark the item viewed
                // again.
                if (sqlLiteDbHelper.checkmenuitemexits("RecentlyViewed", arr_menuId, Item_Id, User_ID) == 0) {
                    sqlLiteDbHelper.insertRecentlyViewed(arr_url, User_ID, Icon_Image_URL, arr_menuId, Title, Menu_Type, Item_Id);
                    sqlLiteDbHelper.UpdateItemViewed("SchoolMenus", User_ID, Item_Id, getApplicationContext());
                } else {
                    sqlLiteDbHelper.UpdateItemViewed("SchoolMenus", User_ID, Item_Id, getApplicationContext());
                }

                // The alt file name is checked before the menu type, so an event menu opens the
                // event screen even if its type also matches the alert branch.
                if (staticdata.selectskoolMenu.getAlt_file_name().equalsIgnoreCase("view_event_details")) {
                    sqlLiteDbHelper.UpdateItemViewed("SchoolMenus", Shared.getString("appuserId"), menuSubItemsarr.get(i).getItem_ID(), getApplicationContext());
                    // Appends the item id in parentheses after a comma; with a stored value of
                    // ",(7)", tapping item 42 stores ",(7),(42)".
                    Shared.setString("eventseenid", Shared.getString("eventseenid") + "," + "(" + menuSubItemsarr.get(i).getItem_ID() +")");
                    Intent intentevent = new Intent(MenuSubItemList.this, EventSendDetail.class);
                    // Only the event path starts its activity with FLAG_ACTIVITY_NEW_TASK.
                    intentevent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentevent.putExtra("menuid", "" + menuSubItemsarr.get(i).getMenu_ID());
                    intentevent.putExtra("itemtitle", "" + menuSubItemsarr.get(i).getTitle());
                    intentevent.putExtra("itemid", "" + menuSubItemsarr.get(i).getItem_ID());
                    startActivity(intentevent);

                } else if (staticdata.selectskoolMenu.getMenuType().equalsIgnoreCase("c82cba91-8d08-41bf-8ea0-b53013344cac")) {
                    // Stored in staticdata before starting, so ViewSendAlert can read the whole
                    // item as well as the three extras.
                    staticdata.selectMenuSubItem = menuSubItemsarr.get(i);
                    Intent intent = new Intent(MenuSubItemList.this, ViewSendAlert.class);
                    intent.putExtra("itemid", "" + menuSubItemsarr.get(i).getItem_ID());
                    intent.putExtra("itemtitle", "" + menuSubItemsarr.get(i).getTitle());
                    intent.putExtra("menuid", "" + menuSubItemsarr.get(i).getMenu_ID());
                    startActivity(intent);
                }
            }
        });


    }

    private void checkmenufav() {

        // Passes the selected menu's id and placement id; an entry must match both to count as a
        // favourite.
        getallFavitem(staticdata.selectskoolMenu.getMenuId(), staticdata.selectskoolMenu.getMenu_placement_id());
    }

    private void getallFavitem(final String checkmenuId, final String placement_id) {

        // Cleared before the request so a true value from an earlier fetch cannot survive when the
        // server no longer lists this menu.
        isfavmenu = false;
        String getURL = "https://api.campusportal.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_school_menu_favourite&user_id=" + Shared.getString("appuserId");
        RequestQueue queue1;
        // Older devices need a TLS 1.2 socket factory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack;
            try {
                // If the TLS factory cannot be built, either catch falls back to a default
                // HurlStack, so the request is still sent.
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
            // Each call builds its own request queue instead of sharing one.
            queue1 = Volley.newRequestQueue(this.getApplicationContext(), (HttpStack) hurlStack);


        } else {
            queue1 = Volley.newRequestQueue(this.getApplicationContext());
        }

        StringRequest postRequest = new StringRequest(Request.Method.GET, getURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONArray array_responce;
                JSONObject jsonObject;
                try {
                    array_responce = new JSONArray(response);
                    for (int i = 0; i < array_responce.length(); i++) {
                        jsonObject = array_responce.getJSONObject(i);

                        // Both ids compare case-insensitively; when several entries match,
                        // removeunfavid keeps the id of the last one in the array.
                        if (checkmenuId.equalsIgnoreCase(jsonObject.getString("menu_id")) && placement_id.equalsIgnoreCase(jsonObject.getString("placement_id"))) {
                            removeunfavid = jsonObject.getString("id");
                            isfavmenu = true;
                            imgfav.setBackgroundResource(R.drawable.fav);

                        }
                    }

                    // The icon is set once more from the final flag, so a response with no match
                    // shows the unfav drawable.
                    if (isfavmenu) {
                        imgfav.setBackgroundResource(R.drawable.fav);
                    } else {
                        imgfav.setBackgroundResource(R.drawable.unfav);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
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
        // Timeout and retry count come from staticdata and are shared by every request in this
        // activity.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue1.add(postRequest);
    }

    private void initview() {
        lv_menusubitem = (ListView) findViewById(R.id.lv_menusubitem);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        tv_header = (TextView) findViewById(R.id.tv_header);
        tv_header.setText(staticdata.selectskoolMenu.getMenuTitle());

        tvnodata = (TextView) findViewById(R.id.tvnodata);
        imgfav = (ImageView) findViewById(R.id.imgfav);
        rllisttype = (RelativeLayout) findViewById(R.id.rllisttype);
        // The favourite toggle container starts hidden, while the favourites fetch below still
        // sets the icon inside it.
        rllisttype.setVisibility(View.GONE);
        // Called after imgfav is found, because the fetch response writes imgfav's background.
        checkmenufav();
        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rllisttype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon and flag flip at once without waiting for the server; removing relies
                // on removeunfavid, which a fetch or an earlier add must have filled.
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

    public void addreaditem(final String menu_core_id) {
        // The user id, the menu's core id and its placement id all go in the query string.
        String getURL = "https://api.campusportal.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_school_menu_favourite/add&user_id=" + Shared.getString("appuserId") + "&menu_id=" + menu_core_id + "&placement_id=" + staticdata.selectskoolMenu.getMenu_placement_id();


        RequestQueue queue1;
        // Older devices need a TLS 1.2 socket factory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack;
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
            // This queue is built from the activity context, while the fetch uses the application
            // context.
            queue1 = Volley.newRequestQueue(this, (HttpStack) hurlStack);


        } else {
            queue1 = Volley.newRequestQueue(this);
        }

        StringRequest postRequest = new StringRequest(Request.Method.GET, getURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject;


                try {
                    jsonObject = new JSONObject(response);
                    // return_data carries the id of the new favourite record; keeping it in
                    // removeunfavid lets an immediate un-favourite remove the right record.
                    String resstring = jsonObject.getString("return_data");

                    if (resstring != null) {
                        removeunfavid = resstring;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The favourite menus are refreshed even when the body fails to parse.
                SchoolData.getFavMenu(Shared.activity);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // stopProDialog does nothing when no dialog is showing, so it is harmless here.
                stopProDialog();
            }
        }) {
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
        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue1.add(postRequest);
    }


    private void getSubMenuItem() {
        menuSubItemsarr = new ArrayList<>();
        viewmenuSubItemsarr = new ArrayList<>();
        notviewmenuSubItemsarr = new ArrayList<>();

        MenuSubItem menuSubItem;
        // Opens the database file at the path stored under "dbpath", creating it if absent, and
        // closes it at the end of every load.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + "newskoolappuser.sqlite", null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // Bound arguments restrict the rows to the current user and the selected menu.
        Cursor c = db.rawQuery("select * from SchoolMenus where User_ID = ? AND Menu_ID = ?", new String[]{String.valueOf(Shared.getString("appuserId")), String.valueOf(staticdata.selectskoolMenu.getMenuId())});
        // An empty result hides the list and shows the no-data text instead.
        if (c != null && c.getCount() > 0) {
            lv_menusubitem.setVisibility(View.VISIBLE);
            tvnodata.setVisibility(View.GONE);

            c.moveToFirst();
            do {
                menuSubItem = new MenuSubItem();
                // The "" + prefix turns a null column into the text "null" instead of a null
                // reference.
                menuSubItem.setMenu_Type("" + c.getString(c.getColumnIndex("Menu_Type")));
                menuSubItem.setIcon_Image_URL("" + c.getString(c.getColumnIndex("Icon_Image_URL")));
                menuSubItem.setLast_Updated_On("" + c.getString(c.getColumnIndex("Last_Updated_On")));
                menuSubItem.setCreated_On("" + c.getString(c.getColumnIndex("Created_On")));
                menuSubItem.setItem_ID("" + c.getString(c.getColumnIndex("Item_ID")));
                menuSubItem.setURL("" + c.getString(c.getColumnIndex("User_ID")));
                menuSubItem.setMenu_ID("" + c.getString(c.getColumnIndex("Menu_ID")));
                menuSubItem.setTitle("" + c.getString(c.getColumnIndex("Title")));
                menuSubItem.setURL("" + c.getString(c.getColumnIndex("URL")));
                menuSubItem.setViewed("" + c.getString(c.getColumnIndex("Viewed")));

                notviewmenuSubItemsarr.add(menuSubItem);

            } while (c.moveToNext());

            // Parses Created_On with the same pattern as the stored timestamps and orders earlier
            // before later; an unparsable value, including the text "null" from an empty column,
            // throws IllegalArgumentException out of the sort.
            Collections.sort(notviewmenuSubItemsarr, new Comparator<MenuSubItem>() {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

                @Override
                public int compare(MenuSubItem o2, MenuSubItem o1) {
                    try {
                        return f.parse(o2.getCreated_On()).compareTo(f.parse(o1.getCreated_On()));
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });
            // newest first
            Collections.reverse(notviewmenuSubItemsarr);

            // Only menuSubItemsarr reaches the adapter, so the list shows exactly the sorted rows.
            menuSubItemsarr.addAll(notviewmenuSubItemsarr);

            if (menuSubItemsarr.size() != 0) {
                setAdapterData();
            }
        } else {
            // The previous adapter stays attached here; only the visibility changes.
            lv_menusubitem.setVisibility(View.GONE);
            tvnodata.setVisibility(View.VISIBLE);
        }
        // Cursor and database are closed on both branches, since each load opens them fresh.
        c.close();
        db.close();
    }

    private void setAdapterData() {
        // A new adapter is built on every load over the freshly built list, which keeps click
        // positions in step with what is shown.
        MenuSubitemAdapter menuSubitemAdapter = new MenuSubitemAdapter(MenuSubItemList.this, menuSubItemsarr);
        lv_menusubitem.setAdapter(menuSubitemAdapter);
    }

    /**
     * Rebuilds staticdata.FavItems by matching the server's favourite entries against
     * staticdata.skoolMenusarr on core id and placement id. FavItems is emptied now and again on
     * response, so it reads as empty while the request is in flight.
     */
    private void getallFavitem() {

        ArrayList<String> menufavlistarr = new ArrayList<>();
        ArrayList<String> menufavplacementarr = new ArrayList<>();
        staticdata.FavItems = new ArrayList<>();

        String getURL = "https://api.campusportal.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_school_menu_favourite&user_id=" + Shared.getString("appuserId");
        RequestQueue queue1;
        // Older devices need a TLS 1.2 socket factory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack;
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
            queue1 = Volley.newRequestQueue(this.getApplicationContext(), (HttpStack) hurlStack);


        } else {
            queue1 = Volley.newRequestQueue(this.getApplicationContext());
        }

        StringRequest postRequest = new StringRequest(Request.Method.GET, getURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so it closes whether or not the body is
                // valid.
                stopProDialog();
                staticdata.FavItems = new ArrayList<>();
                JSONArray array_responce;
                JSONObject jsonObject;
                try {
                    array_responce = new JSONArray(response);
                    for (int i = 0; i < array_responce.length(); i++) {
                        jsonObject = array_responce.getJSONObject(i);
                        menufavlistarr.add(jsonObject.getString("menu_id"));
                        menufavplacementarr.add(jsonObject.getString("placement_id"));

                    }

                    // Matching starts only after every entry is read, so a parse failure anywhere
                    // leaves FavItems empty; a menu matching two entries is added twice.
                    for (int k = 0; k < menufavlistarr.size(); k++) {

                        for (int j = 0; j < staticdata.skoolMenusarr.size(); j++) {

                            if (menufavlistarr.get(k).equals(staticdata.skoolMenusarr.get(j).getMenu_core_id()) && menufavplacementarr.get(k).equals(staticdata.skoolMenusarr.get(j).getMenu_placement_id())) {
                                staticdata.FavItems.add(staticdata.skoolMenusarr.get(j));
                            }
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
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
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue1.add(postRequest);
    }

    public void unreaditem(final String menucoreid) {
        // The record to delete is identified only by removeunfavid; with no value yet the id
        // parameter is sent empty.
        String getURL = "https://api.campusportal.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_school_menu_favourite/remove&id=" + removeunfavid;

        RequestQueue queue1;
        // Older devices need a TLS 1.2 socket factory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack;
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
            queue1 = Volley.newRequestQueue(this, (HttpStack) hurlStack);


        } else {
            queue1 = Volley.newRequestQueue(this);
        }

        StringRequest postRequest = new StringRequest(Request.Method.GET, getURL, new Response.Listener<String>() {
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
                Map<String, String> params = new HashMap<>();


                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue1.add(postRequest);
    }

    /**
     * Builds a new non-cancelable spinner on each call and keeps it in progressDialog, the one
     * field that stopProDialog dismisses.
     */
    public void startProDialog() {


        if (progressDialog != null) {

            progressDialog = null;
        }
        progressDialog = new ProgressDialog(MenuSubItemList.this);


        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

    }

    public void stopProDialog() {
        // Null-safe and a no-op when nothing is showing, so error callbacks can call it even if no
        // dialog was started.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }
}
