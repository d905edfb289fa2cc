/*
 * Stand-in for recyclerview-animators' FadeInLeftAnimator (only an androidx build is served): the
 * support library's DefaultItemAnimator under the name the app calls.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Adds only fade in, with no slide from the left.
 */
public class FadeInLeftAnimator extends DefaultItemAnimator {

    public FadeInLeftAnimator() {
    }
}
