package io.galvafen.library.ui.adapter.v7;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * The adapters' row holder and the contract of the items that name their own row layout.
 */
public class ViewHolder {

    /**
     * An item that names the layout of its row; the layout id is also the row's view type.
     */
    public interface LayoutId {
        int getItemLayoutId();
    }

    /**
     * Holds the binding of one row.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        public BaseViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
