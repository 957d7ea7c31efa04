// Stand-in for the old ExoPlayer 2 API (com.google.android.exoplayer2): a plain player object keeping the source, position
// and play/pause state it is given; it decodes nothing, so its listeners are never called.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    private final List<Player.EventListener> listeners = new ArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean isPlaying() {
        // True as soon as a source is prepared and play is wanted; ExoPlayer reports playing only
        // once the player is ready.
        return mediaSource != null && playWhenReady;
    }

    @Override
    public void stop() {
        // Dropping the source ends isPlaying; ExoPlayer instead goes back to idle and keeps the
        // player ready for a new prepare.
        mediaSource = null;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public void release() {
        // Only the source is dropped and the player stays usable, whereas a released ExoPlayer
        // must not be used again.
        mediaSource = null;
    }
}
