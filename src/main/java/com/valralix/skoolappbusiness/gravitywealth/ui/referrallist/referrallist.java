/*
 * Shows the current app user's referrals in a vertical list fetched through Retrofit, with a
 * non-cancelable spinner dialog while the request runs. onCreate wires the views and starts the
 * request. A 200 response replaces the list and builds a new adapter. Any other status or a
 * failure only closes the dialog, with a toast when the failure is an IOException. Shared.activity
 * is set in onCreate and onResume, and startProDialog builds its dialog on that activity. Helpers
 * for de-duplicating trip records and formatting seconds-based timestamps share one Calendar and
 * two formatters held as fields.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.referrallist;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.referrerlist;
import com.valralix.skoolappbusiness.gravitywealth.network.response.triphistory;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.gravitywealth.ui.referrallist.adapter.referrallistadapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class referrallist extends AppCompatActivity implements View.OnClickListener {

    //define var
    RecyclerView rv_triphistory;
    referrallistadapter triphistoryadapter;
    List<referrerlist> submitreferrallist;
    RelativeLayout rlback;
    AppCompatTextView tvnodata;
    Boolean clickonbtn;
    Bitmap bitmap;
    LinearLayoutManager linearLayoutManager;
    ProgressDialog progressDialog;
    File myPath;
    String imagesUri;
    Calendar cal;
    String strconvertdate;
    Date convertdate;
    int totalWidth;
    int totalHeight;
    String dirpath;
    ApiInterface apiService;

    String signature_pdf_ = "triphisory";
    String signature_img_ = "imttriphisory";


    /**
     * These formatters take the device's default locale and time zone, unlike the Calendar, which
     * is created with an English locale.
     */
    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");


    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitreferrallist);
        Shared.activity = this;

        // This single Calendar is reused and mutated by both timestamp helpers.
        cal = Calendar.getInstance(Locale.ENGLISH);

        rv_triphistory = (RecyclerView) findViewById(R.id.rv_referral);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_triphistory.setLayoutManager(linearLayoutManager);

        rlback = (RelativeLayout) findViewById(R.id.rlback);
        tvnodata = (AppCompatTextView) findViewById(R.id.tvnodata);

        rlback.setOnClickListener(this);

        //call function
        call_referrallist();
    }

    /**
     * The list is reset to empty before the request, so it stays empty unless a 200 response
     * arrives.
     */
    private void call_referrallist() {

        //set model container
        submitreferrallist = new ArrayList<>();

        //start dialog
        startProDialog();

        //get customer id
        String customerid = Shared.getString("appuserId");

        //api request
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // Arguments are the key, the endpoint path and the stored "appuserId" value.
        Call<List<referrerlist>> call = apiService.getreferrerlist("YOUR_API_KEY", "api/v1/crm_referrer", customerid);
        // enqueue runs the call in the background; Retrofit on Android delivers the callbacks on
        // the main thread, so they can touch views.
        call.enqueue(new Callback<List<referrerlist>>() {
            @Override
            public void onResponse(Call<List<referrerlist>> call, Response<List<referrerlist>> response) {

                // Only an exact 200 counts as success; any other status, including other 2xx
                // codes, just closes the dialog.
                if (response.code() == 200) {
                    stopProDialog();
                    submitreferrallist = response.body();
                    SetAdapterData();
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<referrerlist>> call, Throwable t) {
                // Only network I/O failures get a toast; other throwables, such as conversion
                // errors, close the dialog silently.
                if (t instanceof IOException) {
                    Toast.makeText(referrallist.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v == rlback) {
            finish();
        }
    }

    //set adapter
    private void SetAdapterData() {
        // The no-data label is hidden only when there are results; otherwise it keeps the
        // visibility set in the layout.
        if (submitreferrallist.size() != 0) {
            tvnodata.setVisibility(View.GONE);
        }
        // Each call builds a fresh adapter whose click callback does nothing.
        triphistoryadapter = new referrallistadapter(referrallist.this, submitreferrallist, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        rv_triphistory.setAdapter(triphistoryadapter);
        // Calling this again after onResponse already dismissed the dialog is harmless, because
        // stopProDialog checks isShowing first.
        stopProDialog();
    }

    /**
     * TreeSet does not add an element when the comparator returns 0, and this comparator returns 0
     * only for trip ids that match ignoring case. Any other pair returns 1. The result is a new
     * ArrayList in the set's iteration order.
     */
    public java.util.List<triphistory> removeDuplicates(java.util.List<triphistory> list) {
        Set<triphistory> set = new TreeSet<>(new Comparator<triphistory>() {

            @Override
            public int compare(triphistory o1, triphistory o2) {
                if (o1.getTripId().equalsIgnoreCase(o2.getTripId())) {
                    return 0;
                }
                return 1;
            }

        });
        set.addAll(list);
        return new ArrayList<>(set);
    }


    //start progressbar
    public void startProDialog() {

        // The dialog is created once and reused, so repeated calls do not stack dialogs.
        if (progressDialog != null) {

            if (!progressDialog.isShowing())
                progressDialog.show();
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            // Being non-cancelable, the dialog cannot be dismissed with back or outside touches;
            // only stopProDialog closes it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    //Stop progressbar
    public void stopProDialog() {

        // The null check lets this be called before any dialog has been created.
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Takes seconds, so the value is multiplied by 1000 for milliseconds (90 becomes 90000), then
     * formatted as dd/MM/yyyy; it also overwrites the shared convertdate and strconvertdate
     * fields.
     */
    private String gettripdate(long timestamp) {
        cal.setTimeInMillis(timestamp * 1000);
        convertdate = cal.getTime();
        strconvertdate = tripdateformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Same seconds-to-milliseconds conversion, formatted as a 12-hour clock time with an AM/PM
     * marker.
     */
    private String gettriptime(long timestamp) {
        cal.setTimeInMillis(timestamp * 1000);
        convertdate = cal.getTime();
        strconvertdate = triptimeformat.format(convertdate);
        return strconvertdate;
    }
}
