/*
 * Stand-in for recyclerview-animators' FadeInRightAnimator (only an androidx build is served), on
 * the support RecyclerView: added rows fade in sliding from a quarter of their width to the right,
 * removed rows fade out sliding right by as much. See FadeSlideItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.view.View;
import android.view.ViewPropertyAnimator;

public class FadeInRightAnimator extends FadeSlideItemAnimator {

    public FadeInRightAnimator() {
        super(null);
    }

    @Override
    protected void setAddStart(View view) {
        view.setTranslationX(view.getWidth() * 0.25f);
    }

    @Override
    protected void animateRemoveTarget(View view, ViewPropertyAnimator animator) {
        animator.translationX(view.getWidth() * 0.25f);
    }
}
