/*
 * Stand-in for UniversalVideoView's callback adapter (com.universalvideoview.b, called by that
 * obfuscated name from VideoDialog): an UniversalVideoView.a whose methods do nothing, for
 * callers that override only some.
 */
package com.universalvideoview;

import android.media.MediaPlayer;

public class b implements UniversalVideoView.a {

    @Override
    public void a(MediaPlayer mediaPlayer) {
    }

    @Override
    public void b(MediaPlayer mediaPlayer) {
    }
}
