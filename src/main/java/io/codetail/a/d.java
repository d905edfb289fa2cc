/*
 * Starts a circular reveal on a view whose direct parent is an a. The parent first receives a new
 * a.b holding the center, both radii and a weak reference to the view. On Lollipop and later the
 * animator comes from ViewAnimationUtils.createCircularReveal; older levels animate the parent
 * through a.a from startRadius to endRadius with an a.a_2 listener. Either animator is returned
 * wrapped in a c together with the parent.
 */
package io.codetail.a;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import java.lang.ref.WeakReference;

/**
 * Helper class for implementing circular reveal animations for platforms with or without
 * {@link android.view.ViewAnimationUtils}.
 */
public class d {

    private static final boolean LOLLIPOP_PLUS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static b a(View view, int x, int y, float startRadius, float endRadius) {
        // Passes 1 as visibleState.
        return a(view, x, y, startRadius, endRadius, 1);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static b a(View view, int x, int y, float startRadius, float endRadius, int visibleState) {
        // A detached view also throws, because getParent returns null and instanceof is false for
        // null.
        if(!(view.getParent() instanceof a)) throw new IllegalArgumentException("View must be inside RevealFrameLayout or RevealLinearLayout.");

        a revealLayout = (a) view.getParent();
        revealLayout.a(new a.b(x, y, startRadius, endRadius, new WeakReference<View>(view)));

        ObjectAnimator revealAnimator;

        if(LOLLIPOP_PLUS) {
            Animator animator = ViewAnimationUtils.createCircularReveal(view, x, y, startRadius, endRadius);
            return new c(animator, revealLayout);
        } else {
            // Only this branch uses visibleState.
            revealAnimator = ObjectAnimator.ofFloat(revealLayout, a.a, startRadius, endRadius);
            revealAnimator.addListener(new a.a_2(revealLayout, visibleState));
            return new c(revealAnimator, revealLayout);
        }
    }

}
