/*
 * Each view creation stores a few shared values, starts the school-data loads and fetches the
 * staff's requests. The list then waits on a second request, for the staff list, before it is
 * shown. clientsurveyList is the state shared between the fetch and setadapterdata. setadapterdata
 * sorts a copy of that list and builds a new adapter each time, so a sort from homescreen reorders
 * without fetching again. The progress dialog spans both requests: call_ReferralList shows it, and
 * the staff response or any failure dismisses it.
 */
package com.cydania.cr.valralix.ui.dashboard;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.referrallist.referrallist;
import com.cydania.cr.gravitywealth.network.response.staffdetails;
import com.cydania.cr.gravitywealth.ui.happycustomer.adapter.student_chat_list_adapter;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.support.SchoolData;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The staff's home in homescreen (FrgCydaNiaClientHomeScreen is the client's): loads the school
// data the staff screens use, lists the staff's requests (crm_owner, as activity_admin_home) and
// answers homescreen's refresh and sort.
public class FrgCydaNiaHomeScreen extends Fragment {

    View mainview;
    RecyclerView rv_referrallist;
    AppCompatTextView tv_nodata;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    List<referrallist> clientsurveyList = new ArrayList<>();
    student_chat_list_adapter adminlistadapter;

    public FrgCydaNiaHomeScreen() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_cydaniahomescreen, container, false);
        // Reset on every view creation.
        Shared.notificationmenuid = "";
        Shared.setString("WebDomain", "http://services.campusline.example/");
        // Copies the saved photo bytes into Shared.strPhotoBytes.
        Shared.strPhotoBytes = Shared.getString("PhotoBytes");
        rv_referrallist = mainview.findViewById(R.id.rv_referrallist);
        rv_referrallist.setLayoutManager(new LinearLayoutManager(getActivity()));
        tv_nodata = mainview.findViewById(R.id.tv_nodata);
        loadschooldata();
        ((homescreen) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshschooldata() {
                loadschooldata();
            }

            @Override
            public void SortBy(String type) {
                // The order comes from Shared.strsortby, not from type, so homescreen has to set
                // it before this call.
                setadapterdata();
            }

            // Favourites have no effect on this screen.
            @Override
            public void favdata() {

            }
        });
        return mainview;
    }

    private void loadschooldata() {
        SchoolData.callAuth_Api(Shared.activity, false);
        SchoolData.getclasseslist(Shared.activity, false);
        SchoolData.getsectionslist(Shared.activity, false);
        SchoolData.getschoolstudent(Shared.activity, false);
        SchoolData.call_MastersData();
        // The request list is fetched right after these calls, with nothing here depending on
        // their results.
        call_ReferralList();
    }

    private void call_ReferralList() {
        startProDialog();
        String rolename = Shared.getString("rolename");
        // Sends "1" when the stored role is schooladministrator or director in any letter case,
        // e.g. "Director", and "0" for every other role.
        String isadmin = rolename.equalsIgnoreCase("schooladministrator") || rolename.equalsIgnoreCase("director") ? "1" : "0";
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getreferrallist("YOUR_API_KEY", "api/v1/crm_owner", Shared.getString("schoolId"), Shared.getString("appuserId"), isadmin).enqueue(new Callback<List<referrallist>>() {
            @Override
            public void onResponse(Call<List<referrallist>> call, Response<List<referrallist>> response) {
                // On a non-200 answer clientsurveyList and the shown list stay as they were.
                if (response.code() == 200) {
                    // A fresh list each time, so a refresh replaces earlier results instead of
                    // adding to them.
                    clientsurveyList = new ArrayList<>();
                    for (referrallist lead : response.body()) {
                        // the client's chats are frg_StudentChatList's, the sign-up request is no job
                        if (!lead.getBrandName().equalsIgnoreCase("register") && !lead.getBrandName().equalsIgnoreCase("chat_messages")) {
                            clientsurveyList.add(lead);
                        }
                    }
                    // The list appears only after both answers, since the staff request runs
                    // before anything is shown.
                    call_getallstaff();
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

    // the co-owner's name is the row's "referral name", as in activity_admin_home
    private void call_getallstaff() {
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        apiService.getallstaff(Shared.getString("schoolId")).enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                // Dismissed first, so a non-200 staff answer still shows the leads, just without
                // staff names.
                stopProDialog();
                if (response.code() == 200) {
                    for (referrallist lead : clientsurveyList) {
                        // Every lead starts unselected after a fetch.
                        lead.setIsselect(false);
                        for (staffdetails staff : response.body()) {
                            // When several staff match, the last match's name stays; a lead with
                            // no match keeps the name it arrived with.
                            if (staff.getUserId().equalsIgnoreCase(lead.getLeadCoOwner())) {
                                lead.setReferralname(staff.getName());
                            }
                        }
                    }
                }
                setadapterdata();
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                // setadapterdata is not called here, so leads fetched so far show only after the
                // next refresh or sort.
                stopProDialog();
            }
        });
    }

    // homescreen's sort (Shared.strsortby), as activity_admin_home sorts
    private void setadapterdata() {
        // Sorting a copy leaves clientsurveyList in server order, so each sort starts from that
        // order.
        List<referrallist> leadlist = new ArrayList<>(clientsurveyList);
        // Leads with an ETA go first, latest ETA first, and leads without one follow in server
        // order. E.g. A (ETA noon), B (none), C (ETA evening) become C, A, B.
        if (Shared.strsortby.equalsIgnoreCase("Job Date")) {
            List<referrallist> withvalue = new ArrayList<>();
            for (referrallist lead : clientsurveyList) {
                if (lead.getLeadEta() != null) {
                    withvalue.add(lead);
                }
            }
            // Takes the leads with an ETA out of the copy so they can be put back at the front in
            // sorted order.
            leadlist.removeAll(withvalue);
            Collections.sort(withvalue, new Comparator<referrallist>() {
                @Override
                public int compare(referrallist o1, referrallist o2) {
                    // Comparing o2 to o1 gives descending order, latest first; both strings are
                    // parsed with the yyyy-MM-dd HH:mm:ss pattern.
                    return Shared.stringtodate(o2.getLeadEta(), "yyyy-MM-dd HH:mm:ss").compareTo(Shared.stringtodate(o1.getLeadEta(), "yyyy-MM-dd HH:mm:ss"));
                }
            });
            leadlist.addAll(0, withvalue);
        } else if (Shared.strsortby.equalsIgnoreCase("Requested Date")) {
            Collections.sort(leadlist, new Comparator<referrallist>() {
                @Override
                public int compare(referrallist o1, referrallist o2) {
                    // Latest request first, by the same reversed comparison.
                    return Shared.stringtodate(o2.getCreatedDatetime(), "yyyy-MM-dd HH:mm:ss").compareTo(Shared.stringtodate(o1.getCreatedDatetime(), "yyyy-MM-dd HH:mm:ss"));
                }
            });
        } else if (Shared.strsortby.equalsIgnoreCase("Status")) {
            Collections.sort(leadlist, new Comparator<referrallist>() {
                @Override
                public int compare(referrallist o1, referrallist o2) {
                    // Ascending by status value.
                    return o1.getLeadStatus().compareTo(o2.getLeadStatus());
                }
            });
        } else if (Shared.strsortby.equalsIgnoreCase("Service Requested Name")) {
            Collections.sort(leadlist, new Comparator<referrallist>() {
                @Override
                public int compare(referrallist o1, referrallist o2) {
                    // Ascending by service name; any other strsortby value keeps server order.
                    return o1.getBrandName().compareTo(o2.getBrandName());
                }
            });
        }
        // An empty list shows the no-data text in place of the list.
        tv_nodata.setVisibility(leadlist.size() == 0 ? View.VISIBLE : View.GONE);
        rv_referrallist.setVisibility(leadlist.size() == 0 ? View.GONE : View.VISIBLE);
        // A new adapter is built per sort; row taps do nothing on this screen.
        adminlistadapter = new student_chat_list_adapter(getActivity(), leadlist, new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        rv_referrallist.setAdapter(adminlistadapter);
    }

    /**
     * One dialog per fragment, created on first use and reused. The user can't cancel it, so it
     * stays until stopProDialog.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } else {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        // Does nothing when no dialog exists or it is already hidden, so every failure path can
        // call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
