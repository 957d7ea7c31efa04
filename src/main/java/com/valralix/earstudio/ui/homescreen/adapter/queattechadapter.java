/*
 * Backs a RecyclerView list of question attachment files, where each row shows the file name and
 * passes taps on the row to the supplied click listener. When a file name ends in one of the
 * listed audio or video extensions, binding the row makes a new ExoPlayer, attaches it to the
 * row's PlayerView and starts playback at once. The source is the downloaded copy if there is one,
 * otherwise a remote URL. All players made this way are kept in one list, so cancelplayer and
 * stopplayer can stop whichever are playing. Those two methods also read loadfileurl and
 * saveholder, which hold the values from the most recently bound row.
 */
package com.valralix.earstudio.ui.homescreen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.modal.questionfile;
import com.valralix.earstudio.shared.Shared;

import java.util.ArrayList;
import java.util.List;

import tcking.github.com.giraffeplayer2.VideoView;

public class queattechadapter extends RecyclerView.Adapter<queattechadapter.ViewHolder> {

    private Context mContext;
    private List<questionfile> data;

    /**
     * The player made by the latest media bind; each such bind replaces it.
     */
    SimpleExoPlayer exoPlayer;
    /**
     * Path or URL of the row bound last, reset on every bind. cancelplayer and stopplayer test its
     * extension, so they act only when that row was a media file.
     */
    String loadfileurl = "";
    /**
     * Holder of the row bound last; stopplayer checks its player view.
     */
    ViewHolder saveholder;
    /**
     * Players created by binds and not yet released. A rebound holder's old player is removed from
     * the list before it is released, so the stop loops never touch a released player.
     */
    private final List<SimpleExoPlayer> players = new ArrayList<>();
    private customitemclicklistener listener;

    public queattechadapter(Context context, List<questionfile> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = context;
        this.listener = listener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attechfile, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Recorded on every bind, so it always points at the row bound last, not the one on screen
        // or the one playing.
        saveholder = holder;

        holder.tv_filename.setText(data.get(position).getFilename());

        // position is captured when the row is bound, and the listener receives that value.
        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        // Holders are recycled, so a row that showed media before is reset to the non-media layout
        // first.
        holder.rv_video_play.setVisibility(View.GONE);
        holder.rv_mp3_play.setVisibility(View.GONE);

        holder.ll_other.setVisibility(View.VISIBLE);
        holder.cv_ply_pause.setVisibility(View.GONE);


        loadfileurl = "";
        String filename = data.get(position).getFilename();
        // A local download is preferred. Otherwise the file is streamed from the server by its
        // file name.
        if (Shared.checkFileDownload(mContext, filename)) {

            loadfileurl = Shared.getDownloadFilePath(mContext, filename);
        } else {
            // not downloaded yet: stream it from the server
            loadfileurl = "http://api.example/files/study_question_attachments/" + data.get(position).getFilename();
        }

        // The extension test ignores case, so "Talk.MP3" lowercases to "talk.mp3" and matches.
        // Every listed extension, video or audio, gets the same rv_mp3_play section and player.
        if (loadfileurl.toString().toLowerCase().endsWith(".mp4") || loadfileurl.toString().toLowerCase().endsWith(".mov") || loadfileurl.toString().toLowerCase().endsWith(".3gp") || loadfileurl.toString().toLowerCase().endsWith(".m4v") || loadfileurl.toString().toLowerCase().endsWith(".m4a") || loadfileurl.toLowerCase().endsWith(".mp3")) {

            holder.rv_mp3_play.setVisibility(View.VISIBLE);
            holder.rv_video_play.setVisibility(View.GONE);
            holder.ll_other.setVisibility(View.GONE);
            holder.cv_ply_pause.setVisibility(View.VISIBLE);
            // The label starts as "Pause" because playback begins on its own further down in this
            // method.
            holder.tv_playbutton.setText("Pause");


            // The field loadfileurl is overwritten by later binds, so the click handler keeps this
            // row's own URL for Replay.
            final String rowfileurl = loadfileurl;
            holder.cv_ply_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button text holds the play state. "Pause" pauses and shows "Play".
                    // "Play" resumes. "Replay", set when playback ends, prepares the source again
                    // from this row's URL, seeks to the start and plays.
                    if (holder.tv_playbutton.getText().toString().equalsIgnoreCase("Pause")) {
                        holder.exoPlayerView.getPlayer().setPlayWhenReady(false);
                        holder.exoPlayerView.getPlayer().getCurrentWindowIndex();

                        holder.tv_playbutton.setText("Play");
                    } else if (holder.tv_playbutton.getText().toString().equalsIgnoreCase("Play")) {
                        holder.tv_playbutton.setText("Pause");
                        holder.exoPlayerView.getPlayer().setPlayWhenReady(true);
                    } else if (holder.tv_playbutton.getText().toString().equalsIgnoreCase("Replay")) {
                        ((SimpleExoPlayer) holder.exoPlayerView.getPlayer()).prepare(buildMediaSource(Uri.parse(rowfileurl)));
                        holder.exoPlayerView.getPlayer().seekTo(0, 0L);
                        holder.exoPlayerView.getPlayer().setPlayWhenReady(true);
                        holder.tv_playbutton.setText("Pause");
                    }
                }
            });


            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

            DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter));

            // A recycled holder may still own a player from an earlier row. It is released here so
            // that only one player is attached per view.
            Player oldplayer = holder.exoPlayerView.getPlayer();
            if (oldplayer != null) {
                players.remove(oldplayer);
                oldplayer.release();
            }

            exoPlayer = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);
            players.add(exoPlayer);

            holder.exoPlayerView.setBackgroundColor(Color.parseColor("#FFFFFF"));

            holder.exoPlayerView.setPlayer(exoPlayer);

            // Prepare, seek to the start and play, so the attachment plays automatically as soon
            // as its row is bound.
            exoPlayer.prepare(buildMediaSource(Uri.parse(loadfileurl)));
            exoPlayer.seekTo(0, 0L);
            exoPlayer.setPlayWhenReady(true);


            // When playback ends, the label changes to "Replay", so the next tap takes the
            // re-prepare branch above.
            exoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (playbackState == Player.STATE_ENDED) {
                        holder.tv_playbutton.setText("Replay");
                    }
                }
            });


        } else {
            // Any other file type only shows the generic ll_other section, and no player is made
            // for it.
            holder.rv_mp3_play.setVisibility(View.GONE);
            holder.rv_video_play.setVisibility(View.GONE);
            holder.ll_other.setVisibility(View.VISIBLE);

        }

    }


    /**
     * Stops every tracked player that is playing, but only if the row bound last was a media file.
     * stop does not release the players, and they stay in the list.
     */
    public void cancelplayer() {

        if (loadfileurl.toString().toLowerCase().endsWith(".mp4") || loadfileurl.toString().toLowerCase().endsWith(".mov") || loadfileurl.toString().toLowerCase().endsWith(".3gp") || loadfileurl.toString().toLowerCase().endsWith(".m4v") || loadfileurl.toString().toLowerCase().endsWith(".m4a") || loadfileurl.toLowerCase().endsWith(".mp3")) {
            for (SimpleExoPlayer p : players) {
                if (p.isPlaying()) {
                    p.stop();
                }
            }

        }

    }

    /**
     * Works the same way as cancelplayer, with one more gate: the last bound holder must have a
     * player view.
     */
    public void stopplayer() {

        if (loadfileurl.toString().toLowerCase().endsWith(".mp4") || loadfileurl.toString().toLowerCase().endsWith(".mov") || loadfileurl.toString().toLowerCase().endsWith(".3gp") || loadfileurl.toString().toLowerCase().endsWith(".m4v") || loadfileurl.toString().toLowerCase().endsWith(".m4a") || loadfileurl.toLowerCase().endsWith(".mp3")) {
            if (saveholder.exoPlayerView != null) {
                for (SimpleExoPlayer p : players) {
                    if (p.isPlaying()) {
                        p.stop();
                    }
                }
            }

        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Builds a progressive (non-adaptive) source through DefaultDataSourceFactory, which reads
     * both local file paths and http URIs. The event handler and listener arguments are null, so
     * this source reports no events.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ExtractorMediaSource(uri,
                new DefaultDataSourceFactory(mContext, "ua"),
                new DefaultExtractorsFactory(), null, null);
    }

    /**
     * Looks up the views of one inflated row_attechfile layout once, so that binds can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_filename;
        AppCompatImageView img_filetype;
        LinearLayout row_main;
        RelativeLayout rv_video_play, rv_mp3_play;
        VideoView vv_que_video;
        LinearLayout ll_other;
        PlayerView exoPlayerView;
        CardView cv_ply_pause;
        AppCompatTextView tv_playbutton;


        ViewHolder(View itemView) {
            super(itemView);

            tv_filename = itemView.findViewById(R.id.tv_filename);
            img_filetype = itemView.findViewById(R.id.img_filetype);
            row_main = itemView.findViewById(R.id.row_main);

            vv_que_video = itemView.findViewById(R.id.vv_que_video);
            rv_video_play = itemView.findViewById(R.id.rv_video_play);
            rv_mp3_play = itemView.findViewById(R.id.rv_mp3_play);
            cv_ply_pause = itemView.findViewById(R.id.cv_ply_pause);
            ll_other = itemView.findViewById(R.id.ll_other);
            exoPlayerView = itemView.findViewById(R.id.exo_player_view);
            tv_playbutton = itemView.findViewById(R.id.tv_playbutton);


        }

    }
}
