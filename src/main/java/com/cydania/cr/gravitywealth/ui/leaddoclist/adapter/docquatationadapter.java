/*
 * Lists Quote records by id in row_docattechfilename rows. Tapping a row opens WebActivity2 on a
 * voucher receipt page addressed by that quote's voucher id. As with the attachment adapter, the
 * URL and title are stored under the Shared keys "webURL" and "webtitle" before the activity
 * starts. The activity therefore sees whatever values were stored last.
 */
package com.cydania.cr.gravitywealth.ui.leaddoclist.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.leaddoclist.Quote;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.valralix.ui.webattechfile.WebActivity2;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.List;

public class docquatationadapter extends RecyclerView.Adapter<docquatationadapter.ViewHolder> {

    private List<Quote> docattechdata;
    private Context mContext;
    private customitemclicklistener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_docattechfilename, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final docquatationadapter.ViewHolder holder, final int position) {

        // Concatenating with "" turns the id into text, so setText gets a CharSequence whatever
        // type getId returns.
        holder.tvfilename.setText("" + docattechdata.get(position).getId());
        holder.tvfilename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row shows the quote's id, but the page is chosen by its voucher id, and the
                // two values need not match. The id is reused as the page title.
                String webURL = "https://api.appvendor.example/index.php?abr=content/voucher_receipt/" + docattechdata.get(position).getVoucherId();
                String fileName = "" + docattechdata.get(position).getId();
                Shared.setString("webURL", webURL);
                Shared.setString("webtitle", fileName);
                Intent intent = new Intent(mContext, WebActivity2.class);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return docattechdata.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvfilename;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvfilename = itemView.findViewById(R.id.tvfilename);
        }
    }

    /**
     * The list is held by reference and must be non-null, because getItemCount calls size() on it.
     */
    public docquatationadapter(Context mContext, List<Quote> docattechdata, customitemclicklistener listener) {
        this.docattechdata = docattechdata;
        this.mContext = mContext;
        this.listener = listener;
    }
}
