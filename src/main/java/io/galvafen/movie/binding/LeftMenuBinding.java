/*
 * Binds the views of a side-menu layout to public fields so callers reach them without
 * findViewById. The constructor passes mapBindings a table from view ids to slot numbers, then
 * casts each slot of the result to its field; slot 0 is the root FrameLayout. The binding declares
 * no variables, so executeBindings only consumes the dirty flags that invalidateAll sets. bind
 * checks the root view's tag before building the binding.
 */
package io.galvafen.movie.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import io.galvafen.movie.R;

public class LeftMenuBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps each resource id to its slot in the array mapBindings returns. Slots 1 to 13 come from
     * here and slot 0 is the root, which is why the constructor asks for 14 slots.
     */
    private static final android.util.SparseIntArray VIEWS_WITH_IDS = new android.util.SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.iv_left_menu, 1);
        VIEWS_WITH_IDS.put(R.id.tv_collect, 2);
        VIEWS_WITH_IDS.put(R.id.line_menu_four, 3);
        VIEWS_WITH_IDS.put(R.id.tv_setting, 4);
        VIEWS_WITH_IDS.put(R.id.line_menu_five, 5);
        VIEWS_WITH_IDS.put(R.id.ll_night_theme, 6);
        VIEWS_WITH_IDS.put(R.id.tv_night_theme, 7);
        VIEWS_WITH_IDS.put(R.id.sb_night_theme, 8);
        VIEWS_WITH_IDS.put(R.id.line_menu_two, 9);
        VIEWS_WITH_IDS.put(R.id.ll_unread, 10);
        VIEWS_WITH_IDS.put(R.id.tv_unread, 11);
        VIEWS_WITH_IDS.put(R.id.sb_unread_theme, 12);
        VIEWS_WITH_IDS.put(R.id.line_menu_three, 13);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView ivLeftMenu;
    public final android.view.View lineMenuFive;
    public final android.view.View lineMenuFour;
    public final android.view.View lineMenuThree;
    public final android.view.View lineMenuTwo;
    public final android.widget.FrameLayout mboundView0;
    public final android.widget.LinearLayout llNightTheme;
    public final android.widget.LinearLayout llUnread;
    public final com.kyleduo.switchbutton.SwitchButton sbNightTheme;
    public final com.kyleduo.switchbutton.SwitchButton sbUnreadTheme;
    public final android.widget.TextView tvCollect;
    public final android.widget.TextView tvNightTheme;
    public final android.widget.TextView tvSetting;
    public final android.widget.TextView tvUnread;

    public LeftMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array is indexed by the slot numbers in VIEWS_WITH_IDS; with INCLUDES null, no
        // included layouts are mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS);
        this.ivLeftMenu = (android.widget.ImageView) bindings[1];
        this.lineMenuFive = (android.view.View) bindings[5];
        this.lineMenuFour = (android.view.View) bindings[3];
        this.lineMenuThree = (android.view.View) bindings[13];
        this.lineMenuTwo = (android.view.View) bindings[9];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag, which bind required to match the layout tag, before setRootTag
        // registers this binding on the root.
        this.mboundView0.setTag(null);
        this.llNightTheme = (android.widget.LinearLayout) bindings[6];
        this.llUnread = (android.widget.LinearLayout) bindings[10];
        this.sbNightTheme = (com.kyleduo.switchbutton.SwitchButton) bindings[8];
        this.sbUnreadTheme = (com.kyleduo.switchbutton.SwitchButton) bindings[12];
        this.tvCollect = (android.widget.TextView) bindings[2];
        this.tvNightTheme = (android.widget.TextView) bindings[7];
        this.tvSetting = (android.widget.TextView) bindings[4];
        this.tvUnread = (android.widget.TextView) bindings[11];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and clears them under the lock, so an invalidateAll running at the same
        // time is not lost; nothing reads them afterwards, because no view depends on a variable.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending; bit 0 is the only flag this binding sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use; the result stays true until
        // executeBindings resets them to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every variable id is rejected with false because the binding has no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No fields are observed, so no field change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static LeftMenuBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout's tag; a null or different tag raises RuntimeException
        // naming the tag it found.
        if (!"layout/item_left_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LeftMenuBinding(bindingComponent, view);
    }
}
