/*
 * Stand-in for the activity transition library's runner (com.b.a.b.b, called by its obfuscated
 * names from ReviewDetailActivity), which is not served. Own code written from its callers:
 *   a(d)                         the shared-view listener (com.b.a.a.d)
 *   a(c)                         the scene listener (com.b.a.b.c)
 *   a(Activity, layoutId, b_2)   runs the enter transition of the activity
 *   a(Activity)                  runs the exit transition, then finishes the activity
 *   a_3                          true from an enter transition on, false from an exit on
 *   b_2                          fills a copy of a shared view: a(view, id) returns the view to show
 * A transition takes the shared views that com.b.a.b_2 noted in the previous screen (the intent
 * extra com.b.a.b_2.EXTRA): for each, a copy of the view with that id is inflated from layoutId,
 * filled by the b_2, laid over the window and scaled/moved between the source's rect and the
 * target view's rect (enter: source to target, exit: back), while the target is hidden; at the
 * same time the window background and the content fade in (enter) or out (exit).
 */
package com.b.a.b;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.b.a.a.d;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class b {
    private static final long DURATION = 300;

    /** True from the start of an enter transition, false from the start of an exit. */
    public static boolean a_3;

    private static d viewListener;
    private static c sceneListener;
    private static final Map<Activity, Scene> scenes = new WeakHashMap<>();

    /** Fills the copy of a shared view; returns the view to animate (usually the same). */
    public interface b_2 {
        View a(View view, int id);
    }

    public static void a(d listener) {
        viewListener = listener;
    }

    public static void a(c listener) {
        sceneListener = listener;
    }

    public static void a(final Activity activity, int layoutId, b_2 binder) {
        a_3 = true;
        for (Activity old : new ArrayList<>(scenes.keySet())) {
            if (old.isFinishing()) {
                scenes.remove(old);
            }
        }
        final Scene scene = new Scene(activity, layoutId, binder);
        scenes.put(activity, scene);
        final View decor = activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                decor.getViewTreeObserver().removeOnPreDrawListener(this);
                if (!scene.exiting) {
                    scene.run(true);
                }
                // this frame is drawn again with the copies in place
                return false;
            }
        });
    }

    public static void a(Activity activity) {
        Scene scene = scenes.get(activity);
        if (scene == null) {
            scene = new Scene(activity, 0, null);
            scenes.put(activity, scene);
        }
        if (scene.exiting) {
            return;
        }
        scene.exiting = true;
        // the enter transition ends first, while a_3 still says entering
        scene.endRunning();
        a_3 = false;
        scene.run(false);
    }

    private static class Scene {
        final Activity activity;
        final int layoutId;
        final b_2 binder;
        final int[] ids;
        final int[] rects;
        final List<Animator> running = new ArrayList<>();
        FrameLayout layer;
        boolean exiting;
        int pending;

        Scene(Activity activity, int layoutId, b_2 binder) {
            this.activity = activity;
            this.layoutId = layoutId;
            this.binder = binder;
            Bundle shared = activity.getIntent().getBundleExtra(com.b.a.b_2.EXTRA);
            int[] ids = shared == null ? null : shared.getIntArray(com.b.a.b_2.IDS);
            int[] rects = shared == null ? null : shared.getIntArray(com.b.a.b_2.RECTS);
            boolean valid = ids != null && rects != null && rects.length == ids.length * 4;
            this.ids = valid ? ids : new int[0];
            this.rects = valid ? rects : new int[0];
        }

        void endRunning() {
            for (Animator animator : new ArrayList<>(running)) {
                animator.cancel();
            }
            running.clear();
        }

        void run(final boolean entering) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            int[] decorLocation = new int[2];
            decor.getLocationOnScreen(decorLocation);
            if (layer == null) {
                layer = new FrameLayout(activity);
                decor.addView(layer, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            layer.removeAllViews();
            View copies = ids.length > 0 && layoutId != 0
                    ? LayoutInflater.from(activity).inflate(layoutId, decor, false) : null;

            // the scene fade, and a guard released once everything has started
            pending = 2;
            int[] location = new int[2];
            for (int i = 0; i < ids.length; i++) {
                View target = activity.findViewById(ids[i]);
                View copy = copies == null ? null : copies.findViewById(ids[i]);
                if (target == null || copy == null || target.getWidth() == 0 || target.getHeight() == 0) {
                    continue;
                }
                if (copy.getParent() instanceof ViewGroup) {
                    ((ViewGroup) copy.getParent()).removeView(copy);
                }
                if (binder != null) {
                    copy = binder.a(copy, ids[i]);
                }
                target.getLocationOnScreen(location);
                int left = location[0] - decorLocation[0];
                int top = location[1] - decorLocation[1];
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(target.getWidth(), target.getHeight());
                params.gravity = Gravity.TOP | Gravity.START;
                params.leftMargin = left;
                params.topMargin = top;
                layer.addView(copy, params);
                pending++;
                animateView(entering, copy, target,
                        rects[i * 4] - decorLocation[0] - left, rects[i * 4 + 1] - decorLocation[1] - top,
                        rects[i * 4 + 2] / (float) target.getWidth(), rects[i * 4 + 3] / (float) target.getHeight());
            }
            animateScene(entering);
            partDone(entering);
        }

        /** Moves copy between the source (dx, dy from the target, scale sx, sy) and the target. */
        private void animateView(final boolean entering, final View copy, final View target,
                                 final float dx, final float dy, final float sx, final float sy) {
            final int targetVisibility = target.getVisibility();
            target.setVisibility(View.INVISIBLE);
            copy.setPivotX(0);
            copy.setPivotY(0);
            final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(DURATION);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();
                    // how far the copy is from the source towards the target
                    float p = entering ? fraction : 1f - fraction;
                    copy.setTranslationX(dx * (1f - p));
                    copy.setTranslationY(dy * (1f - p));
                    copy.setScaleX(sx + (1f - sx) * p);
                    copy.setScaleY(sy + (1f - sy) * p);
                    if (viewListener != null) {
                        viewListener.a(copy, animation, animation.getAnimatedFraction());
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (viewListener != null) {
                        viewListener.a(copy, animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    running.remove(animation);
                    if (viewListener != null) {
                        viewListener.b(copy, animation);
                    }
                    if (entering) {
                        target.setVisibility(targetVisibility);
                        if (layer != null) {
                            layer.removeView(copy);
                        }
                    }
                    partDone(entering);
                }
            });
            running.add(animator);
            animator.start();
        }

        /** Fades the window background (animator) and the content (animation) in or out. */
        private void animateScene(final boolean entering) {
            final View content = activity.findViewById(android.R.id.content);
            Drawable background = activity.getWindow().getDecorView().getBackground();
            final Drawable windowBackground = background == null ? null : background.mutate();
            final Animation animation = entering ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            animation.setDuration(DURATION);
            animation.setFillAfter(!entering);
            final ValueAnimator animator = entering ? ValueAnimator.ofInt(0, 255) : ValueAnimator.ofInt(255, 0);
            animator.setDuration(DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    if (windowBackground != null) {
                        windowBackground.setAlpha((int) a.getAnimatedValue());
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    running.remove(a);
                    if (windowBackground != null && entering) {
                        windowBackground.setAlpha(255);
                    }
                    if (sceneListener != null) {
                        sceneListener.b(animator, animation, entering);
                    }
                    partDone(entering);
                }
            });
            running.add(animator);
            if (content != null) {
                content.startAnimation(animation);
            }
            animator.start();
        }

        private void partDone(boolean entering) {
            if (--pending > 0) {
                return;
            }
            if (viewListener != null) {
                viewListener.a();
            }
            if (entering) {
                if (layer != null) {
                    ((ViewGroup) layer.getParent()).removeView(layer);
                    layer = null;
                }
            } else {
                scenes.remove(activity);
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
