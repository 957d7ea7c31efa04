/*
 * Shows the signed-in user's chat leads and opens a chat screen for a tapped lead. Loading runs as
 * a chain of asynchronous Retrofit calls. Staff of the stored school are cached as display names
 * and filtered into the shared notification user list. Users of a fixed school are cached the same
 * way, then the owner's lead list is fetched and cut down to chat entries. Staff are then fetched
 * again to fill each lead's co-owner name before the adapter is built. The chain reruns on resume
 * after a pause or stop, and whenever the host activity signals a refresh.
 */
package com.cydania.cr.valralix.ui.dashboard.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.valralix.earstudio.retrofit.response.notificationid.notificationid;
import com.cydania.cr.gravitywealth.network.response.referrallist.referrallist;
import com.cydania.cr.gravitywealth.network.response.staffdetails;
import com.valralix.earstudio.retrofit.response.schoolusers;
import com.cydania.cr.gravitywealth.ui.leadchat.leadchat;
import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.adapter.StudentReplayListAdapter;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class frg_StudentChatList extends Fragment implements View.OnClickListener {

    View mainview;
    AppCompatTextView tv_nodata;
    RecyclerView rv_askquestionlist;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    /**
     * Leads shown in the list, rebuilt when the lead list arrives and later given co-owner names
     * and a cleared select flag.
     */
    List<referrallist> clientsurveyList;
    List<staffdetails> staffdetails;
    /**
     * Staff from the first chain step, used only to cache chat display names.
     */
    List<staffdetails> schoolusersarr;
    LinearLayoutManager linearLayoutManager;
    StudentReplayListAdapter adminlistadapter;
    /**
     * Set on pause or stop so the next onResume reloads. It is still false on the first resume
     * after creation, so the load started in onCreateView is not repeated.
     */
    Boolean isUpdate = false;

    @Override
    public void onResume() {
        super.onResume();
        if (isUpdate) {
            isUpdate = false;
            call_getschoolusers();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isUpdate = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isUpdate = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.asktoteacher, container,
                false);
        initview();
        call_getschoolusers();
        // The notification menu id is requested only while no value is stored, so it is fetched
        // again on later creations until one is saved.
        if (Shared.getString("notificationid").equalsIgnoreCase("")) {
            call_notificationid();
        }

        ((homescreen) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshschooldata() {
                // A refresh signal from the host activity reruns the whole loading chain from the
                // first step.
                call_getschoolusers();
            }

            @Override
            public void favdata() {

            }

            @Override
            public void SortBy(String menuid) {

            }
        });

        return mainview;
    }

    /**
     * Sends the stored school, user and role ids with the platform name android and stores the
     * returned notification menu id. Non-200 replies, empty bodies and failures store nothing.
     */
    private void call_notificationid() {
        String schoolid = Shared.getString("schoolId");
        String menuid = Shared.getString("appuserId");
        String roleid = Shared.getString("approleId");
        String url = "api/v1/skap_school_menu/get_user_menus";
        String authorization = "YOUR_API_KEY";
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<notificationid> notificationidCall = apiService.getnotificationid(authorization, url, schoolid, menuid, roleid, "android");
        notificationidCall.enqueue(new Callback<notificationid>() {
            @Override
            public void onResponse(Call<notificationid> call, Response<notificationid> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {

                        // A null id is not stored, so the empty check in onCreateView triggers
                        // another request next time.
                        if (response.body().getNotificationMenuId() != null)
                            Shared.setString("notificationid", response.body().getNotificationMenuId());
                    }
                }
            }

            @Override
            public void onFailure(Call<notificationid> call, Throwable t) {

            }
        });


    }

    private void initview() {
        tv_nodata = mainview.findViewById(R.id.tv_nodata);
        rv_askquestionlist = mainview.findViewById(R.id.rv_askquestionlist);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_askquestionlist.setLayoutManager(linearLayoutManager);

    }

    /**
     * Third step of the chain; the dialog started here stays up until staff names are applied or
     * the chain stops.
     */
    private void call_ReferralList() {
        clientsurveyList = new ArrayList<>();
        startProDialog();

        String schoolid = Shared.getString("schoolId");
        String menuid = Shared.getString("appuserId");
        String rolenamne = Shared.getString("rolename");
        String owner;
        // The owner flag is 1 for a school administrator or director, compared ignoring case. For
        // example, the role name Director gives "1" and teacher gives "0".
        if (rolenamne.equalsIgnoreCase("schooladministrator") || rolenamne.equalsIgnoreCase("director")) {
            owner = "1";
        } else {
            owner = "0";
        }
        String url = "api/v1/crm_owner";
        String authorization = "YOUR_API_KEY";
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<referrallist>> referrallist = apiService.getreferrallist(authorization, url, schoolid, menuid, owner);
        referrallist.enqueue(new Callback<List<referrallist>>() {
            @Override
            public void onResponse(Call<List<referrallist>> call, Response<List<referrallist>> response) {
                if (response.code() == 200) {
                    clientsurveyList = new ArrayList<>();
                    for (int i = 0; i < response.body().size(); i++) {
                        // A lead is kept only when its brand name equals chat_messages, ignoring
                        // case. CHAT_Messages is kept, while register or any other name is
                        // dropped.
                        if (!response.body().get(i).getBrandName().equalsIgnoreCase("register")) {
                            if (response.body().get(i).getBrandName().equalsIgnoreCase("chat_messages")) {
                                clientsurveyList.add(response.body().get(i));
                            }
                        }
                    }
                    // With no chat leads, the staff lookup is skipped and only the dialog is
                    // closed. The adapter is not rebuilt, so the list view keeps what it last
                    // showed.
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
                stopProDialog();
            }
        });
    }

    /**
     * Fetches the stored school's staff to resolve co-owner names. The dialog closes on any reply,
     * but names are applied only for a 200 reply.
     */
    private void call_getallstaff() {
        staffdetails = new ArrayList<>();
        startProDialog();
        String schoolid = Shared.getString("schoolId");
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> call = apiService.getallstaff(schoolid);
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                stopProDialog();
                if (response.code() == 200) {
                    staffdetails = response.body();
                    setreferralname(staffdetails);
                }
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Each lead's co-owner id is compared ignoring case with every staff user id. A match copies
     * that staff name, and a later match overwrites an earlier one. A null co-owner gets an empty
     * name. A co-owner with no matching id keeps its name and select flag unchanged.
     */
    private void setreferralname(List<staffdetails> staffdetails) {
        Boolean isSelected = false;
        for (int i = 0; i < clientsurveyList.size(); i++) {
            String coownerid = clientsurveyList.get(i).getLeadCoOwner();
            if (coownerid == null) {
                clientsurveyList.get(i).setReferralname("");
                clientsurveyList.get(i).setIsselect(isSelected);
            } else {
                for (int j = 0; j < staffdetails.size(); j++) {
                    if (staffdetails.get(j).getUserId().equalsIgnoreCase(coownerid)) {
                        clientsurveyList.get(i).setReferralname(staffdetails.get(j).getName());
                        clientsurveyList.get(i).setIsselect(isSelected);
                    }
                }
            }
        }
        if (clientsurveyList == null) {
            tv_nodata.setVisibility(View.VISIBLE);
            rv_askquestionlist.setVisibility(View.GONE);
        } else {
            setadapterdata(clientsurveyList);
            // The empty-text view is shown only for an empty list; it is never hidden again here.
            if (clientsurveyList.size() == 0) {
                tv_nodata.setVisibility(View.VISIBLE);
                rv_askquestionlist.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the adapter with a new one over the given list. A tap opens the lead chat only when
     * the lead has at least one status document; otherwise a toast says no data is available.
     */
    private void setadapterdata(List<referrallist> adminleadlist) {
        stopProDialog();

        adminlistadapter = new StudentReplayListAdapter(getActivity(), adminleadlist, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, final int position) {
                if (adminleadlist.get(position).getStatus_docs() != null) {
                    if (adminleadlist.get(position).getStatus_docs().size() > 0) {
                        // The tapped lead is stored in Shared.selectreferraldata before the chat
                        // activity starts.
                        Shared.selectreferraldata = adminleadlist.get(position);
                        Intent intent = new Intent(getActivity(), leadchat.class);
                        // Each extra is concatenated onto an empty string, so a null value arrives
                        // as the text null instead of a missing extra. Only the first status
                        // document's id is passed.
                        intent.putExtra("sd_id", "" + adminleadlist.get(position).getStatus_docs().get(0).getId());
                        intent.putExtra("lead_id", "" + adminleadlist.get(position).getId());
                        intent.putExtra("lead_owner", "" + adminleadlist.get(position).getLeadOwner());
                        intent.putExtra("lead_co_owner", "" + adminleadlist.get(position).getLeadCoOwner());
                        intent.putExtra("skype_id", "" + adminleadlist.get(position).getSkypeId());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "No Data Available.", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getActivity(), "No Data Available.", Toast.LENGTH_LONG).show();
                }
            }

        });
        rv_askquestionlist.setAdapter(adminlistadapter);
    }


    @Override
    public void onClick(View view) {
    }


    /**
     * Creates the non-cancelable spinner dialog once and reuses it. Calling this while the dialog
     * is showing does nothing, so each chain step can call it without stacking dialogs.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so repeated calls from several callbacks
     * are harmless.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * First step of the chain. Each staff name is cached under chatname_ plus the user id, for
     * example chatname_42 for user id 42. The response body replaces the empty list created above.
     */
    private void call_getschoolusers() {
        schoolusersarr = new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        String schoolid = Shared.getString("schoolId");
        Call<List<staffdetails>> call = apiService.getallstaff(schoolid);
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                if (response.code() == 200) {
                    schoolusersarr = response.body();
                    for (int i = 0; i < schoolusersarr.size(); i++) {
                        Shared.setString("chatname_" + schoolusersarr.get(i).getUserId(), "" + schoolusersarr.get(i).getName());
                    }
                }
                // Runs for any status code, including error replies, and the chain then continues
                // to the fixed-school users.
                getnotificationUser(response.body());
                call_getallschoolusers();
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                // A failed staff request still moves the chain on, leaving the notification user
                // list as it was.
                call_getallschoolusers();
            }
        });

    }

    /**
     * Rebuilds Shared.notificationuser from scratch, so an error reply leaves it empty. A staff
     * member is kept when their role id equals one of the six listed ids, ignoring case.
     */
    private void getnotificationUser(List<staffdetails> schoolusers) {
        Shared.notificationuser = new ArrayList<>();

        // error responses carry no body
        if (schoolusers == null) {
            return;
        }

        for (int i = 0; i < schoolusers.size(); i++) {

            if (schoolusers.get(i).getRoleId().equalsIgnoreCase("4CC4DA91-E0BE-400E-B384-47B603911177")
                    || schoolusers.get(i).getRoleId().equalsIgnoreCase("04FADF6B-6544-458A-B2B4-7E5DFA9FE371")
                    || schoolusers.get(i).getRoleId().equalsIgnoreCase("D4D4D488-F8B9-47CD-92CB-234715C17861")
                    || schoolusers.get(i).getRoleId().equalsIgnoreCase("13B8B1E5-3834-49FB-A7A8-EC0B2DBC45C6")
                    || schoolusers.get(i).getRoleId().equalsIgnoreCase("EF2BA799-AB29-44BA-8ADE-326863143B86")
                    || schoolusers.get(i).getRoleId().equalsIgnoreCase("BB615AE6-E814-4ED3-9512-0FF5A287C189")) {
                Shared.notificationuser.add(schoolusers.get(i));
            }
        }



    }

    /**
     * Second step of the chain. It loads users of the school id set below rather than the stored
     * one, and caches their names under the same chatname_ key scheme as the staff names.
     */
    private void call_getallschoolusers() {

        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        String schoolid = "4fb71d0a-5160-4047-be9d-e7842727de04";
        Call<List<schoolusers>> call = apiService.getschoolusers(schoolid);
        call.enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(Call<List<schoolusers>> call, Response<List<schoolusers>> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        for (int i = 0; i < response.body().size(); i++) {
                            Shared.setString("chatname_" + response.body().get(i).getUserId(), "" + response.body().get(i).getName());
                        }
                    }
                }
                // The lead list loads after both name caches were attempted, whether or not this
                // request succeeded.
                call_ReferralList();
            }

            @Override
            public void onFailure(Call<List<schoolusers>> call, Throwable t) {
                call_ReferralList();
            }
        });

    }


}
