/*
 * Shows the signed-in school's leads in a searchable list filtered by status, and lets the user
 * add, edit, mail or book an appointment for ticked leads, share the app, or log out. Loading is a
 * chain of Retrofit callbacks. Statuses are fetched first, then all staff (cached as chat names),
 * then the leads. Staff are then fetched again to resolve each lead's co-owner name before the
 * adapter is built. Ids and data for other screens go through the static Shared store,
 * Shared.updatenewleadlist tells onResume whether to reload, and one lazily built ProgressDialog
 * is shown and dismissed across the chained calls.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.referrallist.referrallist;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.LoginActivity;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiClient;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.leadstatusdata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.leadstatusdetail;
import com.valralix.skoolappbusiness.gravitywealth.network.response.notificationid.notificationid;
import com.valralix.skoolappbusiness.gravitywealth.network.response.staffdetails;
import com.valralix.skoolappbusiness.gravitywealth.ui.addnewleaddoc.adapter.leaddocstatusadapter;
import com.valralix.skoolappbusiness.gravitywealth.ui.adminaddlead.addnewlead;
import com.valralix.skoolappbusiness.gravitywealth.ui.bookappointment.bookappointment;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.adapter.admin_list_adapter;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.gravitywealth.ui.sendmail.sendmailtolead;
import com.valralix.skoolappbusiness.gravitywealth.ui.webpage.WebActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so one onClick handles every toolbar tap by comparing the tapped
 * view against each field.
 */
public class activity_admin_home extends AppCompatActivity implements View.OnClickListener {

    /**
     * Passed as the first argument of each request made through getskapprodclient below.
     */
    private static final String apikey = "YOUR_API_KEY";

    /**
     * One dialog reused by every load, built on first use in startProDialog.
     */
    ProgressDialog progressDialog;

    ApiInterface apiService;
    LinearLayoutManager linearLayoutManager;
    RecyclerView rv_referrallist;
    AppCompatEditText et_search;
    AppCompatImageView imgadd, imgedit,imgcal,imgmail,btnlogout, btnshare, btnreferesh;
    /**
     * Leads from the last referral-list response; setreferralname fills in their referral names in
     * place before they reach the adapter.
     */
    List<referrallist> clientsurveyList;
    RelativeLayout rlback;

    AppCompatTextView tv_nodata,tv_status;
    RelativeLayout rl_statuslead;

    /**
     * Null until the first non-empty lead list arrives, so search and status changes skip
     * filtering before then.
     */
    admin_list_adapter adminlistadapter;

    /**
     * Staff list from the second getallstaff call, used only to resolve co-owner names.
     */
    List<staffdetails> staffdetails;

    /**
     * Currently chosen status text; statusalert stores an empty string when the Select entry is
     * picked.
     */
    private String stritemStatus = "";

    /**
     * Staff list from call_getschoolusers, the first getallstaff call in the load chain.
     */
    List<staffdetails> schoolusersarr;

    /**
     * Status options with a leading Select entry; call_leadstatus replaces it with an empty object
     * before each request.
     */
    leadstatusdata leadstatusitem;

    /**
     * Leads the user has ticked, read again from the adapter on each toolbar tap.
     */
    List<referrallist>Selectleaddataarr;

    private Boolean exit = false;


    @Override
    protected void onResume() {
        super.onResume();
        // Re-points the shared activity at this screen, because startProDialog builds its dialog
        // from Shared.activity.
        Shared.activity = this;
        // Reloads only while the flag is set; setadapterdata clears it after each build. Right
        // after onCreate the flag is still true, so the first resume also starts the staff and
        // lead load.
        if (Shared.updatenewleadlist)
            call_getschoolusers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_admin_home);
        Shared.activity = this;
        // An empty saved status makes setadapterdata choose the default status on its first build.
        Shared.searchleadstatus = "";
        Shared.updatenewleadlist = true;
        initview();

        // Starts the load chain; false means the status dialog is not opened when the statuses
        // arrive.
        call_leadstatus(false);

        // Runs alongside the lead chain, and its result only goes into Shared.
        call_notificationid();
    }

    /**
     * Fetches the notification menu id for this school, app user and role, and stores it in Shared
     * under notificationid when it is present. Failures are ignored, and a non-200 status only
     * dismisses the progress dialog.
     */
    private void call_notificationid() {
        String strschoolId, stuserappId, strapproleId;

        strschoolId = Shared.getString("schoolId");
        stuserappId = Shared.getString("appuserId");
        strapproleId = Shared.getString("approleId");

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        final Call<notificationid> call = apiService.getnotificationid(
                apikey,
                "api/v1/skap_school_menu/get_user_menus",
                strschoolId,
                stuserappId,
                strapproleId,
                "android");
        call.enqueue(new Callback<notificationid>() {
            @Override
            public void onResponse(Call<notificationid> call, Response<notificationid> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    if (response.body() != null) {
                        if (response.body().getNotificationMenuId() != null) {
                            Shared.setString("notificationid", response.body().getNotificationMenuId());
                        }
                    }
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<notificationid> call, Throwable t) {

            }
        });
    }

    /**
     * Binds the views, gives the RecyclerView a vertical LinearLayoutManager, and routes every
     * toolbar view's tap to onClick.
     */
    private void initview() {
        rl_statuslead = findViewById(R.id.rl_statuslead);
        tv_nodata = findViewById(R.id.tv_nodata);
        tv_status = findViewById(R.id.tv_status);
        rv_referrallist = findViewById(R.id.rv_referrallist);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_referrallist.setLayoutManager(linearLayoutManager);
        et_search = findViewById(R.id.et_search);
        imgadd = findViewById(R.id.imgadd);
        imgedit = findViewById(R.id.imgedit);
        imgcal = findViewById(R.id.imgcal);
        imgmail = findViewById(R.id.imgmail);
        rlback = findViewById(R.id.rlback);

        btnlogout = findViewById(R.id.btnlogout);
        btnshare = findViewById(R.id.btnshare);
        btnreferesh = findViewById(R.id.btnreferesh);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke passes the whole current text to the adapter's filter; typing
                // before the first lead list is built does nothing.
                if (adminlistadapter != null)
                    adminlistadapter.getFilter()
                            .filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imgadd.setOnClickListener(this);
        imgedit.setOnClickListener(this);
        tv_status.setOnClickListener(this);
        btnlogout.setOnClickListener(this);
        btnshare.setOnClickListener(this);
        imgcal.setOnClickListener(this);
        imgmail.setOnClickListener(this);
        btnreferesh.setOnClickListener(this);
        rlback.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == imgadd) {
            Intent intent = new Intent(this, addnewlead.class);
            // The extra key is spelled isupate; it is false here and true in the edit branch
            // below.
            intent.putExtra("isupate",false);
            startActivity(intent);
        }else if (view == imgmail) {

            // Starts empty so the size check still works when no adapter exists yet.
            Selectleaddataarr=new ArrayList<>();
            if (adminlistadapter != null)
                Selectleaddataarr = adminlistadapter.getCheckdata();

            if (Selectleaddataarr.size()==0){
                Toast.makeText(getApplicationContext(), "Select Lead", Toast.LENGTH_LONG).show();
            }else {

                // The fresh list copied into Shared for the mail screen holds the same lead
                // objects, so the ticks cleared below are cleared in it too.
                Shared.sendmaillist = new ArrayList<>();
                Shared.sendmaillist.addAll(Selectleaddataarr);

                startActivity(new Intent(this, sendmailtolead.class));

                // Unticks the leads after the mail screen is launched, so the list returns to
                // having nothing selected.
                for (int i = 0; i < Selectleaddataarr.size(); i++) {
                    Selectleaddataarr.get(i).setIsselect(false);
                }
                adminlistadapter.notifyDataSetChanged();
            }
        }
        else if (view == imgedit) {
            Selectleaddataarr=new ArrayList<>();
            if (adminlistadapter != null)
                Selectleaddataarr = adminlistadapter.getCheckdata();

            if (Selectleaddataarr.size()==0){
                Toast.makeText(getApplicationContext(), "Select Lead", Toast.LENGTH_LONG).show();
            }else if (Selectleaddataarr.size()==1){

                // Exactly one lead is ticked: it goes to the edit screen through Shared.updatelead
                // rather than as an Intent extra.
                Shared.updatelead = new referrallist();
                Shared.updatelead = Selectleaddataarr.get(0);
                Intent intent = new Intent(this, addnewlead.class);
                intent.putExtra("isupate",true);
                startActivity(intent);

                Selectleaddataarr.get(0).setIsselect(false);
                adminlistadapter.notifyDataSetChanged();

            }else if (Selectleaddataarr.size()!=1){
                // Reached for two or more ticked leads, since zero and one are handled above.
                Toast.makeText(getApplicationContext(), "Select One Lead", Toast.LENGTH_LONG).show();
            }


        }
        else if (view == tv_status) {

            // Uses the cached statuses when present. Otherwise it fetches them with isshow true,
            // which opens this dialog when they arrive and then reloads the list.
            if (leadstatusitem != null) {

                if (leadstatusitem.getLeadStatus() != null) {
                    statusalert(leadstatusitem);
                }

            } else {
                call_leadstatus(true);
            }

        }
        else if (view == btnlogout) {

            showlogoutalert();

        }
        else if (view == btnreferesh) {

            // Manual refresh runs the staff, leads, staff chain without fetching the statuses
            // again.
            call_getschoolusers();

        }
        else if (view == rlback) {

            finish();
        }
        else if (view == btnshare) {

            ShareAppLink();

        }
        else if (view == imgcal) {
            Selectleaddataarr=new ArrayList<>();
            if (adminlistadapter != null)
                Selectleaddataarr = adminlistadapter.getCheckdata();

            if (Selectleaddataarr.size()==0){
                Toast.makeText(getApplicationContext(), "Select Lead", Toast.LENGTH_LONG).show();
            }else if (Selectleaddataarr.size()==1){

                // Same single-lead rule as edit; the lead is handed to bookappointment through
                // Shared.updatelead.
                Shared.updatelead = new referrallist();
                Shared.updatelead = Selectleaddataarr.get(0);
                startActivity(new Intent(this, bookappointment.class));
                Selectleaddataarr.get(0).setIsselect(false);
                adminlistadapter.notifyDataSetChanged();
            }else if (Selectleaddataarr.size()!=1){
                Toast.makeText(getApplicationContext(), "Select One Lead", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Opens the system share chooser with the plain-text message built by Shared.getshareapptext.
     */
    private void ShareAppLink() {
        String myshare = Shared.getshareapptext();
        ShareCompat.IntentBuilder
                .from(this)
                .setType("text/plain")
                .setChooserTitle("Chooser title")
                .setText(myshare)
                .startChooser();
    }

    /**
     * Writes the URL and title to Shared under webURL and webtitle, not as Intent extras, and then
     * starts WebActivity.
     */
    private void startwebact(String strweburl, String strtitle) {
        Shared.setString("webURL", strweburl);
        Shared.setString("webtitle", strtitle);

        Intent settingintent = new Intent(this, WebActivity.class);
        startActivity(settingintent);

    }


    /**
     * Fetches leads from api/v1/crm_owner for this school and user. The status argument is 1 when
     * the role name is schooladministrator or director in any case, otherwise 0; for example
     * Director sends 1 and teacher sends 0.
     */
    private void call_ReferralList() {
        clientsurveyList = new ArrayList<>();
        startProDialog();
        String strschoolId, stuserappId, strstatus;

        strschoolId = Shared.getString("schoolId");
        stuserappId = Shared.getString("appuserId");
        String strrolename = Shared.getString("rolename");

        strstatus="0";
      if (strrolename.equalsIgnoreCase("schooladministrator")||strrolename.equalsIgnoreCase("director")) {
            strstatus = "1";
      }

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        final Call<List<referrallist>> call = apiService.getreferrallist(
                apikey,
                "api/v1/crm_owner",
                strschoolId,
                stuserappId,
                strstatus);

        call.enqueue(new Callback<List<referrallist>>() {
            @Override
            public void onResponse(Call<List<referrallist>> call, Response<List<referrallist>> response) {

                int statusCode = response.code();

                if (statusCode == 200) {
                    clientsurveyList = response.body();

                    for (int i=0;i<clientsurveyList.size();i++){

                        if (clientsurveyList.get(i).getMobileNumber().isEmpty()&& clientsurveyList.get(i).getAlternateNumber().isEmpty()){
                            for (int j=0;j<schoolusersarr.size();j++){

                                if (schoolusersarr.get(j).getUserId().equalsIgnoreCase(clientsurveyList.get(i).getSkypeId())){

                                    break;
                                }
                            }
                        }

                    }


                    // A non-empty list moves on to the staff lookup, which keeps the dialog up. An
                    // empty list only dismisses the dialog and leaves the current adapter and
                    // no-data view as they were.
                    if (clientsurveyList.size() != 0) {

                        call_getallstaff();

                    } else {
                        stopProDialog();
                    }

                } else {
                    stopProDialog();
                }

            }

            @Override
            public void onFailure(Call<List<referrallist>> call, Throwable t) {
                // Only IOException failures, such as no connectivity, show a toast; every failure
                // dismisses the dialog.
                if (t instanceof IOException) {
                    Toast.makeText(activity_admin_home.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /**
     * Loads all staff of the school through the older client and hands them to setreferralname.
     * startProDialog does nothing here while call_ReferralList's dialog is still showing.
     */
    private void call_getallstaff() {

        staffdetails = new ArrayList<>();
        startProDialog();
        String strschoolId;

        strschoolId = Shared.getString("schoolId");
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        final Call<List<staffdetails>> call = apiService.getallstaff(strschoolId);
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {

                int statusCode = response.code();

                if (statusCode == 200) {
                    stopProDialog();
                    staffdetails = response.body();

                    setreferralname(staffdetails);

                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(activity_admin_home.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /**
     * Gives each lead the name of the staff member whose user id matches its co-owner id, ignoring
     * case, and clears its tick. For example, co-owner ab1 matches staff id AB1 and takes that
     * staff name. A null co-owner gets an empty name, and an id with no match keeps its previous
     * name and tick.
     */
    private void setreferralname(List<staffdetails> staffdetails) {

        for (int i = 0; i < clientsurveyList.size(); i++) {

            String strcoownerId = clientsurveyList.get(i).getLeadCoOwner();
            if (strcoownerId == null) {
                clientsurveyList.get(i).setReferralname("");
                clientsurveyList.get(i).setIsselect(false);
            } else {
                for (int j = 0; j < staffdetails.size(); j++) {
                    String struserId = staffdetails.get(j).getUserId();

                    if (struserId.equalsIgnoreCase(strcoownerId)) {
                        clientsurveyList.get(i).setReferralname(staffdetails.get(j).getName());
                        clientsurveyList.get(i).setIsselect(false);
                    }
                }
            }
        }

        if (clientsurveyList == null) {

            tv_nodata.setVisibility(View.VISIBLE);
            rv_referrallist.setVisibility(View.GONE);

        } else {

            setadapterdata(clientsurveyList);

            if (clientsurveyList.size() == 0) {

                tv_nodata.setVisibility(View.VISIBLE);
                rv_referrallist.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Builds a new adapter for the leads and clears Shared.updatenewleadlist, so onResume does not
     * reload again until the flag is set elsewhere. When no status is saved yet, it takes the
     * first status whose trimmed title is new, in any case, as the default.
     */
    private void setadapterdata(List<referrallist> clientsurveyList) {
        Shared.updatenewleadlist = false;
        if (clientsurveyList != null) {
            if (clientsurveyList.size() != 0) {

                rv_referrallist.setVisibility(View.VISIBLE);
                tv_nodata.setVisibility(View.GONE);

                // Index 0 is the leading Select entry added in call_leadstatus. For Select, Hot,
                // New the loop stops at i = 2; with no new title the index stays 0 and Select
                // becomes the saved status text.
                int 	itemposition = 0;
                if (leadstatusitem != null && leadstatusitem.getLeadStatus() != null && Shared.searchleadstatus.equals(""))
                {

                    for (int i = 0; i < leadstatusitem.getLeadStatus().size(); i++) {
                        String strtitle=  leadstatusitem.getLeadStatus().get(i).getValue().trim();
                        if (strtitle.equalsIgnoreCase("new"))
                        {
                            itemposition=i;
                            break;
                        }

                    }
                }



                adminlistadapter = new admin_list_adapter(this,clientsurveyList,
                        new customitemclicklistener() {
                            @Override
                            public void onItemClick(View v, int position) {

                            }
                        });

                rv_referrallist.setAdapter(adminlistadapter);

                // Runs only while the saved status is empty, so later rebuilds keep the status
                // chosen earlier.
                if (leadstatusitem != null && leadstatusitem.getLeadStatus() != null && Shared.searchleadstatus.equals(""))
                {
                    stritemStatus = leadstatusitem.getLeadStatus().get(itemposition).getValue();
                    Shared.searchleadstatus = stritemStatus;
                    tv_status.setText(stritemStatus);

                    if (adminlistadapter != null) {
                        // Re-filters with an empty query and refreshes once the status has
                        // changed; statusalert does the same after a pick.
                        adminlistadapter.getFilter().filter("");
                        adminlistadapter.notifyDataSetChanged();
                    }

                }
            } else {

                tv_nodata.setVisibility(View.VISIBLE);
                rv_referrallist.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the shared dialog and builds it on first use with Shared.activity as its context. The
     * user cannot cancel it, so every load path has to reach stopProDialog.
     */
    public void startProDialog() {

        if (progressDialog != null) {

            if (!progressDialog.isShowing())
                progressDialog.show();

        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

    }

    /**
     * Does nothing when the dialog was never built or is already hidden, so callbacks may call it
     * more than once.
     */
    public void stopProDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * Fetches the lead statuses for this school. On 200 it puts a Select entry (id 0, current
     * school id) ahead of the server's statuses, opens the status dialog if asked, and then starts
     * call_getschoolusers. Any other status ends the chain with the dialog dismissed.
     */
    private void call_leadstatus( final boolean isshow) {

        leadstatusitem = new leadstatusdata();
        startProDialog();
        String strschoolId;

        strschoolId = Shared.getString("schoolId");


        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        final Call<leadstatusdata> call = apiService.getstatuslist(
                apikey,
                "api/v1/crm_status_doc/meta_data",
                strschoolId);
        call.enqueue(new Callback<leadstatusdata>() {

            @Override
            public void onResponse(Call<leadstatusdata> call, Response<leadstatusdata> response) {

                stopProDialog();
                int statusCode = response.code();
                if (statusCode == 200) {
                    leadstatusitem = new leadstatusdata();
                    List<leadstatusdetail> statuslist = new ArrayList<>();

                    // This leading entry lets the user clear the status, because statusalert turns
                    // a pick of select into an empty status.
                    leadstatusdetail cbitem = new leadstatusdetail();
                    cbitem.setId(0);
                    cbitem.setValue("Select");
                    cbitem.setSchoolId(Shared.getString("schoolId") + "");
                    statuslist.add(cbitem);


                    if (response.body().getLeadStatus().size() != 0) {
                        statuslist.addAll(response.body().getLeadStatus());
                    }

                    leadstatusitem.setLeadStatus(statuslist);

                    if (isshow) {
                        if (leadstatusitem.getLeadStatus() != null) {
                            statusalert(leadstatusitem);
                        }

                    }

                    call_getschoolusers();


                }
            }

            @Override
            public void onFailure(Call<leadstatusdata> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(activity_admin_home.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });

    }

    /**
     * Lists the statuses in a dialog that cannot be cancelled; only a pick or the cancel button
     * closes it.
     */
    private void statusalert(final leadstatusdata data) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.listalert);


        final TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");

        ListView lv_list = (ListView) dialog.findViewById(R.id.lv_list);

        leaddocstatusadapter tadapter = new leaddocstatusadapter(this, data);
        lv_list.setAdapter(tadapter);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking Select, in any case, saves an empty status and a blank label; any other
                // pick saves its value.
                if (data.getLeadStatus().get(position).getValue().equalsIgnoreCase("select")) {
                    stritemStatus = "";
                } else
                    stritemStatus = data.getLeadStatus().get(position).getValue();

                // Saved in Shared so setadapterdata keeps this choice instead of applying its
                // default.
                Shared.searchleadstatus = stritemStatus;
                tv_status.setText(stritemStatus);

                if (adminlistadapter != null) {
                    adminlistadapter.getFilter().filter("");
                    adminlistadapter.notifyDataSetChanged();
                }

                dialog.dismiss();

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
     * Asks for confirmation before logging out; only the dialog's two buttons close it.
     */
    private void showlogoutalert() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_logout);

        final AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        final AppCompatButton btnlogout = (AppCompatButton) dialog.findViewById(R.id.btnlogout);


        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnlogout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clears the login flag, opens LoginActivity and finishes this screen.
                Shared.setBoolean("userlogin", false);
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();

                dialog.dismiss();
            }
        });


        dialog.show();


    }
    /**
     * Loads all staff for the school and stores each name in Shared under chatname_ plus the user
     * id; for example id 7 gives key chatname_7. A null name is stored as the text null because of
     * the string concatenation. It then fetches the leads, which reopens the same dialog.
     */
    private void call_getschoolusers() {

        schoolusersarr = new ArrayList<>();
        startProDialog();

        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        final Call<List<staffdetails>> call = apiService.getallstaff(Shared.getString("schoolId"));
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    schoolusersarr = response.body();

                    for (int i = 0; i < schoolusersarr.size(); i++) {
                        String chatname =  "chatname_" + schoolusersarr.get(i).getUserId();
                        Shared.setString(chatname, schoolusersarr.get(i).getName() + "");
                    }

                    call_ReferralList();

                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(activity_admin_home.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

}
