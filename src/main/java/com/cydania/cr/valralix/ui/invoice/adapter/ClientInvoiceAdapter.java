/*
 * Binds a list of client invoice records to RecyclerView rows. Each row shows the voucher number,
 * a reformatted date, a template name looked up by voucher head id, and a Pay or Paid label taken
 * from the paid flag. Tapping a row writes a URL and page title into Shared under "webURL" and
 * "webPagetitle", then starts WebActivity2, so both values are stored before the activity
 * launches. Unpaid rows use the pay-now base URL and paid rows the PDF base URL, each followed by
 * the id of the entry at the same position in Shared.clientleadinvoicelist.
 */
package com.cydania.cr.valralix.ui.invoice.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.clientinvoicedata.ClientInvoiceData;
import com.cydania.cr.gravitywealth.network.response.mastersdata.VoucherTemplate;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.support.SchoolData;
import com.cydania.cr.valralix.ui.webattechfile.WebActivity2;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.List;

public class ClientInvoiceAdapter extends RecyclerView.Adapter<ClientInvoiceAdapter.ViewHolder> {

    /**
     * Assigned by reference in the constructor, so edits to the caller's list appear here once the
     * adapter is notified.
     */
    List<ClientInvoiceData> datalist;
    Context mContext;
    customitemclicklistener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false with the parent lets the layout params apply while RecyclerView itself
        // attaches the row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_invoicelist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // These visibilities are set on every bind because a recycled holder keeps whatever state
        // its previous row left.
        holder.ll_remaining.setVisibility(View.GONE);
        holder.ll_total.setVisibility(View.GONE);
        holder.cv_pay.setVisibility(View.VISIBLE);

        String voucher_no=""+datalist.get(position).getVoucherNo().toString();
        holder.tv_quote_no.setText(voucher_no);

        String voucher_date=""+datalist.get(position).getVoucherDate().toString();
        // The stored value is expected as yyyy-MM-dd HH:mm:ss and is shown as day, short month
        // name and year; how a mismatch is handled depends on Shared.changedateformat.
        String current_date=Shared.changedateformat(voucher_date,"yyyy-MM-dd HH:mm:ss","dd MMM yyyy");
        holder.tv_quote_date.setText(current_date);

        // Only an isPaid of exactly 0 counts as unpaid; any other value, such as 1 or 2, shows
        // Paid.
        if(datalist.get(position).getIsPaid()==0){
            holder.tv_pay.setText("Pay");
        }else{
            holder.tv_pay.setText("Paid");
        }

        // A null result means no template matched the voucher head id, and the row shows a dash.
        VoucherTemplate response=SchoolData.voucher_templates_name(datalist.get(position).getVoucherHeadId());
        if(response!=null){
            String requesttype=response.getName();
            holder.tv_requesttype.setText(requesttype);
        }else{
            holder.tv_requesttype.setText("-");
        }


        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is the same paid test as the label, so the text set here matches what the
                // bind already showed.
                if(datalist.get(position).getIsPaid()==0){
                    holder.tv_pay.setText("Pay");
                    // The id is appended straight after the base URL with no separator added here,
                    // and the page title is the bare id.
                    String final_url=Shared.mastersdata.getPayNowBaseUrl()+Shared.clientleadinvoicelist.get(position).getId();
                    String page_title=""+Shared.clientleadinvoicelist.get(position).getId();
                    Shared.setString("webURL", final_url);
                    Shared.setString("webPagetitle", page_title);
                    // No extras go on the intent; the URL and title reach WebActivity2 only
                    // through the Shared values just written.
                    Intent myIntent= new Intent(mContext, WebActivity2.class);
                    mContext.startActivity(myIntent);
                }else{
                    holder.tv_pay.setText("Paid");
                    String final_url=Shared.mastersdata.getPdfBaseUrl()+Shared.clientleadinvoicelist.get(position).getId();
                    String page_title=""+Shared.clientleadinvoicelist.get(position).getId();
                    Shared.setString("webURL", final_url);
                    Shared.setString("webPagetitle", page_title);
                    Intent myIntent= new Intent(mContext, WebActivity2.class);
                    mContext.startActivity(myIntent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    public ClientInvoiceAdapter(Context mContext, List<ClientInvoiceData> datalist, customitemclicklistener listener) {
        this.datalist = datalist;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Looks up each row view once when the layout is inflated, so later binds reuse the references
     * instead of searching again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View mainview;
        AppCompatTextView tv_quote_no, tv_quote_date, tv_total, tv_remaining, tv_notes, tv_requesttype, tv_pay;
        LinearLayout ll_remaining, ll_total;
        CardView cv_pay;

        ViewHolder(View itemView) {
            super(itemView);
            mainview = itemView;
            tv_quote_no = itemView.findViewById(R.id.tv_quote_no);
            tv_quote_date = itemView.findViewById(R.id.tv_quote_date);
            tv_total = itemView.findViewById(R.id.tv_total);
            tv_remaining = itemView.findViewById(R.id.tv_remaining);
            tv_notes = itemView.findViewById(R.id.tv_notes);
            tv_requesttype = itemView.findViewById(R.id.tv_requesttype);
            ll_remaining = itemView.findViewById(R.id.ll_remaining);
            ll_total = itemView.findViewById(R.id.ll_total);
            tv_pay = itemView.findViewById(R.id.tv_pay);
            cv_pay = itemView.findViewById(R.id.cv_pay);
        }
    }
}
