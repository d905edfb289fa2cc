/*
 * Stand-in for CircularReveal's animator (io.codetail.a.c, called by that obfuscated name from
 * io/codetail/a/d.java), which is not served: the io.codetail.a.b over one Animator (the
 * platform's circular reveal, or the radius animation of the reveal layout below API 21). When
 * the animator ends it tells the layout (a.endReveal), so a view shrunk to nothing stays hidden.
 */
package io.codetail.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.lang.ref.WeakReference;

public class c implements b {
    private final Animator animator;
    private final WeakReference<a> layout;

    public c(Animator animator, a layout) {
        this.animator = animator;
        this.layout = new WeakReference<>(layout);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                a target = c.this.layout.get();
                if (target != null) {
                    target.endReveal(1);
                }
            }
        });
    }

    @Override
    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void a(final b_2 listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.a();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b();
            }
        });
    }
}
