/*
 * Supplies the empty search-result row's layout and needs no setup or attach work.
 */
package io.galvafen.movie.ui.viewmodel;

import android.view.View;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.ItemSearchEmptyBinding;

public class EmptySearchViewModel extends BaseViewModel<ItemSearchEmptyBinding>{
    @Override
    protected void onViewModelCreated() {

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_seach_empty;
    }


    @Override
    public void onViewAttached(View view) {

    }
}
