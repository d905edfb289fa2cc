/*
 * Contract for a list adapter helper: one call creates the data-binding view for a view type, the
 * other fills an existing binding with the item at a position.
 */
package io.galvafen.movie.ui.adapter.ViewHolder;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface IBindingCreater<VH extends ViewDataBinding> {

    VH onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType);

    void onUpdateViewBinding(VH binding, int position);

}
