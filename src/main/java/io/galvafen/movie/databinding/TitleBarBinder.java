/*
 * Binds a TitleBarView.Builder to the seven views of the view_title_bar layout. The constructor
 * finds the views with mapBindings and keeps them in final fields. setBuilder and invalidateAll
 * set bits in mDirtyFlags and ask for a rebind. executeBindings later copies the builder's texts,
 * icons, background colour and visibility choices onto the views in one pass. The static inflate
 * and bind methods create the binder, and bind first checks the root's layout tag.
 */
package io.galvafen.movie.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import io.galvafen.library.util.Strings;
import io.galvafen.movie.R;
import io.galvafen.movie.ui.widget.TitleBarView;

public class TitleBarBinder extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the red point view is found by id, into slot 6. It has no bound expression, so it
        // never gets a binding tag and is never cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_right_red_point, 6);
    }
    public final android.widget.ImageButton ibLeft;
    public final android.widget.ImageButton ibRight;
    public final android.widget.ImageView ivRightRedPoint;
    public final android.widget.RelativeLayout rlyBar;
    public final android.widget.TextView tvCenter;
    public final android.widget.TextView tvLeft;
    public final android.widget.TextView tvRight;
    private TitleBarView.Builder mBuilder;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TitleBarBinder(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 is the slot count; the views sit in indices 0 to 6, with the root RelativeLayout at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ibLeft = (android.widget.ImageButton) bindings[1];
        // Clears the tag that was used to locate this view, which leaves the view's tag free for
        // other uses.
        this.ibLeft.setTag(null);
        this.ibRight = (android.widget.ImageButton) bindings[4];
        this.ibRight.setTag(null);
        this.ivRightRedPoint = (android.widget.ImageView) bindings[6];
        this.rlyBar = (android.widget.RelativeLayout) bindings[0];
        this.rlyBar.setTag(null);
        this.tvCenter = (android.widget.TextView) bindings[3];
        this.tvCenter.setTag(null);
        this.tvLeft = (android.widget.TextView) bindings[2];
        this.tvLeft.setTag(null);
        this.tvRight = (android.widget.TextView) bindings[5];
        this.tvRight.setTag(null);
        // Stores this binder on the root so later binding lookups on that view return it.
        setRootTag(root);
        // Schedules the first binding, so the views show the null-builder state (texts null, every
        // part GONE) until a builder is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 stands for "everything", and executeBindings
                // treats it like the builder bit 0x1 because it tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the branch bits added during binding, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 2 is the builder variable. Any other id returns false, so the caller knows the
            // variable was not accepted.
            switch(variableId) {
                // builder variable
                case 2 :
                    setBuilder((TitleBarView.Builder) variable);
                    variableSet= true;
                    break;
                default:
                    variableSet = false;
            }
        return variableSet;
    }

    public void setBuilder(TitleBarView.Builder builder) {
        // The field is written outside the lock; only the dirty bit is set under it.
        this.mBuilder = builder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Binding happens later in executeBindings, not in this call.
        super.requestRebind();
    }
    public TitleBarView.Builder getBuilder() {
        return mBuilder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binder observes no fields, so a change to builder contents never triggers a rebind;
        // only a new setBuilder call or invalidateAll does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A setBuilder that arrives
        // during this pass sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String builderTextLeft = null;
        java.lang.String builderTextRight = null;
        android.graphics.drawable.Drawable builderLeftIcon = null;
        boolean builderIsEnableIconRight = false;
        java.lang.String builderTextCenter = null;
        android.content.res.ColorStateList builderBgColor = null;
        boolean builderIsEnableIconLeft = false;
        // Reads the field once, so every value below comes from the same builder even if
        // setBuilder runs concurrently.
        io.galvafen.movie.ui.widget.TitleBarView.Builder builder = mBuilder;
        int ibRightAndroidVisibilityBuilderI = 0;
        int tvLeftAndroidVisibilityBuilderI = 0;
        int tvRightAndroidVisibilityBuilderI = 0;
        int ibLeftAndroidVisibilityBuilderI = 0;
        boolean tvRightAndroidVisibilityBuilderIsEmptyJavaLang = false;
        boolean tvLeftAndroidVisibilityBuilderIsEmptyJavaLang = false;
        int tvCenterAndroidVisibilityBuilderI = 0;
        boolean tvCenterAndroidVisibilityBuilderIsEmptyJavaLang = false;
        android.graphics.drawable.Drawable builderRightIcon = null;

        // Runs when the builder changed (0x1) or everything was invalidated (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null builder the defaults stay: null texts and icons, and false icon
                // flags. Every bound view then ends up GONE.
                if (builder != null) {
                    // read builder.textLeft
                    builderTextLeft = builder.getTextLeft();
                    // read builder.rightIcon
                    builderRightIcon = builder.getRightIcon();
                    // read builder.bgColor
                    builderBgColor = builder.getBgColor();
                    // read builder.isEnableIconRight
                    builderIsEnableIconRight = builder.isEnableIconRight();
                    // read builder.textRight
                    builderTextRight = builder.getTextRight();
                    // read builder.textCenter
                    builderTextCenter = builder.getTextCenter();
                    // read builder.leftIcon
                    builderLeftIcon = builder.getLeftIcon();
                    // read builder.isEnableIconLeft
                    builderIsEnableIconLeft = builder.isEnableIconLeft();
                }
            // Records which way the right-icon test went: 0x20 when enabled, 0x10 when disabled.
            if((dirtyFlags & 0x3L) != 0) {
                if(builderIsEnableIconRight) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // The same for the left icon: 0x8 when enabled, 0x4 when disabled.
            if((dirtyFlags & 0x3L) != 0) {
                if(builderIsEnableIconLeft) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read Strings.isNotEmpty(builder.textLeft)
                tvLeftAndroidVisibilityBuilderIsEmptyJavaLang = Strings.isNotEmpty(builderTextLeft);
                // read builder.isEnableIconRight ? View.VISIBLE : View.GONE
                ibRightAndroidVisibilityBuilderI = builderIsEnableIconRight ? android.view.View.VISIBLE : android.view.View.GONE;
                // read Strings.isNotEmpty(builder.textRight)
                tvRightAndroidVisibilityBuilderIsEmptyJavaLang = Strings.isNotEmpty(builderTextRight);
                // read Strings.isNotEmpty(builder.textCenter)
                tvCenterAndroidVisibilityBuilderIsEmptyJavaLang = Strings.isNotEmpty(builderTextCenter);
                // read builder.isEnableIconLeft ? View.VISIBLE : View.GONE
                ibLeftAndroidVisibilityBuilderI = builderIsEnableIconLeft ? android.view.View.VISIBLE : android.view.View.GONE;
            // Records the left-text result: 0x80 for non-empty text, 0x40 otherwise. The right and
            // centre blocks use 0x800/0x400 and 0x200/0x100.
            if((dirtyFlags & 0x3L) != 0) {
                if(tvLeftAndroidVisibilityBuilderIsEmptyJavaLang) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tvRightAndroidVisibilityBuilderIsEmptyJavaLang) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tvCenterAndroidVisibilityBuilderIsEmptyJavaLang) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read Strings.isNotEmpty(builder.textLeft) ? View.VISIBLE : View.GONE
                tvLeftAndroidVisibilityBuilderI = tvLeftAndroidVisibilityBuilderIsEmptyJavaLang ? android.view.View.VISIBLE : android.view.View.GONE;
                // read Strings.isNotEmpty(builder.textRight) ? View.VISIBLE : View.GONE
                tvRightAndroidVisibilityBuilderI = tvRightAndroidVisibilityBuilderIsEmptyJavaLang ? android.view.View.VISIBLE : android.view.View.GONE;
                // read Strings.isNotEmpty(builder.textCenter) ? View.VISIBLE : View.GONE
                tvCenterAndroidVisibilityBuilderI = tvCenterAndroidVisibilityBuilderIsEmptyJavaLang ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // All views are written together under the same condition, so a rebind always refreshes
        // every bound property.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ibLeft.setVisibility(ibLeftAndroidVisibilityBuilderI);
            // Passes a null string along with the builder's left drawable to the app's display
            // adapter.
            io.galvafen.movie.util.BindingAdapter.display(this.ibLeft, (java.lang.String) null, builderLeftIcon);
            this.ibRight.setVisibility(ibRightAndroidVisibilityBuilderI);
            io.galvafen.movie.util.BindingAdapter.display(this.ibRight, (java.lang.String) null, builderRightIcon);
            // The builder's ColorStateList is converted to a drawable before it is set as the bar
            // background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rlyBar, io.galvafen.movie.util.BindingAdapter.convertColorToDrawable(builderBgColor));
            // Text is set even when the view will be GONE, so a hidden view still holds the
            // builder's value, possibly null.
            this.tvCenter.setText(builderTextCenter);
            this.tvCenter.setVisibility(tvCenterAndroidVisibilityBuilderI);
            this.tvLeft.setText(builderTextLeft);
            this.tvLeft.setVisibility(tvLeftAndroidVisibilityBuilderI);
            this.tvRight.setText(builderTextRight);
            this.tvRight.setVisibility(tvRightAndroidVisibilityBuilderI);
        }
    }

    public static TitleBarBinder inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarBinder inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil returns the base type; the cast holds because view_title_bar maps to
        // this class.
        return (TitleBarBinder)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_title_bar, root, attachToRoot, bindingComponent);
    }
    public static TitleBarBinder inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarBinder inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.view_title_bar, null, false), bindingComponent);
    }
    public static TitleBarBinder bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarBinder bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/view_title_bar_0". Any other view fails with a
        // RuntimeException that reports the actual tag.
        if (!"layout/view_title_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitleBarBinder(bindingComponent, view);
    }
}
