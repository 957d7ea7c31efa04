/*
 * Lists quotes as rows that each show the quote's id. Tapping a row builds a voucher-receipt
 * address from the quote's voucher id and stores it in Shared under "webURL", with the id as
 * "webtitle", then opens WebActivity2 with an Intent that carries no extras.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.leaddoclist.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leaddoclist.Quote;
import com.valralix.skoolappbusiness.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.skoolappproject.ui.webattechfile.WebActivity2;

import java.util.List;

public class docquatationadapter  extends RecyclerView.Adapter<docquatationadapter.ViewHolder> {
    /**
     * Quotes to show, held by reference from the constructor. Both the row count and each row's
     * text come from this list.
     */
    private List<Quote> docattechdata;
    private Context mContext;
    private customitemclicklistener listener;

    public class ViewHolder extends RecyclerView.ViewHolder  {
        AppCompatTextView tvfilename;
        ViewHolder(View view) {
            super(view);
            tvfilename = (AppCompatTextView) view.findViewById(R.id.tvfilename);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_docattechfilename, parent, false);
        return  new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Concatenating with an empty string turns whatever getId returns into its string form, so
        // an id of 42 shows as "42".
        holder.tvfilename.setText(""+docattechdata.get(position).getId());

        holder.tvfilename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String weburl = "https://api.example/index.php?abr=content/voucher_receipt/"+docattechdata.get(position).getVoucherId();
                String title = ""+docattechdata.get(position).getId();
                // The Intent built below carries no extras, so these two Shared entries are the
                // only data this click leaves for the next screen. They must be written before
                // startActivity.
                Shared.setString("webURL",weburl);
                Shared.setString("webtitle",title);
                Intent intentoffer = new Intent(mContext, WebActivity2.class);
                mContext.startActivity(intentoffer);
            }
        });

    }


    @Override
    public int getItemCount() {
        return docattechdata.size();
    }


    /**
     * The context builds the Intent and also starts WebActivity2 when a row is tapped.
     */
    public docquatationadapter(Context context, List<Quote> dc, customitemclicklistener listener) {
        this.docattechdata = dc;
        this.mContext = context;
        this.listener = listener;

    }

}
