/*
 * Stand-in for com.github.pedrovgs.DraggableView as this app calls it: the served draggablepanel
 * 1.9 lacks setDragCloseListener, getMinX and getMinY, so this class (compiled over the AAR's one)
 * is a small draggable view of its own: the top view (top_view_id) is dragged down to a small
 * corner view and back up; the minimized view is dragged sideways to close it (to the left or the
 * right); the bottom view (bottom_view_id) fades as the top view shrinks. It reads the AAR's
 * draggable_view attributes and calls the AAR's DraggableListener.
 */
package com.github.pedrovgs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Only the attributes read here take effect, so a layout's top_view_height,
 * enable_click_to_maximize_view and similar settings are ignored, unlike the library's view.
 */
public class DraggableView extends RelativeLayout {
    private static final int NONE = 0, VERTICAL = 1, HORIZONTAL = 2;

    private final int dragViewId;
    private final int secondViewId;
    private final float scaleFactorX;
    private final float scaleFactorY;
    private final int marginRight;
    private final int marginBottom;
    private final int touchSlop;
    private View dragView;
    private View secondView;
    private DraggableListener listener;
    private DragCloseListener dragCloseListener;
    private boolean clickToMaximizeEnabled;

    /** 0 is maximized, 1 is minimized. */
    private float slide = 0f;
    private boolean closed = false;

    private int dragMode = NONE;
    private float downX, downY, downSlide;
    private boolean downOnDragView;
    private boolean canClose;

    public DraggableView(Context context) {
        this(context, null);
    }

    public DraggableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.draggable_view);
        dragViewId = a.getResourceId(R.styleable.draggable_view_top_view_id, 0);
        secondViewId = a.getResourceId(R.styleable.draggable_view_bottom_view_id, 0);
        scaleFactorX = Math.max(1f, a.getFloat(R.styleable.draggable_view_top_view_x_scale_factor, 2f));
        scaleFactorY = Math.max(1f, a.getFloat(R.styleable.draggable_view_top_view_y_scale_factor, 2f));
        marginRight = a.getDimensionPixelSize(R.styleable.draggable_view_top_view_margin_right, 0);
        marginBottom = a.getDimensionPixelSize(R.styleable.draggable_view_top_view_margin_bottom, 0);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dragView = findViewById(dragViewId);
        secondView = findViewById(secondViewId);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applySlide();
    }

    public void setDraggableListener(DraggableListener listener) {
        this.listener = listener;
    }

    public void setDragCloseListener(DragCloseListener dragCloseListener) {
        this.dragCloseListener = dragCloseListener;
    }

    public void setClickToMaximizeEnabled(boolean enabled) {
        this.clickToMaximizeEnabled = enabled;
    }

    /**
     * The view jumps to the maximized state at once, with no animation, unlike the library's
     * maximize(), which slides the view there smoothly.
     */
    public void maximize() {
        closed = false;
        dragView.setTranslationX(0f);
        setSlide(0f);
        if (listener != null) listener.onMaximized();
    }

    /**
     * The view jumps to the minimized corner at once, with no animation, unlike the library's
     * minimize(), which slides it there smoothly.
     */
    public void minimize() {
        closed = false;
        dragView.setTranslationX(0f);
        setSlide(1f);
        if (listener != null) listener.onMinimized();
    }

    public boolean isMaximized() {
        return !closed && slide == 0f;
    }

    public boolean isMinimized() {
        return !closed && slide == 1f;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Left edge of the minimized top view. */
    public int getMinX() {
        return (int) (getWidth() - marginRight - dragView.getWidth() / scaleFactorX);
    }

    /** Top edge of the minimized top view. */
    public float getMinY() {
        return getHeight() - marginBottom - dragView.getHeight() / scaleFactorY;
    }

    /**
     * This is private and instant here, whereas the library has public closeToLeft() and
     * closeToRight() methods that slide the view out.
     */
    private void close(boolean toLeft) {
        closed = true;
        dragView.setTranslationX(toLeft ? -getWidth() : getWidth());
        reportCanClose(false);
        if (listener != null) {
            if (toLeft) listener.onClosedToLeft();
            else listener.onClosedToRight();
        }
    }

    private void setSlide(float value) {
        slide = Math.max(0f, Math.min(1f, value));
        applySlide();
    }

    /** Shrinks the top view toward the bottom right corner and fades the bottom view. */
    private void applySlide() {
        if (dragView == null) return;
        dragView.setPivotX(dragView.getWidth());
        dragView.setPivotY(dragView.getHeight());
        dragView.setScaleX(1f - slide * (1f - 1f / scaleFactorX));
        dragView.setScaleY(1f - slide * (1f - 1f / scaleFactorY));
        dragView.setTranslationY(slide * (getHeight() - marginBottom - dragView.getBottom()));
        if (!closed && dragMode != HORIZONTAL) {
            dragView.setTranslationX(slide * (getWidth() - marginRight - dragView.getRight()));
        }
        if (secondView != null) {
            secondView.setAlpha(1f - slide);
            secondView.setVisibility(slide >= 1f ? INVISIBLE : VISIBLE);
        }
    }

    private boolean isOnDragView(float x, float y) {
        if (dragView == null || closed) return false;
        float left = dragView.getX() + dragView.getWidth() * (1f - dragView.getScaleX());
        float top = dragView.getY() + dragView.getHeight() * (1f - dragView.getScaleY());
        return x >= left && x <= dragView.getX() + dragView.getWidth()
                && y >= top && y <= dragView.getY() + dragView.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragMode == NONE && downOnDragView && pickMode(ev);
            default:
                return false;
        }
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downSlide = slide;
        dragMode = NONE;
        downOnDragView = isOnDragView(downX, downY);
    }

    private boolean pickMode(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) return false;
        // Sideways drags close only the minimized view; every other drag resizes it.
        dragMode = isMinimized() && Math.abs(dx) > Math.abs(dy) ? HORIZONTAL : VERTICAL;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return downOnDragView;
            case MotionEvent.ACTION_MOVE:
                if (!downOnDragView) return false;
                if (dragMode == NONE) pickMode(ev);
                if (dragMode == VERTICAL) {
                    float range = Math.max(1f, getHeight() - marginBottom - (dragView == null ? 0 : dragView.getBottom()));
                    setSlide(downSlide + (ev.getY() - downY) / range);
                } else if (dragMode == HORIZONTAL) {
                    float dx = ev.getX() - downX;
                    // This only moves the view, whereas the library by default also fades the
                    // minimized top view as it is dragged sideways.
                    dragView.setTranslationX(getWidth() - marginRight - dragView.getRight() + dx);
                    reportCanClose(Math.abs(dx) > dragView.getWidth() / scaleFactorX / 2f);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!downOnDragView) return false;
                if (dragMode == HORIZONTAL) {
                    float dx = ev.getX() - downX;
                    dragMode = NONE;
                    if (canClose) close(dx < 0);
                    else minimize();
                } else if (dragMode == VERTICAL) {
                    dragMode = NONE;
                    if (slide >= 0.5f) minimize();
                    else maximize();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && clickToMaximizeEnabled && isMinimized()) {
                    maximize();
                }
                return true;
            default:
                return false;
        }
    }

    private void reportCanClose(boolean value) {
        if (canClose != value) {
            canClose = value;
            if (dragCloseListener != null) dragCloseListener.onDragCanClose(value);
        }
    }
}
