/*
 * Binds the header of a movie's detail view: the mainland release date, the summary, and a toggle
 * that expands or collapses the summary. Two inputs drive it: the isStretch flag (dirty bit 0x1)
 * and the Subject (bit 0x2), with 0x4 as a full refresh. executeBindings splits its work by mask.
 * A flag change recomputes only the toggle's label, its arrow drawables and the summary's line
 * limit. A Subject change recomputes only the date, the summary text, and whether the date row and
 * the toggle are visible. The country flow layout and the celebrity list are exposed as fields,
 * but this class does not write them.
 */
package io.galvafen.movie.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.galvafen.library.util.Strings;
import io.galvafen.movie.R;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.ui.widget.FlowLayout;
import io.galvafen.movie.util.MovieUtils;

public class ItemMovieHeaderBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that no expression writes to, with their slots in the bindings array. Slots 0 to 4
        // are the root, the date row, the date text, the summary and the toggle.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_countries, 5);
        sViewsWithIds.put(R.id.rv_celebrity, 6);
    }

    /**
     * Whether the summary is shown in full. It is false by default, which caps the summary at 4
     * lines and puts the down arrow under the toggle.
     */
    private boolean mIsStretch;

    private Subject mData;

    public final TextView btnStretch;

    public final FlowLayout flCountries;

    public final RecyclerView rvCelebrity;

    public final TextView tvSummary;

    private final LinearLayout rootLayout;

    private final LinearLayout pubdateLayout;
    private final TextView tvPubdate;
    /**
     * Pending-change bits: 0x1 for the flag, 0x2 for the Subject, and 0x4 for everything.
     */
    private long mDirtyFlags = -1L;

    public ItemMovieHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 7 slots: the five bound views at 0 to 4 and the two unbound ones at 5 and 6.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnStretch = (TextView)bindings[4];
        this.btnStretch.setTag(null);
        this.flCountries = (FlowLayout)bindings[5];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.pubdateLayout = (LinearLayout)bindings[1];
        this.pubdateLayout.setTag(null);
        this.tvPubdate = (TextView)bindings[2];
        this.tvPubdate.setTag(null);
        this.rvCelebrity = (RecyclerView)bindings[6];
        this.tvSummary = (TextView)bindings[3];
        this.tvSummary.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, which both masks in executeBindings include, so the first pass fills every
        // bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 on its own triggers both the 0x5 and the 0x6 sections of executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Id 7 arrives as a Boolean and is unboxed, so passing null here throws
            // NullPointerException. Id 4 takes the Subject.
            case 7 :
                setIsStretch((Boolean) variable);
                break;
            case 4 :
                setData((Subject) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setIsStretch(boolean isStretch) {
        mIsStretch = isStretch;
        synchronized(this) {
            // Only bit 0x1 is marked, so the next pass leaves the date and the summary text alone.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public boolean getIsStretch() {
        return mIsStretch;
    }

    public void setData(Subject data) {
        mData = data;
        synchronized(this) {
            // Only bit 0x2 is marked, so the toggle's label, arrows and line limit keep their
            // current values.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public Subject getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setter called during binding
            // queues a further pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mainlandPubdateData = null;
        boolean isStretch = mIsStretch;
        String buttonText = null;
        Drawable bottomDrawable = null;
        int maxLines = 0;
        String summaryText = null;
        int btnVisibility = 0;
        String summaryData = null;
        Drawable topDrawable = null;
        Subject data = mData;
        int pubdateVisibility = 0;

        // Values that depend on the flag, computed when bit 0x1 or the full-refresh bit 0x4 is set
        // (mask 0x5).
        if ((dirtyFlags & 0x5L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (isStretch) {
                    dirtyFlags = dirtyFlags | 0x10L | 0x40L | 0x100L | 0x1000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8L | 0x20L | 0x80L | 0x800L;
                }
            }

            // read IsStretch ? "收起" : "展开"
            if (isStretch) {
                // The toggle label is one of two fixed strings, chosen by the flag.
                buttonText = "\u6536\u8d77";
            } else {
                buttonText = "\u5c55\u5f00";
            }
            // read IsStretch ? @null : @drawable/ic_down
            if (isStretch) {
                bottomDrawable = null;
            } else {
                // Collapsed shows a down arrow below the label and no top drawable. Expanded shows
                // an up arrow on top instead. Both drawables are loaded through the root view on
                // each pass.
                bottomDrawable = DynamicUtil.getDrawableFromResource(getRoot(), R.drawable.ic_down);
            }
            // read IsStretch ? 2147483647 : 4
            if (isStretch) {
                // Expanded lifts the line limit by using Integer.MAX_VALUE, and collapsed caps the
                // summary at 4 lines.
                maxLines = Integer.MAX_VALUE;
            } else {
                maxLines = 4;
            }
            // read IsStretch ? @drawable/ic_up : @null
            if (isStretch) {
                topDrawable = DynamicUtil.getDrawableFromResource(getRoot(), R.drawable.ic_up);
            } else {
                topDrawable = null;
            }
        }
        // Values that depend on the Subject, computed when bit 0x2 or 0x4 is set (mask 0x6). With
        // data null, both the date and the summary stay null when they are passed to the helper
        // checks.
        if ((dirtyFlags & 0x6L) != 0) {

                if (data != null) {
                    // read data.MainlandPubdate
                    mainlandPubdateData = data.getMainland_pubdate();
                    // read data.summary
                    summaryData = data.getSummary();
                }

                // read (Strings.isEmpty(data.MainlandPubdate))
                boolean pubdateEmpty = Strings.isEmpty(mainlandPubdateData);
                // read ("    ") + (data.summary)
                summaryText = "    " + summaryData;
                // read (MovieUtils.isMoreThan(data.Summary, 150))
                boolean summaryMoreThan = MovieUtils.isMoreThan(summaryData, 150);
                if ((dirtyFlags & 0x6L) != 0) {
                    if (pubdateEmpty) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (summaryMoreThan) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                // read (Strings.isEmpty(data.MainlandPubdate)) ? View.GONE : View.VISIBLE
                if (pubdateEmpty) {
                    // The date row is hidden whenever Strings.isEmpty reports the date empty. Its
                    // text view is still given the value below.
                    pubdateVisibility = View.GONE;
                } else {
                    pubdateVisibility = View.VISIBLE;
                }
                // read (MovieUtils.isMoreThan(data.Summary, 150)) ? View.VISIBLE : View.GONE
                if (summaryMoreThan) {
                    // The toggle is shown only when MovieUtils.isMoreThan returns true for the
                    // summary with the limit 150.
                    btnVisibility = View.VISIBLE;
                } else {
                    btnVisibility = View.GONE;
                }
        }
        // Example: setIsStretch(true) alone gives dirtyFlags 0x1. Since 0x1 & 0x5 is nonzero, this
        // block applies the up arrow, the expanded label and an unlimited line count. Since 0x1 &
        // 0x6 is zero, the summary text and the visibilities keep their last values.
        if ((dirtyFlags & 0x5L) != 0) {

            // Both the top and the bottom drawable are set on every pass, so the null side clears
            // the arrow left from the previous state.
            TextViewBindingAdapter.setDrawableBottom(this.btnStretch, bottomDrawable);
            TextViewBindingAdapter.setDrawableTop(this.btnStretch, topDrawable);
            this.btnStretch.setText(buttonText);
            this.tvSummary.setMaxLines(maxLines);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Visibility is applied in the Subject block, so toggling the flag never changes
            // whether the toggle is shown.
            this.btnStretch.setVisibility(btnVisibility);
            this.pubdateLayout.setVisibility(pubdateVisibility);
            this.tvPubdate.setText(mainlandPubdateData);
            this.tvSummary.setText(summaryText);
        }
    }

    @NonNull
    public static ItemMovieHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMovieHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which builds this binding for the item_movie_header
        // layout.
        return DataBindingUtil.<ItemMovieHeaderBinding>inflate(inflater, io.galvafen.movie.R.layout.item_movie_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMovieHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMovieHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check applies here
        // as well.
        return bind(inflater.inflate(io.galvafen.movie.R.layout.item_movie_header, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMovieHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMovieHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Testing from the literal side turns a null tag into this RuntimeException rather than a
        // NullPointerException.
        if (!"layout/item_movie_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMovieHeaderBinding(bindingComponent, view);
    }
}
