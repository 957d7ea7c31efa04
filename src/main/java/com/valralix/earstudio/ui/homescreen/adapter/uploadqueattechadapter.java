/*
 * Shows a list of questionfile entries as RecyclerView rows inflated from row_addattechfile. Each
 * row displays the file's name and reports taps to the supplied listener along with the row
 * position. Every bind hides the video and audio containers and shows only the generic file
 * section.
 */
package com.valralix.earstudio.ui.homescreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.modal.questionfile;

import java.util.List;

import tcking.github.com.giraffeplayer2.VideoView;

public class uploadqueattechadapter extends RecyclerView.Adapter<uploadqueattechadapter.ViewHolder> {

    private Context mContext;
    private List<questionfile> data;

    SimpleExoPlayer exoPlayer;
    private customitemclicklistener listener;

    public uploadqueattechadapter(Context context, List<questionfile> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = context;
        this.listener = listener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_addattechfile, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The file name must be non-null, because the length check below calls length() on it
        // directly.
        String filenames = data.get(position).getFilename();

        // show only the last 10 characters of long names
        if (filenames.length() > 10)
            filenames = filenames.substring(filenames.length() - 10);


        holder.tv_filename.setText(filenames);
        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when this row was last bound, not a position looked
                // up at tap time.
                listener.onItemClick(v, position);
            }
        });
        // Visibility is set on every bind because recycled holders keep whatever state an earlier
        // row gave them.
        holder.rv_video_play.setVisibility(View.GONE);
        holder.rv_mp3_play.setVisibility(View.GONE);
        holder.ll_other.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, so that list must not be null.
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_filename;
        AppCompatImageView img_filetype;
        LinearLayout row_main;
        RelativeLayout rv_video_play, rv_mp3_play;
        VideoView vv_que_video;
        LinearLayout ll_other;
        PlayerView exoPlayerView;

        /**
         * Child views are looked up once per inflated row, so later binds reuse these references
         * instead of searching the layout again.
         */
        ViewHolder(View itemView) {
            super(itemView);

            tv_filename = itemView.findViewById(R.id.tv_filename);
            img_filetype = itemView.findViewById(R.id.img_filetype);
            row_main = itemView.findViewById(R.id.row_main);

            vv_que_video = itemView.findViewById(R.id.vv_que_video);
            rv_video_play = itemView.findViewById(R.id.rv_video_play);
            rv_mp3_play = itemView.findViewById(R.id.rv_mp3_play);
            ll_other = itemView.findViewById(R.id.ll_other);
            exoPlayerView = itemView.findViewById(R.id.exo_player_view);

        }

    }


}
