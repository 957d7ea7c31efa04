/*
 * Lists Track names and, unlike the sibling adapters, acts on a row tap itself. The tap stores the
 * track in Shared.selectTrack and then starts TrackAssignmentList from the constructor's context,
 * so the shared field is set before that screen is created. The data list is kept by reference
 * from the caller.
 */
package com.valralix.earstudio.ui.homescreen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.response.metadata.Track;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.TrackAssignmentList;

import java.util.List;

public class TrackListAdapter extends RecyclerView.Adapter<TrackListAdapter.ViewHolder> {

    private Context mContext;
    private List<Track> data;
    private customitemclicklistener listener;

    public TrackListAdapter(Context context, List<Track> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tracklist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only the name is shown; a tap reads the same list entry at the bound position.
        holder.tv_trackname.setText(data.get(position).getName());
        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TrackAssignmentList shows the concepts and assignments of the selected track
                Shared.selectTrack = data.get(position);
                // The Intent has no extras; the track goes through Shared.selectTrack only, set on
                // the line before.
                Intent intent = new Intent(mContext, TrackAssignmentList.class);
                // Started from mContext, the context given to the constructor, not from the row
                // view.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_trackname;
        LinearLayout row_main;

        ViewHolder(View itemView) {
            super(itemView);
            tv_trackname = itemView.findViewById(R.id.tv_trackname);
            row_main = itemView.findViewById(R.id.row_main);
        }
    }
}
