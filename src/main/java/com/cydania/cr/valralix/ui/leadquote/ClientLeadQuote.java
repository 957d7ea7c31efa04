/*
 * Shows a read-only list of quotations taken from the static list in Shared, or a no-data message
 * when that list is null or empty. onCreate inflates the layout, registers this screen as
 * Shared.activity and calls initview, which sets up a vertical RecyclerView and fills it once
 * through getClientQuatation. Tapping a row stores a page address and title as strings in Shared,
 * then starts WebActivity.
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

import com.cydania.cr.gravitywealth.network.response.leadquotes.leadquotesdata;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.gravitywealth.ui.webpage.WebActivity;
import com.cydania.cr.valralix.ui.leadquote.adapter.ClientQotationsAdapter;
import com.cydania.cr.valralix.ui.leadquote.addquotation.AddQuotation;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.List;

public class ClientLeadQuote extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback,rl_additem;
    TextView tv_header;
    AppCompatTextView tv_listtitle,tv_nodata;
    ProgressDialog progressDialog;
    RecyclerView rv_leadquote;
    LinearLayoutManager linearLayoutManager;
    ClientQotationsAdapter qotationsAdapter;
    List<leadquotesdata> leadquotesdata;
    String title = "";

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leadquote);

        // startProDialog builds its dialog on Shared.activity, so this must be set before the
        // dialog is first shown.
        Shared.activity=this;

        initview();
    }


    private void initview() {
        rlback = findViewById(R.id.rlback);
        tv_header = findViewById(R.id.tv_header);
        tv_nodata = findViewById(R.id.tv_nodata);
        rl_additem = findViewById(R.id.rl_additem);
        // The add button and list title start hidden, so the rl_additem branch in onClick only
        // runs if that view is made visible again.
        rl_additem.setVisibility(View.GONE);
        tv_listtitle=findViewById(R.id.tv_listtitle);
        tv_listtitle.setVisibility(View.GONE);
        tv_header.setText("List of Quotation");

        rv_leadquote = findViewById(R.id.rv_leadquote);
        linearLayoutManager = new LinearLayoutManager(ClientLeadQuote.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_leadquote.setLayoutManager(linearLayoutManager);

        // The list is read only here, from onCreate; onResume does not reload it.
        getClientQuatation();


        rlback.setOnClickListener(this);
        rl_additem.setOnClickListener(this);

    }

    private void getClientQuatation() {
        // A null list and an empty list both show tv_nodata, but the adapter is attached only when
        // the list is non-null, so an empty list still gets an adapter with zero rows.
        if (Shared.clientquotationlist != null) {
            if (Shared.clientquotationlist.size() > 0) {
                tv_nodata.setVisibility(View.GONE);
                rv_leadquote.setVisibility(View.VISIBLE);
            } else {
                rv_leadquote.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.VISIBLE);
            }

            qotationsAdapter = new ClientQotationsAdapter(ClientLeadQuote.this, Shared.clientquotationlist, new customitemclicklistener() {
                @Override
                public void onItemClick(View v, int pos) {

                    // The tapped position indexes Shared.clientquotationlist directly, so it must
                    // still be the same list the adapter was given. For an item with id 42, the id
                    // is appended to the fixed address and the title becomes "42".
                    String pdfurl="https://api.example/index.php?abr=content/voucher_receipt/"+Shared.clientquotationlist.get(pos).getId();
                    String pdftitle=""+Shared.clientquotationlist.get(pos).getId();
                    Shared.setString("webURL", pdfurl);
                    Shared.setString("webtitle", pdftitle);
                    Intent intent = new Intent(ClientLeadQuote.this, WebActivity.class);
                    startActivity(intent);

                }
            });
            rv_leadquote.setAdapter(qotationsAdapter);
        } else {
            rv_leadquote.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps a single dialog per screen. The first call creates a non-cancelable spinner; later
     * calls only re-show it if it is hidden.
     */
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


    /**
     * Does nothing when no dialog has been created yet or it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }



    @Override
    public void onClick(View v) {

        // Views are matched by identity against the two fields assigned in initview.
        if (v == rlback) {
            finish();
        } else if (v == rl_additem) {
            Intent intent=new Intent(ClientLeadQuote.this,AddQuotation.class);
            startActivity(intent);
        }

    }
}
