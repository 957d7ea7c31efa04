/*
 * Shows a header and a GiraffePlayer2 VideoView that starts playing as soon as the screen is
 * created. The title and media path come from Shared, so the caller must store both before it
 * starts this screen. Tapping the back control finishes the activity, and onDestroy stops the
 * player if it is still playing.
 */
package com.valralix.skoolappbusiness.skoolappproject.viewattach;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import tcking.github.com.giraffeplayer2.VideoView;

// Plays the video or audio file its caller stored in Shared "webURL", titled by Shared "webtitle".
public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    AppCompatTextView tv_header;
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        rlback = findViewById(R.id.rlback);
        tv_header = findViewById(R.id.tv_header);
        videoView = (VideoView) findViewById(R.id.video_view);

        tv_header.setText(Shared.getString("webtitle"));
        rlback.setOnClickListener(this);

        // setVideoPath returns the view itself, so its player is reached and started in one chain.
        videoView.setVideoPath(Shared.getString("webURL")).getPlayer().start();
    }

    @Override
    protected void onDestroy() {
        // Only a playing player is stopped here; a paused one is left as it is when the screen
        // goes away.
        if (videoView.getPlayer().isPlaying()) {
            videoView.getPlayer().stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        }
    }
}
