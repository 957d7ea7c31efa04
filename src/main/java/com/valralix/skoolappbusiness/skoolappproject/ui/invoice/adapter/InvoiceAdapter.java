/*
 * Shows one RecyclerView row per voucher entry in the row_invoicelist layout. Each row holds the
 * voucher number, a reformatted date, the total, the balance still owed and the voucher type's
 * name. The list passed to the constructor is kept by reference, so the item count and bound rows
 * follow whatever it holds when the view asks. The balance subtracts the entry's invoice amounts
 * from its total, and the type name comes from a lookup by voucher head id.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.invoice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.mastersdata.VoucherTemplate;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadquotes.leadquotesdata;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.skoolappproject.support.SchoolData;

import java.util.List;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.ViewHolder> {
    List<leadquotesdata> datalist;
    Context mContext;
    customitemclicklistener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_invoicelist, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Voucher number, date and total amount are each converted with toString, so all three
        // must be non-null for every entry.
        final String quotedno = datalist.get(position).getVoucherNo().toString();
        holder.tv_quote_no.setText(quotedno);
        final String startdate = datalist.get(position).getVoucherDate().toString();
        // Converts a timestamp in the pattern yyyy-MM-dd'T'HH:mm:ss into day, short month name and
        // year, and shows the result of Shared.changedateformat as returned.
        String req_date = Shared.changedateformat(startdate, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy");
        holder.tv_quote_date.setText(req_date);
        String totalamt = datalist.get(position).getTotalAmount().toString();
        holder.tv_total.setText("$" + totalamt);
        // Each invoice amount is truncated to an int before summing, and the difference is
        // truncated again. For example, a total of 150.75 with invoices of 50.9 and 20.4 sums to
        // 70 and shows $80.
        int netamt = 0;
        if (datalist.get(position).getInvoices() != null) {
            if (datalist.get(position).getInvoices().size() > 0) {
                int paidaamt = 0;
                for (int i = 0; i < datalist.get(position).getInvoices().size(); i++) {
                     paidaamt = paidaamt + datalist.get(position).getInvoices().get(i).getTotalAmount().intValue();
                }
                netamt = (int) (Double.parseDouble(totalamt) - paidaamt);
                holder.tv_remaining.setText("$" + netamt);
            }else{
                // With an empty or null invoice list, the balance shows the total text unchanged,
                // keeping any decimals that the subtraction path would drop.
                holder.tv_remaining.setText("$"+totalamt);
            }
        }else{
            holder.tv_remaining.setText("$"+totalamt);
        }

        // The type text comes from the template found for the entry's voucher head id, with a dash
        // when the lookup returns null.
        VoucherTemplate vouchertemplatemodel = SchoolData.voucher_templates_name(datalist.get(position).getVoucherHeadId());
        if (vouchertemplatemodel != null) {
            String vouchertype = vouchertemplatemodel.getName();
            holder.tv_requesttype.setText(vouchertype);
        } else {
            holder.tv_requesttype.setText("-");
        }

    }

    @Override
    public int getItemCount() {
        // datalist must be non-null, and its size at call time is the row count.
        return datalist.size();
    }

    public InvoiceAdapter(Context mContext, List<leadquotesdata> datalist, customitemclicklistener listener) {
        this.datalist = datalist;
        this.mContext = mContext;
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_quote_no, tv_quote_date, tv_total, tv_remaining, tv_notes, tv_requesttype;

        /**
         * Looks up each text view once per inflated row, so later bindings of a recycled holder
         * reuse these references instead of searching the layout again.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_quote_no = itemView.findViewById(R.id.tv_quote_no);
            tv_quote_date = itemView.findViewById(R.id.tv_quote_date);
            tv_total = itemView.findViewById(R.id.tv_total);
            tv_remaining = itemView.findViewById(R.id.tv_remaining);
            tv_notes = itemView.findViewById(R.id.tv_notes);
            tv_requesttype = itemView.findViewById(R.id.tv_requesttype);
        }
    }

}
