/*
 * Shows each attachment's file name in a row_docattechfilename row. Tapping the name opens
 * WebActivity on a URL built from a fixed base, Shared.attechfilepath and the file name. The URL
 * and title reach the activity only through the Shared keys "webURL" and "webtitle", not as intent
 * extras. Both keys are written before startActivity so the activity finds them when it reads
 * them. The constructor supplies the list, the context used to launch the activity, and a listener
 * that this class stores.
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

import com.cydania.cr.gravitywealth.network.response.leaddoclist.attachment;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.skoolappbusiness.gravitywealth.ui.webpage.WebActivity;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.List;

public class docattechfileadapter extends RecyclerView.Adapter<docattechfileadapter.ViewHolder> {

    private List<attachment> docattechdata;
    private Context mContext;
    private customitemclicklistener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_docattechfilename, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final docattechfileadapter.ViewHolder holder, final int position) {

        // Only the raw file name is shown here, with no label fallback.
        holder.tvfilename.setText(docattechdata.get(position).getFileName());
        holder.tvfilename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The parts are joined with no separator added, so any slashes must come from
                // Shared.attechfilepath. For example, a path of "/docs/" and the name "a.pdf" give
                // the base followed by "/docs/a.pdf".
                String webURL = "https://files.appvendor.example/files" + Shared.attechfilepath + docattechdata.get(position).getFileName();
                String fileName = docattechdata.get(position).getFileName();
                Shared.setString("webURL", webURL);
                Shared.setString("webtitle", fileName);
                // The activity is started from the constructor's context, not the clicked view's
                // context.
                Intent intent = new Intent(mContext, WebActivity.class);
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
     * The list is held by reference, and getItemCount calls size() on it, so it must not be null.
     */
    public docattechfileadapter(Context mContext, List<attachment> docattechdata, customitemclicklistener listener) {
        this.docattechdata = docattechdata;
        this.mContext = mContext;
        this.listener = listener;
    }
}
