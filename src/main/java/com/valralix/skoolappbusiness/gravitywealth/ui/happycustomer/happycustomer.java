/*
 * Shows a horizontally scrolling list of client survey entries fetched from a remote API, with a
 * count padded to at least two digits, and acts as a hub screen with links to the referral list,
 * referral submission, app sharing, terms and privacy pages, the store listing and logout.
 * onCreate binds views and click listeners, then call_ClientSurvey shows a blocking progress
 * dialog and enqueues the request. The Retrofit callback dismisses the dialog and passes the body
 * to setadapterdata. One lazily created progress dialog is shared by startProDialog, stopProDialog
 * and onDestroy. Shared.activity points at this screen after creation and on each resume.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer;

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

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.LoginActivity;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiClient;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.clientsurvey;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.adapter.ClientSurveyAdapter;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.gravitywealth.ui.referrallist.referrallist;
import com.valralix.skoolappbusiness.gravitywealth.ui.submitreferral.submitreferral;
import com.valralix.skoolappbusiness.gravitywealth.ui.webpage.WebActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class happycustomer extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created lazily by startProDialog and reused after that; onDestroy dismisses it and clears
     * the reference.
     */
    ProgressDialog progressDialog;
    ApiInterface apiService;
    /**
     * Replaced by the response body on HTTP 200, which can be null, so setadapterdata checks for
     * null first.
     */
    List<clientsurvey> clientsurveyList;
    LinearLayoutManager linearLayoutManager;
    RecyclerView rvcustomer;
    ClientSurveyAdapter clientsurveyadapter;

    AppCompatTextView tvtotseveral, tvtc, tvpolicy,tvcopyright;
    LinearLayout llreferrallist,llreferralsubmit;
    AppCompatImageView imgshare,imgandroid;

    AppCompatButton btnlogout;

    /**
     * Double-back-to-exit flag: the first back press sets it, and a delayed task clears it 3
     * seconds later.
     */
    private Boolean exit = false;

    @Override
    public void onBackPressed() {
        // A second press inside the 3-second window finishes the screen; otherwise a toast is
        // shown and the window opens. Example: presses at 0 s and 2 s exit, but presses at 0 s and
        // 4 s only show the toast twice.
        if (exit) {
            finish();
        } else {
            Toast.makeText(this, "Press Back again to Exit."
                    , Toast.LENGTH_SHORT).show();
            exit = true;
            // Handler() with no argument binds to the calling thread's looper, here the main
            // thread, so the reset runs on the same thread that reads the flag.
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
        // Registers this screen again as the shared current activity each time it returns to the
        // foreground, because another screen may have set it meanwhile.
        Shared.activity = this;
    }

    @Override
    protected void onDestroy() {
        // Dismisses before destruction so the dialog's window is not left attached to a destroyed
        // activity.
        stopProDialog();
        progressDialog = null;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happycustomer);

        Shared.activity = this;

        rvcustomer = (RecyclerView) findViewById(R.id.rvcustomer);
        linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the survey items scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvcustomer.setLayoutManager(linearLayoutManager);

        tvtc = (AppCompatTextView) findViewById(R.id.tvtc);
        tvpolicy = (AppCompatTextView) findViewById(R.id.tvpolicy);
        imgandroid= (AppCompatImageView) findViewById(R.id.imgandroid);
        llreferrallist = (LinearLayout) findViewById(R.id.llreferrallist);
        llreferralsubmit = (LinearLayout) findViewById(R.id.llreferralsubmit);
        tvtotseveral = (AppCompatTextView) findViewById(R.id.tvtotseveral);
        imgshare = (AppCompatImageView) findViewById(R.id.imgshare);

        tvcopyright = (AppCompatTextView) findViewById(R.id.tvcopyright);
        tvcopyright.setText(Shared.getcopyrighttext());


        btnlogout=(AppCompatButton)findViewById(R.id.btnlogout);


        llreferrallist.setOnClickListener(this);
        llreferralsubmit.setOnClickListener(this);
        imgshare.setOnClickListener(this);
        tvtc.setOnClickListener(this);
        tvpolicy.setOnClickListener(this);
        imgandroid.setOnClickListener(this);
        btnlogout.setOnClickListener(this);

        // Runs last because the callback writes to rvcustomer and tvtotseveral, which must already
        // be bound.
        call_ClientSurvey();

    }

    @Override
    public void onClick(View v) {
        // Dispatches by comparing the clicked view with each bound field. A view that matches no
        // branch is ignored.
        if (v == llreferrallist) {
            Intent intent = new Intent(this, referrallist.class);
            startActivity(intent);
        } else if (v == llreferralsubmit) {
            Intent intent = new Intent(this, submitreferral.class);
            // Adds a boolean callparent extra set to true to the submitreferral launch.
            intent.putExtra("callparent",true);
            startActivity(intent);
        } else if (v == imgshare) {
            String shareBody = Shared.getshareapptext();

            ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setChooserTitle("Chooser title")
                    .setText(shareBody)
                    .startChooser();

        } else if (v == tvtc) {
            startwebact("http://vendor.example/terms-and-conditions/","Terms and Conditions");
        } else if (v == tvpolicy) {
            startwebact("http://vendor.example/privacy-policy/","Privacy Policy");
        } else if (v == imgandroid) {
            // Builds the store link from this app's own package name.
            String appPackageName = getPackageName();

            Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            startActivity(intent);
        } else if (v == btnlogout) {
            showlogoutalert();
        }
    }


    /**
     * Passes the URL and title through the Shared string store under webURL and webtitle, not as
     * intent extras. Each call overwrites both keys before WebActivity starts.
     */
    private void startwebact(String urladd,String titletext) {
        Shared.setString("webURL",urladd);
        Shared.setString("webtitle",titletext);
        Intent intent = new Intent(this, WebActivity.class);
        startActivity(intent);
    }

    private void call_ClientSurvey() {
        // Reset to an empty list before the request so the field is not null while the call is
        // pending.
        clientsurveyList = new ArrayList<>();
        startProDialog();
        // A new ApiInterface is created from the client each time this runs.
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<clientsurvey>> call = apiService.getclientsurvey("YOUR_API_KEY", "api/v1/scm_client_survey", Shared.getString("schoolId"));
        // Retrofit's enqueue runs the request on a background thread and on Android delivers the
        // callback on the main thread, so views can be updated here.
        call.enqueue(new Callback<List<clientsurvey>>() {
            @Override
            public void onResponse(Call<List<clientsurvey>> call, Response<List<clientsurvey>> response) {
                // Only status 200 fills the list. Any other code, including other 2xx codes, just
                // closes the dialog and leaves the list and count unchanged.
                if (response.code() == 200) {
                    stopProDialog();
                    clientsurveyList = response.body();
                    setadapterdata(clientsurveyList);
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<clientsurvey>> call, Throwable t) {

                // Only an IOException, a network-level failure, shows a toast. Other errors, such
                // as a body that cannot be converted, close the dialog without a message.
                if (t instanceof IOException) {
                    Toast.makeText(happycustomer.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

                stopProDialog();
            }
        });
    }

    /**
     * A null list changes nothing. An empty list hides the RecyclerView with INVISIBLE, which
     * keeps its layout space, and leaves the count text unchanged. A non-empty list makes it
     * visible and sets a new adapter.
     */
    private void setadapterdata(List<clientsurvey> clientsurveyList) {
        if (clientsurveyList != null) {
            if (clientsurveyList.size() != 0) {

                rvcustomer.setVisibility(View.VISIBLE);
                clientsurveyadapter = new ClientSurveyAdapter(this, clientsurveyList, new customitemclicklistener() {
                    @Override
                    public void onItemClick(View v, int position) {

                    }
                });

                if (clientsurveyadapter != null) {
                    rvcustomer.setAdapter(clientsurveyadapter);
                    // Counts are padded to two digits: 7 becomes "07", while 12 stays "12". Zero
                    // never reaches this point because empty lists take the else branch.
                    int totalcount = clientsurveyList.size();
                    // single-digit counts are shown with a leading zero
                    if (String.valueOf(totalcount).length() == 1) {

                        tvtotseveral.setText("0" + totalcount);
                    }else{
                        tvtotseveral.setText(String.valueOf(totalcount));
                    }
                }
            } else {
                rvcustomer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Calling this repeatedly opens at most one dialog. It reshows the existing dialog if it is
     * hidden, or creates and shows one. Because the dialog is not cancelable, it stays until
     * stopProDialog runs.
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
     * Does nothing when no dialog exists or it is already hidden, so both callback branches and
     * onDestroy can call it.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Builds a new titleless, non-cancelable confirmation dialog on each call. The local btnlogout
     * refers to the dialog's button, not the screen's field.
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

                // Clears the stored userlogin flag, then opens LoginActivity and finishes this
                // screen so Back does not return to it.
                Shared.setBoolean("userlogin", false);

                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();

                // finish() only schedules destruction, so the dialog is still attached and can be
                // dismissed here.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
