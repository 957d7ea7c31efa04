/*
 * Fetches the invoices of the lead held in Shared.selectreferraldata from the server with Retrofit
 * and lists them in a RecyclerView, or shows a no-data text when there are none. The first request
 * starts from initview. Later reloads happen in onResume whenever Shared.addnewQuote is true, and
 * that flag is cleared only by a 200 response. A progress dialog covers each request; it uses
 * Shared.activity, set in onCreate, as its context. The add view opens AddInvoice.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.invoice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.leadquotes.leadquotesdata;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.valralix.ui.invoice.adapter.InvoiceAdapter;
import com.cydania.cr.valralix.ui.invoice.addeditinvoice.AddInvoice;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeadInvoice extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    TextView tv_header;
    RelativeLayout rl_additem;
    /**
     * Holds the body of the last 200 response.
     */
    List<leadquotesdata> leadquotesdata;

    RecyclerView rv_leadquote;
    InvoiceAdapter qotationsAdapter;
    LinearLayoutManager linearLayoutManager;
    AppCompatTextView tv_nodata;
    String title = "";
    ProgressDialog progressDialog;
    /**
     * onResume also runs right after onCreate, so if the flag is already true a second request
     * goes out next to the one from initview.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Shared.addnewQuote) {
            call_Leadquotes();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leadinvoice);
        // Must be set before initview, because startProDialog builds its dialog on
        // Shared.activity.
        Shared.activity = this;
        initview();
    }

    private void initview() {
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        tv_header = (TextView) findViewById(R.id.tv_header);
        tv_nodata = (AppCompatTextView) findViewById(R.id.tv_nodata);
        rl_additem = (RelativeLayout) findViewById(R.id.rl_additem);
        rl_additem.setVisibility(View.VISIBLE);
        tv_header.setText("List of Quotation");
        rv_leadquote = (RecyclerView) findViewById(R.id.rv_leadquote);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_leadquote.setLayoutManager(linearLayoutManager);
        call_Leadquotes();
        rlback.setOnClickListener(this);
        rl_additem.setOnClickListener(this);
    }

    private void call_Leadquotes() {
        // schoolId comes from Shared storage and the lead id from Shared.selectreferraldata, which
        // must be set before this screen opens.
        String schoolid = Shared.getString("schoolId");
        String lead_id = "" + Shared.selectreferraldata.getId();
        startProDialog();
        Call<List<leadquotesdata>> call = ApiClient.getskapprodclient().create(ApiInterface.class).getleadquotes("YOUR_API_KEY",
                "api/v1/exp_qi/get_lead_invoices", schoolid, lead_id);
        // The request runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so the views can be touched here.
        call.enqueue(new Callback<List<leadquotesdata>>() {
            @Override
            public void onResponse(Call<List<leadquotesdata>> call, Response<List<leadquotesdata>> response) {
                stopProDialog();
                // Only a 200 response updates the list and clears the reload flag; other codes and
                // failures just close the dialog and keep whatever list is shown.
                if (response.code() == 200) {
                    Shared.addnewQuote = false;
                    leadquotesdata = response.body();
                    setQotationList(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<leadquotesdata>> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * A null or empty list shows the no-data text. A new adapter is built on every call, even for
     * an empty list, which replaces the previous rows.
     */
    private void setQotationList(List<leadquotesdata> qotationdata) {
        if (qotationdata != null) {
            if (qotationdata.size() > 0) {
                tv_nodata.setVisibility(View.GONE);
                rv_leadquote.setVisibility(View.VISIBLE);
            } else {
                rv_leadquote.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.VISIBLE);
            }
            qotationsAdapter = new InvoiceAdapter(this, qotationdata,
                    new customitemclicklistener() {
                        @Override
                        public void onItemClick(View v, int pos) {

                        }
                    });
            rv_leadquote.setAdapter(qotationsAdapter);
        } else {
            rv_leadquote.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reuses one dialog per activity and shows it again if hidden, so back-to-back requests do not
     * stack dialogs.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!(progressDialog.isShowing()))
                progressDialog.show();
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false); // set cancelable to false
            progressDialog.setMessage("Loading ... please wait"); // set message
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show(); // show progress dialog
        }
    }

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        } else if (v == rl_additem) {
            // If Shared.addnewQuote is true on return from AddInvoice, onResume reloads the list.
            Intent intent = new Intent(LeadInvoice.this, AddInvoice.class);
            intent.putExtra("quote_id", "");
            startActivity(intent);
        }
    }
}
