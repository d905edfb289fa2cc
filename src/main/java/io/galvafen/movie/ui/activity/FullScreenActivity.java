/*
 * Plays a video full screen, starting from the URL, title, position and play state passed in the
 * intent. When the media controller's fullscreen listener fires, it hands the current position and
 * state back as an activity result. readIntentExtras fills the fields that initData then applies
 * to the video view.
 */
package io.galvafen.movie.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;

import com.universalvideoview.UniversalMediaController;

import io.galvafen.movie.R;
import io.galvafen.movie.binding.ActivityFullScreenBinding;
import io.galvafen.movie.ui.activity.base.BaseActivity2;

/**
 * Description: 视频全屏播放
 */

public class FullScreenActivity extends BaseActivity2 {

    private ActivityFullScreenBinding binding;

    private String videoUrl;
    private String videoTitle;

    private int seekPosition;
    private boolean shouldPlay;

    /**
     * If no state is given the video plays, and if no position is given it starts at 0.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        videoTitle = intent.getStringExtra("video_title");
        videoUrl = intent.getStringExtra("video_url");
        shouldPlay = intent.getBooleanExtra("video_state", true);
        seekPosition = intent.getIntExtra("SEEK_POSITION_KEY", 0);
    }

    /**
     * Puts the view's current position, the value of c() and the fullScreen flag into the result,
     * calling b() only after both values are read. It then returns with result code 12358 through
     * onBackPressed.
     */
    private void returnToDetail(boolean fullScreen) {
        Intent data = new Intent(FullScreenActivity.this,
                MovieDetailActivity.class);
        data.putExtra("SEEK_POSITION_KEY", binding.videoView.getCurrentPosition());
        data.putExtra("video_state", binding.videoView.c());
        binding.videoView.b();
        data.putExtra("video_full_screen", fullScreen);
        setResult(12358, data);
        onBackPressed();
    }

    @Override
    public void beforeInitView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_full_screen);
    }

    @Override
    public void initData() {
        readIntentExtras();

        // 恢复传入的播放进度与播放状态
        binding.videoView.setVideoPath(videoUrl);
        binding.videoView.requestFocus();
        // Seeks only for a positive position, so the default 0 starts from the beginning without a
        // seek call.
        if (seekPosition > 0) {
            binding.videoView.a(seekPosition);
        }

        if (!shouldPlay) {
            binding.videoView.b();
        } else {
            binding.videoView.a();
        }

        binding.mediaController.setTitle(videoTitle);
    }

    @Override
    public void initListener() {
        // The listener reports false from a() and true from b() to returnToDetail.
        binding.mediaController.setOnFullscreenListener(new UniversalMediaController.b() {
            @Override
            public void a() {
                returnToDetail(false);
            }

            @Override
            public void b() {
                returnToDetail(true);
            }
        });
    }

    @Override
    public void initView() {
        binding.videoView.setMediaController(binding.mediaController);
        binding.videoView.setFullscreen(true);
    }

    /**
     * Calls b() before super.onPause each time the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        binding.videoView.b();
        super.onPause();
    }
}
