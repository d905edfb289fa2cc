/*
 * Gives typed access to the views of the settings screen, which has no bound data. The constructor
 * has mapBindings fill a 22-slot array, with the root in slot 0 and the 21 mapped ids in slots 1
 * to 21, then copies each slot into a field. invalidateAll sets one dirty bit and requests a
 * rebind. executeBindings clears that bit without touching any view, and setVariable accepts no
 * variable.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import io.galvafen.movie.R;
import io.galvafen.movie.ui.widget.CompatToolbar;

public class ActivitySettingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView hintView;
    public final View lineFive;
    public final View lineFour;
    public final View lineOne;
    public final View lineSix;
    public final View lineThree;
    public final View lineTwo;
    public final LinearLayout autoThemeLayout;
    public final LinearLayout rockLayout;
    public final FrameLayout rootFrame;
    public final LinearLayout saveFlowLayout;
    private final FrameLayout rootLayout;
    public final SwitchButton autoThemeSwitch;
    public final SwitchButton rockSwitch;
    public final SwitchButton saveFlowSwitch;
    public final CompatToolbar titleToolbar;
    public final TextView aboutUsText;
    public final TextView autoThemeText;
    public final TextView checkUpdateText;
    public final TextView clearCacheText;
    public final TextView rockText;
    public final TextView saveFlowText;
    private long mDirtyFlags = -1L;

    static {
        // Each id is paired with an array slot. The field assignments in the constructor read the
        // same slot numbers, so changing one side means changing the other.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_title, 1);
        sViewsWithIds.put(R.id.ll_root, 2);
        sViewsWithIds.put(R.id.ll_save_flow, 3);
        sViewsWithIds.put(R.id.tv_save_flow, 4);
        sViewsWithIds.put(R.id.sb_save_flow, 5);
        sViewsWithIds.put(R.id.line_six, 6);
        sViewsWithIds.put(R.id.ll_auto_theme, 7);
        sViewsWithIds.put(R.id.tv_auto_theme, 8);
        sViewsWithIds.put(R.id.sb_auto_theme, 9);
        sViewsWithIds.put(R.id.line_one, 10);
        sViewsWithIds.put(R.id.ll_rock, 11);
        sViewsWithIds.put(R.id.tv_rock, 12);
        sViewsWithIds.put(R.id.sb_rock, 13);
        sViewsWithIds.put(R.id.line_two, 14);
        sViewsWithIds.put(R.id.tv_check_update, 15);
        sViewsWithIds.put(R.id.line_three, 16);
        sViewsWithIds.put(R.id.tv_clear_cache, 17);
        sViewsWithIds.put(R.id.line_four, 18);
        sViewsWithIds.put(R.id.tv_about_us, 19);
        sViewsWithIds.put(R.id.line_five, 20);
        sViewsWithIds.put(R.id.hint_view, 21);
    }

    public ActivitySettingBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        // The length 22 is the root slot plus the 21 ids above. If a view's type differs from its
        // cast, construction throws ClassCastException.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 22, sIncludes, sViewsWithIds);
        this.hintView = (ImageView)bindings[21];
        this.lineFive = (View)bindings[20];
        this.lineFour = (View)bindings[18];
        this.lineOne = (View)bindings[10];
        this.lineSix = (View)bindings[6];
        this.lineThree = (View)bindings[16];
        this.lineTwo = (View)bindings[14];
        this.autoThemeLayout = (LinearLayout)bindings[7];
        this.rockLayout = (LinearLayout)bindings[11];
        // rootFrame is the view with id ll_root at slot 2, not the hierarchy root, which is
        // rootLayout at slot 0.
        this.rootFrame = (FrameLayout)bindings[2];
        this.saveFlowLayout = (LinearLayout)bindings[3];
        this.rootLayout = (FrameLayout)bindings[0];
        // Drops the layout marker tag from the root once mapping has read it.
        this.rootLayout.setTag(null);
        this.autoThemeSwitch = (SwitchButton)bindings[9];
        this.rockSwitch = (SwitchButton)bindings[13];
        this.saveFlowSwitch = (SwitchButton)bindings[5];
        this.titleToolbar = (CompatToolbar)bindings[1];
        this.aboutUsText = (TextView)bindings[19];
        this.autoThemeText = (TextView)bindings[8];
        this.checkUpdateText = (TextView)bindings[15];
        this.clearCacheText = (TextView)bindings[17];
        this.rockText = (TextView)bindings[12];
        this.saveFlowText = (TextView)bindings[4];
        this.setRootTag(view);
        // Runs after every field is assigned, because the rebind it asks for may run
        // executeBindings.
        this.invalidateAll();
    }

    public static ActivitySettingBinding bind(final View view,
                                              final DataBindingComponent component) {
        // The root must carry this layout's marker tag. A null tag or a different tag throws
        // RuntimeException.
        if ("layout/activity_setting_0".equals(view.getTag())) {
            return new ActivitySettingBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // The flags are cleared inside the same lock that hasPendingBindings takes. A
            // concurrent check therefore sees either the old value or zero.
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
            // Bit 1 is the only flag this binding uses. It stays set until the next
            // executeBindings, keeping hasPendingBindings true until then.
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
        // This layout has no variables, so every id is refused.
        return false;
    }
}
