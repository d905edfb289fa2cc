package io.galvafen.library.ui.adapter.v7;

import android.content.Context;
import android.databinding.ViewDataBinding;

import io.galvafen.library.BR;
import io.galvafen.library.ui.adapter.v7.ViewHolder.BaseViewHolder;

/**
 * Binds each row by its layout's variables: data (the item), vh (the row's holder) and adapter
 * (this adapter). A SetItemColorCallBack, when given, re-colours rows whose colours are stale.
 */
public class SimpleAdapter<T, B extends ViewDataBinding> extends BaseAdapter<T, B> {
    private SetItemColorCallBack<B> callBack;

    public SimpleAdapter(Context context) {
        super(context);
    }

    public void setCallBack(SetItemColorCallBack<B> callBack) {
        this.callBack = callBack;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewBinding(BaseViewHolder vh, int position) {
        ViewDataBinding binding = vh.getBinding();
        binding.setVariable(BR.data, get(position));
        binding.setVariable(BR.vh, vh);
        binding.setVariable(BR.adapter, this);
        if (callBack != null && vh.getItemViewType() != callBack.getEmptyLayoutId()
                && callBack.isSet((B) binding)) {
            // The callback takes its colours from the current theme, so no colour is passed.
            callBack.setItemColorRes((B) binding, 0);
        }
        binding.executePendingBindings();
    }

    /**
     * Colours rows after the theme: isSet tells whether a row's colours need setting,
     * setItemColorRes sets them; rows of the getEmptyLayoutId() layout are left alone.
     */
    public interface SetItemColorCallBack<B extends ViewDataBinding> {
        void setItemColorRes(B binding, int colorRes);

        boolean isSet(B binding);

        int getEmptyLayoutId();
    }
}
