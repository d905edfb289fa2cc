/*
 * Maps the share dialog's root LinearLayout and its four TextViews into fields. sViewsWithIds
 * places the TextViews in slots 1 to 4 of a five-slot array. Nothing is bound into the views:
 * invalidateAll sets bit 2 and executeBindings clears the flags. setVariable acknowledges BR.data
 * and refuses every other id.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.galvafen.library.BR;
import io.galvafen.movie.R;

public class DialogShareBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    public final TextView qqFriendText;
    public final TextView sinaText;
    public final TextView wechatText;
    public final TextView wechatMomentsText;
    private long mDirtyFlags = -1L;

    static {
        // The slot numbers here are the indices the constructor casts. For example, tv_sina at 3
        // becomes sinaText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_wechat, 1);
        sViewsWithIds.put(R.id.tv_wechat_moments, 2);
        sViewsWithIds.put(R.id.tv_sina, 3);
        sViewsWithIds.put(R.id.tv_qq_friend, 4);
    }

    public DialogShareBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        // Five slots: the root at 0 plus the four ids.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        // Drops the marker tag from the root once mapping has read it.
        this.rootLayout.setTag(null);
        this.qqFriendText = (TextView)bindings[4];
        this.sinaText = (TextView)bindings[3];
        this.wechatText = (TextView)bindings[1];
        this.wechatMomentsText = (TextView)bindings[2];
        this.setRootTag(view);
        // Runs after the fields are assigned, since it requests a rebind.
        this.invalidateAll();
    }

    public static DialogShareBinding bind(final View view,
                                          final DataBindingComponent component) {
        // Any root without this layout's marker tag, including one with a null tag, throws
        // RuntimeException.
        if ("layout/dialog_share_0".equals(view.getTag())) {
            return new DialogShareBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // Zeroed inside the lock, so hasPendingBindings reports false only after this point.
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            final boolean pending;
            if (this.mDirtyFlags != 0L) {
                pending = true;
            }
            else {
                pending = false;
            }
            return pending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flags to 2, which is nonzero, so a rebind stays pending until
            // executeBindings clears it.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean handled = true;
        switch (variableId) {
            // BR.data is reported as handled, but its value is not stored or bound.
            case BR.data: {
                handled = true;
                break;
            }
            default: {
                handled = false;
                break;
            }
        }
        return handled;
    }
}
