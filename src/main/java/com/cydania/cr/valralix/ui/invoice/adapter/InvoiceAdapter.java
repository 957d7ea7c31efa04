/*
 * Displays a RecyclerView of invoice vouchers, one row_invoicelist row per leadquotesdata record.
 * Each bind fills in the voucher number, a reformatted date, the total, the amount still owed
 * after subtracting the totals of the record's linked invoices, and a template name looked up
 * through SchoolData by voucher head id. The two icons pass data to other screens through static
 * fields in Shared. Viewing sets the receipt URL, title and share flag before opening
 * Invoice_Quoation_Doc, and editing stores the whole record before opening EditInvoice.
 */
package com.cydania.cr.valralix.ui.invoice.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.leadquotes.leadquotesdata;
import com.cydania.cr.gravitywealth.network.response.mastersdata.VoucherTemplate;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.support.SchoolData;
import com.cydania.cr.valralix.ui.invoice.addeditinvoice.EditInvoice;
import com.cydania.cr.valralix.ui.webattechfile.Invoice_Quoation_Doc;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.ViewHolder> {

    /**
     * Rows index straight into this list, so getItemCount and every bind read it.
     */
    List<leadquotesdata> datalist;
    /**
     * Used by the click handlers to start the view and edit activities.
     */
    Context mContext;
    customitemclicklistener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_invoicelist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String voucher_no=""+datalist.get(position).getVoucherNo().toString();
        holder.tv_quote_no.setText(voucher_no);

        if(datalist.get(position).getVoucherDate()!=null){
            String voucher_date=""+datalist.get(position).getVoucherDate().toString();
            // Parses the stored timestamp with pattern yyyy-MM-dd HH:mm:ss and re-renders it as
            // day, short month name and year; a missing date shows a dash instead.
            String current_date=Shared.changedateformat(voucher_date,"yyyy-MM-dd HH:mm:ss","dd MMM yyyy");
            holder.tv_quote_date.setText(current_date);
        }else{
            holder.tv_quote_date.setText("-");
        }


        String total_amount=""+datalist.get(position).getTotalAmount().toString();
        holder.tv_total.setText("$"+total_amount);

        if(datalist.get(position).getInvoices()!=null){
            if(datalist.get(position).getInvoices().size()>0){

                // The remaining balance is the voucher total minus the sum of its invoices'
                // totals. For example, a total of 100.0 with invoices of 40.0 and 25.5 gives 34.5,
                // shown as "$34.50".
                Double total_paid=0.0;
               Double  remaining_amount=0.0;

                for(int i=0; i<datalist.get(position).getInvoices().size(); i++){
                    total_paid+=datalist.get(position).getInvoices().get(i).getTotalAmount();
                }

                remaining_amount=datalist.get(position).getTotalAmount()-total_paid;
                holder.tv_remaining.setText("$"+String.format("%.2f", remaining_amount));

            }else {
                // With no linked invoices, nothing counts as paid, so the full total is shown as
                // remaining in its plain toString form rather than with two decimals.
                holder.tv_remaining.setText("$"+total_amount);
            }
        } else {
            // A null invoice list is treated the same as an empty one.
            holder.tv_remaining.setText("$"+total_amount);
        }


        // Looks up the voucher template by head id; when no template comes back, the request type
        // shows a dash.
        VoucherTemplate response=SchoolData.voucher_templates_name(datalist.get(position).getVoucherHeadId());
        if(response!=null){
            String requesttype=response.getName();
            holder.tv_requesttype.setText(requesttype);
        }else{
            holder.tv_requesttype.setText("-");
        }


        holder.img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The static Shared state is set before startActivity so it is in place when the
                // document screen is created: a fresh empty doc list, the share flag, the PDF
                // download URL and the page URL and title.
                Shared.invoice_quotation_doclist=new ArrayList<>();
                Shared.show_invoice_quotation_share=true;
                String receipt_link="https://api.voucher-server.example/index.php?abr=content/voucher_receipt/"+datalist.get(position).getId();
                // The download link is the receipt link with a .pdf suffix; the page URL stored
                // under webURL keeps the link without it.
                Shared.downloadurl=receipt_link+".pdf";
                String final_url=""+receipt_link;
                Shared.setString("webURL", final_url);
                Shared.setString("webtitle", "Invoice");
                Shared.setString("webtitle", "Invoice");
                Intent myIntent= new Intent(mContext, Invoice_Quoation_Doc.class);
                mContext.startActivity(myIntent);

            }
        });

        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The full record goes through a static field, while only the quote id travels in
                // the intent, as a string.
                Shared.editinvoicedata=datalist.get(position);
                Intent myIntent= new Intent(mContext, EditInvoice.class);
                myIntent.putExtra("quote_id", ""+datalist.get(position).getQuoteId());
                mContext.startActivity(myIntent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list directly, so the list must not be null when the adapter
        // is attached.
        return datalist.size();
    }

    public InvoiceAdapter(Context mContext, List<leadquotesdata> datalist, customitemclicklistener listener) {
        this.datalist = datalist;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Looks up the row's text and icon views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tv_quote_no, tv_quote_date, tv_total, tv_remaining, tv_notes, tv_requesttype;
        AppCompatImageView img_view,img_edit;

        ViewHolder(View itemView) {
            super(itemView);
            tv_quote_no = itemView.findViewById(R.id.tv_quote_no);
            tv_quote_date = itemView.findViewById(R.id.tv_quote_date);
            tv_total = itemView.findViewById(R.id.tv_total);
            tv_remaining = itemView.findViewById(R.id.tv_remaining);
            tv_notes = itemView.findViewById(R.id.tv_notes);
            tv_requesttype = itemView.findViewById(R.id.tv_requesttype);
            img_view = itemView.findViewById(R.id.img_view);
            img_edit = itemView.findViewById(R.id.img_edit);
        }
    }
}
