/*
 * Screen transition tied to an activity, built on the library's transition base class, whose enter
 * and exit animation hooks are both left empty.
 */
package io.galvafen.movie.ui.anim;

import android.app.Activity;

import com.kale.activityoptions.transition.TransitionAnims;

public class ScenceTransition extends TransitionAnims {

    public ScenceTransition(Activity activity) {
        super(activity);
    }

    @Override
    public void playScreenEnterAnims() {

    }

    @Override
    public void playScreenExitAnims() {

    }
}
