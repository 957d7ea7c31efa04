/*
 * Shows a searchable, sortable list of leads for the signed-in user and opens the screens that
 * add, edit, mail or book appointments for ticked leads. Loading runs as a chain of Retrofit
 * callbacks: first lead statuses, then all staff (each name is saved under a chatname_ key), then
 * the leads, then staff again to resolve each lead's co-owner name, and finally setadapterdata
 * sorts and shows the list. One non-cancelable progress dialog spans the chain; each step shows it
 * and any failure or the last step dismisses it. Data passes to other screens through static
 * fields of Shared: the lead to edit, the mail list, the status filter, and a flag that makes
 * onResume reload.
 */
package com.cydania.cr.gravitywealth.ui.happycustomer;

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

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.leadstatus.leadstatusdata;
import com.cydania.cr.gravitywealth.network.response.leadstatus.leadstatusdetail;
import com.valralix.earstudio.retrofit.response.notificationid.notificationid;
import com.cydania.cr.gravitywealth.network.response.referrallist.referrallist;
import com.cydania.cr.gravitywealth.network.response.staffdetails;
import com.cydania.cr.gravitywealth.ui.addnewleaddoc.adapter.leaddocstatusadapter;
import com.cydania.cr.gravitywealth.ui.adminaddlead.addnewlead;
import com.valralix.skoolappbusiness.gravitywealth.ui.bookappointment.bookappointment;
import com.cydania.cr.gravitywealth.ui.happycustomer.adapter.admin_list_adapter;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.sendmail.sendmailtolead;
import com.valralix.skoolappbusiness.gravitywealth.ui.webpage.WebActivity;
import com.cydania.cr.valralix.ui.invoice.adapter.ListItemAdapter;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.LoginActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener itself, so every header icon registered in initview goes to the
 * single onClick below, which tells them apart by reference comparison.
 */
public class activity_admin_home extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rv_referrallist;
    admin_list_adapter adminlistadapter;
    AppCompatEditText et_search;
    RelativeLayout rl_statuslead, rlback;
    AppCompatImageView imgadd, imgmail, imgedit, btnlogout, imgcal, btnshare, btnreferesh;
    /**
     * Staff list from the second staff request; setreferralname uses it to turn each lead's
     * co-owner id into a display name.
     */
    List<staffdetails> staffdetails;

    /**
     * Copy of the fetched leads made in setadapterdata; the Job Date sort partitions this copy
     * rather than the fetched list.
     */
    List<referrallist> leadlist;
    /**
     * Sorted list handed to the adapter; setadapterdata rebuilds it from scratch on every call, so
     * a new adapter never shares it with an earlier one.
     */
    List<referrallist> adminleadlist;

    ProgressDialog progressDialog;
    LinearLayoutManager linearLayoutManager;

    /**
     * Leads as returned by the server, with referral names filled in; kept between loads so a new
     * sort choice can reorder them without another request.
     */
    List<referrallist> clientsurveyList;
    ApiInterface apiService;
    AppCompatTextView tv_nodata, tv_status;
    /**
     * Lead statuses with a synthetic Select entry at index 0, followed by the server's statuses in
     * their returned order.
     */
    leadstatusdata leadstatusitem;
    /**
     * Status chosen as the list filter; empty means no status filter.
     */
    private String stritemStatus = "";
    /**
     * Staff from the first staff request; each entry's name is also saved under a chatname_ key.
     */
    List<staffdetails> schoolusersarr;
    /**
     * Leads that were ticked in the adapter at the last mail, edit or calendar click.
     */
    List<referrallist> Selectleaddataarr;
    /**
     * Active sort key. setadapterdata fills the list only if it equals, ignoring case, one of the
     * four strings offered in ShowFilterOption.
     */
    String strsortby = "Job Date";

    @Override
    protected void onResume() {
        super.onResume();
        // Shared.activity is the context startProDialog uses when it first creates the dialog, so
        // it is reset whenever this screen comes to the front.
        Shared.activity = this;
        // onResume also runs right after onCreate, but onCreate has cleared this flag, so no
        // second chain starts then. A later true value restarts the chain from the staff request
        // and skips the status request. setadapterdata resets the flag after each load.
        if (Shared.updatenewleadlist) {
            call_getschoolusers();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_home);
        Shared.activity = this;
        // Clearing the status filter lets the first setadapterdata pick the default status, the
        // one named new.
        Shared.searchleadstatus = "";
        Shared.updatenewleadlist = false;
        initview();
        // Starts the load chain. Passing false means no status picker opens when the statuses
        // arrive.
        call_leadstatus(false);
        // Runs alongside the chain and only stores a value through Shared.
        call_notificationid();
    }

    /**
     * Fetches the menu notification id for this school, user and role and saves it as
     * notificationid. If the reply has no id, any saved value stays in place. Network failures are
     * ignored.
     */
    private void call_notificationid() {
        String schoolId = Shared.getString("schoolId");
        String appuserId = Shared.getString("appuserId");
        String approleId = Shared.getString("approleId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<com.valralix.earstudio.retrofit.response.notificationid.notificationid> teacherListCall = apiService.getnotificationid("YOUR_API_KEY", "api/v1/skap_school_menu/get_user_menus", schoolId, appuserId, approleId, "android");
        teacherListCall.enqueue(new Callback<com.valralix.earstudio.retrofit.response.notificationid.notificationid>() {
            @Override
            public void onResponse(Call<com.valralix.earstudio.retrofit.response.notificationid.notificationid> call, Response<com.valralix.earstudio.retrofit.response.notificationid.notificationid> response) {
                if (response.code() == 200) {
                    if (response.body() != null && response.body().getNotificationMenuId() != null) {
                        Shared.setString("notificationid", response.body().getNotificationMenuId());
                    }
                } else {
                    // A non-200 reply dismisses the shared progress dialog, which may belong to
                    // the load chain running at the same time.
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<com.valralix.earstudio.retrofit.response.notificationid.notificationid> call, Throwable t) {

            }
        });

    }

    /**
     * Binds views, gives the list a LinearLayoutManager and wires listeners. It runs in onCreate
     * before any request, so every callback finds the views already set.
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
        tv_status.setText(strsortby);
        // Each keystroke reruns the adapter's filter with the full text. Before the first list
        // load the adapter is null, so typing has no effect.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adminlistadapter != null) {
                    adminlistadapter.getFilter().filter(s);
                }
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
        // Add opens the lead form with isupate false. Edit below opens the same form with true and
        // puts the chosen lead in Shared.updatelead.
        if (view == imgadd) {
            Intent in = new Intent(activity_admin_home.this, addnewlead.class);
            in.putExtra("isupate", false);
            startActivity(in);
        } else if (view == imgmail) {
            Selectleaddataarr = new ArrayList<>();
            // getCheckdata gives the ticked leads. If no adapter exists yet, the empty list leads
            // to the Select Lead toast.
            Selectleaddataarr = adminlistadapter != null ? adminlistadapter.getCheckdata() : new ArrayList<referrallist>();
            if (Selectleaddataarr.size() == 0) {
                Toast.makeText(getApplicationContext(), "Select Lead", Toast.LENGTH_LONG).show();
            } else {
                // The selection goes to the mail screen in a fresh list through Shared. The ticks
                // are then cleared and the list redrawn, so they are gone on return.
                Shared.sendmaillist = new ArrayList<>();
                Shared.sendmaillist.addAll(Selectleaddataarr);
                Intent in = new Intent(activity_admin_home.this, sendmailtolead.class);
                startActivity(in);
                for (int i = 0; i < Selectleaddataarr.size(); i++) {
                    Selectleaddataarr.get(i).setIsselect(false);
                }
                adminlistadapter.notifyDataSetChanged();
            }
        } else if (view == imgedit) {
            Selectleaddataarr = new ArrayList<>();
            Selectleaddataarr = adminlistadapter != null ? adminlistadapter.getCheckdata() : new ArrayList<referrallist>();
            // Edit needs exactly one ticked lead. None gives Select Lead; two or more give Select
            // One Lead.
            if (Selectleaddataarr.size() == 0) {
                Toast.makeText(getApplicationContext(), "Select Lead", Toast.LENGTH_LONG).show();
            } else if (Selectleaddataarr.size() == 1) {
                // The ticked lead object itself ends up in Shared.updatelead; the instance created
                // on this line is replaced at once.
                Shared.updatelead = new referrallist();
                Shared.updatelead = Selectleaddataarr.get(0);
                Intent in = new Intent(activity_admin_home.this, addnewlead.class);
                in.putExtra("isupate", true);
                startActivity(in);
                Selectleaddataarr.get(0).setIsselect(false);
                adminlistadapter.notifyDataSetChanged();
            } else if (Selectleaddataarr.size() != 1) {
                Toast.makeText(getApplicationContext(), "Select One Lead", Toast.LENGTH_LONG).show();
            }
        } else if (view == tv_status) {
            ShowFilterOption();
        } else if (view == btnlogout) {
            showlogoutalert();
        } else if (view == btnreferesh) {
            // Refresh reruns the chain from the staff request and keeps the statuses already
            // loaded.
            call_getschoolusers();
        } else if (view == rlback) {
            finish();
        } else if (view == btnshare) {
            ShareAppLink();
        } else if (view == imgcal) {
            // Booking follows the same one-lead rule as edit and hands the lead to the appointment
            // screen through Shared.updatelead.
            Selectleaddataarr = new ArrayList<>();
            Selectleaddataarr = adminlistadapter != null ? adminlistadapter.getCheckdata() : new ArrayList<referrallist>();
            if (Selectleaddataarr.size() == 0) {
                Toast.makeText(getApplicationContext(), "Select Lead", Toast.LENGTH_LONG).show();
            } else if (Selectleaddataarr.size() == 1) {
                Shared.updatelead = new referrallist();
                Shared.updatelead = Selectleaddataarr.get(0);
                Intent in = new Intent(activity_admin_home.this, bookappointment.class);
                startActivity(in);
                Selectleaddataarr.get(0).setIsselect(false);
                adminlistadapter.notifyDataSetChanged();
            } else if (Selectleaddataarr.size() != 1) {
                Toast.makeText(getApplicationContext(), "Select One Lead", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Opens the system share chooser with plain text taken from Shared.getshareapptext.
     */
    private void ShareAppLink() {
        String mimeType = "text/plain";
        String title = "Chooser title";
        String textMessage = Shared.getshareapptext();
        ShareCompat.IntentBuilder.from(activity_admin_home.this)
                .setType(mimeType)
                .setChooserTitle(title)
                .setText(textMessage)
                .startChooser();
    }


    /**
     * Hands the page address and title to WebActivity through Shared rather than intent extras,
     * and writes them before the activity starts.
     */
    private void startwebact(String webURL, String webtitle) {
        Shared.setString("webURL", webURL);
        Shared.setString("webtitle", webtitle);
        Intent in = new Intent(activity_admin_home.this, WebActivity.class);
        startActivity(in);
    }

    /**
     * Third step of the chain: fetches the leads for this school and user. The dialog from earlier
     * steps stays up, because startProDialog only shows it when it is hidden.
     */
    private void call_ReferralList() {
        clientsurveyList = new ArrayList<>();
        startProDialog();
        String schoolId = Shared.getString("schoolId");
        String appuserId = Shared.getString("appuserId");
        String rolename = Shared.getString("rolename");
        String isadmin = "0";

        // Administrators and directors, compared ignoring case, send isadmin 1 and every other
        // role sends 0. For example, rolename Director gives 1 and Manager gives 0.
        if (rolename.equalsIgnoreCase("schooladministrator") || rolename.equalsIgnoreCase("director")) {
            isadmin = "1";
        } else {
            isadmin = "0";
        }

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<referrallist>> teacherListCall = apiService.getreferrallist("YOUR_API_KEY", "api/v1/crm_owner", schoolId, appuserId, isadmin);
        teacherListCall.enqueue(new Callback<List<referrallist>>() {
            @Override
            public void onResponse(Call<List<referrallist>> call, Response<List<referrallist>> response) {
                if (response.code() == 200) {
                    clientsurveyList = response.body();
                    for (int i = 0; i < clientsurveyList.size(); i++) {
                        if (clientsurveyList.get(i).getMobileNumber().isEmpty() && clientsurveyList.get(i).getAlternateNumber().isEmpty()) {
                            for (int j = 0; j < schoolusersarr.size(); j++) {
                                if (schoolusersarr.get(j).getUserId().equalsIgnoreCase(clientsurveyList.get(i).getSkypeId())) {
                                    break;
                                }
                            }
                        }
                    }
                    // With at least one lead, the staff list is fetched to fill in co-owner names.
                    // An empty result only dismisses the dialog, and the list on screen is not
                    // rebuilt.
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
                // IOException covers network-level failures such as no connection. Other errors
                // only dismiss the dialog.
                if (t instanceof IOException) {
                    Toast.makeText(activity_admin_home.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /**
     * Fourth step: fetches the school's staff again and passes it to setreferralname. The dialog
     * is dismissed before the list is built, since no further request follows.
     */
    private void call_getallstaff() {
        staffdetails = new ArrayList<>();
        startProDialog();
        String schoolid = Shared.getString("schoolId");
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> teacherListCall = apiService.getallstaff(schoolid);
        teacherListCall.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                if (response.code() == 200) {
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
     * Copies each lead's co-owner display name from the staff list, matching user ids ignoring
     * case. For example, co-owner 17 and a staff member with id 17 give that member's name. A lead
     * with no co-owner gets an empty name, and one whose id matches no staff keeps whatever name
     * it had. If several staff share an id, the last one wins. Every matched or ownerless lead is
     * also unticked.
     */
    private void setreferralname(List<staffdetails> staffdetails) {
        for (int i = 0; i < clientsurveyList.size(); i++) {
            String LeadCoOwner = clientsurveyList.get(i).getLeadCoOwner();
            if (LeadCoOwner == null) {
                clientsurveyList.get(i).setReferralname("");
                clientsurveyList.get(i).setIsselect(false);
            } else {
                for (int j = 0; j < staffdetails.size(); j++) {
                    if (staffdetails.get(j).getUserId().equalsIgnoreCase(LeadCoOwner)) {
                        clientsurveyList.get(i).setReferralname(staffdetails.get(j).getName());
                        clientsurveyList.get(i).setIsselect(false);
                    }
                }
            }
        }
        // Hands the named leads to setadapterdata, which sorts them and builds the adapter. An
        // empty list shows the no-data text.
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
     * Scratch fields written by the date comparators in setadapterdata; their values mean nothing
     * between sorts.
     */
    Date o1date, o2date;

    /**
     * Sorts the leads by strsortby into adminleadlist, builds a new adapter on it and applies the
     * default status filter once. Resetting Shared.updatenewleadlist here keeps onResume from
     * reloading until another screen sets the flag again.
     */
    private void setadapterdata(List<referrallist> clientsurveyList) {
        adminleadlist = new ArrayList<>();
        Shared.updatenewleadlist = false;
        if (clientsurveyList != null) {
            leadlist = new ArrayList<>(clientsurveyList);

            if (strsortby.equalsIgnoreCase("Job Date")) {
                // Leads with a job date come first, newest first; the rest follow
                List<referrallist> withovalue = new ArrayList<>();
                List<referrallist> withvalue = new ArrayList<>();
                // Leads with a null job date are split off, so the comparator never parses a
                // missing date.
                for (int i = 0; i < leadlist.size(); i++) {
                    if (leadlist.get(i).getLeadEta() != null) {
                        withvalue.add(leadlist.get(i));
                    } else {
                        withovalue.add(leadlist.get(i));
                    }
                }
                // The arguments are reversed (o2 before o1), so later job dates come first; a lead
                // due a day after another is placed ahead of it. Both dates are parsed on every
                // comparison with the yyyy-MM-dd HH:mm:ss pattern.
                Collections.sort(withvalue, new Comparator<referrallist>() {
                    @Override
                    public int compare(referrallist o1, referrallist o2) {
                        o1date = Shared.stringtodate(o1.getLeadEta(), "yyyy-MM-dd HH:mm:ss");
                        o2date = Shared.stringtodate(o2.getLeadEta(), "yyyy-MM-dd HH:mm:ss");
                        return o2date.compareTo(o1date);
                    }
                });
                adminleadlist.clear();
                adminleadlist.addAll(withvalue);
                // Undated leads follow the dated ones in their fetched order.
                adminleadlist.addAll(withovalue);
            } else if (strsortby.equalsIgnoreCase("Requested Date")) {
                // Requested Date sorts every lead by creation time, newest first, using the same
                // reversed comparison.
                adminleadlist.addAll(clientsurveyList);
                Collections.sort(adminleadlist, new Comparator<referrallist>() {
                    @Override
                    public int compare(referrallist o1, referrallist o2) {
                        o1date = Shared.stringtodate(o1.getCreatedDatetime(), "yyyy-MM-dd HH:mm:ss");
                        o2date = Shared.stringtodate(o2.getCreatedDatetime(), "yyyy-MM-dd HH:mm:ss");
                        return o2date.compareTo(o1date);
                    }
                });
            } else if (strsortby.equalsIgnoreCase("Status")) {
                adminleadlist.addAll(clientsurveyList);
                // Status and service name sort ascending with String.compareTo. That comparison is
                // case-sensitive, so uppercase initials sort before lowercase ones.
                Collections.sort(adminleadlist, new Comparator<referrallist>() {
                    @Override
                    public int compare(referrallist o1, referrallist o2) {
                        return o1.getLeadStatus().compareTo(o2.getLeadStatus());
                    }
                });
            } else if (strsortby.equalsIgnoreCase("Service Requested Name")) {
                adminleadlist.addAll(clientsurveyList);
                Collections.sort(adminleadlist, new Comparator<referrallist>() {
                    @Override
                    public int compare(referrallist o1, referrallist o2) {
                        return o1.getBrandName().compareTo(o2.getBrandName());
                    }
                });
            }

            // If the sort key matches none of the four branches, adminleadlist stays empty and the
            // no-data text appears.
            if (adminleadlist.size() != 0) {
                rv_referrallist.setVisibility(View.VISIBLE);
                tv_nodata.setVisibility(View.GONE);
                int newstatus = 0;
                // The default status is picked only while no status filter is set, which holds on
                // the first load after onCreate; later loads keep the user's choice. It is the
                // first status whose trimmed value equals new ignoring case. For example, statuses
                // Select, Open, New give index 2. If none matches, index 0, the Select entry, is
                // used.
                if (leadstatusitem != null && Shared.searchleadstatus.equals("")) {
                    for (int i = 0; i < leadstatusitem.getLeadStatus().size(); i++) {
                        if (leadstatusitem.getLeadStatus().get(i).getValue().trim().equalsIgnoreCase("new")) {
                            newstatus = i;
                            break;
                        }
                    }
                }
                // A new adapter is built for each load, so ticks from the previous list are
                // dropped. The item click callback here does nothing.
                adminlistadapter = new admin_list_adapter(this, adminleadlist, new customitemclicklistener() {
                    @Override
                    public void onItemClick(View v, int position) {

                    }
                });
                rv_referrallist.setAdapter(adminlistadapter);
                if (leadstatusitem != null && Shared.searchleadstatus.equals("")) {
                    // The chosen status is stored in Shared.searchleadstatus before the filter
                    // runs with empty text, so the first display is narrowed by status only.
                    stritemStatus = leadstatusitem.getLeadStatus().get(newstatus).getValue();
                    Shared.searchleadstatus = stritemStatus;
                    if (adminlistadapter != null) {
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
     * Keeps one progress dialog for the whole activity. An existing dialog is shown only if it is
     * hidden, so the chain's steps never stack dialogs. It is created on Shared.activity and the
     * user cannot cancel it, so only stopProDialog closes it.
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
     * Does nothing when no dialog exists or it is already hidden, which lets every failure path
     * call it.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * First step of the chain: loads the status names for the school and puts a Select entry with
     * id 0 in front. When statis is true the status picker opens with the new list. Success moves
     * on to call_getschoolusers; a non-200 reply or a failure ends the chain there.
     */
    private void call_leadstatus(boolean statis) {
        leadstatusitem = new leadstatusdata();
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<leadstatusdata> teacherListCall = apiService.getstatuslist("YOUR_API_KEY",
                "api/v1/crm_status_doc/meta_data", Shared.getString("schoolId"));

        teacherListCall.enqueue(new Callback<leadstatusdata>() {
            @Override
            public void onResponse(Call<leadstatusdata> call, Response<leadstatusdata> response) {
                // Closes the dialog at once; on success call_getschoolusers opens it again.
                stopProDialog();
                if (response.code() == 200) {
                    leadstatusitem = new leadstatusdata();
                    List<leadstatusdetail> statuslist = new ArrayList<>();
                    leadstatusdetail selectitem = new leadstatusdetail();
                    selectitem.setId(0);
                    selectitem.setValue("Select");
                    selectitem.setSchoolId("" + Shared.getString("schoolId"));
                    statuslist.add(selectitem);
                    // Even an empty server list leaves the Select entry, so the picker has at
                    // least that row.
                    if (response.body().getLeadStatus().size() != 0) {
                        statuslist.addAll(response.body().getLeadStatus());
                    }
                    leadstatusitem.setLeadStatus(statuslist);

                    if (statis) {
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
     * Shows the statuses in a dialog. Tapping Select clears the status filter, and any other row
     * sets it to that row's value. The adapter's filter then reruns with empty text and the dialog
     * closes. Cancel closes it without any change.
     */
    private void statusalert(leadstatusdata leadstatusdata) {
        final Dialog dialog = new Dialog(activity_admin_home.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.listalert);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView lv_list = dialog.findViewById(R.id.lv_list);
        leaddocstatusadapter leaddocstatusadapter = new leaddocstatusadapter(this, leadstatusdata);
        lv_list.setAdapter(leaddocstatusadapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (leadstatusdata.getLeadStatus().get(i).getValue().equalsIgnoreCase("select")) {
                    stritemStatus = "";
                } else {
                    stritemStatus = leadstatusdata.getLeadStatus().get(i).getValue();
                }
                Shared.searchleadstatus = stritemStatus;
                if (adminlistadapter != null) {
                    adminlistadapter.getFilter().filter("");
                    adminlistadapter.notifyDataSetChanged();
                } else {
                    adminlistadapter.getFilter().filter(et_search.getText().toString().trim());
                    adminlistadapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
        Button btn = dialog.findViewById(R.id.btncancel);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks the user to confirm logout. On confirm, only the userlogin flag is cleared, then the
     * login screen starts and this screen finishes.
     */
    private void showlogoutalert() {
        final Dialog dialog = new Dialog(activity_admin_home.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_logout);
        AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
        AppCompatButton btnlogout = dialog.findViewById(R.id.btnlogout);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Second step of the chain, and also the entry point for refresh and onResume reloads. Fetches
     * the school staff, saves each name under chatname_ plus the user id, then loads the leads.
     */
    private void call_getschoolusers() {
        schoolusersarr = new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> teacherListCall = apiService.getallstaff(Shared.getString("schoolId"));
        teacherListCall.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                if (response.code() == 200) {
                    schoolusersarr = response.body();
                    for (int i = 0; i < schoolusersarr.size(); i++) {
                        // For example, user id 17 stores its name under chatname_17. Because of
                        // the empty-string prefix, a null name is stored as the text null.
                        Shared.setString("chatname_" + schoolusersarr.get(i).getUserId(), "" + schoolusersarr.get(i).getName());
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

    /**
     * Lets the user pick one of four sort keys. Picking one updates the label and re-sorts the
     * cached leads in clientsurveyList without a network request.
     */
    private void ShowFilterOption() {
        final List<String> itemlist = new ArrayList<>();
        itemlist.add("Job Date");
        itemlist.add("Requested Date");
        itemlist.add("Status");
        itemlist.add("Service Requested Name");
        final Dialog FilterOptionDialog = new Dialog(activity_admin_home.this);
        FilterOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FilterOptionDialog.setCancelable(false);
        FilterOptionDialog.setContentView(R.layout.listalert);
        TextView tv_title = FilterOptionDialog.findViewById(R.id.tv_title);
        tv_title.setText("Filter");
        ListView lv_list = FilterOptionDialog.findViewById(R.id.lv_list);
        ListItemAdapter leaddocstatusadapter = new ListItemAdapter(this, itemlist);
        lv_list.setAdapter(leaddocstatusadapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // strsortby must be set before setadapterdata runs, because that method reads it
                // to choose the sort.
                strsortby = itemlist.get(i).toString();
                tv_status.setText(strsortby);
                setadapterdata(clientsurveyList);
                FilterOptionDialog.cancel();
            }
        });
        Button btn = FilterOptionDialog.findViewById(R.id.btncancel);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterOptionDialog.dismiss();
            }
        });
        FilterOptionDialog.show();
    }
}
