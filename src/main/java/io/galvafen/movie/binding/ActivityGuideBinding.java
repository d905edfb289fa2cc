/*
 * Wraps the inflated guide screen so callers reach its banner and start button as fields instead
 * of looking them up. bind() accepts only a root tagged for this layout. The constructor maps the
 * views into array slots once and schedules a first pass. Because the layout has no expressions,
 * each binding pass only clears the dirty state.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;

import io.galvafen.movie.R;

/**
 * Holds the guide screen's banner and start button. The layout declares no variables.
 */
public class ActivityGuideBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ConvenientBanner banner;
    public final Button startButton;
    private final FrameLayout rootLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 1 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The number is the view's slot in the array mapBindings returns, so it must match the
        // index cast in the constructor.
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.btn_start, 2);
    }

    public ActivityGuideBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        // Three slots: 0 is the root, and 1 and 2 are filled from sViewsWithIds; the count must
        // cover the highest slot used.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout)bindings[0];
        // Clearing the root's tag leaves it without the layout tag that bind() tests.
        this.rootLayout.setTag(null);
        this.banner = (ConvenientBanner)bindings[1];
        this.startButton = (Button)bindings[2];
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static ActivityGuideBinding bind(final View view, final DataBindingComponent component) {
        if ("layout/activity_guide_0".equals(view.getTag())) {
            return new ActivityGuideBinding(component, view);
        }
        else {
            // Any other tag, null included, ends here, so only a root inflated from activity_guide
            // can be bound.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit stands for everything; executeBindings clears it, and after that
            // hasPendingBindings reports false.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return false;
    }
}
