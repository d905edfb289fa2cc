/*
 * Toolbar that, when the window's system UI flags ask for layout behind the status bar, grows
 * itself by the status bar height and uses top padding to push its content below the status bar.
 * The check and the adjustment run in onLayout on the first pass only, so a later layout never
 * adds the height a second time.
 */
package io.galvafen.movie.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import io.galvafen.movie.R;

/**
 * 适配透明状态栏新增paddingTop
 */
public class CompatToolbar extends Toolbar {
    /**
     * Set after the first layout whether or not padding was added.
     */
    private boolean hasAppliedStatusBarPadding;
    
    public CompatToolbar(Context context) {
        this(context, null);
    }

    public CompatToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public CompatToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Reads the platform's status_bar_height dimension from the system resources, and returns 0
     * when that identifier is not found.
     */
    public int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!hasAppliedStatusBarPadding) {
            // 沉浸模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getWindowSystemUiVisibility() & (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN))
                    == (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) {
                // For example, a 56 px toolbar with a 24 px status bar gets height 80 and top
                // padding 24. Any left, right and bottom padding is replaced by 0.
                int statusBarHeight = getStatusBarHeight();
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = getHeight() + statusBarHeight;
                setPadding(0, statusBarHeight, 0, 0);
            }
            hasAppliedStatusBarPadding = true;
        }
    }
}
