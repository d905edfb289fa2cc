/*
 * Stand-in for the activity transition library's shared-view listener (com.b.a.a.d, called by its
 * obfuscated names from ReviewDetailActivity). com.b.a.b.b calls, for each shared view's
 * animation of an enter or exit transition:
 *   a(view, animator)                  it starts
 *   a(view, animator, progress)        each frame, progress from 0 to 1
 *   b(view, animator)                  it ends
 * and a() once when the whole transition has ended. All do nothing unless overridden.
 */
package com.b.a.a;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public class d {

    public void a() {
    }

    public void a(View view, Animator animator) {
    }

    public void a(View view, ValueAnimator animator, float progress) {
    }

    public void b(View view, Animator animator) {
    }
}
