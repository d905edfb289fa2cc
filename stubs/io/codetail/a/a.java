/*
 * Stand-in for CircularReveal's reveal parent (io.codetail.a.a, called by that obfuscated name
 * from io/codetail/a/d.java), which is not served. Own code written from d and its callers: the
 * type of a layout that can clip one child to a circle (io.codetail.widget.RevealFrameLayout
 * implements it). d registers the reveal with a(b); below API 21 it animates
 * the property a (the circle's radius) with the listener a_2 around it; the platform reveal is used
 * from API 21 on, and the layout then only keeps a shrunk view hidden after the end (endReveal).
 */
package io.codetail.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Property;
import android.view.View;

import java.lang.ref.WeakReference;

public interface a {

    /** The radius of the clip circle, for ObjectAnimator. */
    Property<a, Float> a = new Property<a, Float>(Float.class, "revealRadius") {
        @Override
        public void set(a layout, Float radius) {
            layout.setRevealRadius(radius);
        }

        @Override
        public Float get(a layout) {
            return layout.getRevealRadius();
        }
    };

    /** Registers a reveal: its child, centre (in the child's coordinates) and radii. */
    void a(b info);

    void setRevealRadius(float radius);

    float getRevealRadius();

    /** While true the registered child is drawn clipped to the circle. */
    void setClipping(boolean clipping);

    /**
     * After a reveal: a child shrunk to radius 0 stays hidden, any other is drawn whole;
     * visibleState other than 1 hides the child (View.INVISIBLE).
     */
    void endReveal(int visibleState);

    /** One reveal: centre x, y in the target's coordinates, start and end radius, the target. */
    class b {
        public final int x;
        public final int y;
        public final float startRadius;
        public final float endRadius;
        public final WeakReference<View> target;

        public b(int x, int y, float startRadius, float endRadius, WeakReference<View> target) {
            this.x = x;
            this.y = y;
            this.startRadius = startRadius;
            this.endRadius = endRadius;
            this.target = target;
        }
    }

    /**
     * Turns the layout's clipping on while the radius animation runs. visibleState 1 leaves the
     * target visible at the end; any other value hides it (View.INVISIBLE).
     */
    class a_2 extends AnimatorListenerAdapter {
        private final WeakReference<a> layout;
        private final int visibleState;

        public a_2(a layout, int visibleState) {
            this.layout = new WeakReference<>(layout);
            this.visibleState = visibleState;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            a target = layout.get();
            if (target != null) {
                target.setClipping(true);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            a target = layout.get();
            if (target != null) {
                target.endReveal(visibleState);
            }
        }
    }
}
