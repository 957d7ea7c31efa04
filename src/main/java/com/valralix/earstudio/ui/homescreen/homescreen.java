/*
 * Drives the main tabbed home screen. On creation it rechecks the stored login, loads cached JSON
 * files into the static Shared store, opens a starting tab chosen by role, and asks the server for
 * the subscription state. startFragment swaps each tab's fragment into content_frame, and
 * selecttab records the open tab so that repeat taps are ignored and the refresh button knows what
 * to reload. Server results arrive through Retrofit callbacks or through call_apidata, which then
 * tells the registered refereshdata listener to reload. Several requests run in chains, such as
 * the app version check, then the staff list, then the school setting.
 */
package com.valralix.earstudio.ui.homescreen;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;

import com.cydania.cr.gravitywealth.network.response.mastersdata.mastersdataresponse;
import com.cydania.cr.gravitywealth.ui.promotion.FrgPromotion;
import com.cydania.cr.gravitywealth.ui.promotion.Promotion;
import com.cydania.cr.valralix.ui.dashboard.FrgCydaNiaHomeScreen;
import com.cydania.cr.valralix.ui.dashboard.client.FrgCydaNiaClientHomeScreen;
import com.cydania.cr.valralix.ui.dashboard.fragment.frg_StudentChatList;
import com.cydania.cr.valralix.ui.invoice.adapter.ListItemAdapter;
import com.cydania.cr.valralix.ui.userProfile.ViewProfile;
import com.google.gson.Gson;
import com.networkconnection.CheckInternetConnection;
import com.networkconnection.ConnectionHelper;
import com.valralix.earstudio.R;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.response.metadata.MetaData;
import com.valralix.earstudio.retrofit.response.notificationid.NotiSchoolMenu;
import com.valralix.earstudio.retrofit.response.notificationid.notificationid;
import com.valralix.earstudio.retrofit.response.roledata;
import com.valralix.earstudio.retrofit.response.schoolclassdetails;
import com.valralix.earstudio.retrofit.response.schooldetails;
import com.valralix.earstudio.retrofit.response.schoolusers;
import com.valralix.earstudio.retrofit.response.staffdetails;
import com.valralix.earstudio.retrofit.response.studentdetails;
import com.valralix.earstudio.retrofit.response.subscriptionresponse.SubscriptionData;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.Functions;
import com.valralix.earstudio.support.SchoolData;
import com.valralix.earstudio.ui.homescreen.fragment.ClientAskEarStudio;
import com.valralix.earstudio.ui.homescreen.fragment.frg_TraingList;
import com.valralix.earstudio.ui.homescreen.fragment.frg_booktuiton;
import com.valralix.earstudio.ui.homescreen.fragment.frg_conceptlist;
import com.valralix.earstudio.ui.homescreen.fragment.frg_overallscore;
import com.valralix.earstudiooffline.BaseActivity;
import com.valralix.skoolappbusiness.CallSuccessInterface;
import com.valralix.skoolappbusiness.DownloadfileSuccessInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.SchoolTab;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.schoolappmenudata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.SkapSchoolSetting;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;
import com.cydania.cr.valralix.support.staticdata;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity behind the bottom tab bar. It handles its own clicks, receives API completion notices
 * through call_apidata, and receives connectivity changes through checkInternetConnection, which
 * recolours the refresh icon.
 */
public class homescreen extends BaseActivity implements View.OnClickListener, CallSuccessInterface, DownloadfileSuccessInterface, CheckInternetConnection {
    /**
     * Tab containers. The click handler compares the clicked view against each of them by
     * identity.
     */
    RelativeLayout rl_home, rl_practice, rl_concepts, rl_overallscore, rl_askteacher, rl_booktuition, rl_admin;
    FrameLayout content_frame;
    AppCompatTextView tv_pratice, tv_askteacher, tv_booktuition, tv_home, tv_concepts, tv_overallscore, tv_title, tv_admin, tv_nomenufound;
    AppCompatImageView iv_practice, iv_booktuition, iv_concepts, iv_overallscore, iv_askteacher, iv_home, iv_admin;
    AppCompatImageView img_white_header;
    AppCompatImageView imgshare;
    AppCompatTextView tv_schoolname;
    AppCompatImageView img_profile, img_logout, img_referesh;
    /**
     * Number of the open tab, as used by startFragment: 1 practice, 2 concepts, 3 overall score, 4
     * ask, 5 book tuition, 6 admin, 7 home. It starts at 7, so a tap on home before any tab switch
     * does not reload it.
     */
    int selecttab = 7;
    /**
     * Role name from the stored "rollname" value. Every role decision compares it with "student",
     * ignoring case.
     */
    String loginrollname = "";
    /**
     * Armed by the first Back press and cleared by a delayed task three seconds later. A second
     * press while it is set leaves the app.
     */
    private Boolean exit = false;
    /**
     * Built lazily by startProDialog on first use and reused afterwards, so there is at most one
     * loading dialog per activity.
     */
    ProgressDialog progressDialog;
    ApiInterface apiService;
    /**
     * Set only through refereshdata(). Many callbacks call it without a null check, so it has to
     * be registered before any refresh, filter or completion path runs.
     */
    refereshdata refereshdatalistener;
    AppCompatImageView imgfatchdata;
    /**
     * Static, so the filter icon can be reached from other classes without a reference to this
     * activity. startFragment hides it on every tab change and shows it again only for tab 5.
     */
    public static AppCompatImageView img_filter;
    Gson gson;
    /**
     * Set when the refresh button starts a reload. The completion branches in call_apidata use it
     * to dismiss the loading dialog only for user-started reloads, and clear it on the first
     * matching completion.
     */
    Boolean isreferesh = false;
    /**
     * This flag and the next record whether the concepts result and the overall-score result have
     * arrived. Tab 3 refreshes only when both are true, and then both are reset.
     */
    Boolean call_getqadconcepts = false;
    Boolean call_getqadoverallscore = false;


    /**
     * Each return to the foreground points the static Shared.activity and
     * Shared.checkinternetconnection back at this instance. It then recolours the refresh icon and
     * fetches the subscription state again, so the stored subscription messages follow the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = homescreen.this;
        Shared.checkinternetconnection = this;
        setRefereshIcon();
        call_subscription();
    }

    /**
     * Two Back presses within three seconds are needed to leave. The first shows a toast and arms
     * exit. The second starts an ACTION_MAIN intent and finishes the activity. Because super is
     * never called, Back never pops the fragment back stack that the tab switches build up.
     */
    @Override
    public void onBackPressed() {
        if (exit) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
        } else {
            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            exit = true;
            // Resets the flag after 3 * 1000 ms, so a press four seconds after the first one only
            // shows the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }
    }

    /**
     * The order matters here. The layout must be set before any findViewById. Shared.activity is
     * assigned before the auth check. The role is read before initview, which hides tabs by role.
     * getHomeData may then refresh the role from the cached role list before it picks the starting
     * tab.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homescreen);
        gson = new Gson();
        // Clears a shared cancel flag so that training data downloads are allowed again for this
        // session.
        Shared.canceltraingdatadownload = false;
        Shared.activity = homescreen.this;
        Shared.checkinternetconnection = this;
        checkUserAuth();
        tv_schoolname = findViewById(R.id.tv_schoolname);
        imgfatchdata = findViewById(R.id.imgfatchdata);
        tv_nomenufound = findViewById(R.id.tv_nomenufound);

        loginrollname = Shared.getString("rollname");
        initview();
        getHomeData();
        call_subscription();
    }

    /**
     * Resends the stored credentials to call_authdata. When the username already begins with the
     * saved prefix, the prefix is sent empty so that it is not applied twice. For example, prefix
     * "ab" and username "ab12" send "" and "ab12", while username "x9" sends "ab" and "x9".
     */
    private void checkUserAuth() {
        String saveprefix = Shared.getString("saveprefix");
        String username = Shared.getString("username");
        Boolean result = username.startsWith(saveprefix);
        if (result) {
            saveprefix = "";
        }
        String newusername = username;
        String password = Shared.getString("password");
        call_authdata(saveprefix, newusername, password);
    }

    /**
     * Same prefix rule as checkUserAuth, but the credentials go to call_checkuserdelete. The
     * practice, home and ask tab clicks and the refresh button run this check.
     */
    private void checkUserDelete() {
        String saveprefix = Shared.getString("saveprefix");
        String username = Shared.getString("username");
        Boolean result = username.startsWith(saveprefix);
        if (result) {
            saveprefix = "";
        }
        String newusername = username;
        String password = Shared.getString("password");
        call_checkuserdelete(saveprefix, newusername, password);
    }

    /**
     * Loads only from cached files, with no network wait. The class and role lists come first
     * because getrolllist can update loginrollname. The loading dialog is then closed, and
     * students land on home (7) while other roles land on ask (4). call_crmclient is the one call
     * here that is not a cached-file read in this file.
     */
    private void getHomeData() {
        getclasseslist();
        getrolllist();
        SetSchoolData();
        getstudentlist();
        getschoolusersonly();
        getstudymasterforstudent();
        getusermenus();
        getmasters();
        call_crmclient();

        stopProDialog();
        if (loginrollname.equalsIgnoreCase("student")) {
            startFragment(7);
        } else {
            startFragment(4);
        }
    }

    /**
     * Resets the masters data to an empty object before parsing. An empty cache file therefore
     * leaves an empty object rather than data from an earlier session.
     */
    private void getmasters() {
        Shared.appmastersdata = new mastersdataresponse();
        String suggetiondata = Shared.FileToJson(getApplicationContext(), "getmastersdata.txt");
        if (!suggetiondata.equalsIgnoreCase("")) {
            Shared.appmastersdata = gson.fromJson(suggetiondata, mastersdataresponse.class);
        }
    }

    /**
     * Gson gives null for an empty cached file, so the notification menu id and the tuition
     * booking link are updated only when the file held data.
     */
    private void getusermenus() {
        notificationid notiidlist = new notificationid();
        String schooldata = Shared.FileToJson(getApplicationContext(), "getusermenus.txt");
        notiidlist = gson.fromJson(schooldata, notificationid.class);
        if (notiidlist != null) {
            Shared.setString("notificationid", notiidlist.getNotificationMenuId());
            bookTuitionUrl(notiidlist.getSchoolMenus());
        }
    }

    /**
     * The parsed value replaces the empty MetaData with no null check, so an empty cache file
     * leaves Shared.appmetadata null.
     */
    private void getstudymasterforstudent() {
        Shared.appmetadata = new MetaData();
        String getstudymasterforstudentdata = Shared.FileToJson(getApplicationContext(), "studymasterforstudent.txt");
        Shared.appmetadata = gson.fromJson(getstudymasterforstudentdata, MetaData.class);
    }

    /**
     * The staff list is first reset to empty. It is replaced by a copy sized to the parsed array
     * only when parsing gives a non-null array.
     */
    private void getschoolusersonly() {
        Shared.appallstaff = new ArrayList<staffdetails>();
        String staffdata = Shared.FileToJson(getApplicationContext(), "getschoolusersonly.txt");
        staffdetails[] list = gson.fromJson(staffdata, staffdetails[].class);
        if (list != null) {
            Shared.appallstaff = new ArrayList<staffdetails>(list.length);
            Collections.addAll(Shared.appallstaff, list);
        }
    }

    /**
     * Same pattern as the staff list: an empty list unless the cached student file parses to an
     * array.
     */
    private void getstudentlist() {
        Shared.appstudentlist = new ArrayList<studentdetails>();
        String studentdata = Shared.FileToJson(getApplicationContext(), "getschoolstudents.txt");
        studentdetails[] list = gson.fromJson(studentdata, studentdetails[].class);
        if (list != null) {
            Shared.appstudentlist = new ArrayList<studentdetails>(list.length);
            Collections.addAll(Shared.appstudentlist, list);
        }
    }

    /**
     * Looks up every view, wires the clicks, then adjusts the tab bar by role. Non-students get
     * the masters data request, a relabelled ask tab, and only the ask and book tuition tabs left
     * visible. Students lose only the overall score tab and see their full name. A version check
     * follows only when a connection is available.
     */
    private void initview() {
        img_filter = findViewById(R.id.img_filter);
        img_logout = findViewById(R.id.img_logout);
        img_profile = findViewById(R.id.img_profile);
        img_referesh = findViewById(R.id.img_referesh);
        // Runs right after img_referesh is found, so that the icon colour reflects connectivity
        // from the first frame.
        setRefereshIcon();
        imgshare = findViewById(R.id.imgshare);

        rl_home = findViewById(R.id.rl_home);
        rl_practice = findViewById(R.id.rl_practice);
        rl_concepts = findViewById(R.id.rl_concepts);
        rl_overallscore = findViewById(R.id.rl_overallscore);
        rl_askteacher = findViewById(R.id.rl_askteacher);
        rl_booktuition = findViewById(R.id.rl_booktuition);
        rl_admin = findViewById(R.id.rl_admin);

        content_frame = findViewById(R.id.content_frame);
        img_white_header = findViewById(R.id.img_white_header);

        iv_home = findViewById(R.id.iv_home);
        iv_practice = findViewById(R.id.iv_practice);
        iv_concepts = findViewById(R.id.iv_concepts);
        iv_overallscore = findViewById(R.id.iv_overallscore);
        iv_askteacher = findViewById(R.id.iv_askteacher);
        iv_booktuition = findViewById(R.id.iv_booktuition);
        iv_admin = findViewById(R.id.iv_booktuition);

        tv_home = findViewById(R.id.tv_home);
        tv_pratice = findViewById(R.id.tv_pratice);
        tv_concepts = findViewById(R.id.tv_concepts);
        tv_overallscore = findViewById(R.id.tv_overallscore);
        tv_askteacher = findViewById(R.id.tv_askteacher);
        tv_booktuition = findViewById(R.id.tv_booktuition);
        tv_admin = findViewById(R.id.tv_booktuition);

        tv_title = findViewById(R.id.tv_title);
        // Must run after all the lookups above. Registering a listener on a view not yet found
        // would throw.
        viewclicklistener();
        if (!loginrollname.equalsIgnoreCase("student")) {
            SchoolData.call_MastersData();
            tv_askteacher.setText("Reply to Students");
            rl_practice.setVisibility(View.GONE);
            rl_concepts.setVisibility(View.GONE);
            rl_overallscore.setVisibility(View.GONE);
            rl_home.setVisibility(View.GONE);
            rl_booktuition.setVisibility(View.VISIBLE);
        } else {
            rl_overallscore.setVisibility(View.GONE);
            String fullname = Shared.getString("fullname") + "";
            String nameclass = Shared.getString("fullname") + " - " + Shared.getString("classname").toString().trim() + " - " + Shared.getString("loginschoolname");
            tv_schoolname.setText(fullname);
        }
        if (Functions.checkInternetConenction(Shared.activity)) {
            call_CheckAppversion();
        }
    }

    /**
     * Green when connected and red when not. The null guard covers a connectivity callback that
     * arrives before initview has found the view.
     */
    private void setRefereshIcon() {
        if (img_referesh != null) {
            if (ConnectionHelper.isConnected(getApplicationContext())) {
                img_referesh.setImageResource(R.drawable.refresh_icon_green);
            } else {
                img_referesh.setImageResource(R.drawable.refresh_icon_red);
            }
        }
    }

    /**
     * Non-students see the stored first and last name joined by one space, so "A" and "B" show as
     * "A B". Students see the stored full name.
     */
    private void SetSchoolData() {
        if (!loginrollname.equalsIgnoreCase("student")) {
            String fullname = Shared.getString("studentfirstname") + " " + Shared.getString("studentlastname");
            String nameclass = fullname + " - " + Shared.getString("loginschoolname");
            tv_schoolname.setText(fullname);
        } else {
            String fullname = Shared.getString("fullname") + "";
            String nameclass = Shared.getString("fullname") + " - " + Shared.getString("classname").toString().trim() + " - " + Shared.getString("loginschoolname");
            tv_schoolname.setText(fullname);
        }
    }

    /**
     * Tabs are made clickable before the request and again in both callbacks, so a slow or failed
     * call never leaves them locked. Only an HTTP 200 replaces Shared.appsubscriptiondata, and a
     * null body is swapped for an empty SubscriptionData before the status is evaluated. Any other
     * code keeps the previous value.
     */
    private void call_subscription() {
        SetTabClickable(true);
        String schoolid = Shared.getString("schoolId");
        String studentid = Shared.getString("studentid");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<SubscriptionData> call = apiService.getsubscription("YOUR_API_KEY", "api/v1/et_main/get_subscription", schoolid, studentid);
        call.enqueue(new Callback<SubscriptionData>() {
            @Override
            public void onResponse(Call<SubscriptionData> call, Response<SubscriptionData> response) {
                SetTabClickable(true);
                if (response.code() == 200) {
                    Shared.appsubscriptiondata = response.body();
                    if (Shared.appsubscriptiondata == null) {
                        Shared.appsubscriptiondata = new SubscriptionData();
                    }
                    CheckSubscriptionStatus();
                }
            }

            @Override
            public void onFailure(Call<SubscriptionData> call, Throwable t) {
                SetTabClickable(true);
            }
        });
    }

    /**
     * Covers the six tabs built into the tab bar. The admin tab is not included.
     */
    private void SetTabClickable(boolean aBoolean) {
        rl_home.setClickable(aBoolean);
        rl_practice.setClickable(aBoolean);
        rl_concepts.setClickable(aBoolean);
        rl_overallscore.setClickable(aBoolean);
        rl_askteacher.setClickable(aBoolean);
        rl_booktuition.setClickable(aBoolean);
    }

    /**
     * Picks the subscription link from the network country: "in" uses the Indian web link, and
     * anything else uses the other link. All messages are blanked first, so only the message for
     * the current status is non-empty. For example, status "grace" in "in" fills only
     * grace_message with the grace end date and the Indian link. A status outside the four known
     * values leaves every message empty.
     */
    private void CheckSubscriptionStatus() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String countryCodeValue = tm.getNetworkCountryIso();
        Shared.not_booked_message = "";
        Shared.grace_message = "";
        Shared.expired_message = "";
        Shared.active_message = "";
        Shared.subscription_link = "";
        Shared.SubscriptionStatus = "";
        Shared.SubscriptionPackage = "";
        if (countryCodeValue.equalsIgnoreCase("in")) {
            Shared.subscription_link = Shared.in_subscription_weblink;
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                Shared.not_booked_message = "It seems like you don't have any subscription yet. Please take a subscription from our website.\n" + Shared.in_subscription_weblink;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String GraceEndDate = "" + Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
                Shared.grace_message = "You current subscription will expire on " + GraceEndDate + ". Please renew the subscription at our website.\n" + Shared.in_subscription_weblink;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                String EndDate = "" + Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
                Shared.expired_message = "You current subscription has expired on " + EndDate + ". Please renew the subscription at our website.\n" + Shared.in_subscription_weblink;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                Shared.active_message = "This is a premium feature. Please change your subscription at our website.\n" + Shared.in_subscription_weblink;
            }
        } else {
            Shared.subscription_link = Shared.other_subscription_weblink;
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                Shared.not_booked_message = "It seems like you don't have any subscription yet. Please take a subscription from our website.\n" + Shared.other_subscription_weblink;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String GraceEndDate = "" + Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
                Shared.grace_message = "You current subscription will expire on " + GraceEndDate + ". Please renew the subscription at our website.\n" + Shared.other_subscription_weblink;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                String EndDate = "" + Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
                Shared.expired_message = "You current subscription has expired on " + EndDate + ". Please renew the subscription at our website.\n" + Shared.other_subscription_weblink;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                Shared.active_message = "This is a premium feature. Please change your subscription at our website.\n" + Shared.other_subscription_weblink;
            }
        }
        // A "not_booked" status opens the booking prompt and leaves SubscriptionStatus and
        // SubscriptionPackage empty. Every other status copies both from the server data.
        if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
            showBookNotAlert();
        } else {
            Shared.SubscriptionStatus = Shared.appsubscriptiondata.getCurrentSubscription().getStatus();
            Shared.SubscriptionPackage = Shared.appsubscriptiondata.getCurrentSubscription().getPackage();
        }
    }

    /**
     * Central tab switch. It hides the filter icon, shows the white header only for tab 5, resets
     * the other tabs' look, highlights the chosen one, sets the title and replaces content_frame.
     * Tab 6 only highlights and sets the title, with no fragment change. A value outside 1 to 7
     * only hides the header and filter icon.
     */
    private void startFragment(int pos) {
        img_filter.setVisibility(View.GONE);
        if (pos == 5) {
            img_white_header.setVisibility(View.VISIBLE);
        } else {
            img_white_header.setVisibility(View.GONE);
        }
        if (pos == 1) {
            startTrainingFragment(pos);
        }

        if (pos == 2) {
            SetTabUnselect();
            iv_concepts.setImageResource(R.drawable.sel_concepts);
            tv_concepts.setTextColor(Color.WHITE);
            tv_title.setText(tv_concepts.getText().toString());
            FragmentManager fragmentManager = getFragmentManager();
            frg_conceptlist frragment = new frg_conceptlist();
            // Every tab switch adds a back stack entry. The overridden Back handler never pops
            // these entries.
            fragmentManager.beginTransaction().replace(R.id.content_frame, frragment).addToBackStack(null).commit();
            selecttab = pos;
        }
        if (pos == 3) {
            startOverallScoreFragment(pos);
        }
        if (pos == 4) {
            startAskToFragment(pos);
        }
        if (pos == 5) {
            // Shown again only here, after the unconditional hide at the top, so it appears on tab
            // 5 alone.
            img_filter.setVisibility(View.VISIBLE);
            selecttab = pos;
            SetTabUnselect();
            iv_booktuition.setImageResource(R.drawable.sel_booktuition);
            tv_booktuition.setTextColor(Color.WHITE);
            tv_title.setText(tv_booktuition.getText().toString());
            call_Home_frg();
        }

        if (pos == 6) {
            selecttab = pos;
            SetTabUnselect();
            iv_admin.setImageResource(R.drawable.sel_booktuition);
            tv_admin.setTextColor(Color.WHITE);
            tv_title.setText(tv_admin.getText().toString());
        }
        if (pos == 7) {
            SetTabUnselect();
            iv_home.setImageResource(R.drawable.sel_home);
            tv_home.setTextColor(Color.WHITE);
            tv_title.setText(tv_home.getText().toString());
            FragmentManager fragmentManager = getFragmentManager();
            FrgPromotion frragment = new FrgPromotion();
            fragmentManager.beginTransaction().replace(R.id.content_frame, frragment).addToBackStack(null).commit();
            selecttab = pos;
        }
    }

    /**
     * Students get the client ask screen. When the cached parent list file is empty, the fragment
     * is told to show its loader and the list is requested. Its arrival then triggers a refresh
     * through call_apidata. Other roles get the student chat list with no arguments.
     */
    private void startAskToFragment(int pos) {
        SetTabUnselect();
        selecttab = pos;
        iv_askteacher.setImageResource(R.drawable.sel_ask);
        tv_askteacher.setTextColor(Color.WHITE);
        tv_title.setText(tv_askteacher.getText().toString());
        if (loginrollname.equalsIgnoreCase("student")) {
            String responsedata = Shared.FileToJson(getApplicationContext(), "getparentlist.txt");
            Bundle bundle = new Bundle();
            if (responsedata.equalsIgnoreCase("")) {
                bundle.putBoolean("showloder", true);
                call_getparentlist();
            } else {
                bundle.putBoolean("showloder", false);
            }
            FragmentManager fragmentManager = getFragmentManager();
            ClientAskEarStudio frragment = new ClientAskEarStudio();
            frragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.content_frame, frragment).addToBackStack(null).commit();
        } else {
            FragmentManager fragmentManager = getFragmentManager();
            frg_StudentChatList frragment = new frg_StudentChatList();
            fragmentManager.beginTransaction().replace(R.id.content_frame, frragment).addToBackStack(null).commit();
        }
    }

    /**
     * Only the cached concepts file decides whether to fetch. When it is empty, the concepts,
     * overall score and past assignment calls all start and the fragment shows its loader. When it
     * holds data, nothing is fetched and the cached data is shown.
     */
    private void startOverallScoreFragment(int pos) {
        SetTabUnselect();
        iv_overallscore.setImageResource(R.drawable.sel_score);
        tv_overallscore.setTextColor(Color.WHITE);
        tv_title.setText(tv_overallscore.getText().toString());

        String responsedata = Shared.FileToJson(getApplicationContext(), "getqadconcepts.txt");
        Bundle bundle = new Bundle();
        if (responsedata.equalsIgnoreCase("")) {
            bundle.putBoolean("showloder", true);
            call_getqadconcepts();
            call_getqadoverallscore();
            Call_getassignmentqadpast();
        } else {
            bundle.putBoolean("showloder", false);
        }
        FragmentManager fragmentManager = getFragmentManager();
        frg_overallscore frg = new frg_overallscore();
        frg.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.content_frame, frg).addToBackStack(null).commit();
        selecttab = pos;
    }

    /**
     * The title comes from a string resource instead of the tab label. When the cached practice
     * file is empty, the practice data is fetched and the fragment is told to show its loader.
     */
    private void startTrainingFragment(int pos) {
        SetTabUnselect();
        iv_practice.setImageResource(R.drawable.sel_practice);
        tv_pratice.setTextColor(Color.WHITE);
        tv_title.setText(getResources().getString(R.string.todaypractice));

        Bundle bundle = new Bundle();
        String responsedata = Shared.FileToJson(getApplicationContext(), "getqaddata.txt");
        if (responsedata.equalsIgnoreCase("")) {
            bundle.putBoolean("showloder", true);
            call_getqaddata();

        } else {
            bundle.putBoolean("showloder", false);
        }
        FragmentManager fragmentManager = getFragmentManager();
        frg_TraingList frg = new frg_TraingList();
        frg.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.content_frame, frg).addToBackStack(null).commit();
        selecttab = pos;
    }

    /**
     * Restores the unselected icon and the c_tabunselect colour on the six bar tabs. The admin tab
     * is left unchanged.
     */
    private void SetTabUnselect() {
        iv_home.setImageResource(R.drawable.unsel_home);
        iv_practice.setImageResource(R.drawable.unsel_practice);
        iv_concepts.setImageResource(R.drawable.unsel_concepts);
        iv_overallscore.setImageResource(R.drawable.unsel_overall_score);
        iv_askteacher.setImageResource(R.drawable.unsel_ask_teacher);
        iv_booktuition.setImageResource(R.drawable.unsel_book_tuition);
        int tabunselectcolor = getResources().getColor(R.color.c_tabunselect);
        tv_home.setTextColor(tabunselectcolor);
        tv_pratice.setTextColor(tabunselectcolor);
        tv_concepts.setTextColor(tabunselectcolor);
        tv_overallscore.setTextColor(tabunselectcolor);
        tv_askteacher.setTextColor(tabunselectcolor);
        tv_booktuition.setTextColor(tabunselectcolor);
    }

    /**
     * Highlights and opens the booking screen without resetting other tabs or changing selecttab.
     * A later tap on the book tuition tab still passes its selecttab check.
     */
    private void CallBookTuition() {
        iv_booktuition.setImageResource(R.drawable.sel_booktuition);
        tv_booktuition.setTextColor(Color.WHITE);
        tv_title.setText(tv_booktuition.getText().toString());
        FragmentManager fragmentManager = getFragmentManager();
        frg_booktuiton frg = new frg_booktuiton();
        fragmentManager.beginTransaction().replace(R.id.content_frame, frg).addToBackStack(null).commit();
    }

    /**
     * Opens the role-matching ask screen like startAskToFragment, but without the cached-file
     * check, the loader argument, or a selecttab update.
     */
    private void CallAskTeacher() {
        iv_askteacher.setImageResource(R.drawable.sel_ask);
        tv_askteacher.setTextColor(Color.WHITE);
        tv_title.setText(tv_askteacher.getText().toString());
        if (!loginrollname.equalsIgnoreCase("student")) {
            FragmentManager fragmentManager = getFragmentManager();
            frg_StudentChatList frragment = new frg_StudentChatList();
            fragmentManager.beginTransaction().replace(R.id.content_frame, frragment).addToBackStack(null).commit();
        } else {
            FragmentManager fragmentManager = getFragmentManager();
            ClientAskEarStudio frragment = new ClientAskEarStudio();
            fragmentManager.beginTransaction().replace(R.id.content_frame, frragment).addToBackStack(null).commit();
        }
    }

    private void viewclicklistener() {
        rl_home.setOnClickListener(this);
        rl_practice.setOnClickListener(this);
        rl_concepts.setOnClickListener(this);
        rl_overallscore.setOnClickListener(this);
        rl_askteacher.setOnClickListener(this);
        rl_booktuition.setOnClickListener(this);
        rl_admin.setOnClickListener(this);
        img_profile.setOnClickListener(this);
        img_logout.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        imgshare.setOnClickListener(this);
        img_filter.setOnClickListener(this);
    }

    /**
     * Each tab branch is guarded by selecttab, so tapping the open tab does nothing. The practice,
     * home and ask branches still rerun the deletion check first. The refresh button always
     * fetches the study master and checks deletion, then reloads only the data behind the current
     * tab. When offline, it shows the offline prompt instead.
     */
    @Override
    public void onClick(View view) {
        if (view == rl_practice) {
            checkUserDelete();
            imgfatchdata.setVisibility(View.GONE);
            tv_nomenufound.setVisibility(View.GONE);
            if (selecttab != 1) {
                startFragment(1);
            }
        } else if (view == rl_home) {
            checkUserDelete();
            imgfatchdata.setVisibility(View.GONE);
            tv_nomenufound.setVisibility(View.GONE);
            if (selecttab != 7) {
                startFragment(7);
            }
        } else if (view == rl_concepts) {
            imgfatchdata.setVisibility(View.GONE);
            tv_nomenufound.setVisibility(View.GONE);
            if (selecttab != 2) {
                startFragment(2);
            }
        } else if (view == rl_overallscore) {
            imgfatchdata.setVisibility(View.GONE);
            tv_nomenufound.setVisibility(View.GONE);
            if (selecttab != 3) {
                startFragment(3);
            }
        } else if (view == rl_askteacher) {
            checkUserDelete();
            imgfatchdata.setVisibility(View.GONE);
            tv_nomenufound.setVisibility(View.GONE);
            if (selecttab != 4) {
                startFragment(4);
            }
        } else if (view == rl_booktuition) {
            if (selecttab != 5) {
                startFragment(5);
            }
        } else if (view == rl_admin) {
            if (selecttab != 6) {
                startFragment(6);
            }
            // The admin tab is highlighted and then a separate home screen activity is started.
            // This screen stays beneath it.
            startActivity(new Intent(getApplicationContext(), com.valralix.skoolappbusiness.skoolappproject.ui.dashboard.HomeScreen.class));
        } else if (view == img_logout) {
            showlogoutalert();
        } else if (view == img_profile) {
            startActivity(new Intent(getApplicationContext(), ViewProfile.class));
        } else if (view == img_referesh) {
            // Both calls run before the tab check, so every refresh, online or not, requests the
            // study master and rechecks the account.
            call_study_master_for_student();
            checkUserDelete();
            if (selecttab == 1) {
                if (ConnectionHelper.isConnected(getApplicationContext())) {
                    clickonreferesh = true;
                    isreferesh = true;
                    startProDialog();
                    call_getqaddata();
                } else {
                    showOfflineAlert();
                }
            } else if (selecttab == 7) {
                if (ConnectionHelper.isConnected(getApplicationContext())) {
                    clickonreferesh = true;
                    isreferesh = true;
                    startProDialog();
                    call_getcataloglist();
                } else {
                    showOfflineAlert();
                }
            } else if (selecttab == 3) {
                if (ConnectionHelper.isConnected(getApplicationContext())) {
                    isreferesh = true;
                    startProDialog();
                    call_getqadconcepts();
                    call_getqadoverallscore();
                } else {
                    showOfflineAlert();
                }
            } else if (selecttab == 4) {
                if (ConnectionHelper.isConnected(getApplicationContext())) {
                    clickonreferesh = true;
                    isreferesh = true;
                    startProDialog();
                    call_getparentlist();
                } else {
                    showOfflineAlert();
                }
            } else if (selecttab == 5) {
                if (Shared.getString("logintype").trim().equalsIgnoreCase("student")) {
                    if (ConnectionHelper.isConnected(getApplicationContext())) {
                        isreferesh = true;
                        startProDialog();
                        call_crmclient();
                    } else {
                        showOfflineAlert();
                    }
                } else {
                    refereshdatalistener.refereshschooldata();
                }
            } else if (selecttab == 5) {
                refereshdatalistener.refereshschooldata();
            } else {
                Shared.assignmentdatadata = null;
                Shared.qad_assignment_que_pos = 0;
                Shared.qad_assignmentpos = 0;
                startFragment(selecttab);
            }
        } else if (view == imgshare) {
            String strmessage = Shared.getshareapptext();
            // Opens the system share chooser with the app's share text as plain text.
            ShareCompat.IntentBuilder.from(this).setType("text/plain").setChooserTitle("Chooser title").setText(strmessage).startChooser();
        } else if (view == img_filter) {
            ShowFilterOption();
        }
    }

    /**
     * Non-cancellable logout confirmation. Cancel only closes the dialog.
     */
    private void showlogoutalert() {
        final Dialog dialog = new Dialog(homescreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_logout);

        AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
        AppCompatButton btnlogout = dialog.findViewById(R.id.btnlogout);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        btnlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token, username, password and remember flag are read before deleteData wipes
                // storage, then written back. A later login can therefore reuse them, while all
                // cached files and other stored values are gone.
                Shared.getDeleteAllFile(getApplicationContext());
                String gcmToken = Shared.getString("gcmToken");
                String gcmusername = Shared.getString("username");
                String gcmpassword = Shared.getString("password");
                Boolean remember = Shared.getBoolean("remember");
                Shared.deleteData();
                Shared.cleartabcount();
                Shared.setString("username", gcmusername);
                Shared.setString("password", gcmpassword);
                Shared.setBoolean("remember", remember);
                Shared.setString("gcmToken", gcmToken);
                // Marks the session as logged out and clears the stored web domain and page before
                // moving to the promotion screen and finishing this one.
                Shared.setBoolean("status", false);
                Shared.setString("WebDomain", "");
                Shared.setString("WebPage", "");
                Shared.setBoolean("userlogin", false);
                Intent intent = new Intent(getApplicationContext(), Promotion.class);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * The user list in the response body is not kept. An HTTP 200 only starts the chain: students,
     * then staff, then metadata or menus. The dialog is closed here only when this call opened it.
     */
    public void getschoolusers(boolean showalert) {

        String schoolId = Shared.getString("schoolId");
        if (showalert) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<schoolusers>> call = apiService.getschoolusers(schoolId);
        call.enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(Call<List<schoolusers>> call, Response<List<schoolusers>> response) {
                if (response.code() == 200) {
                    getschoolstudent(true);
                } else {
                    if (showalert) {
                        stopProDialog();
                    }
                }

            }

            @Override
            public void onFailure(Call<List<schoolusers>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(homescreen.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showalert) {
                    stopProDialog();
                }
            }
        });
    }

    /**
     * On 200 the body becomes the shared student list and the staff request follows. Unlike
     * failure, a non-200 reply closes the dialog even when showalert is false.
     */
    public void getschoolstudent(boolean showalert) {

        String schoolId = Shared.getString("schoolId");
        if (showalert) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<studentdetails>> call = apiService.getallstudent(schoolId);
        call.enqueue(new Callback<List<studentdetails>>() {
            @Override
            public void onResponse(Call<List<studentdetails>> call, Response<List<studentdetails>> response) {
                if (response.code() == 200) {
                    Shared.appstudentlist = response.body();
                    call_getallstaff();
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<studentdetails>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(homescreen.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showalert) {
                    stopProDialog();
                }
            }
        });
    }

    /**
     * Always shows the dialog. On 200 the body becomes the shared staff list. Students then load
     * metadata, which opens a tab later. Other roles load the notification menu and open a tab at
     * once.
     */
    private void call_getallstaff() {
        startProDialog();
        String schoolid = Shared.getString("schoolId");
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> call = apiService.getallstaff(schoolid);
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                if (response.code() == 200) {
                    Shared.appallstaff = response.body();
                    if (loginrollname.equalsIgnoreCase("student")) {
                        Call_MetaData();
                    } else {
                        call_notificationid();
                        // The else branch above already excludes students, so this inner check
                        // always opens tab 4.
                        if (loginrollname.equalsIgnoreCase("student")) {
                            startFragment(7);
                        } else {
                            startFragment(4);
                        }
                    }
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(homescreen.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /**
     * The class and section ids are stored as ints and turned into text by concatenation, so
     * classid 5 is sent as "5". A 200 stores the metadata and opens the role's tab. Any other code
     * stores an empty MetaData and opens home (7) whatever the role. A failure only closes the
     * dialog.
     */
    private void Call_MetaData() {
        String schoolid = Shared.getString("schoolId");
        String logintransformerid = Shared.getString("studentid");
        String studentclassid = "" + Shared.getInt("classid");
        String sectionid = "" + Shared.getInt("sectionid");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<MetaData> call = apiService.getmetadata("YOUR_API_KEY", "api/v1/study_master/for_student", schoolid, logintransformerid, studentclassid, sectionid);
        call.enqueue(new Callback<MetaData>() {
            @Override
            public void onResponse(Call<MetaData> call, Response<MetaData> response) {
                stopProDialog();
                if (response.code() == 200) {
                    Shared.appmetadata = response.body();
                    call_notificationid();
                    if (loginrollname.equalsIgnoreCase("student")) {
                        startFragment(7);
                    } else {
                        startFragment(4);
                    }
                } else {
                    Shared.appmetadata = new MetaData();
                    call_notificationid();
                    startFragment(7);
                }
            }

            @Override
            public void onFailure(Call<MetaData> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Shows the shared dialog only if it is not already showing, so nested calls do not stack
     * dialogs. Nothing counts the callers, so one stopProDialog closes it for all of them.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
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
     * Safe to call before any dialog exists, since the null check makes it a no-op.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Requests the user's menus for this app user and role on Android. Any HTTP reply, even a
     * non-200, goes on to load the school menu names, favourites and read items, then the school
     * menu data with the dialog. A transport failure stops the chain.
     */
    private void call_notificationid() {
        String appuserId = Shared.getString("appuserId");
        String approleId = Shared.getString("approleId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<notificationid> call = apiService.getnotificationid("YOUR_API_KEY", "api/v1/skap_school_menu/get_user_menus", "YOUR_SCHOOL_ID", appuserId, approleId, "android");
        call.enqueue(new Callback<notificationid>() {
            @Override
            public void onResponse(Call<notificationid> call, Response<notificationid> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // The notification id and the booking link are updated only when the body
                        // carries a notification menu id. Otherwise the stored values are kept.
                        if (response.body().getNotificationMenuId() != null) {
                            Shared.setString("notificationid", response.body().getNotificationMenuId());
                            bookTuitionUrl(response.body().getSchoolMenus());
                        }
                    }
                } else {
                    stopProDialog();
                }
                com.valralix.earstudio.support.SchoolData.GetSchoolMenusNameAndCount(Shared.activity, false);
                com.valralix.earstudio.support.SchoolData.getschoolmenufavourite(Shared.activity, false);
                com.valralix.earstudio.support.SchoolData.getschoolmenuitemsread(Shared.activity, false);
                call_getschoolmenudata(true, false);
            }

            @Override
            public void onFailure(Call<notificationid> call, Throwable t) {
            }
        });
    }

    /**
     * The stored booking link is cleared first, so no stale link survives. Only menus titled
     * "Coaching" are used. Students need an Android placement whose role is student, and other
     * roles take the first Android placement. The break leaves only the inner loop, so the last
     * Coaching menu in the list sets the final link.
     */
    private void bookTuitionUrl(List<NotiSchoolMenu> menulist) {
        Shared.setString(Shared.booktuitionurl, "");
        loginrollname = Shared.getString("rollname");
        String appuserId = Shared.getString("appuserId");
        String accessToken = Shared.getString("access_token");
        String webviewfile = "";
        String menuid = "";
        String menucoreid = "";
        String menutypeid = "";
        String menualttitle = "";
        for (int i = 0; i < menulist.size(); i++) {
            if (menulist.get(i).getMenuTitle().equalsIgnoreCase("Coaching")) {
                int size = menulist.get(i).getPlacements().size();
                for (int j = 0; j < size; j++) {
                    if (loginrollname.equalsIgnoreCase("student")) {
                        if (menulist.get(i).getPlacements().get(j).getAppType().equalsIgnoreCase("android")) {
                            if (menulist.get(i).getPlacements().get(j).getRoleType().equalsIgnoreCase("student")) {
                                menuid = menulist.get(i).getId() + "";
                                menucoreid = menulist.get(i).getMenuCoreId() + "";
                                menutypeid = menulist.get(i).getMenuTypeId() + "";
                                menualttitle = menulist.get(i).getPlacements().get(j).getMenuAltTitle();
                                webviewfile = menulist.get(i).getWebviewFileStudent() + "";
                                break;
                            }
                        }
                    } else {
                        if (menulist.get(i).getPlacements().get(j).getAppType().equalsIgnoreCase("android")) {
                            menuid = menulist.get(i).getId() + "";
                            menucoreid = menulist.get(i).getMenuCoreId() + "";
                            menutypeid = menulist.get(i).getMenuTypeId() + "";
                            menualttitle = menulist.get(i).getPlacements().get(j).getMenuAltTitle();
                            webviewfile = menulist.get(i).getWebviewFileStudent() + "";
                            break;
                        }
                    }

                }
                // Built for every Coaching menu, even when no placement matched. In that case the
                // ids and file are still blank from initialisation or carry the values from an
                // earlier Coaching menu. The query carries the user id, access token, menu ids and
                // the placement's alternate title.
                String sourceurl = "https://portal.example/" + webviewfile + "?schoolId=" + "YOUR_SCHOOL_ID" + "&userId=" + appuserId + "&btoken=" + accessToken + "&mid=" + menuid + "&menuId=" + menucoreid + "&menuTypeId=" + menutypeid + "&menuTitle=" + menualttitle + "";
                Shared.setString(Shared.booktuitionurl, sourceurl);
            }
        }
    }

    /**
     * Expects the body to be a JSON array and reads version_code from its first element. The staff
     * and school-setting chain that follows always runs, whether the reply was 200, unparseable or
     * a transport failure.
     */
    private void call_CheckAppversion() {
        String packagename = getPackageName();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<String> call = apiService.checkappversion("YOUR_API_KEY", "api/v1/skap_app_version", "android", packagename);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONArray jSONarray = new JSONArray(response.body().toString());
                            if (jSONarray.length() != 0) {
                                JSONObject jsonObject = jSONarray.getJSONObject(0);
                                // version code of the installed build
                                int versionCode = 14;
                                // A server value above the built-in code prompts an update. For
                                // example, 15 against 14 shows a toast and a dialog asking for
                                // version 15, while 14 or less shows nothing.
                                if (versionCode < jsonObject.getInt("version_code")) {
                                    Toast.makeText(getApplicationContext(), "Update App", Toast.LENGTH_LONG).show();
                                    showupdatealert(jsonObject.getInt("version_code"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                call_getappallstaff();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call_getappallstaff();
            }
        });
    }

    private void showupdatealert(int version_code) {
        String strmsg = "A new version of " + getResources().getString(R.string.app_name) + " is available. Please update to version " + version_code + " now.";
        final Dialog dialog = new Dialog(homescreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.updatealert);

        AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
        tvmsg.setText(strmsg);

        AppCompatButton btnupdate = dialog.findViewById(R.id.btnupdate);
        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market scheme opens the store listing for this app's own package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                dialog.cancel();
            }
        });

        AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Shows the not-booked message prepared by CheckSubscriptionStatus. The website button opens
     * the country-specific subscription link chosen there.
     */
    private void showBookNotAlert() {
        String strmsg = Shared.not_booked_message;
        final Dialog dialog = new Dialog(homescreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_subcription);
        AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
        AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
        tvmsg.setText(strmsg);
        AppCompatButton btn_go_to_website = dialog.findViewById(R.id.btn_go_to_website);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_go_to_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myintent = new Intent(Intent.ACTION_VIEW);
                myintent.setData(Uri.parse(Shared.subscription_link));
                startActivity(myintent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Without subscription data, the requested screen opens directly. Otherwise a dialog shows the
     * message for the current status, or an empty text for an unknown status. Its cancel button
     * opens the requested screen only when type is "pr", and the website button opens the
     * subscription link.
     */
    private void showOtherAlert(String type, String screenname) {
        if (Shared.appsubscriptiondata == null) {
            if (screenname.equalsIgnoreCase("AskTeacher")) {
                CallAskTeacher();
            } else if (screenname.equalsIgnoreCase("BookTuition")) {
                CallBookTuition();
            }
        } else {
            String strmsg = "";
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                strmsg = Shared.not_booked_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String GraceEndDate = "" + Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
                strmsg = Shared.grace_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                String EndDate = "" + Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
                strmsg = Shared.expired_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                strmsg = Shared.active_message;
            }
            final Dialog dialog = new Dialog(homescreen.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alert_subcription);
            AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
            btncancel.setVisibility(View.VISIBLE);
            AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
            tvmsg.setText(strmsg);
            AppCompatButton btn_go_to_website = dialog.findViewById(R.id.btn_go_to_website);
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equalsIgnoreCase("pr")) {
                        if (screenname.equalsIgnoreCase("AskTeacher")) {
                            CallAskTeacher();
                        } else if (screenname.equalsIgnoreCase("BookTuition")) {
                            CallBookTuition();
                        }
                    }
                    dialog.dismiss();
                }
            });

            btn_go_to_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent myintent = new Intent(Intent.ACTION_VIEW);
                    myintent.setData(Uri.parse(Shared.subscription_link));
                    startActivity(myintent);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * On 200 it stores the school name, treating a null name as text through concatenation. After
     * any HTTP reply it reloads the class list from the cache. A failure only closes the dialog.
     */
    public void getschoolDetails() {
        String schoolid = Shared.getString("schoolId");
        startProDialog();
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<schooldetails> call = apiService.getschoolid(schoolid);
        call.enqueue(new Callback<schooldetails>() {
            @Override
            public void onResponse(Call<schooldetails> call, Response<schooldetails> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        Shared.setString("loginschoolname", response.body().getSchoolName() + "");
                    }
                } else {
                    stopProDialog();
                }
                getclasseslist();
            }

            @Override
            public void onFailure(Call<schooldetails> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Rebuilds the class list from the cached file, or leaves it empty when the file is empty. The
     * stored class id is resolved to a name only when at least one class was loaded.
     */
    public void getclasseslist() {

        Shared.appclasslist = new ArrayList<schoolclassdetails>();
        String schooldata = Shared.FileToJson(getApplicationContext(), "getallclasses.txt");
        if (!schooldata.equalsIgnoreCase("")) {
            schoolclassdetails[] tn = gson.fromJson(schooldata, schoolclassdetails[].class);
            Shared.appclasslist = new ArrayList<schoolclassdetails>(tn.length);
            Collections.addAll(Shared.appclasslist, tn);
        }

        if (Shared.appclasslist != null && Shared.appclasslist.size() > 0) {
            SchoolData.getclassesname(Shared.getInt("classid"));
        }

    }

    /**
     * Finds the role whose id, as text, equals the stored approleId. For example, id 3 matches "3"
     * and its name becomes the stored rollname. The first match wins, and no match leaves rollname
     * unchanged. loginrollname is always reloaded afterwards.
     */
    public void getrolllist() {
        Shared.approlllist = new ArrayList<roledata>();
        String rolldata = Shared.FileToJson(getApplicationContext(), "getallrole.txt");
        if (!rolldata.equalsIgnoreCase("")) {
            roledata[] tn = gson.fromJson(rolldata, roledata[].class);
            Shared.approlllist = new ArrayList<roledata>(tn.length);
            Collections.addAll(Shared.approlllist, tn);
        }
        if (Shared.approlllist != null) {
            for (int i = 0; i < Shared.approlllist.size(); i++) {
                if (String.valueOf(Shared.approlllist.get(i).getRoleId()).equalsIgnoreCase(Shared.getString("approleId"))) {
                    Shared.setString("rollname", Shared.approlllist.get(i).getRoleName());
                    break;
                }
            }
            loginrollname = Shared.getString("rollname");
        }
    }

    /**
     * With referesh true, the cached menu selection and album flags in staticdata are cleared
     * before the request, so the screen rebuilds from the new reply. showDialog controls only
     * whether this call opens and closes the loading dialog.
     */
    private void call_getschoolmenudata(final Boolean showDialog, final Boolean referesh) {

        if (referesh) {
            staticdata.skoolMenusarr = null;
            staticdata.selectskoolMenu = null;
            staticdata.showalbumchk = false;
            staticdata.showalbumimgchk = false;

        }

        String ownerid = Shared.getString("appuserId");
        String schoolid = Shared.getString("schoolId");
        String roleId = Shared.getString("approleId");
        if (showDialog) {
            startProDialog();
        }
        com.valralix.earstudio.retrofit.ApiClient.getskapprodclient().create(com.cydania.cr.gravitywealth.network.ApiInterface.class).getschoolmenudata("YOUR_API_KEY", "api/v1/skap_school_menu/get_user_menus", schoolid, roleId, ownerid, "android").enqueue(new Callback<schoolappmenudata>() {
            @Override
            public void onResponse(Call<schoolappmenudata> call, Response<schoolappmenudata> response) {
                if (response.code() == 200) {
                    if (showDialog) {
                        stopProDialog();
                    }
                    tv_nomenufound.setVisibility(View.GONE);
                    Shared.appschoolappmenudata = response.body();
                    Shared.appschooltabarr = new ArrayList<>();
                    ArrayList<SchoolTab> apptabarr = new ArrayList<>();
                    // Keeps tabs that are active (isActive 1), meant for Android, and not the
                    // dashboard. Each kept tab goes into both the shared tab list and the local
                    // list, in server order.
                    List<SchoolTab> m_arrlist = Shared.appschoolappmenudata.getSchoolTabs();

                    for (int i = 0; i < m_arrlist.size(); i++) {
                        SchoolTab tabdata = m_arrlist.get(i);
                        if (tabdata.getIsActive() == 1) {
                            if (tabdata.getAppType().equalsIgnoreCase("android")) {
                                if (!tabdata.getTabKey().equalsIgnoreCase("dashboard")) {
                                    Shared.appschooltabarr.add(tabdata);
                                    apptabarr.add(tabdata);
                                }

                            }
                        }

                        // Runs on the last element only. An empty tab list therefore never hides
                        // the fetch image and never notifies the listener, even on a refresh.
                        if (i == m_arrlist.size() - 1) {
                            imgfatchdata.setVisibility(View.GONE);
                            if (referesh) {
                                refereshdatalistener.refereshschooldata();
                            }

                        }
                    }

                } else {
                    if (showDialog) {
                        stopProDialog();
                    }
                }

            }

            @Override
            public void onFailure(Call<schoolappmenudata> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(homescreen.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showDialog) {
                    stopProDialog();
                }
            }
        });
    }

    /**
     * Replaces any listener registered earlier. Only one listener receives refresh and sort events
     * at a time.
     */
    public void refereshdata(refereshdata refereshdatalistener) {
        this.refereshdatalistener = refereshdatalistener;
    }

    /**
     * Clears the stored menu date. On header tab 0, a first tab of "dashboard" needs only a
     * listener reload, and any other case refetches the menus with a refresh. A header tab other
     * than 0 or -1 also refetches, while -1 only reloads.
     */
    private void call_RefereshDat() {
        staticdata.callreferesh = false;
        Shared.setString("MenuDate", "");
        if (staticdata.selectheadertab == 0) {
            if (Shared.appschooltabarr != null) {
                if (Shared.appschooltabarr.size() > 0) {
                    if (Shared.appschooltabarr.get(0).getTabKey().equalsIgnoreCase("dashboard")) {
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
        } else if (staticdata.selectheadertab != -1) {
            call_getschoolmenudata(true, true);
        } else {
            refereshdatalistener.refereshschooldata();
        }
    }

    /**
     * The local loginrollname hides the field and reads "logintype" instead of "rollname". Menu
     * state is cleared and the dashboard marked as selected before either home fragment is
     * created.
     */
    private void call_Home_frg() {
        iv_booktuition.setImageResource(R.drawable.sel_booktuition);
        tv_booktuition.setTextColor(Color.WHITE);
        tv_title.setText(tv_booktuition.getText().toString());
        String loginrollname = Shared.getString("logintype");
        emptysavedate();
        staticdata.selecttab = "dashboard";
        staticdata.selectheadertab = 0;
        FragmentManager fragmentManager = getFragmentManager();
        if (loginrollname.trim().equalsIgnoreCase("student")) {
            img_filter.setVisibility(View.GONE);
            FrgCydaNiaClientHomeScreen frragment = new FrgCydaNiaClientHomeScreen();
            // Forwards the fragment's full-reload and sort events to this activity's listener, and
            // stores the sort key in Shared first. The lead and favourite events are ignored.
            frragment.refereshdata(new com.cydania.cr.valralix.appinterface.refereshdata() {
                public void refereshleadata() {}
                public void refereshalldata() { refereshdatalistener.refereshschooldata(); }
                public void favdata() {}
                public void SortBy(String sortby) { Shared.strsortby = sortby; refereshdatalistener.SortBy(sortby); }
            });
            fragmentManager.beginTransaction().replace(R.id.content_frame, frragment).addToBackStack(null).commit();
        } else {
            FrgCydaNiaHomeScreen frragment = new FrgCydaNiaHomeScreen();
            fragmentManager.beginTransaction().replace(R.id.content_frame, frragment).addToBackStack(null).commit();
        }
    }

    /**
     * Clears the menu list, the selected menu and both album flags, and marks the dashboard as the
     * selected tab.
     */
    private void emptysavedate() {

        staticdata.skoolMenusarr = null;
        staticdata.selectskoolMenu = null;
        staticdata.showalbumimgchk = staticdata.showalbumchk = false;
        staticdata.selecttab = "dashboard";
    }

    /**
     * Lists four fixed sort keys. A tap stores the key in Shared.strsortby, passes it to the
     * listener and closes the dialog. For example, the third row (index 2) sends "Status".
     */
    private void ShowFilterOption() {
        final List<String> itemlist = new ArrayList<>();
        itemlist.add("Job Date");
        itemlist.add("Requested Date");
        itemlist.add("Status");
        itemlist.add("Service Requested Name");
        final Dialog FilterOptionDialog = new Dialog(homescreen.this);
        FilterOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FilterOptionDialog.setCancelable(false);
        FilterOptionDialog.setContentView(R.layout.listalert);
        TextView tv_title = FilterOptionDialog.findViewById(R.id.tv_title);
        tv_title.setText("Filter");
        final ListView lv_list = FilterOptionDialog.findViewById(R.id.lv_list);
        ListItemAdapter adapter = new ListItemAdapter(homescreen.this, itemlist);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Shared.strsortby = itemlist.get(i).toString();
                refereshdatalistener.SortBy(itemlist.get(i).toString());
                FilterOptionDialog.cancel();
            }
        });

        Button btncancel = (Button) FilterOptionDialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterOptionDialog.dismiss();
            }
        });
        FilterOptionDialog.show();
    }

    /**
     * Rebuilds BookStaffList from scratch on any HTTP reply. With a non-empty setting, the listed
     * role ids are compared as text ignoring case, with no trimming. So "2,5" leaves out roles 2
     * and 5, but "2, 5" leaves out only role 2. Without rows, a null setting or an empty setting,
     * all staff are copied.
     */
    private void call_SkapSchoolSetting() {
        com.valralix.earstudio.retrofit.ApiClient.getskapprodclient().create(com.cydania.cr.gravitywealth.network.ApiInterface.class).skap_school_setting("YOUR_API_KEY", "api/v1/skap_school_setting", "YOUR_SCHOOL_ID").enqueue(new Callback<List<SkapSchoolSetting>>() {
            @Override
            public void onResponse(Call<List<SkapSchoolSetting>> call, Response<List<SkapSchoolSetting>> response) {
                Shared.BookStaffList = new ArrayList<>();
                if (response.code() == 200) {
                    if (response.body().size() > 0) {
                        String settingvalue = response.body().get(0).getSettingValue();
                        if (settingvalue != null) {
                            if (!settingvalue.equalsIgnoreCase("")) {
                                // role ids listed in the setting are left out of the bookable staff
                                String strsub[] = settingvalue.split(",");
                                for (int i = 0; i < Shared.appstaffdetails.size(); i++) {
                                    Boolean flag = false;
                                    for (int j = 0; j < strsub.length; j++) {
                                        // The inner loop keeps going after a match. The flag only
                                        // records that some listed id matched this staff member's
                                        // role.
                                        if (strsub[j].toString().equalsIgnoreCase(Shared.appstaffdetails.get(i).getRoleId())) {
                                            flag = true;
                                        }
                                    }
                                    if (flag) {

                                    } else {
                                        Shared.BookStaffList.add(Shared.appstaffdetails.get(i));
                                    }
                                }
                            } else {
                                Shared.BookStaffList.addAll(Shared.appstaffdetails);
                            }
                        } else {
                            Shared.BookStaffList.addAll(Shared.appstaffdetails);
                        }
                    } else {
                        Shared.BookStaffList.addAll(Shared.appstaffdetails);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SkapSchoolSetting>> call, Throwable t) {
                // On a transport failure the staff are appended to the existing BookStaffList,
                // which is not reset on this path.
                Shared.BookStaffList.addAll(Shared.appstaffdetails);
            }
        });
    }

    /**
     * The staff list is reset to empty first, so the school-setting step that runs after a
     * transport failure still has a non-null list to copy. A non-200 reply ends the chain without
     * calling that step.
     */
    private void call_getappallstaff() {
        Shared.appstaffdetails = new ArrayList<>();
        com.valralix.earstudio.retrofit.ApiClient.getClientOld().create(com.cydania.cr.gravitywealth.network.ApiInterface.class).getallstaff("YOUR_SCHOOL_ID").enqueue(new Callback<List<com.cydania.cr.gravitywealth.network.response.staffdetails>>() {
            @Override
            public void onResponse(Call<List<com.cydania.cr.gravitywealth.network.response.staffdetails>> call, Response<List<com.cydania.cr.gravitywealth.network.response.staffdetails>> response) {
                if (response.code() == 200) {
                    Shared.appstaffdetails = response.body();
                    call_SkapSchoolSetting();
                }
            }

            @Override
            public void onFailure(Call<List<com.cydania.cr.gravitywealth.network.response.staffdetails>> call, Throwable t) {
                call_SkapSchoolSetting();
            }
        });
    }

    /**
     * The OK button asks the listener to reload from whatever is stored locally, then closes the
     * prompt.
     */
    private void showOfflineAlert() {
        final Dialog dialog = new Dialog(homescreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_offlinedata);

        AppCompatButton btnok = dialog.findViewById(R.id.btnok);

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refereshdatalistener.refereshschooldata();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Dispatches on the name of the call that finished. The practice, catalog, parent list and
     * client data branches close the dialog only for a user-started refresh. The client data
     * branch reloads only while tab 5 is still open. The concepts and overall score branches only
     * set their flags for the joint check below.
     */
    @Override
    public void call_apidata(Boolean success, Boolean remote, String msg, String method, String extra) {
        if (msg.equalsIgnoreCase("getqaddata")) {
            if (isreferesh) {
                isreferesh = false;
                stopProDialog();
            }
            refereshdatalistener.refereshschooldata();
        } else if (msg.equalsIgnoreCase("getcatalogdata")) {
            if (isreferesh) {
                isreferesh = false;
                stopProDialog();
            }
            refereshdatalistener.refereshschooldata();
        } else if (msg.equalsIgnoreCase("getqadconcepts")) {
            call_getqadconcepts = true;
        } else if (msg.equalsIgnoreCase("getqadoverallscore")) {
            call_getqadoverallscore = true;
        } else if (msg.equalsIgnoreCase("getparentlist")) {
            if (isreferesh) {
                isreferesh = false;
                stopProDialog();
            }
            refereshdatalistener.refereshschooldata();
        } else if (msg.equalsIgnoreCase("getcrmclient")) {
            if (isreferesh) {
                isreferesh = false;
                stopProDialog();
            }
            if (selecttab == 5) {
                refereshdatalistener.refereshschooldata();
            }

        }

        // the overall score tab refreshes only once both score calls have returned
        if (selecttab == 3) {
            // Flags set while another tab is open stay set until tab 3 is open when a later
            // completion arrives.
            if (call_getqadconcepts && call_getqadoverallscore) {
                if (isreferesh) {
                    isreferesh = false;
                    stopProDialog();
                }
                call_getqadconcepts = false;
                call_getqadoverallscore = false;
                refereshdatalistener.refereshschooldata();
            }
        }

    }

    /**
     * Download completions need no handling on this screen, so the method is empty.
     */
    @Override
    public void call_successdownload(Boolean remote, String extar) {
    }

    /**
     * Called by the shared connectivity monitor. The only effect is recolouring the refresh icon.
     */
    @Override
    public void checkInternetConnection(Boolean isConnected) {
        setRefereshIcon();
    }

    /**
     * Acts like a tap on the refresh button, so what is reloaded depends on the tab that is open
     * when it is called.
     */
    public void refereshcrmclient() {
        img_referesh.performClick();
    }
}
