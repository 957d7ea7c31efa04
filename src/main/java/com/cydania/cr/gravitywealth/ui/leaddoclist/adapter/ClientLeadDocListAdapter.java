/*
 * Shows each attachment in a row_clientattachment row, using its label if one is usable and
 * otherwise its file name, and passes row taps to the listener given at construction. The
 * constructor stores the list, context and listener. onCreateViewHolder inflates a row, and
 * ViewHolder looks up its text view once. onBindViewHolder then fills the row for each position
 * and wires its click. getItemCount reads the size of the stored list reference, so the list must
 * be non-null.
 */
package com.cydania.cr.gravitywealth.ui.leaddoclist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.leaddoclist.attachment;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.R;

import java.util.List;

public class ClientLeadDocListAdapter extends RecyclerView.Adapter<ClientLeadDocListAdapter.ViewHolder> {

    private List<attachment> doclistdate;
    private Context mContext;
    private customitemclicklistener listener;
    View mainview;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_clientattachment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ClientLeadDocListAdapter.ViewHolder holder, final int position) {

        // A label is used only when it is non-null and is neither empty nor "NA" (compared
        // ignoring case); otherwise the file name is shown. For example, a label of "na" shows the
        // file name, and a label of "Invoice" shows "Invoice".
        String labelname = null;
        if (doclistdate.get(position).getFileLabel() != null) {
            if (doclistdate.get(position).getFileLabel().equalsIgnoreCase("") || doclistdate.get(position).getFileLabel().equalsIgnoreCase("NA")) {
                labelname = doclistdate.get(position).getFileName();
            }else{
                labelname = doclistdate.get(position).getFileLabel();
            }
        } else {
            labelname = doclistdate.get(position).getFileName();
        }

        holder.tv_attachmentname.setText(labelname);

        // The listener receives the position captured when the row was bound, not a live adapter
        // position, so it matches the list index only as of the last bind.
        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return doclistdate.size();
    }

    /**
     * Caches the row's text view so each bind avoids another findViewById lookup.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tv_attachmentname;
        View mainview;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_attachmentname = itemView.findViewById(R.id.tv_attachmentname);
            // The whole inflated row is kept as the tap target, not just the text view.
            mainview = itemView;
        }
    }

    /**
     * The list is kept by reference, so changes made to it elsewhere show up after the adapter is
     * notified.
     */
    public ClientLeadDocListAdapter(Context mContext, List<attachment> doclistdate, customitemclicklistener listener) {
        this.doclistdate = doclistdate;
        this.mContext = mContext;
        this.listener = listener;
    }
}
