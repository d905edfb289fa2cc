/*
 * Switches between day and night themes behind an animated cover. captureAndReveal refreshes
 * fragments, puts a screenshot into the reveal ImageView and, 300 ms later, toggles night mode.
 * startReveal, which is reached through the ViewRefreshListener interface registered with
 * NightModeManager, then animates the screenshot away: circularly on Lollipop and later, otherwise
 * with a fade. When the 1000 ms animation ends, revealListener hides and clears the view,
 * refreshes fragments again and recycles the screenshot. The revealing flag and the bitmap are
 * static, so all subclasses share them.
 */
package io.galvafen.movie.ui.activity.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import io.galvafen.library.util.Tasks;
import io.galvafen.movie.observer.NightModeObserver;
import io.galvafen.movie.observer.ViewRefreshListener;
import io.galvafen.movie.helper.NightModeManager;
import io.galvafen.movie.helper.ViewUtil;
import io.galvafen.movie.ui.listener.SimpleAnimatorListener;

public abstract class BaseThemeActivity extends BaseActivity2 implements NightModeObserver<NightModeManager>, ViewRefreshListener {
    private static boolean revealing = false;
    private static Bitmap snapshotBitmap;

    public static void setRevealing(boolean revealing) {
        BaseThemeActivity.revealing = revealing;
    }

    @Override
    public void startReveal() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            revealCircular();
        } else {
            revealFade();
        }
    }

    public abstract void refreshFragments();

    public abstract ImageView getRevealView();

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void revealCircular() {
        if (getRevealView() != null) {
            final int width = getRevealView().getWidth();
            final int height = getRevealView().getHeight();

            // The circle is centred in the view and shrinks from a radius of the view's width to
            // 0, uncovering the re-themed content underneath. For example, a 1080×1920 view gives
            // centre (540, 960) and radius 1080 → 0.
            android.animation.Animator circularReveal = ViewAnimationUtils.createCircularReveal(getRevealView(), width / 2, height / 2, width, 0);
            circularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
            circularReveal.setDuration(1000);
            circularReveal.addListener(revealListener);
            circularReveal.start();
        }
    }

    public void revealFade() {
        // Fades the screenshot from fully opaque to fully transparent.
        Animator animator = ObjectAnimator.ofFloat(getRevealView(), "alpha", 1.0f, 0.0f);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(revealListener);
        animator.start();
    }

    public void captureAndReveal() {
        if (getRevealView() != null) {
            // Marked as revealing before any work starts. If there is no reveal view, nothing
            // happens and the flag stays unchanged.
            BaseThemeActivity.revealing = true;

            refreshFragments();

            snapshotBitmap = ViewUtil.captureScreen(BaseThemeActivity.this);
            getRevealView().setImageBitmap(snapshotBitmap);
            getRevealView().setVisibility(View.VISIBLE);

            // 稍作延迟，使得截图出现后再执行切换的动画
            getRevealView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NightModeManager.getInstance().toggle(BaseThemeActivity.this);
                }
            }, 300);
        }
    }

    @Override
    public void initListener() {
        NightModeManager.getInstance().addObserver(this);
        NightModeManager.getInstance().setViewObserver(this);
    }

    public void delayedReveal() {
        // Starts the capture-and-reveal sequence 300 ms later on the shared handler.
        Tasks.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                captureAndReveal();
            }
        }, 300);
    }

    public Animator.AnimatorListener revealListener = new SimpleAnimatorListener() {

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            if (getRevealView() != null) {
                // The bitmap is detached from the ImageView before it is recycled below, so the
                // view never holds a recycled bitmap.
                getRevealView().setVisibility(View.GONE);
                getRevealView().setImageBitmap(null);
            }

            // Feedback colours depend on night mode, so they are reapplied once the new theme is
            // in place.
            setFeedbackEnabled(isFeedbackEnabled());
            refreshFragments();
            revealing = false;

            if (snapshotBitmap != null && !snapshotBitmap.isRecycled()) {
                snapshotBitmap.recycle();
            }
        }
    };

    public boolean isRevealing() {
        return revealing;
    }

    @Override
    protected void onDestroy() {
        NightModeManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The view-observer registration is repeated on every resume, not only in initListener, so
        // this activity registers again when it returns to the front.
        NightModeManager.getInstance().setViewObserver(this);
        super.onResume();
    }
}
