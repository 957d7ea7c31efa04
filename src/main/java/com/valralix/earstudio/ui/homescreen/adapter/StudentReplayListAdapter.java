/*
 * Binds a list of referrallist entries to rows showing a student name and a formatted request
 * time. Row taps are not acted on here: the row's position is passed to the
 * customitemclicklistener supplied by the caller, which decides what to open. The adapter keeps
 * the caller's list by reference, so changes to that list show only after the caller notifies the
 * adapter.
 */
package com.valralix.earstudio.ui.homescreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.referrallist.referrallist;
import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.shared.Shared;

import java.util.List;

public class StudentReplayListAdapter extends RecyclerView.Adapter<StudentReplayListAdapter.ViewHolder> {

    private Context mContext;
    private List<referrallist> data;
    private customitemclicklistener listener;

    public StudentReplayListAdapter(Context context, List<referrallist> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_studentreplaylist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // the student who opened the chat: the lead's contact name, else the name stored for its user id
        if (data.get(position).getPrimaryContactFirstName().equalsIgnoreCase("") &&
                data.get(position).getPrimaryContactLastName().equalsIgnoreCase("")) {
            // With both names empty, the text is the stored string under "chatname_" plus the
            // Skype id, e.g. id 42 reads key "chatname_42".
            holder.tv_clientname.setText(Shared.getString("chatname_" + data.get(position).getSkypeId()));
        } else {
            // Otherwise the first and last name are joined by one space; if only one of them is
            // empty, the text keeps a leading or trailing space.
            holder.tv_clientname.setText(data.get(position).getPrimaryContactFirstName() + " " + data.get(position).getPrimaryContactLastName());
        }

        // The server time is read as "yyyy-MM-dd HH:mm:ss" and shown as "dd MMM yyyy HH:mm",
        // dropping the seconds; the GMT handling is inside Shared.changedateformatGMT.
        String requesteddate = Shared.changedateformatGMT(data.get(position).getCreatedDatetime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm");
        holder.tv_requesteddate.setText(requesteddate);

        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when this row was bound.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_clientname, tv_requesteddate;
        LinearLayout row_main;

        ViewHolder(View itemView) {
            super(itemView);
            tv_clientname = itemView.findViewById(R.id.tv_clientname);
            tv_requesteddate = itemView.findViewById(R.id.tv_requesteddate);
            row_main = itemView.findViewById(R.id.row_main);
        }
    }
}
