/*
 * Stand-in for recyclerview-animators' FadeInRightAnimator (only an androidx build is served): the
 * support library's DefaultItemAnimator under the name the app calls.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Adds only fade in, with no slide from the right.
 */
public class FadeInRightAnimator extends DefaultItemAnimator {

    public FadeInRightAnimator() {
    }
}
