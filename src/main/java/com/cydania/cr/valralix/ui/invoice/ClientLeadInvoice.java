/*
 * Shows the invoices already held in Shared.clientleadinvoicelist for one request; nothing is
 * fetched here. onCreate binds the views, and getClientInvoice then chooses between the list and
 * the empty message.
 */
package com.cydania.cr.valralix.ui.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.valralix.ui.invoice.adapter.ClientInvoiceAdapter;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

// The client's invoices of one request (Shared.clientleadinvoicelist, set by leadlistadapter).
public class ClientLeadInvoice extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    TextView tv_header;
    AppCompatTextView tv_nodata;
    RecyclerView rv_leadinvoice;
    ClientInvoiceAdapter invoiceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clientleadinvoice);
        // Records this screen as Shared.activity.
        Shared.activity = this;

        rlback = findViewById(R.id.rlback);
        tv_header = findViewById(R.id.tv_header);
        tv_nodata = findViewById(R.id.tv_nodata);
        rv_leadinvoice = findViewById(R.id.rv_leadinvoice);
        tv_header.setText("List of Invoice");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ClientLeadInvoice.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A vertical list, one invoice per row.
        rv_leadinvoice.setLayoutManager(linearLayoutManager);
        rlback.setOnClickListener(this);

        getClientInvoice();
    }

    private void getClientInvoice() {
        // A null list and an empty list both show the no-data text.
        if (Shared.clientleadinvoicelist != null && Shared.clientleadinvoicelist.size() > 0) {
            tv_nodata.setVisibility(View.GONE);
            rv_leadinvoice.setVisibility(View.VISIBLE);
            // The shared list itself is handed to the adapter; row taps do nothing here.
            invoiceAdapter = new ClientInvoiceAdapter(ClientLeadInvoice.this, Shared.clientleadinvoicelist, new customitemclicklistener() {
                @Override
                public void onItemClick(View v, int position) {
                }
            });
            rv_leadinvoice.setAdapter(invoiceAdapter);
        } else {
            rv_leadinvoice.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back area is wired to this handler, and it closes the screen.
        if (v == rlback) {
            finish();
        }
    }
}
