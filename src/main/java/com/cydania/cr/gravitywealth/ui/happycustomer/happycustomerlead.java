/*
 * Runs a home screen that loads client survey records for the stored school id over Retrofit and
 * shows them in a horizontal list with a two-digit count. One click handler routes taps to the
 * lead list, referral submission, a share chooser, in-app web pages, the store listing or a logout
 * dialog. A single lazily created ProgressDialog is shown before the request and dismissed in both
 * callback branches and in onDestroy. Back must be pressed twice within three seconds to close the
 * screen.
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
import com.cydania.cr.gravitywealth.ui.leadlist.leadlist;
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
 * Registers itself as the click listener for every tappable view, so onClick tells the source
 * apart by comparing the view against the stored field references.
 */
public class happycustomerlead extends AppCompatActivity implements View.OnClickListener {

    /* API Interface Initial*/
    ApiInterface apiService;
    /**
     * Created on the first startProDialog call and reused after that; onDestroy dismisses it and
     * then drops the reference.
     */
    ProgressDialog progressDialog;
    /*Initial View variable*/
    AppCompatTextView tvtotseveral, tvpolicy, tvcopyright, tvtc;
    LinearLayout llreferralsubmit, llleadlist;
    RecyclerView rvcustomer;
    /* Initial clientsurvey list */
    List<clientsurvey> clientsurveyList;
    /* ClientSurvey Adapter */
    ClientSurveyAdapter clientsurveyadapter;
    /*Recycler View Linear Layout Manager */
    LinearLayoutManager linearLayoutManager;
    AppCompatImageView imgandroid, imgshare;
    AppCompatButton btnlogout;

    /*****    Press Back twice to Finish   */
    private Boolean exit = false;

    /**
     * The first press only arms the exit flag and shows a toast; a second press finishes the
     * activity only while the flag is still set.
     */
    @Override
    public void onBackPressed() {
        if (exit) {
            finish(); // finish activity
        } else {
            Toast.makeText(this, "Press Back again to Exit.",
                    Toast.LENGTH_SHORT).show();
            exit = true;
            // Clears the flag after 3000 ms, so two presses spaced further apart than three
            // seconds each show the toast again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reassigned on every resume as well as in onCreate, so the static reference points at
        // this screen whenever it comes back to the foreground.
        Shared.activity = this;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, so a request still loading when the
        // screen closes does not leave a showing dialog attached to a destroyed activity.
        stopProDialog();
        progressDialog = null;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happycustomerlead);
        Shared.activity = this;
        rvcustomer = (RecyclerView) findViewById(R.id.rvcustomer);
        linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the survey cards scroll sideways rather than stack.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvcustomer.setLayoutManager(linearLayoutManager);
        tvtc = (AppCompatTextView) findViewById(R.id.tvtc);
        tvpolicy = (AppCompatTextView) findViewById(R.id.tvpolicy);
        imgandroid = (AppCompatImageView) findViewById(R.id.imgandroid);
        llleadlist = (LinearLayout) findViewById(R.id.llleadlist);
        llreferralsubmit = (LinearLayout) findViewById(R.id.llreferralsubmit);
        tvtotseveral = (AppCompatTextView) findViewById(R.id.tvtotseveral);
        imgshare = (AppCompatImageView) findViewById(R.id.imgshare);
        tvcopyright = (AppCompatTextView) findViewById(R.id.tvcopyright);
        tvcopyright.setText(Shared.getcopyrighttext());
        btnlogout = (AppCompatButton) findViewById(R.id.btnlogout);
        llleadlist.setOnClickListener(this);
        llreferralsubmit.setOnClickListener(this);
        imgshare.setOnClickListener(this);
        tvtc.setOnClickListener(this);
        tvpolicy.setOnClickListener(this);
        imgandroid.setOnClickListener(this);
        btnlogout.setOnClickListener(this);
        Shared.getString("appuserId");
        // Runs last because the callback writes into rvcustomer and tvtotseveral, which must
        // already be bound.
        call_ClientSurvey();

    }


    @Override
    public void onClick(View view) {
        if (view == llleadlist) {
            Intent lead = new Intent(happycustomerlead.this, leadlist.class);
            startActivity(lead);
        } else if (view == llreferralsubmit) {
            Intent intent = new Intent(happycustomerlead.this, submitreferral.class);
            startActivity(intent);
        } else if (view == imgshare) {
            // The share text comes from Shared and is offered through the system chooser as plain
            // text.
            String shareapptext = Shared.getshareapptext();
            ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setChooserTitle("Chooser title")
                    .setText(shareapptext)
                    .startChooser();
        } else if (view == tvtc) {
            String pageurl = "http://vendor.example/terms-and-conditions/";
            String pagetitle = "Terms and Conditions";
            startwebact(pageurl, pagetitle);
        } else if (view == tvpolicy) {
            String pageurl = "http://vendor.example/privacy-policy/";
            String pagetitle = "Privacy Policy";
            startwebact(pageurl, pagetitle);
        } else if (view == imgandroid) {
            // The store address is built from this app's own package name, so it follows whatever
            // package the build uses.
            final String appPackageName = getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        } else if (view == btnlogout) {
            showlogoutalert();

        }
    }

    /**
     * Hands the address and title to WebActivity through Shared under the keys "webURL" and
     * "webtitle" rather than as intent extras, so both must be stored before the activity starts
     * and read under the same keys there.
     */
    private void startwebact(String url, String title) {
        Shared.setString("webURL", url);
        Shared.setString("webtitle", title);
        Intent startwebActivity = new Intent(happycustomerlead.this, WebActivity.class);
        startActivity(startwebActivity);
    }


    /**
     * Starts with a fresh empty list, shows the spinner, then enqueues the request asynchronously;
     * Retrofit on Android delivers the callbacks on the main thread, so they may touch views
     * directly.
     */
    private void call_ClientSurvey() {
        clientsurveyList = new ArrayList<>();
        startProDialog();//starting progress dialog
        //request for getting client survey data
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<clientsurvey>> call = apiService.getclientsurvey("YOUR_API_KEY", "api/v1/scm_client_survey", Shared.getString("schoolId"));
        call.enqueue(new Callback<List<clientsurvey>>() {
            @Override
            public void onResponse(Call<List<clientsurvey>> call, Response<List<clientsurvey>> response) {
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // just hides the spinner and leaves the list and count as they were.
                if (response.code() == 200) {
                    stopProDialog();//stop progress dialof 
                    // The body may be null, for example when the response has no content;
                    // setadapterdata then changes nothing.
                    clientsurveyList = response.body();//get data to response
                    setadapterdata(clientsurveyList);//add to adapter and show in Recycler view
                } else {// if data status code is not 200 , stop progress bar
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<clientsurvey>> call, Throwable t) {// if failure to response call to api , error alert and stop progress bar
                // An IOException signals a network problem and gets a toast; other failures, such
                // as a body that cannot be parsed, only close the spinner.
                if (t instanceof IOException) {
                    Toast.makeText(happycustomerlead.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    /*
      Add client survey data to adapter
     @args clientsurvey List
    */

    private void setadapterdata(List<clientsurvey> clientsurveyList) {
        // A null list leaves the list view and the count label untouched.
        if (clientsurveyList != null) {// if data is not null
            if (clientsurveyList.size() != 0) {// if data size is more than 0 , add data to adapter
                rvcustomer.setVisibility(View.VISIBLE);
                // Taps on items are received but do nothing.
                clientsurveyadapter = new ClientSurveyAdapter(this, clientsurveyList, new customitemclicklistener() {

                    @Override
                    public void onItemClick(View view, int position) {

                    }
                });
                if (clientsurveyadapter != null) {
                    rvcustomer.setAdapter(clientsurveyadapter);
                    // Counts below ten get a leading zero: 7 items show "07", 12 show "12". An
                    // empty list never reaches this point, so "00" is never shown.
                    int total_nonpurchased = clientsurveyList.size();
                    if (String.valueOf(total_nonpurchased).length() == 1) {
                        tvtotseveral.setText("0" + total_nonpurchased);
                    } else {
                        tvtotseveral.setText(String.valueOf(total_nonpurchased));
                    }

                }
            } else {// if data size is 0 , dont show recycler view
                // INVISIBLE keeps the list's space in the layout; the count label keeps whatever
                // text it already had.
                rvcustomer.setVisibility(View.INVISIBLE);

            }
        }
    }


    // Progress dialog
    public void startProDialog() {
        // Reuses the existing dialog and shows it only if it is hidden, so repeated calls never
        // stack several spinners.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
            } else {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(this);
            // Not cancelable, so the user cannot close it while the request runs; only
            // stopProDialog closes it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so every callback branch
     * can call it unconditionally.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }

    private void showlogoutalert() {
        // This local btnlogout hides the field of the same name; it refers to the button inside
        // the dialog, not the one on the screen.
        AppCompatButton btncancel, btnlogout;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog only closes through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_logout);
        btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        btnlogout = (AppCompatButton) dialog.findViewById(R.id.btnlogout);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        btnlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the stored login flag before opening LoginActivity and finishing, so the
                // signed-in state is already gone when the login screen starts.
                Shared.setBoolean("userlogin", false);
                Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(login);
                finish();
                // The dialog is dismissed by hand because finish() does not close it at once and a
                // dialog left showing on a destroyed activity leaks its window.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
