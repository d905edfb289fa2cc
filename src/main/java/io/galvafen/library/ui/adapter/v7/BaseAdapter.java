package io.galvafen.library.ui.adapter.v7;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.galvafen.library.R;
import io.galvafen.library.core.drawable.MaterialProgressDrawable;
import io.galvafen.library.databinding.IncludeLoadingBinding;
import io.galvafen.library.ui.adapter.v7.ViewHolder.BaseViewHolder;
import io.galvafen.library.ui.adapter.v7.ViewHolder.LayoutId;
import io.galvafen.library.util.Tasks;

/**
 * A RecyclerView adapter over a list of items, one data-bound row each, the row's layout id being
 * its view type.
 * <p>
 * Load-more: while it is not finished, a loading row (include_loading, with a spinning ball)
 * follows the items; when it is bound, the LoadMoreListener is told once, and not again until
 * onFinishLoadMore reports the page. onFinishLoadMore(true) takes the loading row away; a new
 * adapter shows it until told otherwise.
 * <p>
 * The list operations change the items only: the caller notifies the RecyclerView, as with any
 * adapter.
 */
public abstract class BaseAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<T> data = new ArrayList<>();
    private LoadMoreListener loadMoreListener;
    private boolean loadMoreFinished;
    private boolean loading;
    private MaterialProgressDrawable footerProgress;

    public BaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The items themselves (not a copy).
     */
    public List<T> getData() {
        return data;
    }

    public int size() {
        return data.size();
    }

    public T get(int position) {
        return data.get(position);
    }

    public T set(int position, T item) {
        return data.set(position, item);
    }

    public boolean add(T item) {
        return data.add(item);
    }

    public boolean addAll(Collection<? extends T> items) {
        return data.addAll(items);
    }

    public T remove(int position) {
        return data.remove(position);
    }

    public int indexOf(Object item) {
        return data.indexOf(item);
    }

    public void clear() {
        data.clear();
    }

    /**
     * Empties the list and tells the RecyclerView, so the caller can notify the new rows from 0.
     */
    public void clearDatas() {
        clear();
        notifyDataSetChanged();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Reports that a page has been handled; isEnd true means there is no more to load and hides
     * the loading row, false shows it again so the next page can be asked for.
     */
    public void onFinishLoadMore(boolean isEnd) {
        loading = false;
        if (isEnd) {
            hideLoadMore();
        }
        if (isEnd == loadMoreFinished) {
            return;
        }
        loadMoreFinished = isEnd;
        if (isEnd) {
            notifyItemRemoved(data.size());
        } else {
            notifyItemInserted(data.size());
        }
    }

    /**
     * Stops the loading row's spinner; the row itself stays.
     */
    public void hideLoadMore() {
        if (footerProgress != null) {
            footerProgress.stop();
        }
    }

    private boolean isLoadingRow(int position) {
        return !loadMoreFinished && position == data.size();
    }

    @Override
    public int getItemCount() {
        return data.size() + (loadMoreFinished ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadingRow(position) ? R.layout.include_loading : getItemLayoutId(position);
    }

    /**
     * The layout of the item's row: by default the one the item names (LayoutId).
     */
    protected int getItemLayoutId(int position) {
        T item = get(position);
        if (item instanceof LayoutId) {
            return ((LayoutId) item).getItemLayoutId();
        }
        throw new IllegalStateException("no row layout for " + item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(onCreateViewBinding(inflater, parent, viewType));
    }

    /**
     * Inflates the row layout (viewType is its id) through its binding class.
     */
    public ViewDataBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return DataBindingUtil.inflate(inflater, viewType, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == R.layout.include_loading) {
            onBindLoadingRow(holder);
        } else {
            onBindViewBinding(holder, position);
        }
    }

    /**
     * Fills the row of the item at position.
     */
    public abstract void onBindViewBinding(BaseViewHolder vh, int position);

    private void onBindLoadingRow(BaseViewHolder holder) {
        if (holder.getBinding() instanceof IncludeLoadingBinding) {
            IncludeLoadingBinding binding = (IncludeLoadingBinding) holder.getBinding();
            if (footerProgress == null) {
                footerProgress = new MaterialProgressDrawable(context, binding.getRoot());
                footerProgress.setBackgroundColor(Color.TRANSPARENT);
                footerProgress.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
            }
            binding.imageView.setImageDrawable(footerProgress);
            footerProgress.start();
        }
        if (!loading && loadMoreListener != null) {
            loading = true;
            // Posted: the listener may change the list, which a RecyclerView forbids while it binds.
            Tasks.handler().post(new Runnable() {
                @Override
                public void run() {
                    if (!loadMoreFinished && loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    } else {
                        loading = false;
                    }
                }
            });
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        if (holder.getItemViewType() == R.layout.include_loading) {
            hideLoadMore();
        }
        super.onViewRecycled(holder);
    }
}
