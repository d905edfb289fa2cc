/*
 * Stand-in for recyclerview-animators' FadeInUpAnimator (only an androidx build is served): the
 * support library's DefaultItemAnimator under the name the app calls; it keeps its own timing, so
 * the interpolator is not used.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;
import android.view.animation.Interpolator;

/**
 * Adds only fade in, with no rise from below.
 */
public class FadeInUpAnimator extends DefaultItemAnimator {

    public FadeInUpAnimator(Interpolator interpolator) {
    }
}
