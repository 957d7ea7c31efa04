// Stand-in for the old ExoPlayer 2 API (com.google.android.exoplayer2): what a player plays.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
