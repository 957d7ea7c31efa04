/*
 * Hosts the signed-in home screen: it makes itself the shared current activity, starts the shared
 * data loads, then fetches the user's menu tabs and the school logo from the network and shows the
 * menu fragment. Tabs from the server are filtered into Shared.appschooltabarr, which the fragment
 * can read. A fragment registers a refereshdata listener through refereshdata(), and the header
 * buttons use it for refresh and favourites. State passes between this activity and fragments
 * through static fields on Shared and staticdata, so the order in which these fields are set
 * matters.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.dashboard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.LoginActivity;
import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.TLSSocketFactory;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.SchoolTab;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.schoolappmenudata;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;
import com.cydania.cr.valralix.sqlite.SqlLiteDbHelper;
import com.valralix.earstudio.support.SchoolData;
import com.cydania.cr.valralix.support.staticdata;
import com.valralix.skoolappbusiness.skoolappproject.ui.dashboard.fragment.UserAppMenu;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick handles every header view that view_click registers, dispatching on which view was
 * tapped.
 */
public class HomeScreen extends AppCompatActivity implements View.OnClickListener {
    private Boolean exit = false;
    ImageView applogo;
    TextView tvtitle;
    ImageView img_refresh;
    AppCompatTextView tv_nomenufound;
    FrameLayout content_frame;
    AppCompatButton btnedit;
    AppCompatImageView img_logout;
    AppCompatImageView img_share;
    Fragment fragment = null;
    ImageView img_referesh;
    /**
     * Public and static, so it can be reached without a reference to this activity; initview hides
     * it at start.
     */
    public static RelativeLayout rllisttype;
    ImageView img_school;
    static public ImageView imgfav;
    /**
     * Static handle to the loading indicator, which is hidden once the last server tab has been
     * checked.
     */
    public static AppCompatImageView imgfatchdata;
    String strLogo = "";
    int menuclickpos = -1;
    ProgressDialog progressDialog;
    ArrayList<Map<String, String>> thirdtabmenunamearr;
    private String[] mostArray;
    int itemclick = 0;
    /**
     * Static handle assigned by OpenDB and open_DataBase; it is null until one of them runs.
     */
    public static SQLiteDatabase db;
    String srtsettingvalue = "";
    SqlLiteDbHelper sqlLiteDbHelper;
    String Menu_ID;
    String Item_ID;
    String Title;
    String URL;
    String Last_Updated_On;
    String Viewed;
    String Icon_Image_URL;
    String User_ID;
    String Created_On;
    String listtype;
    String reg_device_res;
    /**
     * Stays null until a fragment calls refereshdata(); call_getschoolmenudata checks for null,
     * but onClick and call_RefereshDat call it directly.
     */
    refereshdata refereshdatalistener;

    /**
     * Finishes without calling super, so Back closes the activity instead of first popping the
     * fragment transaction that call_Home_frg added to the back stack.
     */
    @Override
    public void onBackPressed() {
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the shared activity slot again after another screen held it, because
        // startProDialog and the SchoolData calls build on Shared.activity.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skoolmenu);
        // Must be set before the SchoolData calls below and before startProDialog, which both take
        // their context from Shared.activity.
        Shared.activity = this;
        SchoolData.callAuth_Api(Shared.activity, false);
        SchoolData.getclasseslist(Shared.activity, false);
        SchoolData.getsectionslist(Shared.activity, false);
        SchoolData.getschoolstudent(Shared.activity, false);
        SchoolData.call_MastersData();

        Shared.notificationmenuid = "";
        // Views must be bound here, before img_referesh is used on the next line and before the
        // network callbacks touch tv_nomenufound and imgfatchdata.
        initview();
        img_referesh.setVisibility(View.VISIBLE);
        // LogoutCall later resets this preference to an empty string.
        Shared.setString("WebDomain", "http://services.portal.example/");
        Shared.setnoficationcount(getApplicationContext(), "appcount", 0);
        // OpenDB and open_DataBase build the database file path from this helper, so it must exist
        // before either one is called.
        sqlLiteDbHelper = new SqlLiteDbHelper(HomeScreen.this);
        Shared.strPhotoBytes = Shared.getString("PhotoBytes");
        SchoolData.GetSchoolMenusNameAndCount(Shared.activity, false);
        SchoolData.getschoolmenufavourite(Shared.activity, false);
        SchoolData.getschoolmenuitemsread(Shared.activity, false);
        // The first load shows the spinner and is not a refresh, so a successful response ends in
        // call_Home_frg rather than the listener.
        call_getschoolmenudata(true, false);
        getLogoApp();
    }

    /**
     * Requests the user's menu tabs for the stored school, role and user ids. It rebuilds
     * Shared.appschooltabarr from the active Android tabs, then either refreshes through the
     * listener or shows the home fragment.
     */
    private void call_getschoolmenudata(Boolean showdialod, Boolean isreferesh) {
        // A refresh first clears the cached menu list and album flags, so that the fragment
        // reloads instead of reusing stale selections.
        if (isreferesh) {
            staticdata.skoolMenusarr = null;
            staticdata.selectskoolMenu = null;
            staticdata.showalbumchk = false;
            staticdata.showalbumimgchk = false;
        }
        String schoolId = Shared.getString("schoolId");
        String approleId = Shared.getString("approleId");
        String appuserId = Shared.getString("appuserId");
        if (showdialod) {
            startProDialog();
        }
        Call<schoolappmenudata> getretro_schoolappmenu =
                ApiClient.getskapprodclient().
                        create(ApiInterface.class).
                        getschoolmenudata("YOUR_API_KEY",
                                "api/v1/skap_school_menu/get_user_menus",
                                schoolId, approleId, appuserId, "android");
        // enqueue is asynchronous, and Retrofit on Android delivers both callbacks on the main
        // thread, so the views can be updated directly.
        getretro_schoolappmenu.enqueue(new Callback<schoolappmenudata>() {
            @Override
            public void onResponse(Call<schoolappmenudata> call, Response<schoolappmenudata> response) {
                // Only HTTP 200 is handled as success. Any other code just closes the spinner and
                // leaves the previous tab list in place.
                if (response.code() == 200) {
                    if (showdialod) {
                        stopProDialog();
                    }
                    tv_nomenufound.setVisibility(View.GONE);
                    Shared.appschoolappmenudata = response.body();
                    Shared.appschooltabarr = new ArrayList<SchoolTab>();
                    new ArrayList<Map<String, String>>();
                    // The tab list is rebuilt from scratch. A tab is kept only if it is active
                    // (1), its app type is android in any case, and its key is not dashboard.
                    List<SchoolTab> SchoolTabarr = Shared.appschoolappmenudata.getSchoolTabs();
                    for (int i = 0; i < SchoolTabarr.size(); i++) {
                        SchoolTab contact = SchoolTabarr.get(i);
                        if (contact.getIsActive() == 1 && contact.getAppType().equalsIgnoreCase("android") && !contact.getTabKey().equalsIgnoreCase("dashboard")) {
                            Shared.appschooltabarr.add(contact);
                        }
                        // Once the last tab has been checked, show the menu
                        if (i == SchoolTabarr.size() - 1) {
                            imgfatchdata.setVisibility(View.GONE);
                            // A refresh with a registered listener lets the fragment reload
                            // itself. Otherwise, including a refresh before any listener exists, a
                            // fresh UserAppMenu replaces the content.
                            if (isreferesh && refereshdatalistener != null) {
                                refereshdatalistener.refereshschooldata();
                            } else {
                                call_Home_frg();
                            }
                        }
                    }
                } else {
                    if (showdialod) {
                        stopProDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<schoolappmenudata> call, Throwable t) {
                // IOException means the request never completed at network level. Other failures,
                // such as a response that cannot be parsed, only close the spinner.
                if (t instanceof IOException) {
                    Toast.makeText(HomeScreen.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdialod) {
                    stopProDialog();
                }
            }
        });
    }

    /**
     * Fetches the stored school's record and loads its Logo field into applogo. The text title is
     * shown only when no logo is present.
     */
    private void getLogoApp() {
        // Instantiate the RequestQueue.
        RequestQueue queue = null;
        // On API 16 to 19 the stack is built on TLSSocketFactory. If that factory cannot be
        // created, the default HurlStack is used instead.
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
        RequestQueue finalQueue = queue;
        String url = "https://services.portal.example/SchoolLineService/api/School/GetSchool?schoolId=" + Shared.getString("schoolId");
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jobj = new JSONObject(response);
                            // optString returns an empty string when Logo is missing, so the else
                            // branch below shows the text title.
                            strLogo = jobj.optString("Logo");
                            if (!strLogo.equals("") && !strLogo.equals(null)) {
                                // A value without png anywhere in it gets the extension added, so
                                // abc/logo becomes abc/logo.png; a value that already contains png
                                // is loaded unchanged.
                                if (!strLogo.contains("png")) {
                                    strLogo = strLogo +
                                            ".png";
                                    // Both listener methods return false, so Glide still sets the
                                    // bitmap into applogo itself.
                                    Glide.with(HomeScreen.this)
                                            .asBitmap()
                                            .load(strLogo)
                                            .listener(new RequestListener<Bitmap>() {
                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }).into(applogo);
                                    // The title is hidden as soon as the load is requested, before
                                    // Glide reports success or failure.
                                    tvtitle.setVisibility(View.INVISIBLE);
                                } else {
                                    Glide.with(HomeScreen.this)
                                            .asBitmap()
                                            .load(strLogo)
                                            .listener(new RequestListener<Bitmap>() {
                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }).into(applogo);
                                    tvtitle.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                tvtitle.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed logo request also closes the progress dialog, which may be the one
                // call_getschoolmenudata opened.
                stopProDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Token type and access token are joined by a space, so Bearer and abc give Bearer
                // abc.
                String autho = Shared.getString("token_type") + " " + Shared.getString("access_token");
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", autho);
                return headers;
            }
        };
        // Timeout and retry count come from staticdata, shared with the other Volley requests
        // here.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        finalQueue.add(stringRequest);
    }

    /**
     * Binds the header views and hides rllisttype and img_refresh. img_refresh and img_referesh
     * are separate views, and only img_referesh gets a click listener.
     */
    private void initview() {
        rllisttype = findViewById(R.id.rllisttype);
        rllisttype.setVisibility(View.GONE);
        imgfav = findViewById(R.id.imgfav);
        imgfatchdata = findViewById(R.id.imgfatchdata);
        applogo = findViewById(R.id.applogo);
        tvtitle = findViewById(R.id.tvtitle);
        img_logout = findViewById(R.id.img_logout);
        img_share = findViewById(R.id.img_share);
        img_refresh = findViewById(R.id.img_refresh);
        img_refresh.setVisibility(View.GONE);
        tv_nomenufound = findViewById(R.id.tv_nomenufound);
        content_frame = findViewById(R.id.content_frame_cydania);
        btnedit = findViewById(R.id.btnedit);
        img_referesh = findViewById(R.id.img_referesh);
        // Listeners are attached only after every view above has been found, since view_click uses
        // them all.
        view_click();
    }

    /**
     * onClick has branches only for img_referesh, rllisttype, img_logout and img_share, so clicks
     * on content_frame and btnedit take no action.
     */
    private void view_click() {
        img_logout.setOnClickListener(this);
        content_frame.setOnClickListener(this);
        btnedit.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        rllisttype.setOnClickListener(this);
        img_share.setOnClickListener(this);
    }

    /**
     * Each call builds a new non-cancelable spinner on Shared.activity and overwrites the stored
     * reference. stopProDialog can only dismiss the most recent one.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(Shared.activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    public void stopProDialog() {
        // Does nothing when no dialog has been created yet or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens the user database file under the helper's path read-write, creating it if absent, and
     * stores the handle in the static db.
     */
    private void OpenDB() {
        //open database
        db = SQLiteDatabase.openDatabase(sqlLiteDbHelper.DATABASE_PATH + "newskoolappuser.sqlite", null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Formats with the device's default locale. The pattern HH:mm at half past two in the
     * afternoon gives 14:30.
     */
    private String changedateformat(String dateFormat, Date date) {
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(date);

    }

    /**
     * Opens the same file with the same flags as OpenDB, but is public and declares SQLException.
     */
    public void open_DataBase() throws SQLException {
        db = SQLiteDatabase.openDatabase(sqlLiteDbHelper.DATABASE_PATH + "newskoolappuser.sqlite", null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE);

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields that initview bound.
        if (v == img_referesh) {
            call_RefereshDat();
        } else if (v == rllisttype) {
            // Hands the favourites tap to the registered fragment listener.
            refereshdatalistener.favdata();
        } else if (v == img_logout) {
            LogoutCall();
        } else if (v == img_share) {
            ShareAppLink();
        }
    }

    private void ShareAppLink() {
        // Shares the stored app text as plain text through the system chooser.
        String text = Shared.getshareapptext();
        ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setChooserTitle("Chooser title")
                .setText(text)
                .startChooser();
    }

    /**
     * Asks for confirmation. On Yes it wipes the shared preferences except the saved login,
     * remember flag and push token, then moves to the login screen.
     */
    private void LogoutCall() {
        System.gc();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Shared.activity);
        alertDialog.setTitle(getResources().getString(com.downloader.R.string.app_name) + "!");
        String msg = "Are you sure you want to Logout?";
        alertDialog.setMessage(msg)
                .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            // Clear the session but keep the saved login and push token
            public void onClick(DialogInterface dialogInterface, int i) {
                // These values are read before deleteData wipes the store and are written back
                // afterwards, so they survive logout.
                String gcm_id = Shared.getString("gcmToken");
                String username = Shared.getString("username");
                String password = Shared.getString("password");
                Boolean remember = Shared.getBoolean("remember");
                Shared.deleteData();
                Shared.cleartabcount();
                Shared.setString("username", username);
                Shared.setString("password", password);
                Shared.setBoolean("remember", remember);
                Shared.setString("gcmToken", gcm_id);
                Shared.setBoolean("status", false);
                Shared.setString("WebDomain", "");
                Shared.setString("WebPage", "");
                // finish removes this screen, so Back from the login screen does not return here.
                startActivity(new Intent(HomeScreen.this, LoginActivity.class));
                finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialog.create();

        alert.show();
    }

    /**
     * Clears the cached menu selection and album flags and makes dashboard the selected tab.
     */
    private void emptysavedate() {
        staticdata.skoolMenusarr = null;
        staticdata.selectskoolMenu = null;
        staticdata.showalbumimgchk = false;
        staticdata.showalbumchk = false;
        staticdata.selecttab = "dashboard";
    }

    /**
     * Chooses between a fragment-side refresh and a full menu reload. With header tab -1 the
     * listener refreshes. With tab 0 the listener refreshes only if the first stored tab's key is
     * dashboard; a null or empty list reloads. Any other tab index reloads with the spinner and
     * refresh set.
     */
    private void call_RefereshDat() {
        staticdata.callreferesh = false;
        // Clearing MenuDate comes before either refresh path.
        Shared.setString("MenuDate", "");
        if (staticdata.selectheadertab == 0) {
            if (Shared.appschooltabarr != null) {
                if (Shared.appschooltabarr.size() > 0) {
                    // call_getschoolmenudata leaves dashboard tabs out of this list, so from that
                    // source this branch always goes to the reload.
                    if (Shared.appschooltabarr.get(staticdata.selectheadertab).getTabKey().equalsIgnoreCase("dashboard")) {
                        refereshdatalistener.refereshschooldata();
                    } else {
                        call_getschoolmenudata(true, true);
                    }
                } else {
                    call_getschoolmenudata(true, true);
                }
            } else {
                call_getschoolmenudata(true, true);
            }
        } else if (staticdata.selectheadertab == -1) {
            refereshdatalistener.refereshschooldata();
        } else {
            call_getschoolmenudata(true, true);
        }
    }

    /**
     * Resets the selection state, marks header tab 0 as dashboard, and replaces the content frame
     * with a new UserAppMenu on the back stack.
     */
    private void call_Home_frg() {
        emptysavedate();
        staticdata.selecttab = "dashboard";
        staticdata.selectheadertab = 0;
        FragmentManager fragmentManager = getFragmentManager();
        fragment = new UserAppMenu();
        fragmentManager.beginTransaction().replace(R.id.content_frame_cydania, fragment).addToBackStack(null).commit();
    }

    private void call_Fav_SkoolMenu() {
    }


    /**
     * Fetches the published app version list and compares the first entry's version_code with the
     * fixed code 14, offering an update when the server's code is higher.
     */
    private void CheckUpdateApp() {
        // Instantiate the RequestQueue.
        RequestQueue queue = null;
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
        RequestQueue finalQueue = queue;
        String url = "https://api.portal.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_app_version&app_type=android&app_id=YOUR_APP_ID";

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray json = new JSONArray(response);
                            // Only the first element is read. An empty array or a missing
                            // version_code throws JSONException, which is caught, so no prompt
                            // appears.
                            JSONObject obj = json.getJSONObject(0);
                            int version_code = obj.getInt("version_code");
                            int code = 14;
                            // For example, a server code of 15 passes 14 < 15 and shows the toast
                            // and dialog, while 14 or lower does nothing.
                            if (code < version_code) {
                                Toast.makeText(getApplicationContext(), "Update App", Toast.LENGTH_LONG).show();
                                showupdatealert(obj.getInt("version_code"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        finalQueue.add(stringRequest);
    }

    /**
     * Shows a non-cancelable dialog naming the new version code. Update opens this package's store
     * page through the market scheme and cancels the dialog; Cancel dismisses it.
     */
    private void showupdatealert(int version_code) {
        String Notice_msg = "A new version of Ear studio is available. Please update to version " + version_code + " now.";
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.updatealert);
        TextView tvmsg = (TextView) dialog.findViewById(R.id.tvmsg);
        tvmsg.setText(Notice_msg);
        Button btnupdate = (Button) dialog.findViewById(R.id.btnupdate);
        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                dialog.cancel();
            }
        });
        Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fragments call this to receive refresh and favourites callbacks. A later call replaces the
     * earlier listener.
     */
    public void refereshdata(refereshdata refereshdatalistener) {
        this.refereshdatalistener = refereshdatalistener;
    }

}
