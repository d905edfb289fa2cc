/*
 * Binds the video dialog layout. It exposes the draggable container, the episode list, the video
 * view, the media controller, the video frame and the shadow view as fields. The constructor has
 * mapBindings fill seven slots, with the root at 0 and six mapped ids at 1 to 6, then requests a
 * rebind. With no bound data or variables, the dirty-flag cycle only marks and clears bit 1.
 */
package io.galvafen.movie.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.github.pedrovgs.DraggableView;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import io.galvafen.movie.R;

public class DialogVideoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final DraggableView draggableView;
    private final FrameLayout rootLayout;
    public final UniversalMediaController mediaController;
    public final RecyclerView episodesRecyclerView;
    public final FrameLayout videoLayout;
    public final UniversalVideoView videoView;
    public final View closeShadowView;
    private long mDirtyFlags = -1L;

    static {
        // Pairs ids with slots 1 to 6. The constructor must read the same numbers, so videoView
        // from slot 4 is the view with id videoView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.draggable_view, 1);
        sViewsWithIds.put(R.id.rv_episodes, 2);
        sViewsWithIds.put(R.id.video_layout, 3);
        sViewsWithIds.put(R.id.videoView, 4);
        sViewsWithIds.put(R.id.view_close_shadow, 5);
        sViewsWithIds.put(R.id.media_controller, 6);
    }

    public DialogVideoBinding(final DataBindingComponent component, final View view) {
        super(component, view, 0);
        // Seven slots: the root plus the six ids. A view whose type differs from its cast below
        // throws ClassCastException.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds);
        this.draggableView = (DraggableView)bindings[1];
        this.rootLayout = (FrameLayout)bindings[0];
        // Clears the root's marker tag after mapping has used it.
        this.rootLayout.setTag(null);
        this.mediaController = (UniversalMediaController)bindings[6];
        this.episodesRecyclerView = (RecyclerView)bindings[2];
        this.videoLayout = (FrameLayout)bindings[3];
        this.videoView = (UniversalVideoView)bindings[4];
        this.closeShadowView = (View)bindings[5];
        this.setRootTag(view);
        // Last, because the rebind it requests may run executeBindings before any field is read.
        this.invalidateAll();
    }

    public static DialogVideoBinding bind(final View view,
                                          final DataBindingComponent component) {
        // Only a root tagged with this layout's marker is accepted. Otherwise a RuntimeException
        // reporting the actual tag is thrown.
        if ("layout/dialog_video_0".equals(view.getTag())) {
            return new DialogVideoBinding(component, view);
        }
        else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // Cleared under the lock, so a flag raised concurrently after this point waits for the
            // next pass.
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
            // Bit 1 is the only flag used. Setting it keeps hasPendingBindings true until
            // executeBindings runs.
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
        // This layout declares no variables, so every variable id is refused.
        return false;
    }
}
