// Stand-in for the old ExoPlayer 2 API (com.google.android.exoplayer2): the track selector handed to a new player.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
