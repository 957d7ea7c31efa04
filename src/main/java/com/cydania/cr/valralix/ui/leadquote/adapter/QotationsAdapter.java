/*
 * Displays quotation records in a RecyclerView, one row per record, built from the
 * row_coldrushqotationlist layout. onCreateViewHolder inflates a row, and ViewHolder looks up its
 * views once. onBindViewHolder then fills those views from the record at that position and wires
 * three icons. The invoice icon passes the click to the listener given to the constructor. The
 * view and edit icons write values into static fields of Shared, then launch another activity
 * through the stored Context.
 */
package com.cydania.cr.valralix.ui.leadquote.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.leadquotes.leadquotesdata;
import com.cydania.cr.gravitywealth.network.response.mastersdata.VoucherTemplate;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.support.SchoolData;
import com.cydania.cr.valralix.ui.leadquote.addquotation.EditQuotation;
import com.cydania.cr.valralix.ui.webattechfile.Invoice_Quoation_Doc;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.ArrayList;
import java.util.List;

public class QotationsAdapter extends RecyclerView.Adapter<QotationsAdapter.ViewHolder> {
    List<leadquotesdata> datalist;
    /**
     * Used only to start the document and edit activities from the click handlers.
     */
    Context mContext;
    /**
     * Receives only clicks on the invoice icon, along with the bound position.
     */
    customitemclicklistener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coldrushqotationlist, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String qno = datalist.get(position).getVoucherNo().toString();
        holder.tv_quote_no.setText(qno);

        // A missing date shows a dash. Otherwise the stored yyyy-MM-dd HH:mm:ss value is
        // reformatted to day, short month name and year.
        if (datalist.get(position).getVoucherDate() != null) {
            String qdate = Shared.changedateformat(datalist.get(position).getVoucherDate().toString(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
            holder.tv_quote_date.setText(qdate);
        } else {
            holder.tv_quote_date.setText("-");
        }


        // The total keeps its plain toString form with no two-decimal rounding. The same string is
        // reused below when there are no invoices.
        String tot = datalist.get(position).getTotalAmount().toString();
        holder.tv_total.setText("$" + tot);

        // Remaining is the total minus the sum of every invoice's total, shown to two decimals.
        // For example, a total of 500 with one invoice of 120.5 gives 379.5, shown as $379.50.
        if (datalist.get(position).getInvoices().size() > 0) {
            Double sumfind = Double.valueOf(0);
            Double remainingsum = Double.valueOf(0);
            for (int i = 0; i < datalist.get(position).getInvoices().size(); i++) {
                sumfind = sumfind + datalist.get(position).getInvoices().get(i).getTotalAmount();
            }

            remainingsum = datalist.get(position).getTotalAmount() - sumfind;
            // Over-invoicing never shows a negative balance. A total of 500 against invoices of
            // 200 and 350 gives -50, which is clamped to $0.00.
            if (remainingsum < 0) {
                remainingsum = Double.valueOf(0);
            }
            holder.tv_remaining.setText("$" + String.format("%.2f", remainingsum));

        } else {
            // With no invoices the remaining amount equals the total, shown unformatted.
            holder.tv_remaining.setText("$" + tot);
        }
        // The request type name comes from a lookup on the record's voucher head id; a dash is
        // shown when the lookup finds nothing.
        VoucherTemplate voucher_templates = SchoolData.voucher_templates_name(datalist.get(position).getVoucherHeadId());
        if (voucher_templates != null) {
            String request_type = voucher_templates.getName();
            holder.tv_requesttype.setText(request_type);
        } else {
            holder.tv_requesttype.setText("-");
        }


        holder.img_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured when this row was bound is passed to the listener.
                listener.onItemClick(view, position);
            }
        });

        holder.img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shared is filled before the viewer activity starts. The document list is reset
                // and sharing is turned on. The download address is this record's receipt path
                // with a .pdf suffix, and webURL holds the same path without it.
                Shared.invoice_quotation_doclist = new ArrayList<>();
                Shared.show_invoice_quotation_share = true;
                Shared.downloadurl = "https://api.quoteserver.example/index.php?abr=content/voucher_receipt/" + datalist.get(position).getId() + ".pdf";
                Shared.setString("webURL", "https://api.quoteserver.example/index.php?abr=content/voucher_receipt/" + datalist.get(position).getId() + "");
                Shared.setString("webtitle", "Quotation");
                Intent intent = new Intent(mContext, Invoice_Quoation_Doc.class);
                mContext.startActivity(intent);
            }
        });


        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole record is stored in Shared.editinvoicedata before EditQuotation is
                // started, so this row's data is in place when that screen opens.
                Shared.editinvoicedata = datalist.get(position);
                Intent intent = new Intent(mContext, EditQuotation.class);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View mainview;
        AppCompatTextView tv_quote_no, tv_quote_date, tv_total, tv_remaining, tv_notes, tv_requesttype;
        AppCompatImageView img_invoice, img_view, img_edit;

        /**
         * Each child view is found once here, so later binds reuse these references.
         */
        ViewHolder(View itemView) {
            super(itemView);
            mainview = itemView;
            tv_quote_no = (AppCompatTextView) itemView.findViewById(R.id.tv_quote_no);
            tv_quote_date = (AppCompatTextView) itemView.findViewById(R.id.tv_quote_date);
            tv_total = (AppCompatTextView) itemView.findViewById(R.id.tv_total);
            tv_remaining = (AppCompatTextView) itemView.findViewById(R.id.tv_remaining);
            tv_notes = (AppCompatTextView) itemView.findViewById(R.id.tv_notes);
            tv_requesttype = (AppCompatTextView) itemView.findViewById(R.id.tv_requesttype);
            img_invoice = (AppCompatImageView) itemView.findViewById(R.id.img_invoice);
            img_view = (AppCompatImageView) itemView.findViewById(R.id.img_view);
            img_edit = (AppCompatImageView) itemView.findViewById(R.id.img_edit);
        }
    }

    /**
     * The list is stored by reference, so getItemCount reports the size of that same list as it
     * changes.
     */
    public QotationsAdapter(Context mContext, List<leadquotesdata> list, customitemclicklistener listener) {
        this.datalist = list;
        this.mContext = mContext;
        this.listener = listener;
    }
}
