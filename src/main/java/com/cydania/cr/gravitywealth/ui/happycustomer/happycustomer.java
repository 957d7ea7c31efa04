/*
 * Home screen that fetches client survey entries from a web API and shows them in a horizontal
 * list, with a two-digit count beside it. onCreate wires every tappable view to the single onClick
 * handler and starts the fetch at once. The Retrofit callback shows and hides a reused progress
 * dialog and passes the results to setadapterdata. The other taps open the referral screens, share
 * text, web pages whose URL and title go through Shared storage, or this app's store listing.
 * Logout clears the stored login flag before returning to the login screen.
 */
package com.cydania.cr.gravitywealth.ui.happycustomer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.clientsurvey;
import com.cydania.cr.gravitywealth.ui.happycustomer.adapter.ClientSurveyAdapter;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.gravitywealth.ui.referrallist.referrallist;
import com.cydania.cr.gravitywealth.ui.submitreferral.submitreferral;
import com.valralix.skoolappbusiness.gravitywealth.ui.webpage.WebActivity;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.LoginActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity itself is the click listener for all its buttons, and onClick tells them apart by
 * comparing view references.
 */
public class happycustomer extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rvcustomer;
    LinearLayoutManager linearLayoutManager;
    ApiInterface apiService;
    List<clientsurvey> clientsurveyList;
    ClientSurveyAdapter clientsurveyadapter;
    AppCompatTextView tvtc;
    ProgressDialog progressDialog;
    AppCompatTextView tvpolicy;
    AppCompatImageView imgandroid;
    LinearLayout llreferrallist,llreferralsubmit;
    AppCompatTextView tvtotseveral;
    AppCompatImageView imgshare;
    AppCompatTextView tvcopyright;
    AppCompatButton btnlogout;
    /**
     * A first press only shows a toast and arms the exit flag. A second press within 3000 ms
     * finishes the activity, and after that the posted runnable disarms the flag again.
     */
    @Override
    public void onBackPressed() {
        // a second back press within 3 seconds closes the screen
        if (exit) {
            finish();
        } else {
            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            exit = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }
    }

    /**
     * Starts false. It is set true by a back press and reset by the delayed runnable.
     */
    private Boolean exit = false;
    @Override

    protected void onResume() {
        super.onResume();
        // Assigned again on every resume as well as in onCreate, so the field refers to this
        // screen whenever it returns to the foreground.
        Shared.activity=this;

    }
    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the reference is cleared, so its window is not left
        // attached to a destroyed activity.
        stopProDialog();
        progressDialog = null;
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_happycustomer);
        Shared.activity=this;
        rvcustomer=findViewById(R.id.rvcustomer);
        linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the survey entries scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvcustomer.setLayoutManager(linearLayoutManager);
        tvtc=findViewById(R.id.tvtc);
        tvpolicy=findViewById(R.id.tvpolicy);
        imgandroid=findViewById(R.id.imgandroid);
        llreferrallist=findViewById(R.id.llreferrallist);
        llreferralsubmit=findViewById(R.id.llreferralsubmit);
        tvtotseveral=findViewById(R.id.tvtotseveral);
        imgshare=findViewById(R.id.imgshare);
        tvcopyright=findViewById(R.id.tvcopyright);
        tvcopyright.setText(Shared.getcopyrighttext());
        btnlogout=findViewById(R.id.btnlogout);
        llreferrallist.setOnClickListener(this);
        llreferralsubmit.setOnClickListener(this);
        imgshare.setOnClickListener(this);
        tvtc.setOnClickListener(this);
        tvpolicy.setOnClickListener(this);
        imgandroid.setOnClickListener(this);
        btnlogout.setOnClickListener(this);
        // The fetch starts right after all views are bound, because setadapterdata writes into
        // rvcustomer and tvtotseveral.
        call_ClientSurvey();

    }
    @Override
    public void onClick(View v) {
        if(v==llreferrallist) {
            Intent i = new Intent(happycustomer.this, referrallist.class);
            startActivity(i);
        }
        else if(v==llreferralsubmit) {
            Intent i = new Intent(happycustomer.this, submitreferral.class);
            i.putExtra("callparent",true);
            startActivity(i);
        }
        else if(v==imgshare) {
            String textToShare = Shared.getshareapptext();
            ShareCompat.IntentBuilder
                    .from(this)
                    .setType("text/plain")
                    .setChooserTitle("Chooser title")
                    .setText(textToShare)
                    .startChooser();

        }
        else if(v==tvtc){
            // Tapping the terms text opens the terms page in WebActivity through startwebact.
            startwebact("http://appvendor.example/terms-and-conditions/","Terms and Conditions");
        }
        else if(v==tvpolicy){
            startwebact("http://appvendor.example/privacy-policy/","Privacy Policy");

        }
        else if(v==imgandroid){
            String appPackageName = this.getPackageName(); // getPackageName() from Context or Activity object
            // Opens the store listing built from this app's own package id.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            startActivity(intent);
        }
        else if(v==btnlogout){
            showlogoutalert();
        }

    }

    /**
     * The URL and title travel through Shared storage under "webURL" and "webtitle" rather than as
     * intent extras, and they are written before the activity starts.
     */
    private void startwebact(String url,String title) {
        Shared.setString("webURL", url);
        Shared.setString("webtitle",title);
        Intent i=new Intent(happycustomer.this, WebActivity.class);
        startActivity(i);
    }

    private void call_ClientSurvey() {
        // Resets the list to empty, so it is not null while the request is pending.
        clientsurveyList=new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        String apikey="YOUR_API_KEY";
        String baseurl="api/v1/scm_client_survey";
        // The school id sent with the request is read from Shared storage at call time.
        Call<List<clientsurvey>> call = apiService.getclientsurvey(apikey, baseurl,Shared.getString("schoolId"));
        call.enqueue(new Callback<List<clientsurvey>>() {
            @Override
            public void onResponse(Call<List<clientsurvey>> call, final Response<List<clientsurvey>> response) {
                // Only exactly 200 counts as success. A 204 or any other code just hides the
                // spinner and leaves the list untouched.
                if (response.code()==200) {
                    stopProDialog();
                    // The body may be null, and setadapterdata ignores a null list.
                    clientsurveyList=response.body();
                    setadapterdata(clientsurveyList);

                }else{
                    stopProDialog();
                }
            }
            @Override
            public void onFailure(Call<List<clientsurvey>> call, Throwable t) {
                // Only network I/O failures show the connection toast, while other throwables just
                // hide the spinner.
                if (t instanceof IOException) {
                    Toast.makeText(happycustomer.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /**
     * Does nothing for a null list, hides the list area for an empty one, and otherwise installs a
     * new adapter and updates the count.
     */
    private void setadapterdata(List<clientsurvey> clientsurveyList) {
        if (clientsurveyList != null) {
            if(clientsurveyList.size()!=0){
                rvcustomer.setVisibility(View.VISIBLE);
                clientsurveyadapter = new ClientSurveyAdapter(happycustomer.this, clientsurveyList,
                        new customitemclicklistener() {
                            @Override
                            public void onItemClick(View view, int position) {
                            }
                        });
                if (clientsurveyadapter != null) {
                    rvcustomer.setAdapter(clientsurveyadapter);
                    int totsize=clientsurveyList.size();


                    // single-digit counts are shown with a leading zero
                    if(String.valueOf(totsize).length()==1){
                        tvtotseveral.setText("0"+totsize);
                    }
                    else {
                        tvtotseveral.setText(String.valueOf(totsize));

                    }

                }
            }else{
                // INVISIBLE keeps the list's space in the layout, and the count text keeps
                // whatever it showed before.
                rvcustomer.setVisibility(View.INVISIBLE);

            }

        }

    }
    /**
     * Unlike the adapters, this reuses one dialog: it is created once and later only shown again
     * if it is hidden.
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
     * Leaves the dialog object in place so startProDialog can show it again.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }
    private void showlogoutalert() {

        // The dialog is not cancelable, so the user must choose Cancel or Logout.
        final  Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_logout);
        AppCompatButton btnCancel=(AppCompatButton)dialog.findViewById(R.id.btncancel);
        AppCompatButton btnTryAgain=(AppCompatButton)dialog.findViewById(R.id.btnlogout);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();



            }
        });

        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is cleared before the login screen opens.
                Shared.setBoolean("userlogin", false);

                Intent a = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(a);
                // finish removes this screen from the back stack. The dialog is dismissed after
                // that, while the activity still exists.
                finish();

                dialog.dismiss();


            }
        });

        dialog.show();

    }

}
