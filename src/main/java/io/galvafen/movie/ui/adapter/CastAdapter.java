/*
 * Shows a list of Celebrity items with one item_celebrity layout. The view type is the layout id,
 * which onCreateViewBinding inflates directly. Tapping a row opens CelebrityDetailActivity with
 * the celebrity's id under "CELEBRITY_ID".
 */
package io.galvafen.movie.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.movie.R;
import io.galvafen.movie.databinding.ItemCelebrityBinding;
import io.galvafen.movie.entity.Celebrity;
import io.galvafen.movie.ui.activity.CelebrityDetailActivity;
import io.galvafen.movie.ui.adapter.ViewHolder.BaseViewHolder;

public class CastAdapter extends BaseAdapter{
    public CastAdapter(Context context) {
        super(context);
    }
    @Override
    public ViewDataBinding onCreateViewBinding(LayoutInflater mInflater, ViewGroup parent, int viewType) {
        // viewType is a layout resource id, so it can be passed straight to
        // DataBindingUtil.inflate.
        ViewDataBinding binding = DataBindingUtil.inflate(mInflater, viewType, parent, false);
        return binding;
    }

    /**
     * Holds only the binding of the most recently bound row; each bind overwrites it.
     */
    ItemCelebrityBinding binding;
    @Override
    public void onBindViewBinding(BaseViewHolder holder, int position) {
        if(holder.getItemViewType() == R.layout.item_celebrity){
            binding = (ItemCelebrityBinding) holder.getBinding();
            // The celebrity is captured when the row is bound, so the click uses that item, not
            // one read again at click time.
            final Celebrity celebrity = (Celebrity) get(position);
            binding.setCelebrity(celebrity);
            binding.getRoot().setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    getContext().startActivity(new Intent(getContext(), CelebrityDetailActivity.class).putExtra("CELEBRITY_ID",celebrity.getId()));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same layout id, so the layout check in onBindViewBinding
        // always passes.
        return R.layout.item_celebrity;
    }
}
