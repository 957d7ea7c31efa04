/*
 * Binds a list of client quotation records into RecyclerView rows, showing each record's voucher
 * number, its reformatted date and a request type name looked up from its voucher head id. Each
 * row is inflated from one layout, and its views are looked up once when the holder is created.
 * The total and remaining sections of that layout are hidden on every bind. A tap on a row is
 * passed, with the row's position, to the listener given to the constructor.
 */
package com.cydania.cr.valralix.ui.leadquote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.clientinvoicedata.ClientQuotationData;
import com.cydania.cr.gravitywealth.network.response.mastersdata.VoucherTemplate;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.support.SchoolData;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.List;

public class ClientQotationsAdapter extends RecyclerView.Adapter<ClientQotationsAdapter.ViewHolder> {
    /**
     * The constructor stores the caller's list as is, and getItemCount reads its size directly, so
     * changes to that list only show after the usual notify call.
     */
    List<ClientQuotationData> datalist;
    Context mContext;
    customitemclicklistener listener;

    @Override
    public ClientQotationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coldrushqotationlist, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // These are hidden on each bind, not once, because a recycled row keeps whatever
        // visibility it had before.
        holder.ll_remaining.setVisibility(View.GONE);
        holder.ll_total.setVisibility(View.GONE);

        String qno = datalist.get(position).getVoucherNo().toString();
        holder.tv_quote_no.setText(qno);

        // The stored date must match the "yyyy-MM-dd HH:mm:ss" pattern; it is shown as a two-digit
        // day, a short month name and the year.
        String qdate = Shared.changedateformat(datalist.get(position).getVoucherDate().toString(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
        holder.tv_quote_date.setText(qdate);

        // When no template matches the voucher head id, this lookup gives null and the row shows
        // "-" instead of a name.
        VoucherTemplate voucher_templates = SchoolData.voucher_templates_name(datalist.get(position).getVoucherHeadId());
        if (voucher_templates != null) {
            String request_type = voucher_templates.getName();
            holder.tv_requesttype.setText(request_type);
        } else {
            holder.tv_requesttype.setText("-");
        }


        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the position captured at bind time, so inserts or removals without a
                // rebind can make it point at a different record.
                listener.onItemClick(view, position);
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
        LinearLayout ll_remaining, ll_total;

        ViewHolder(View itemView) {
            super(itemView);
            mainview = itemView;
            tv_quote_no = (AppCompatTextView) itemView.findViewById(R.id.tv_quote_no);
            tv_quote_date = (AppCompatTextView) itemView.findViewById(R.id.tv_quote_date);
            tv_total = (AppCompatTextView) itemView.findViewById(R.id.tv_total);
            tv_remaining = (AppCompatTextView) itemView.findViewById(R.id.tv_remaining);
            tv_notes = (AppCompatTextView) itemView.findViewById(R.id.tv_notes);
            tv_requesttype = (AppCompatTextView) itemView.findViewById(R.id.tv_requesttype);
            ll_remaining = (LinearLayout) itemView.findViewById(R.id.ll_remaining);
            ll_total = (LinearLayout) itemView.findViewById(R.id.ll_total);

        }
    }

    /**
     * The listener must be non-null before any row is tapped, because onClick calls it without a
     * check.
     */
    public ClientQotationsAdapter(Context mContext, List<ClientQuotationData> list, customitemclicklistener listener) {
        this.datalist = list;
        this.mContext = mContext;
        this.listener = listener;
    }
}
