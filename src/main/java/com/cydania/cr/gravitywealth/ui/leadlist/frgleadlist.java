/*
 * Loads the leads for the user id stored in Shared under "appuserId" through a Retrofit call and
 * shows them in a vertical RecyclerView, sorted on the device by a key the hosting homescreen
 * activity can change. call_referrallist fetches the leads into leadlist and ClientLeadList.
 * SetAdapterData then reorders ClientLeadList by strsortby and installs a fresh
 * ClientRequestListAdapter. A load runs when the view is created, when the refresh button is
 * tapped, when the host asks for a refresh, and on resume while Shared.updatenewleadlist is set. A
 * spinner dialog covers each load until a callback closes it.
 */
package com.cydania.cr.gravitywealth.ui.leadlist;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.leaddata;
import com.cydania.cr.gravitywealth.network.response.triphistory;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.leadlist.adapter.ClientRequestListAdapter;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class frgleadlist extends Fragment implements View.OnClickListener {
    RelativeLayout rlback;
    AppCompatTextView tvnodata;

    ApiInterface apiService;
    Calendar cal;

    ClientRequestListAdapter clientrequestlistadapter;
    RecyclerView rv_referral;
    LinearLayoutManager linearLayoutManager;
    AppCompatImageView btnreferesh;
    AppCompatButton btnlogout, btnshare;
    Boolean clickonbtn;
    ProgressDialog progressDialog;
    String imagesUri;
    String signature_pdf_="triphisory";
    String signature_img_="imttriphisory";
    Bitmap b;
    File myPath;
    String dirpath;
    int totalHeight;
    int totalWidth;
    /**
     * Patterns for gettripdate and gettriptime: day/month/four-digit year, and a 12-hour clock
     * with an AM/PM marker.
     */
    SimpleDateFormat tripdateformat=new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat=new SimpleDateFormat("hh:mm a");
    Date convertdate;
    String strconvertdate;

    /**
     * Holds the response body in the order the server sent it, while ClientLeadList is the copy
     * that gets sorted and handed to the adapter.
     */
    List<leaddata> leadlist;
    List<leaddata> ClientLeadList;
    /**
     * Sort key, matched case-insensitively in SetAdapterData; it starts as job date and is
     * replaced through the host's SortBy callback.
     */
    String strsortby="Job Date";
    /**
     * Scratch fields that the date comparators overwrite on every comparison; they mean nothing
     * outside a sort.
     */
    Date o1date,o2date;

    @Override
    public void onResume() {
        // Reloads only when Shared.updatenewleadlist is set; any HTTP response clears it, while a
        // failed call leaves it set so the next resume tries again.
        super.onResume();
        if(Shared.updatenewleadlist){
            call_referrallist();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.activity_frgleadlist, container, false);
        cal = Calendar.getInstance(Locale.ENGLISH);
        btnreferesh=view.findViewById(R.id.btnreferesh);
        rv_referral=view.findViewById(R.id.rv_referral);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_referral.setLayoutManager(linearLayoutManager);
        rlback=view.findViewById(R.id.rlback);
        tvnodata=view.findViewById(R.id.tvnodata);
        tvnodata.setText("You don’t have any request history.\nPlease get a new quote to continue.");
        btnshare=view.findViewById(R.id.btnshare);
        btnlogout=view.findViewById(R.id.btnlogout);
        rlback.setOnClickListener(this);
        btnshare.setOnClickListener(this);
        btnlogout.setOnClickListener(this);
        btnreferesh.setOnClickListener(this);
        call_referrallist();

        ((homescreen)getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshschooldata() {
                call_referrallist();
            }

            @Override
            public void SortBy(String sortby) {
                strsortby=sortby;
                SetAdapterData();
            }

            @Override
            public void favdata() {

            }
        });

        return view;
    }


    private void call_referrallist(){
        // Both lists are replaced with empty ones before the request goes out, so a re-sort
        // triggered while it is in flight shows an empty list.
        ClientLeadList = new ArrayList<>();
        leadlist=new ArrayList<>();
        startProDialog();
        String custid=Shared.getString("appuserId");
        ApiInterface apiInterface = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService=apiInterface;

        Call<List<leaddata>> call = apiService.getleadlist("YOUR_API_SECRET_KEY","api/v1/crm_client",custid);
        call.enqueue(new Callback<List<leaddata>>() {
            @Override
            public void onResponse(Call<List<leaddata>> call, Response<List<leaddata>> response) {
                // Cleared for every HTTP response, non-200 codes included, but not in onFailure.
                Shared.updatenewleadlist=false;
                if(response.code()==200){
                    stopProDialog();

                    if(response.body()!=null) {
                        if (response.body().size()>0) {
                            leadlist = response.body();
                            // Sorting a copy keeps leadlist in server order while SetAdapterData
                            // reorders ClientLeadList.
                            ClientLeadList = new ArrayList<>();
                            ClientLeadList.addAll(leadlist);
                            SetAdapterData();

                        } else {
                            // An empty or missing body still goes through SetAdapterData, so the
                            // adapter is replaced with one over an empty list.
                            ClientLeadList = new ArrayList<>();
                            SetAdapterData();

                        }
                    } else {
                        ClientLeadList = new ArrayList<>();
                        SetAdapterData();

                    }
                } else{
                    // On a non-200 code only the dialog closes; the adapter is not replaced, so
                    // whatever it showed stays on screen.
                    stopProDialog();

                }
            }
            @Override
            public void onFailure(Call<List<leaddata>> call, Throwable t) {   //response fail......
                stopProDialog();

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only share and refresh act here; taps on rlback and btnlogout reach this method but
        // match neither branch.
        if(v==btnshare){
            ShareAppLink();

        }
         else if(v!=btnlogout && v==btnreferesh) {
            call_referrallist();

        }
    }


    private void ShareAppLink(){
    }

    private void SetAdapterData(){
        // Sorting runs only for a non-empty list. Key strings other than the four below leave the
        // current order unchanged.
        if(ClientLeadList.size()!=0){
            tvnodata.setVisibility(View.GONE);
            if(strsortby.equalsIgnoreCase("Job Date")){
                // Job date order puts leads with no ETA first, in their existing order, then leads
                // with an ETA from latest to earliest. A null ETA and the literal text "null" both
                // count as no ETA. Example: A with no ETA, B with "null", then C and D with ETAs
                // where D's is later, gives A, B, D, C.
                List<leaddata> leadwithdate=new ArrayList<>();
                List<leaddata> leadwithoutdate=new ArrayList<>();
                for(int i=0;i<ClientLeadList.size();i++){

                    if(ClientLeadList.get(i).getLeadEta()!=null){
                        if(!ClientLeadList.get(i).getLeadEta().toString().equalsIgnoreCase("null")){
                            leadwithdate.add(ClientLeadList.get(i));
                        }else{
                            leadwithoutdate.add(ClientLeadList.get(i));
                        }
                    }
                    else{
                        leadwithoutdate.add(ClientLeadList.get(i));
                    }
                }

                // Comparing o2 to o1 gives descending order; Shared.stringtodate parses both ETAs
                // with the pattern yyyy-MM-dd HH:mm:ss.
                Collections.sort(leadwithdate, new Comparator<leaddata>() {
                    @Override
                    public int compare(leaddata o1, leaddata o2) {
                        o1date = Shared.stringtodate(o1.getLeadEta(),"yyyy-MM-dd HH:mm:ss");
                        o2date = Shared.stringtodate(o2.getLeadEta(),"yyyy-MM-dd HH:mm:ss");
                        return o2date.compareTo(o1date);
                    }
                });

                // Refilled in place, so a later re-sort starts from this order.
                ClientLeadList.clear();
                ClientLeadList.addAll(leadwithoutdate);
                ClientLeadList.addAll(leadwithdate);

            }else if(strsortby.equalsIgnoreCase("Requested Date")){
                // Newest creation time first, parsed with the same pattern as the ETA.
                Collections.sort(ClientLeadList, new Comparator<leaddata>() {
                    @Override
                    public int compare(leaddata o1, leaddata o2) {
                        o1date = Shared.stringtodate(o1.getCreatedDatetime(),"yyyy-MM-dd HH:mm:ss");
                        o2date = Shared.stringtodate(o2.getCreatedDatetime(),"yyyy-MM-dd HH:mm:ss");
                        return  o2date.compareTo(o1date);
                    }
                });

            }else if(strsortby.equalsIgnoreCase("Status")){
                // Ascending by the natural ordering of the values from getLeadStatus; the next
                // branch does the same with getBrandName.
                Collections.sort(ClientLeadList, new Comparator<leaddata>() {
                    @Override
                    public int compare(final leaddata object1, final leaddata object2) {
                        return object1.getLeadStatus().compareTo(object2.getLeadStatus());
                    }
                });

            }else if(strsortby.equalsIgnoreCase("Service Requested Name")){
                Collections.sort(ClientLeadList, new Comparator<leaddata>() {
                    @Override
                    public int compare(final leaddata object1, final leaddata object2) {
                        return object1.getBrandName().compareTo(object2.getBrandName());
                    }
                });
            }

        }
        // A new adapter is built on every call, even for an empty list, and its row click handler
        // does nothing.
        clientrequestlistadapter=new ClientRequestListAdapter(getActivity(),ClientLeadList, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        rv_referral.setVisibility(View.VISIBLE);
        rv_referral.setAdapter(clientrequestlistadapter);
        // Closes the dialog whichever response branch led here; stopProDialog ignores a dialog
        // that is already hidden.
        stopProDialog();
    }

    public List<triphistory> removeDuplicates(List<triphistory> list) {
        Set<triphistory> set = new TreeSet(new Comparator<triphistory>() {

            @Override
            public int compare(triphistory o1, triphistory o2) {
                if(o1.getTripId().equalsIgnoreCase(o2.getTripId())){
                    return 0;
                }
                return 1;
            }
        });

        set.addAll(list);

        final List<triphistory> newList = new ArrayList(set);
        return newList;
    }


    /**
     * Creates the dialog once, on the activity held in Shared.activity, and reuses it on later
     * calls. The user can't cancel it, so it stays until stopProDialog runs.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) progressDialog.show();
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The argument is multiplied by 1000, so it is read as seconds since the epoch: 86400 becomes
     * 86,400,000 ms, one day after the epoch. Each call overwrites the shared cal, convertdate and
     * strconvertdate fields.
     */
    private String gettripdate(long milliSeconds){
        cal.setTimeInMillis(milliSeconds * 1000L);
        convertdate = cal.getTime();
        strconvertdate=tripdateformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Same conversion as gettripdate, formatted on the 12-hour clock; 3600 gives "01:00 AM" when
     * the default time zone is UTC.
     */
    private String gettriptime(long milliSeconds){
        cal.setTimeInMillis(milliSeconds * 1000L);
        convertdate = cal.getTime();
        strconvertdate=triptimeformat.format(convertdate);
        return strconvertdate;
    }

    private void showlogoutalert(){
    }
}
