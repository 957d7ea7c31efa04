/*
 * Binds a list of quotations to rows of a RecyclerView and passes row taps to a caller-supplied
 * listener. For each quotation it shows the number, a reformatted date and the total. It also
 * shows the amount still outstanding, found by subtracting the quotation's invoice totals from its
 * total. The request type comes from a lookup of the voucher template by head id. The list,
 * context and listener are fixed when the adapter is built, and the list is read directly each
 * time a row is bound.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.leadquote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.mastersdata.VoucherTemplate;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadquotes.leadquotesdata;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.skoolappproject.support.SchoolData;

import java.util.List;

public class QotationsAdapter extends RecyclerView.Adapter<QotationsAdapter.ViewHolder> {

    List<leadquotesdata> datalist;
    Context mContext;
    customitemclicklistener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_qotationlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {



        String vQuoteNumber = datalist.get(position).getVoucherNo().toString();
        holder.tv_quote_no.setText(vQuoteNumber);

        String mDate = datalist.get(position).getVoucherDate().toString();
        // Converts a server timestamp in the yyyy-MM-dd'T'HH:mm:ss pattern into day, short month
        // name and year for display.
        String mDate_ddmmyyyy = Shared.changedateformat(mDate, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy");
        holder.tv_quote_date.setText(mDate_ddmmyyyy);

        String mTotal = datalist.get(position).getTotalAmount().toString();
        holder.tv_total.setText("$" + mTotal);

        // With no invoices the remaining amount equals the full total, which the else branch shows
        // as the original string, keeping any decimals.
        int mRemainingampunt = 0;
        if(datalist.get(position).getInvoices().size() > 0){
            int total = 0;
            for(int i = 0; i < datalist.get(position).getInvoices().size(); i++){
               // intValue drops the fraction of each invoice total before it is summed.
               total =  total + datalist.get(position).getInvoices().get(i).getTotalAmount().intValue();
            }
            // The cast applies to the parsed total before the subtraction, so a total of "150.75"
            // with invoices of 40.9 and 20.5 gives 150 - (40 + 20) = 90.
            mRemainingampunt = (int) Double.parseDouble(mTotal) - total;
            holder.tv_remaining.setText("$" + mRemainingampunt);

        }else {
            holder.tv_remaining.setText("$" + mTotal);
        }
        // Resolves the quotation's voucher head id to a template; if no template is found, the row
        // shows "-".
        VoucherTemplate suvchertemplateobj = SchoolData.voucher_templates_name(datalist.get(position).getVoucherHeadId());
        if (suvchertemplateobj!=null){
            String svouchertmpname = suvchertemplateobj.getName();
            holder.tv_requesttype.setText(svouchertmpname);
        }else {
            holder.tv_requesttype.setText("-");
        }
        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound, and the listener uses it
                // to find the quotation in its own list.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    public QotationsAdapter(Context mContext, List<leadquotesdata> datalist,customitemclicklistener listener) {
        this.datalist = datalist;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Looks up each row's text views once, when the holder is created, so binding can reuse them
     * without searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_quote_no, tv_quote_date, tv_total, tv_remaining, tv_notes,tv_requesttype;
        View mainview;

        ViewHolder(View itemView) {
            super(itemView);
            mainview = itemView;
            tv_quote_no = itemView.findViewById(R.id.tv_quote_no);
            tv_quote_date = itemView.findViewById(R.id.tv_quote_date);
            tv_total = itemView.findViewById(R.id.tv_total);
            tv_remaining = itemView.findViewById(R.id.tv_remaining);
            tv_notes = itemView.findViewById(R.id.tv_notes);
            tv_requesttype = itemView.findViewById(R.id.tv_requesttype);
        }
    }
}
