package io.galvafen.library.viewmodel;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.BaseObservable;
import android.databinding.ViewDataBinding;
import android.view.View;

import io.galvafen.library.ui.adapter.v7.BaseAdapter;
import io.galvafen.library.ui.adapter.v7.ViewHolder.BaseViewHolder;
import io.galvafen.library.ui.adapter.v7.ViewHolder.LayoutId;

/**
 * The model of one list row. A ViewModelAdapter attaches it to the row that shows it; until then
 * it has no context, binding or holder (getContext() is null).
 */
public abstract class BaseViewModel<T extends ViewDataBinding> extends BaseObservable implements LayoutId {
    private BaseViewHolder viewHolder;
    private BaseAdapter adapter;
    private boolean created;

    /**
     * Called by the adapter as it binds the row; the first attach calls onViewModelCreated.
     */
    public final void attach(BaseViewHolder viewHolder, BaseAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
        if (!created) {
            created = true;
            onViewModelCreated();
        }
    }

    protected abstract void onViewModelCreated();

    /**
     * The row's bindings have run; view is the row.
     */
    public abstract void onViewAttached(View view);

    public boolean isAttach() {
        return viewHolder != null;
    }

    public Context getContext() {
        return viewHolder == null ? null : viewHolder.itemView.getContext();
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    @SuppressWarnings("unchecked")
    public T getBinding() {
        return viewHolder == null ? null : (T) viewHolder.getBinding();
    }

    public View getRootView() {
        return viewHolder == null ? null : viewHolder.itemView;
    }

    public BaseViewHolder getViewHolder() {
        return viewHolder;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }
}
