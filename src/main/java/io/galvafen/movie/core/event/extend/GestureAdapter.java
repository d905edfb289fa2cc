/*
 * Filters flings and passes only long, fast, mostly horizontal rightward ones to onFlingRight;
 * every other fling is reported as unhandled.
 */
package io.galvafen.movie.core.event.extend;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that reports a mostly horizontal fling to the right.
 */
public class GestureAdapter extends GestureDetector.SimpleOnGestureListener {
    /** least distance in pixels of a fling */
    private static final int MIN_DISTANCE = 100;
    /** least horizontal speed in pixels per second of a fling */
    private static final int MIN_VELOCITY = 200;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Either event may be null, and such a fling is ignored.
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // With dx 150, dy 60 and velocityX 300 the fling passes, since 150 ≥ 100, 150 ≥ 120 and
        // 300 ≥ 200; with dy 80 it fails, since 150 < 160.
        if (Math.abs(dx) < MIN_DISTANCE || Math.abs(dx) < Math.abs(dy) * 2 || Math.abs(velocityX) < MIN_VELOCITY) {
            return false;
        }
        return dx > 0 && onFlingRight(e1, e2, velocityX, velocityY);
    }

    public boolean onFlingRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
