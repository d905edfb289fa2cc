/*
 * Stand-in for UniversalVideoView (com.universalvideoview.UniversalVideoView), which is not served
 * and is called by obfuscated names. Own code written from its callers (VideoDialog,
 * FullScreenActivity) on the platform VideoView:
 *   a()          start (or resume) playback          b()        pause
 *   c()          is it playing                       e()        is a loaded video paused (can resume)
 *   f()          stop playback and release the video a(int)     seek to the position in ms
 *   setVideoViewCallback(a)   a.b(player) after each start, a.a(player) after each pause
 *   setMediaController(UniversalMediaController)   the controls that drive and follow this view
 *   setFullscreen(boolean)    tells the controls whether the view plays full screen
 * plus VideoView's own setVideoPath, getCurrentPosition, getDuration, setOnInfoListener. A tap on
 * the view shows or hides its controls.
 */
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {

    /** Playback callback: a(player) after a pause, b(player) after a start. */
    public interface a {
        /**
         * Only pauses and starts are reported; the library's callback also reports buffering start
         * and end and changes of scale.
         */
        void a(MediaPlayer mediaPlayer);

        void b(MediaPlayer mediaPlayer);
    }

    private a callback;
    private UniversalMediaController controller;
    private MediaPlayer player;
    private boolean loaded;
    private boolean paused;
    private boolean fullscreen;

    public UniversalVideoView(Context context) {
        super(context);
        init();
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                player = mediaPlayer;
                refreshController();
            }
        });
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                paused = true;
                refreshController();
            }
        });
    }

    public void a() {
        start();
    }

    public void b() {
        pause();
    }

    public boolean c() {
        return isPlaying();
    }

    public boolean e() {
        return loaded && paused;
    }

    public void f() {
        stopPlayback();
    }

    public void a(int position) {
        seekTo(position);
    }

    @Override
    public void setVideoPath(String path) {
        super.setVideoPath(path);
        loaded = true;
        paused = false;
    }

    @Override
    public void start() {
        super.start();
        paused = false;
        if (callback != null) {
            callback.b(player);
        }
        refreshController();
    }

    @Override
    public void pause() {
        super.pause();
        if (loaded) {
            paused = true;
            if (callback != null) {
                callback.a(player);
            }
        }
        refreshController();
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        loaded = false;
        paused = false;
        player = null;
        refreshController();
    }

    public void setVideoViewCallback(a callback) {
        this.callback = callback;
    }

    public void setMediaController(UniversalMediaController controller) {
        this.controller = controller;
        if (controller != null) {
            controller.setPlayer(this);
            controller.setFullscreen(fullscreen);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (controller != null) {
            controller.setFullscreen(fullscreen);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            controller.toggle();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void refreshController() {
        if (controller != null) {
            controller.refresh();
        }
    }
}
