/*
 * Part of the CircularReveal stand-in (see io.codetail.a.a): the state of RevealFrameLayout, the
 * registered reveal, its current radius and whether it clips.
 */
package io.codetail.widget;

import android.graphics.Path;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import io.codetail.a.a;

final class RevealClip {
    private final ViewGroup host;
    private final Path path = new Path();
    private a.b info;
    private float radius;
    private boolean clipping;
    private int savedLayerType = View.LAYER_TYPE_NONE;

    RevealClip(ViewGroup host) {
        this.host = host;
    }

    void setInfo(a.b info) {
        setClipping(false);
        this.info = info;
        radius = info.startRadius;
        host.invalidate();
    }

    void setRadius(float radius) {
        this.radius = radius;
        host.invalidate();
    }

    float getRadius() {
        return radius;
    }

    void setClipping(boolean clipping) {
        if (this.clipping == clipping) {
            return;
        }
        this.clipping = clipping;
        View target = target();
        // clipPath needs software drawing before API 18
        if (target != null && Build.VERSION.SDK_INT < 18) {
            if (clipping) {
                savedLayerType = target.getLayerType();
                target.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                target.setLayerType(savedLayerType, null);
            }
        }
        host.invalidate();
    }

    void endReveal(int visibleState) {
        if (info == null) {
            return;
        }
        View target = target();
        if (info.endRadius <= 0) {
            radius = 0;
            setClipping(true);
        } else {
            setClipping(false);
        }
        if (visibleState != 1 && target != null) {
            target.setVisibility(View.INVISIBLE);
        }
    }

    /** The path to clip child to while it is drawn, or null when it is drawn whole. */
    Path clipFor(View child) {
        if (!clipping || info == null || child != target()) {
            return null;
        }
        path.reset();
        path.addCircle(child.getLeft() + info.x, child.getTop() + info.y, radius, Path.Direction.CW);
        return path;
    }

    private View target() {
        return info == null ? null : info.target.get();
    }
}
