// Stand-in for the old ExoPlayer 2 API (com.google.android.exoplayer2): the container formats a media source reads.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
