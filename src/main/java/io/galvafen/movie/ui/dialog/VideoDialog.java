/*
 * A non-modal dialog that plays a list of trailers in a draggable video panel and keeps the host's
 * play button in step with playback. The host supplies the list through setVideoList, and initView
 * turns it into an adapter whose item taps reach onItemAction, while togglePlayback drives the
 * play button. Both routes meet in startPlayback, which posts the path and the seek to the video
 * view. The pause paths store the current position on the current VideoInfo so that a later start
 * can resume there. Dragging the panel closed resets that position to zero and dismisses the
 * dialog.
 */
package io.galvafen.movie.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.pedrovgs.DragCloseListener;
import com.github.pedrovgs.DraggableListener;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import io.galvafen.library.ui.dialog.BaseDialog;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.DialogVideoBinding;
import io.galvafen.movie.entity.VideoInfo;
import io.galvafen.movie.helper.ViewUtil;
import io.galvafen.movie.ui.adapter.TrailerListAdapter;
import io.galvafen.movie.ui.activity.FullScreenActivity;

import java.util.List;

public class VideoDialog extends BaseDialog implements DragCloseListener, TrailerListAdapter.OnItemActionListener {
    private DialogVideoBinding binding;
    private Activity activity;
    private TextView playButton;
    private TrailerListAdapter adapter;
    private VideoInfo currentVideo;
    private List<VideoInfo> videoList;

    public VideoDialog(Activity activity, TextView playButton) {
        super(activity, R.style.VideoDialog);
        this.activity = activity;
        this.playButton = playButton;
        // FLAG_NOT_TOUCH_MODAL passes touches outside the dialog window to the windows behind it,
        // so the activity stays usable while the panel is up. FLAG_WATCH_OUTSIDE_TOUCH still
        // reports those outside touches to the dialog as ACTION_OUTSIDE.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }

    private void startPlayback(final VideoInfo video) {
        // When c() reports true, f() is called before the new video is loaded. A panel that is
        // open is maximized, while a closed one stays closed.
        if (binding.videoView.c()) binding.videoView.f();
        if (!binding.draggableView.isClosed()) binding.draggableView.maximize();
        // setVideoPath and a() are posted to the layout's queue, so they run after this method
        // returns. The seek follows setVideoPath, which drops any earlier one.
        binding.videoLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.videoView.setVideoPath(video.url);
                // The seek runs only for a positive stored position, so a fresh or reset video
                // starts from the beginning.
                if (video.seekPosition > 0) binding.videoView.a(video.seekPosition);
                binding.videoView.a();
            }
        });
    }

    /**
     * videoList must already be set through setVideoList, since its entries are copied into the
     * adapter here.
     */
    private void initAdapter() {
        adapter = new TrailerListAdapter(activity, this);
        adapter.addAll(videoList);
        adapter.onFinishLoadMore(true);
        binding.episodesRecyclerView.setAdapter(adapter);
        binding.episodesRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    private void initDragListener() {
        binding.draggableView.setDraggableListener(new DraggableListener() {
            // While the panel is minimized the window carries FLAG_NOT_TOUCHABLE, so it receives
            // no touches and they reach the activity behind it. Maximizing clears the flag again.
            @Override public void onMaximized() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            @Override public void onMinimized() {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            // Both close directions do the same three things: stop the video, clear the saved
            // position so the next start begins at zero, then dismiss.
            @Override public void onClosedToLeft() {
                hideVideo();
                resetSeekPosition();
                dismiss();
            }
            @Override public void onClosedToRight() {
                hideVideo();
                resetSeekPosition();
                dismiss();
            }
        });
    }

    private void resetSeekPosition() {
        // This does nothing when no video has been chosen or played yet.
        if (currentVideo != null)
            currentVideo.seekPosition = 0;
    }

    private void hideVideo() {
        // b() and f() are called only when c() reports true, but the panel is hidden either way.
        if (binding.videoView.c()) {
            binding.videoView.b();
            binding.videoView.f();
        }
        binding.draggableView.setVisibility(View.GONE);
    }

    /**
     * Passes the title, the url, the current position and the result of c() to FullScreenActivity.
     * The activity's startActivityForResult is used, so the result goes back to the host activity
     * and not to this dialog.
     */
    private UniversalMediaController.b fullScreenListener = new UniversalMediaController.b() {
        @Override public void a() {
            Intent intent = new Intent(activity, FullScreenActivity.class);
            intent.putExtra("video_title", currentVideo.title);
            intent.putExtra("video_url", currentVideo.url);
            intent.putExtra("SEEK_POSITION_KEY", binding.videoView.getCurrentPosition());
            intent.putExtra("video_state", binding.videoView.c());
            activity.startActivityForResult(intent, 12358);
        }
        @Override public void b() {}
    };

    private MediaPlayer.OnInfoListener mediaInfoListener = new MediaPlayer.OnInfoListener() {
        @Override public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            switch (what) {
                // When the first frame renders, the controller background turns transparent,
                // undoing the black set by togglePlayback or setBlackBackground. Only this event
                // is marked handled; every other info code returns false.
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    binding.mediaController.setBackgroundColor(ViewUtil.getColor(activity, R.color.transparent));
                    return true;
            }
            return false;
        }
    };

    /**
     * Keeps the host's play button in step with playback. The a override sets the play icon and
     * saves the position, and the b override sets the pause icon; both call the controller's d()
     * after super.
     */
    private UniversalVideoView.a videoViewCallback = new com.universalvideoview.b() {
        @Override public void a(MediaPlayer mp) {//pause
            super.a(mp);
            playButton.setBackgroundResource(R.drawable.new_play_video);
            binding.mediaController.d();
            setSeekPosition(binding.videoView.getCurrentPosition());
        }
        @Override public void b(MediaPlayer mp) {//start
            super.b(mp);
            playButton.setBackgroundResource(R.drawable.new_pause_video_press);
            binding.mediaController.d();
        }
    };

    public void togglePlayback() {
        // When nothing has been chosen yet, the first adapter entry becomes the current video.
        if(currentVideo == null) currentVideo = adapter.get(0);
        if (binding.videoView.c()) {  //pause
            binding.videoView.b();
            setSeekPosition(binding.videoView.getCurrentPosition());
        } else if(binding.videoView.e()){ //resume
            if(binding.draggableView.isClosed()) binding.draggableView.maximize();
            binding.videoView.a();
        } else {
            // This branch runs when neither c() nor e() is true. The panel is shown with a black
            // controller background, which stays until the first frame renders, and maximize is
            // delayed by 300 ms while startPlayback posts the load.
            binding.draggableView.setVisibility(View.VISIBLE);
            binding.mediaController.setBackgroundColor(ViewUtil.getColor(activity, R.color.black));
            binding.draggableView.postDelayed(new Runnable() {
                @Override public void run() {
                    binding.draggableView.maximize();
                }
            }, 300L);
            startPlayback(currentVideo);
        }
    }

    /**
     * The position is stored on the VideoInfo itself, so each entry keeps its own value.
     */
    public void setSeekPosition(int seekPosition) {
        if (currentVideo != null)
            currentVideo.seekPosition = seekPosition;
    }

    @Override public void onItemAction(View view, int position) {
        // The tapped entry plays from its own stored seekPosition, and the previous entry keeps
        // whatever position was last saved for it.
        currentVideo = adapter.get(position);
        startPlayback(currentVideo);
    }

    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }

    /**
     * The close shadow is visible only while the drag reports that the panel can close.
     */
    @Override public void onDragCanClose(boolean canClose) { binding.closeShadowView.setVisibility(canClose?View.VISIBLE:View.GONE); }
    public void setPlaybackState(boolean playbackState) {
        // currentVideo must be set for the true branch, which calls a() and then seeks to that
        // video's stored position. The false branch calls only b().
        if(playbackState) {
            binding.videoView.a();
            binding.videoView.a(currentVideo.seekPosition);
        } else binding.videoView.b();
    }

    public void pauseAndSaveProgress() {
        if(binding.videoView == null) return;
        // The position is saved only when c() is true, so a video that was not running keeps its
        // earlier saved position.
        if(binding.videoView.c()) {
            binding.videoView.b();
            setSeekPosition(binding.videoView.getCurrentPosition());
        }
    }

    @Override
    public void beforeInitView() {
        // Every other method reads binding, so they all depend on this having run first. The root
        // is not attached during inflation; it is set as the content on the next line.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_video, null, false);
        setContentView(binding.getRoot());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Connects the draggable view, controller and video view to the listeners defined above,
        // and lets a click on the panel maximize it.
        binding.draggableView.setClickToMaximizeEnabled(true);
        binding.draggableView.setDragCloseListener(this);
        binding.mediaController.setOnFullscreenListener(fullScreenListener);
        binding.videoView.setOnInfoListener(mediaInfoListener);
        binding.videoView.setVideoViewCallback(videoViewCallback);
        binding.videoView.setMediaController(binding.mediaController);
        initDragListener();
    }

    @Override
    public void initView() {
        initAdapter();
    }

    /**
     * super.onBackPressed is not called, so Back never dismisses the dialog here. A visible,
     * maximized panel is minimized, and anything else is passed to the activity's own Back
     * handling.
     */
    @Override
    public void onBackPressed() {
        binding.videoView.c();
        boolean draggableMaximized = binding.draggableView.isMaximized();
        boolean draggableVisible = binding.draggableView.getVisibility() == View.VISIBLE;
        if(draggableVisible && draggableMaximized) binding.draggableView.minimize();
        else activity.onBackPressed();
    }

    public void setBlackBackground() {
        // This is the same black used by togglePlayback's start branch, and the info listener
        // turns it transparent again at the next rendering start.
        binding.mediaController.setBackgroundColor(ViewUtil.getColor(activity, R.color.black));
    }
    //返回draggableView的最小位置
    public int getDragMinX() { return binding.draggableView.getMinX(); }
    /**
     * Like getDragMinX, this reads straight from the draggable view, so binding must already
     * exist.
     */
    public float getDragMinY() { return binding.draggableView.getMinY(); }
}
