/*
 * Part of the CircularReveal stand-in (the library is not served): a FrameLayout that is an
 * io.codetail.a.a, so a child of it can be revealed with io.codetail.a.d.a(child, x, y, r0, r1):
 * while a reveal runs the child is drawn clipped to a circle of the animated radius, and a child
 * shrunk to radius 0 stays hidden afterwards. Usable in layouts as io.codetail.widget.RevealFrameLayout.
 */
package io.codetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import io.codetail.a.a;

public class RevealFrameLayout extends FrameLayout implements a {
    private final RevealClip clip = new RevealClip(this);

    public RevealFrameLayout(Context context) {
        super(context);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void a(a.b info) {
        clip.setInfo(info);
    }

    @Override
    public void setRevealRadius(float radius) {
        clip.setRadius(radius);
    }

    @Override
    public float getRevealRadius() {
        return clip.getRadius();
    }

    @Override
    public void setClipping(boolean clipping) {
        clip.setClipping(clipping);
    }

    @Override
    public void endReveal(int visibleState) {
        clip.endReveal(visibleState);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        Path path = clip.clipFor(child);
        if (path == null) {
            return super.drawChild(canvas, child, drawingTime);
        }
        int save = canvas.save();
        canvas.clipPath(path);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
        return more;
    }
}
