// Stand-in for the old ExoPlayer 2 API (com.google.android.exoplayer2): where a media source reads its bytes from.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
