package io.galvafen.library.ui.adapter.v7;

import android.content.Context;
import android.databinding.ViewDataBinding;

import io.galvafen.library.ui.adapter.v7.ViewHolder.BaseViewHolder;
import io.galvafen.library.ui.adapter.v7.ViewHolder.LayoutId;
import io.galvafen.library.viewmodel.BaseViewModel;

/**
 * A SimpleAdapter of items that name their row layout. A BaseViewModel item is attached to the
 * row it is bound to (its binding, holder, context and this adapter) and told onViewAttached once
 * the row's bindings have run.
 */
public class ViewModelAdapter<T extends LayoutId, B extends ViewDataBinding> extends SimpleAdapter<T, B> {

    public ViewModelAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewBinding(BaseViewHolder vh, int position) {
        T item = get(position);
        if (item instanceof BaseViewModel) {
            ((BaseViewModel) item).attach(vh, this);
        }
        super.onBindViewBinding(vh, position);
        if (item instanceof BaseViewModel) {
            ((BaseViewModel) item).onViewAttached(vh.itemView);
        }
    }
}
