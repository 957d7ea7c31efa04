/*
 * Activity that loads the lead list for the user id stored under "appuserId" and shows it
 * unsorted, in server order, through leadlistadapter. onCreate registers this activity as
 * Shared.activity, binds the views and starts call_referrallist. The callbacks of
 * call_referrallist store the body in llleadlist and call SetAdapterData. The toolbar buttons
 * close the screen, share a text link, reload, or open a logout confirmation that clears
 * "userlogin" and goes to LoginActivity. A spinner dialog that can't be cancelled covers each
 * load.
 */
package com.cydania.cr.gravitywealth.ui.leadlist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.leaddata;
import com.cydania.cr.gravitywealth.network.response.triphistory;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.leadlist.adapter.leadlistadapter;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.LoginActivity;

import java.io.File;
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

public class leadlist extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    AppCompatTextView tvnodata;

    ApiInterface apiService;
    Calendar cal;

    leadlistadapter triphistoryadapter;
    RecyclerView rv_triphistory;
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
     * Day/month/year and 12-hour AM/PM patterns used by gettripdate and gettriptime.
     */
    SimpleDateFormat tripdateformat=new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat=new SimpleDateFormat("hh:mm a");
    Date convertdate;
    String strconvertdate;

    /**
     * Last loaded leads, set to the response body itself because nothing in this activity reorders
     * them.
     */
    List<leaddata> llleadlist;

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume so Shared.activity points back to this screen after another
        // activity replaced it; startProDialog builds its dialog on that activity.
        Shared.activity = leadlist.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewleadlist);
        // Set before call_referrallist, whose first step creates the progress dialog from
        // Shared.activity.
        Shared.activity = leadlist.this;
        cal = Calendar.getInstance(Locale.ENGLISH);
        btnreferesh=findViewById(R.id.btnreferesh);
        rv_triphistory=findViewById(R.id.rv_referral);
        linearLayoutManager = new LinearLayoutManager(leadlist.this);
        rv_triphistory.setLayoutManager(linearLayoutManager);
        rlback=findViewById(R.id.rlback);
        tvnodata=findViewById(R.id.tvnodata);
        btnshare=findViewById(R.id.btnshare);
        btnlogout=findViewById(R.id.btnlogout);
        rlback.setOnClickListener(this);
        btnshare.setOnClickListener(this);
        btnlogout.setOnClickListener(this);
        btnreferesh.setOnClickListener(this);
        call_referrallist();
    }


    private void call_referrallist(){
        // Unlike the fragment's load, this one neither reads nor clears Shared.updatenewleadlist.
        llleadlist= new ArrayList<>();
        startProDialog();
        String custid=Shared.getString("appuserId");
        ApiInterface apiInterface = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService=apiInterface;

        Call<List<leaddata>> call = apiService.getleadlist("YOUR_API_SECRET_KEY","api/v1/crm_client",custid);
        call.enqueue(new Callback<List<leaddata>>() {
            @Override
            public void onResponse(Call<List<leaddata>> call, Response<List<leaddata>> response) {
                // Only a 200 response replaces the adapter; other codes and failures just close
                // the dialog and keep what is on screen.
                if(response.code()==200){
                    stopProDialog();

                    if(response.body()!=null) {
                        if (response.body().size()>0) {
                            llleadlist = response.body();

                            SetAdapterData();

                        } else {
                            // An empty or missing body still installs an adapter, over an empty
                            // list.
                            llleadlist = new ArrayList<>();
                            SetAdapterData();
                        }
                    } else {
                        llleadlist = new ArrayList<>();
                        SetAdapterData();

                    }
                } else{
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
        // Each of the four toolbar views maps to one action, and rlback closes this activity.
        if(v==rlback){
            finish();
        }else if(v==btnshare){
            ShareAppLink();
        }else if(v==btnlogout){
            showlogoutalert();
        }else if(v==btnreferesh) {
            call_referrallist();
        }
    }

    /**
     * Custom-layout dialog with no title bar; it can't be cancelled, so it closes only through its
     * two buttons.
     */
    private void showlogoutalert(){
        Dialog dialog=new Dialog(leadlist.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_logout);

        AppCompatButton btncancel;
        btncancel=(AppCompatButton)dialog.findViewById(R.id.btncancel);
        AppCompatButton btnlogout;
        btnlogout=(AppCompatButton)dialog.findViewById(R.id.btnlogout);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the "userlogin" flag before opening LoginActivity, and finish() takes
                // this screen off the back stack.
                Shared.setBoolean("userlogin",false);
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(i);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }




    /**
     * Opens the system chooser with a plain-text share of the string from Shared.getshareapptext.
     */
    private void ShareAppLink(){
        String shareapptext=Shared.getshareapptext();
        ShareCompat.IntentBuilder.from(leadlist.this)
                .setType("text/plain")
                .setChooserTitle("Chooser title")
                .setText(shareapptext)
                .startChooser();
    }

    private void SetAdapterData(){
        // tvnodata is hidden once there are leads. The adapter is rebuilt on every call, even for
        // an empty list, and its row click handler does nothing.
        if(llleadlist.size()!=0){
            tvnodata.setVisibility(View.GONE);
        }
        triphistoryadapter=new leadlistadapter(leadlist.this, llleadlist, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        rv_triphistory.setAdapter(triphistoryadapter);
        // Runs after the callback's own stopProDialog; the guard in stopProDialog turns this
        // second call into a no-op.
        stopProDialog();
    }

    /**
     * Copies the set into a new ArrayList in the set's iteration order; the argument list is not
     * modified.
     */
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
     * Creates one spinner on Shared.activity the first time and reuses it; a call while it is
     * already showing does nothing.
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

    /**
     * Dismisses only a dialog that exists and is showing, so repeated calls do nothing.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Multiplies the argument by 1000, so it is read as seconds since the epoch, then formats it
     * as dd/MM/yyyy; 86400 is one day after the epoch.
     */
    private String gettripdate(long milliSeconds){
        cal.setTimeInMillis(milliSeconds * 1000L);
        convertdate = cal.getTime();
        strconvertdate=tripdateformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Same seconds-based conversion with the hh:mm a pattern, so 3600 yields "01:00 AM" when the
     * default time zone is UTC. Both helpers overwrite the shared cal, convertdate and
     * strconvertdate fields.
     */
    private String gettriptime(long milliSeconds){
        cal.setTimeInMillis(milliSeconds * 1000L);
        convertdate = cal.getTime();
        strconvertdate=triptimeformat.format(convertdate);
        return strconvertdate;
    }
}
