/*
 * Binds the share dialog's layout and exposes its outside area and four share-target frames so
 * callers can wire them up. All five views are found by ID, and none of them is bound to data.
 * setVariable accepts no ids, and executeBindings only clears mDirtyFlags.
 */
package io.galvafen.movie.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import io.galvafen.movie.R;

public class DialogShareBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each of the five view IDs to a slot from 1 to 5 in the bindings array; slot 0 is the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout flFriend;
    public final FrameLayout flMicroblog;
    public final FrameLayout flQq;
    public final FrameLayout flWechat;
    public final View outside;
    private final LinearLayout llRoot;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.outside, 1);
        sViewsWithIds.put(R.id.fl_microblog, 2);
        sViewsWithIds.put(R.id.fl_qq, 3);
        sViewsWithIds.put(R.id.fl_friend, 4);
        sViewsWithIds.put(R.id.fl_wechat, 5);
    }

    public DialogShareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five ID-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.flFriend = (FrameLayout) bindings[4];
        this.flMicroblog = (FrameLayout) bindings[2];
        this.flQq = (FrameLayout) bindings[3];
        this.flWechat = (FrameLayout) bindings[5];
        this.llRoot = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the ID-matched views are left as inflated.
        this.llRoot.setTag(null);
        // Cast only to View, so callers get no widget-specific methods on it.
        this.outside = (View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static DialogShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_share, root, attachToRoot, bindingComponent);
    }

    public static DialogShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogShareBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_share, null, false), bindingComponent);
    }

    public static DialogShareBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogShareBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, including one with a null tag.
        if ("layout/dialog_share_0".equals(view.getTag())) {
            return new DialogShareBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the pending state for the next pass; no individual bit of this value is read
            // later.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false because the dialog declares no variables to set.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock makes hasPendingBindings report false after the pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
