/*
 * Stand-in for recyclerview-animators' FadeInUpAnimator (only an androidx build is served), on the
 * support RecyclerView: added rows fade in rising from a quarter of their height below, removed
 * rows fade out sinking by as much. See FadeSlideItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public class FadeInUpAnimator extends FadeSlideItemAnimator {

    public FadeInUpAnimator(Interpolator interpolator) {
        super(interpolator);
    }

    @Override
    protected void setAddStart(View view) {
        view.setTranslationY(view.getHeight() * 0.25f);
    }

    @Override
    protected void animateRemoveTarget(View view, ViewPropertyAnimator animator) {
        animator.translationY(view.getHeight() * 0.25f);
    }
}
