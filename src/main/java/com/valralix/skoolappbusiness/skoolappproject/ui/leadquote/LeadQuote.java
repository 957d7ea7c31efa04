/*
 * Shows the quotations of the currently selected referral as a vertical list. The list is fetched
 * from the server when the screen is created, and again on resume whenever Shared.addnewQuote is
 * set. call_Leadquotes reads the school and referral ids from Shared and shows a blocking progress
 * dialog. On an HTTP 200 reply it clears that flag and passes the body to setQotationList, which
 * switches between the list and the no-data text and builds a fresh adapter. Tapping a row opens
 * AddInvoice for that quote, the add button opens AddQuotation, and back closes the screen.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.leadquote;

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
import com.valralix.skoolappbusiness.gravitywealth.network.ApiClient;
import com.valralix.skoolappbusiness.gravitywealth.network.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadquotes.leadquotesdata;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.skoolappproject.ui.invoice.addinvoice.AddInvoice;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.adapter.QotationsAdapter;
import com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.addquotation.AddQuotation;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeadQuote extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback,rl_additem;
    TextView tv_header;
    RecyclerView rv_leadquote;
    LinearLayoutManager linearLayoutManager;
    QotationsAdapter qotationsAdapter;
    List<leadquotesdata>leadquotesdata;
    AppCompatTextView tv_nodata;
    String title="";
    ProgressDialog progressDialog;
    @Override
    protected void onResume() {
        super.onResume();
        // Reload the list when a new quote has been added
        if (Shared.addnewQuote){
            // onResume also runs right after onCreate, so a flag already set at first launch
            // causes a second request after the one started in initview.
            call_Leadquotes();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leadquote);
        // Shared.activity must be set before initview, because the first load creates the progress
        // dialog with Shared.activity as its context.
        Shared.activity=this;
        initview();
    }

    private void initview() {
        rlback=(RelativeLayout)findViewById(R.id.rlback);
        tv_header=(TextView)findViewById(R.id.tv_header);
        tv_nodata=(AppCompatTextView)findViewById(R.id.tv_nodata);
        rl_additem=(RelativeLayout)findViewById(R.id.rl_additem);
        rl_additem.setVisibility(View.VISIBLE);
        tv_header.setText("List of Quotation");

        rv_leadquote=(RecyclerView)findViewById(R.id.rv_leadquote);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_leadquote.setLayoutManager(linearLayoutManager);
        call_Leadquotes();
        rlback.setOnClickListener(this);
        rl_additem.setOnClickListener(this);
    }

    private void call_Leadquotes() {
        String schoolId= Shared.getString("schoolId");
        // A referral must already be selected in Shared; its id is turned into text, so 42 is sent
        // as "42".
        String referralId= Shared.selectreferraldata.getId()+"";
        startProDialog();
        // The reply is delivered asynchronously, and each callback path dismisses the dialog that
        // was shown just before.
        ApiClient.getskapprodclient().create(ApiInterface.class).getleadquotes("YOUR_API_KEY", "api/v1/exp_qi/get_lead_quotes",schoolId,referralId).enqueue(new Callback<List<leadquotesdata>>() {
            @Override
            public void onResponse(Call<List<leadquotesdata>> call, Response<List<leadquotesdata>> response) {
                stopProDialog();
                // Only status 200 updates the screen and clears the flag; any other status leaves
                // the old list and keeps the flag set, so the next resume fetches again.
                if (response.code()==200){
                    Shared.addnewQuote=false;
                    leadquotesdata=response.body();
                    setQotationList(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<leadquotesdata>> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    private void setQotationList(List<leadquotesdata> body) {
        // A null body is handled like an empty one: the list is hidden and the no-data text shown,
        // but no new adapter is attached.
        if (body!=null){
            if (body.size()>0){
                tv_nodata.setVisibility(View.GONE);
                rv_leadquote.setVisibility(View.VISIBLE);
            }else{
                rv_leadquote.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.VISIBLE);
            }
            qotationsAdapter = new QotationsAdapter(this, body, new customitemclicklistener() {
                @Override
                public void onItemClick(View view, int pos) {
                    Intent intent=new Intent(LeadQuote.this, AddInvoice.class);
                    // pos indexes the same body list that backs this adapter, so the quote id
                    // matches the tapped row; it is passed as a string extra.
                    intent.putExtra("quote_id", body.get(pos).getId()+"");
                    startActivity(intent);
                }
            });
            rv_leadquote.setAdapter(qotationsAdapter);
        }else{
            rv_leadquote.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    public void startProDialog() {
        // A single dialog is reused: an existing one is only re-shown when hidden, otherwise a
        // non-cancelable spinner is built once.
        if (progressDialog != null)
        {
            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing the view instance with the two layouts registered in
        // initview.
        if (view==rlback){
            finish();
        }else if (view==rl_additem){
            startActivity(new Intent(this, AddQuotation.class));
        }
    }
}
