/*
 * Stand-in for UniversalVideoView's controls (com.universalvideoview.UniversalMediaController),
 * which are not served and are called by obfuscated names. Own code written from its callers
 * (VideoDialog, FullScreenActivity): an overlay laid over an UniversalVideoView (joined by
 * UniversalVideoView.setMediaController) with a play/pause button, the position, a seek bar, the
 * length and a full-screen button at the bottom, and, in full screen, a back button and the title
 * at the top.
 *   d()                          shows the controls for a while and brings them up to date
 *   setOnFullscreenListener(b)   b.a() when the full-screen button is tapped, b.b() for back
 *   setTitle(String)             the title shown in full screen
 * The controls hide 3 s after they show while the video plays; a tap on the video toggles them.
 */
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * There is no loading, error or completion overlay here, though the library's controller shows
 * them over the video.
 */
public class UniversalMediaController extends FrameLayout {
    private static final int SHOW_TIME_MS = 3000;
    private static final int PROGRESS_EVERY_MS = 500;

    /** Listener of the two buttons: a() full screen, b() back. */
    public interface b {
        void a();

        void b();
    }

    private UniversalVideoView player;
    private b fullscreenListener;
    private boolean fullscreen;
    private boolean showing;

    private final LinearLayout topBar;
    private final LinearLayout bottomBar;
    private final TextView titleText;
    private final ImageButton playButton;
    private final TextView positionText;
    private final TextView durationText;
    private final SeekBar seekBar;
    private final TextView fullscreenButton;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (showing && player != null && player.c()) {
                postDelayed(this, PROGRESS_EVERY_MS);
            }
        }
    };

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(8);

        topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x99000000);
        topBar.setPadding(pad, pad, pad, pad);
        TextView backButton = textButton("返回");
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullscreenListener != null) {
                    fullscreenListener.b();
                }
            }
        });
        topBar.addView(backButton);
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setSingleLine(true);
        titleText.setPadding(pad, 0, pad, 0);
        topBar.addView(titleText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x99000000);
        bottomBar.setPadding(pad, 0, pad, 0);
        playButton = new ImageButton(context);
        playButton.setBackgroundColor(Color.TRANSPARENT);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    if (player.c()) {
                        player.b();
                    } else {
                        player.a();
                    }
                }
                d();
            }
        });
        bottomBar.addView(playButton);
        positionText = timeText();
        bottomBar.addView(positionText);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    player.a(progress);
                    positionText.setText(format(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                d();
            }
        });
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        durationText = timeText();
        bottomBar.addView(durationText);
        fullscreenButton = textButton("全屏");
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullscreenListener != null) {
                    fullscreenListener.a();
                }
            }
        });
        bottomBar.addView(fullscreenButton);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setFullscreen(false);
        hide();
    }

    /** Shows the controls, brings them up to date and, while playing, hides them after a while. */
    public void d() {
        showing = true;
        bottomBar.setVisibility(VISIBLE);
        topBar.setVisibility(fullscreen ? VISIBLE : GONE);
        refresh();
        removeCallbacks(hideRunnable);
        removeCallbacks(progressRunnable);
        if (player != null && player.c()) {
            postDelayed(hideRunnable, SHOW_TIME_MS);
            postDelayed(progressRunnable, PROGRESS_EVERY_MS);
        }
    }

    public void setOnFullscreenListener(b listener) {
        fullscreenListener = listener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    void setPlayer(UniversalVideoView player) {
        this.player = player;
        refresh();
    }

    void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        fullscreenButton.setText(fullscreen ? "退出全屏" : "全屏");
        topBar.setVisibility(showing && fullscreen ? VISIBLE : GONE);
    }

    void toggle() {
        if (showing) {
            hide();
        } else {
            d();
        }
    }

    /** Brings the play button and the position up to date with the player. */
    void refresh() {
        boolean playing = player != null && player.c();
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        playButton.setContentDescription(playing ? "暂停" : "播放");
        updateProgress();
        if (showing && playing) {
            removeCallbacks(progressRunnable);
            postDelayed(progressRunnable, PROGRESS_EVERY_MS);
        }
    }

    private void hide() {
        showing = false;
        removeCallbacks(hideRunnable);
        removeCallbacks(progressRunnable);
        topBar.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
    }

    private void updateProgress() {
        if (player == null) {
            return;
        }
        int duration = Math.max(player.getDuration(), 0);
        int position = Math.max(player.getCurrentPosition(), 0);
        seekBar.setMax(duration);
        seekBar.setProgress(Math.min(position, duration));
        positionText.setText(format(position));
        durationText.setText(format(duration));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideRunnable);
        removeCallbacks(progressRunnable);
        super.onDetachedFromWindow();
    }

    private TextView textButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(dp(8), dp(8), dp(8), dp(8));
        button.setClickable(true);
        return button;
    }

    private TextView timeText() {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setText(format(0));
        return text;
    }

    private static String format(int ms) {
        // Minutes are never split into hours. For example, 5,400,000 ms gives 5400 s and "90:00",
        // where the library's controller writes "1:30:00".
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
