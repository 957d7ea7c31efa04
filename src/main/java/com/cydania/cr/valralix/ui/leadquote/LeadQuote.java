/*
 * Loads the quotations for the currently selected referral from the server and shows them in a
 * vertical list, where each row opens an invoice form for that quote. initview wires the views and
 * starts call_Leadquotes, which shows the progress dialog and enqueues a Retrofit call. On HTTP
 * 200 it clears Shared.addnewQuote and hands the body to setQotationList. onResume fetches the
 * list again whenever that flag is true. The add control opens AddQuotation and the back control
 * finishes the screen.
 */
package com.cydania.cr.valralix.ui.leadquote;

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

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.leadquotes.leadquotesdata;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.valralix.ui.invoice.addeditinvoice.AddInvoice;
import com.cydania.cr.valralix.ui.leadquote.adapter.QotationsAdapter;
import com.cydania.cr.valralix.ui.leadquote.addquotation.AddQuotation;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeadQuote extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback,rl_additem;
    TextView tv_header;
    AppCompatTextView tv_nodata;
    ProgressDialog progressDialog;
    RecyclerView rv_leadquote;
    LinearLayoutManager linearLayoutManager;
    QotationsAdapter qotationsAdapter;
    List<leadquotesdata> leadquotesdata;
    String title = "";

    @Override
    protected void onResume() {
        super.onResume();

        // On first start initview has already sent a request; if the flag is still true here, a
        // second call is issued, and each 200 response clears the flag.
        if(Shared.addnewQuote){
            call_Leadquotes();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leadquote);

        // Stored before initview because startProDialog builds its dialog on Shared.activity.
        Shared.activity=this;

        initview();
    }


    private void initview() {
        rlback = findViewById(R.id.rlback);
        tv_header = findViewById(R.id.tv_header);
        tv_nodata = findViewById(R.id.tv_nodata);
        rl_additem = findViewById(R.id.rl_additem);
        rl_additem.setVisibility(View.VISIBLE);
        tv_header.setText("List of Quotation");

        rv_leadquote = findViewById(R.id.rv_leadquote);
        linearLayoutManager = new LinearLayoutManager(LeadQuote.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_leadquote.setLayoutManager(linearLayoutManager);

        call_Leadquotes();

        rlback.setOnClickListener(this);
        rl_additem.setOnClickListener(this);

    }

    private void call_Leadquotes() {
        // Both ids come from shared state: the school id from Shared storage and the calendar id
        // from the selected referral. If Shared.selectreferraldata is null, getId throws a
        // NullPointerException before any request is made.
        String Apiid = Shared.getString("schoolId");
        String celender_id = "" + Shared.selectreferraldata.getId();

        startProDialog();

        // The token and endpoint path are passed on each call along with the two ids, and Retrofit
        // parses the body into a List<leadquotesdata>.
        Call<List<leadquotesdata>> call = ApiClient.getskapprodclient().create(ApiInterface.class).getleadquotes("YOUR_API_TOKEN", "api/v1/exp_qi/get_lead_quotes",Apiid,celender_id);

        call.enqueue(new Callback<List<leadquotesdata>>() {
            @Override
            public void onResponse(Call<List<leadquotesdata>> call, Response<List<leadquotesdata>> response) {
                // The dialog is dismissed before the status check, so every response ends the
                // spinner. A non-200 code leaves both the current list and the flag unchanged.
                stopProDialog();
                if (response.code() == 200) {

                    Shared.addnewQuote=false;

                    // The field keeps the last successful body. An empty or null body still
                    // reaches setQotationList, which then shows tv_nodata.
                    leadquotesdata = response.body();

                    setQotationList(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<leadquotesdata>> call, Throwable t) {
                // Network or parse failures only hide the dialog. No message is shown, and
                // Shared.addnewQuote stays set, so the next onResume tries again.
                stopProDialog();
            }
        });
    }

    private void setQotationList(final List<leadquotesdata> leadquoteslist) {
        if (leadquoteslist != null) {
            if (leadquoteslist.size() > 0) {
                tv_nodata.setVisibility(View.GONE);
                rv_leadquote.setVisibility(View.VISIBLE);
            } else {
                rv_leadquote.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.VISIBLE);
            }

            // The click handler reads from the same list passed in, so pos indexes the rows bound
            // to this adapter. The quote id is sent as a string extra named quote_id.
            qotationsAdapter = new QotationsAdapter(LeadQuote.this, leadquoteslist, new customitemclicklistener() {
                @Override
                public void onItemClick(View v, int pos) {

                    Intent intent=new Intent(LeadQuote.this, AddInvoice.class);
                    intent.putExtra("quote_id",""+leadquoteslist.get(pos).getId());
                    startActivity(intent);

                }
            });
            rv_leadquote.setAdapter(qotationsAdapter);
        } else {
            rv_leadquote.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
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



    @Override
    public void onClick(View v) {

        if (v == rlback) {
            finish();
        } else if (v == rl_additem) {
            Intent intent=new Intent(LeadQuote.this,AddQuotation.class);
            startActivity(intent);
        }

    }
}
