/*
 * Binds one Celebrity to a list item. setCelebrity stores the celebrity and sets bit 1 of
 * mDirtyFlags; executeBindings later shows the large avatar, the name and one of two fixed role
 * labels chosen by isDirector. invalidateAll uses bit 2, and both bits pass the same mask test, so
 * either change rewrites all three views. The clickable body is found by ID and exposed to callers
 * but is never written here.
 */
package io.galvafen.movie.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.galvafen.movie.R;
import io.galvafen.movie.entity.Avatar;
import io.galvafen.movie.entity.Celebrity;
import io.galvafen.movie.ui.widget.ClickableLayout;
import io.galvafen.movie.util.BindingAdapter;

public class ItemCelebrityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the body layout is matched by ID, into slot 4; slots 0 to 3 hold the tagged root,
     * image, name and label.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivCelebrity;
    public final ClickableLayout llBody;
    public final TextView tvTag;
    private final FrameLayout flRoot;
    private final TextView tvName;
    private Celebrity mCelebrity;
    /**
     * Starts at -1 so the binding is pending before its first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.ll_body, 4);
    }

    public ItemCelebrityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: four tagged views plus the ID-matched body.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivCelebrity = (ImageView) bindings[1];
        this.ivCelebrity.setTag(null);
        // The body is ID-matched, so unlike the neighbouring views its tag is left alone.
        this.llBody = (ClickableLayout) bindings[4];
        this.flRoot = (FrameLayout) bindings[0];
        this.flRoot.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.tvTag = (TextView) bindings[3];
        this.tvTag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemCelebrityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCelebrityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_celebrity, root, attachToRoot, bindingComponent);
    }

    public static ItemCelebrityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCelebrityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_celebrity, null, false), bindingComponent);
    }

    public static ItemCelebrityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCelebrityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_celebrity_0".equals(view.getTag())) {
            return new ItemCelebrityBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 2, which replaces any pending bit 1; the mask 3 in executeBindings still
            // triggers a full rewrite.
            this.mDirtyFlags = 2;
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
        boolean variableSet = true;
        switch (variableId) {
            // Id 3 is the only variable this binding takes; any other id returns false.
            case 3:
                setCelebrity((Celebrity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The parameter shares its type's name, so inside this method Celebrity refers to the value
     * rather than the class.
     */
    public void setCelebrity(Celebrity Celebrity) {
        this.mCelebrity = Celebrity;
        synchronized (this) {
            // Bit 1 marks the celebrity as changed and keeps any pending bit 2.
            mDirtyFlags |= 1;
        }
        super.requestRebind();
    }

    public Celebrity getCelebrity() {
        return mCelebrity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setCelebrity during the pass sets new bits
            // and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean IsDirectorCelebrity = false;
        Avatar avatarsCelebrity = null;
        Celebrity Celebrity = mCelebrity;
        java.lang.String IsDirectorCelebrityS = null;
        java.lang.String nameCelebrity = null;
        String largeAvatarsCelebrit = null;
        if ((dirtyFlags & 3) != 0) {
            // A null celebrity leaves isDirector false and the name and avatar null, so the item
            // shows the non-director label, no name and a null image URL.
            if (Celebrity != null) {
                IsDirectorCelebrity = Celebrity.isDirector();
                avatarsCelebrity = Celebrity.getAvatars();
                nameCelebrity = Celebrity.getName();
            }
            if ((dirtyFlags & 3) != 0) {
                // These bits go only into the local copy and record which label branch was taken:
                // 8 for a director, 4 otherwise.
                if (IsDirectorCelebrity) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // A director gets the first label; every other celebrity, including a missing one,
            // gets the second.
            if (IsDirectorCelebrity) {
                IsDirectorCelebrityS = "导演";
            } else {
                IsDirectorCelebrityS = "主演";
            }
            // Without an avatar object the image URL stays null and is still passed to display.
            if (avatarsCelebrity != null) {
                largeAvatarsCelebrit = avatarsCelebrity.getLarge();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // Passes no Drawable as display's third argument, the same call shape used for the
            // review avatar.
            BindingAdapter.display(this.ivCelebrity, largeAvatarsCelebrit, (Drawable) null);
            this.tvName.setText(nameCelebrity);
            this.tvTag.setText(IsDirectorCelebrityS);
        }
    }
}
