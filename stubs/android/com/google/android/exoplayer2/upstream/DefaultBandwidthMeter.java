// Stand-in for the old ExoPlayer 2 API (com.google.android.exoplayer2): the bandwidth estimate a track selection uses.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
