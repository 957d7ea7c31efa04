// Stand-in for the old ExoPlayer 2 API (com.google.android.exoplayer2): the player interface the screens call; see SimpleExoPlayer.
package com.google.android.exoplayer2;

public interface Player {

    int STATE_ENDED = 4;

    boolean isPlaying();

    void stop();

    int getCurrentWindowIndex();

    void setPlayWhenReady(boolean playWhenReady);

    void seekTo(int windowIndex, long positionMs);

    void release();

    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }
}
