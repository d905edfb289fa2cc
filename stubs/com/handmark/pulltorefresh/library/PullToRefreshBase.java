/*
 * Stand-in for handmark pull-to-refresh's PullToRefreshBase (not served). Own code written from
 * its callers (CommentActivity, ShortCommentActivity): a vertical layout around a scrollable view
 * (getRefreshableView(), made by the subclass) with a row above it and a row below it. Pulling
 * down when the view is at its top (or up at its bottom) drags the content and shows the row; past
 * the row's height, letting go refreshes: the row stays with a spinner and the listener is called
 * (OnRefreshListener.onRefresh, or OnRefreshListener2.onPullDownToRefresh/onPullUpToRefresh) until
 * onRefreshComplete(). OnPullEventListener hears each state change with the pull's direction.
 * Which pulls are allowed comes from the layout attribute app:ptrMode (disabled, pullFromStart,
 * pullFromEnd, both; default pullFromStart; declared in the app's res/values/attrs.xml). Views put
 * inside it in a layout go into the refreshable view.
 */
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final float FRICTION = 2.0f;
    private static final int ROW_HEIGHT_DP = 60;
    private static final long SCROLL_DURATION = 200;

    /**
     * This enum lacks the library's MANUAL_REFRESH_ONLY mode, so a ptrMode of manualOnly falls
     * back to PULL_FROM_START here.
     */
    public enum Mode {
        DISABLED(0), PULL_FROM_START(1), PULL_FROM_END(2), BOTH(3);

        private final int value;

        Mode(int value) {
            this.value = value;
        }

        boolean permitsPullFromStart() {
            return (value & 1) != 0;
        }

        boolean permitsPullFromEnd() {
            return (value & 2) != 0;
        }

        static Mode fromValue(int value) {
            for (Mode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }
    }

    /**
     * This enum lacks the library's MANUAL_REFRESHING and OVERSCROLLING states, so listeners never
     * hear them.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final T refreshableView;
    private final LoadingRow header;
    private final LoadingRow footer;
    private final int rowHeight;
    private final int touchSlop;
    private boolean built;

    private Mode mode = Mode.PULL_FROM_START;
    private Mode direction = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private float initialY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator scroller;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        rowHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_HEIGHT_DP,
                context.getResources().getDisplayMetrics()));
        // The mode comes only from the ptrMode attribute at construction, since the library's
        // public setMode and getMode are not offered.
        int modeAttr = context.getResources().getIdentifier("ptrMode", "attr", context.getPackageName());
        if (attrs != null && modeAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{modeAttr});
            mode = Mode.fromValue(a.getInt(0, Mode.PULL_FROM_START.value));
            a.recycle();
        }

        header = new LoadingRow(context, "下拉刷新");
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
        headerParams.topMargin = -rowHeight;
        super.addView(header, -1, headerParams);

        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID);
        refreshableView.setBackground(null);
        refreshableView.setPadding(0, 0, 0, 0);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        footer = new LoadingRow(context, "上拉加载");
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
        footerParams.bottomMargin = -rowHeight;
        super.addView(footer, -1, footerParams);
        built = true;
    }

    /** Makes the scrollable view; attrs are the layout's attributes of this view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Called when the layout has put its views into the refreshable view. */
    protected void onRefreshableViewInflated() {
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    /** The labels of both rows. */
    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                header.pullLabel = label;
                footer.pullLabel = label;
                refreshRows();
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                header.releaseLabel = label;
                footer.releaseLabel = label;
                refreshRows();
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                header.refreshingLabel = label;
                footer.refreshingLabel = label;
                refreshRows();
            }
        };
    }

    /** Ends a refresh: the row slides away. */
    public final void onRefreshComplete() {
        if (state != State.RESET) {
            setState(State.RESET);
        }
        smoothScrollTo(0);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built && child != header && child != footer && child != refreshableView
                && refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            // A child that cannot go into the refreshable view is added beside it, unlike the
            // library, which throws UnsupportedOperationException when the refreshable view is not
            // a ViewGroup.
            super.addView(child, index, params);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        onRefreshableViewInflated();
    }

    private boolean readyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    private boolean readyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    /** Starts a drag when the finger has moved far enough the way an allowed pull goes. */
    private boolean startDragIfPulling(float y) {
        float dy = y - lastY;
        if (Math.abs(dy) <= touchSlop) {
            return false;
        }
        // Sideways movement is ignored here, unlike the library, which by default starts a pull
        // only when the vertical move is larger than the horizontal one.
        if (dy > 0 && mode.permitsPullFromStart() && readyForPullStart()) {
            direction = Mode.PULL_FROM_START;
        } else if (dy < 0 && mode.permitsPullFromEnd() && readyForPullEnd()) {
            direction = Mode.PULL_FROM_END;
        } else {
            return false;
        }
        initialY = y;
        lastY = y;
        dragging = true;
        if (scroller != null) {
            scroller.cancel();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, touches pass through to the inner view, unlike the library, which by
        // default eats move events so the content cannot scroll during a refresh.
        if (mode == Mode.DISABLED || state == State.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulling(event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || state == State.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startDragIfPulling(event.getY())) {
                    return true;
                }
                lastY = event.getY();
                pull();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (state == State.RELEASE_TO_REFRESH) {
                    setState(State.REFRESHING);
                    smoothScrollTo(direction == Mode.PULL_FROM_START ? -rowHeight : rowHeight);
                    // The listener is called at once, unlike the library, which calls it after the
                    // row has finished sliding into place.
                    callRefreshListener();
                } else {
                    setState(State.RESET);
                    smoothScrollTo(0);
                }
                return true;
        }
        return false;
    }

    private void pull() {
        int scroll;
        if (direction == Mode.PULL_FROM_START) {
            scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
        } else {
            scroll = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
        }
        // The scroll has no upper limit, unlike the library, which caps how far the content
        // follows the finger.
        scrollTo(0, scroll);
        State next = Math.abs(scroll) >= rowHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        if (next != state) {
            setState(next);
        }
    }

    private void setState(State next) {
        state = next;
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, next, direction);
        }
        refreshRows();
    }

    private void refreshRows() {
        header.show(direction == Mode.PULL_FROM_START ? state : State.RESET);
        footer.show(direction == Mode.PULL_FROM_END ? state : State.RESET);
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (direction == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int y) {
        if (scroller != null) {
            scroller.cancel();
        }
        if (getScrollY() == y) {
            return;
        }
        scroller = ValueAnimator.ofInt(getScrollY(), y);
        scroller.setDuration(SCROLL_DURATION);
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (int) animation.getAnimatedValue());
            }
        });
        scroller.start();
    }

    /** The row above or below: a spinner while refreshing and a label for the state. */
    private static class LoadingRow extends LinearLayout {
        CharSequence pullLabel;
        CharSequence releaseLabel = "释放刷新";
        CharSequence refreshingLabel = "正在刷新...";
        private final ProgressBar spinner;
        private final TextView label;

        LoadingRow(Context context, CharSequence pullLabel) {
            super(context);
            this.pullLabel = pullLabel;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            spinner.setVisibility(GONE);
            addView(spinner);
            label = new TextView(context);
            int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics()));
            label.setPadding(pad, 0, pad, 0);
            addView(label);
            show(State.RESET);
        }

        void show(State state) {
            spinner.setVisibility(state == State.REFRESHING ? VISIBLE : GONE);
            switch (state) {
                case RELEASE_TO_REFRESH:
                    label.setText(releaseLabel);
                    break;
                case REFRESHING:
                    label.setText(refreshingLabel);
                    break;
                default:
                    label.setText(pullLabel);
                    break;
            }
        }
    }
}
