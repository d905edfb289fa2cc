/*
 * Stand-in for the activity transition library's scene listener (com.b.a.b.c, called by its
 * obfuscated name from ReviewDetailActivity). com.b.a.b.b calls b(...) when the screen's own fade
 * (window background: animator; content: animation) ends; entering is true for the enter
 * transition, false for the exit. It does nothing unless overridden.
 */
package com.b.a.b;

import android.animation.Animator;
import android.view.animation.Animation;

public class c {

    public void b(Animator animator, Animation animation, boolean entering) {
    }
}
