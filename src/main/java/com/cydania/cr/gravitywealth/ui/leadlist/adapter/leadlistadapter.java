/*
 * Shows a list of lead records as RecyclerView rows, each with the lead's brand name, its status
 * and three icons for documents, quotations and invoices. Tapping a row hands its position back to
 * the caller's listener. Tapping an icon first stores the lead, or its quote or invoice list, in
 * static fields of Shared, then starts another screen through the stored Context. The constructor
 * must supply the list, context and listener, because binding and counting read all three without
 * null checks.
 */
package com.cydania.cr.gravitywealth.ui.leadlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.leaddata;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.leaddoclist.leaddoclist;
import com.cydania.cr.valralix.ui.invoice.ClientLeadInvoice;
import com.cydania.cr.valralix.ui.leadquote.ClientLeadQuote;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.List;

public class leadlistadapter extends RecyclerView.Adapter<leadlistadapter.ViewHolder> {

    /**
     * Kept as passed, not copied; getItemCount and every bind read it directly.
     */
    List<leaddata> data;
    /**
     * Every activity started from the icon handlers is launched through this Context.
     */
    Context mContext;
    customitemclicklistener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_leadlist,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.tvname.setText(data.get(position).getBrandName());
        holder.tvstatus.setText(data.get(position).getLeadStatus());

        // Each handler captures the position from bind time, so if the list changes without a
        // rebind, a tap can pick a different lead or go out of range.
        holder.img_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole lead is stored before the activity starts. The extras carry only text,
                // and string concatenation turns a null field into the text "null".
                Shared.coldrushappleaddata=data.get(position);
                Intent mainintent = new Intent(mContext, leaddoclist.class);
                mainintent.putExtra("leadid",""+data.get(position).getId());
                mainintent.putExtra("lead_owner",""+data.get(position).getLeadOwner());
                mainintent.putExtra("lead_co_owner",""+data.get(position).getLeadCoOwner());
                mainintent.putExtra("skype_id",""+data.get(position).getSkypeId());
                mContext.startActivity(mainintent);
            }
        });


        holder.rlmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is never null-checked, so the constructor must receive a real one.
                listener.onItemClick(view,position);
            }
        });

        // A null quote list and an empty one both get the _n icon; only a list with at least one
        // quote gets _a. For example, a size of 0 falls to the inner else.
        if(data.get(position).getQuotes()!=null){
            if(data.get(position).getQuotes().size()>0){
                holder.img_quotation.setImageResource(R.drawable.ic_quotation_a);
            }else {
                holder.img_quotation.setImageResource(R.drawable.ic_quotation_n);
            }
        }else {
            holder.img_quotation.setImageResource(R.drawable.ic_quotation_n);
        }

        if(data.get(position).getInvoices()!=null){
            if(data.get(position).getInvoices().size()>0){
                holder.img_invoice.setImageResource(R.drawable.ic_invoice_a);
            }else {
                holder.img_invoice.setImageResource(R.drawable.ic_invoice_n);
            }
        }else {
            holder.img_invoice.setImageResource(R.drawable.ic_invoice_n);
        }


        // This repeats the null and size checks from the icon choice, so tapping an _n icon starts
        // nothing.
        holder.img_quotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data.get(position).getQuotes()!=null){
                    if(data.get(position).getQuotes().size()>0){
                        Shared.clientquotationlist=data.get(position).getQuotes();
                        Intent mainintent = new Intent(mContext, ClientLeadQuote.class);
                        mContext.startActivity(mainintent);
                    }
                }
            }
        });

        holder.img_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(data.get(position).getInvoices()!=null) {
                    if (data.get(position).getInvoices().size() > 0) {
                    // The invoice list goes through Shared, while the lead id is passed as the
                    // "lid" string extra.
                    Shared.clientleadinvoicelist=data.get(position).getInvoices();

                        Intent mainintent = new Intent(mContext, ClientLeadInvoice.class);
                        mainintent.putExtra("lid",""+data.get(position).getId());
                        mContext.startActivity(mainintent);

                    }
                }

            }
        });



    }

    @Override
    public int getItemCount() {
        // A null list makes this throw, so an empty list is the way to show no rows.
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        AppCompatImageView img_doc,img_quotation,img_invoice;
        AppCompatTextView tvname,tvstatus;
        RelativeLayout rlmain;
        /**
         * Each view is looked up once per holder, so rebinding a recycled row only resets text,
         * images and listeners.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvname=itemView.findViewById(R.id.tvname);
            img_doc=itemView.findViewById(R.id.img_doc);
            img_quotation=itemView.findViewById(R.id.img_quotation);
            img_invoice=itemView.findViewById(R.id.img_invoice);
            tvstatus=itemView.findViewById(R.id.tvstatus);
            rlmain=itemView.findViewById(R.id.rlmain);
        }
    }

    public leadlistadapter(Context mContext, List<leaddata> data, customitemclicklistener listener) {
        this.data=data;
        this.mContext=mContext;
        this.listener=listener;
    }
}
