/*
 * List row that shows one hint message. The text lives in an ObservableField, so the bound layout
 * follows any later value set through getText.
 */
package io.galvafen.movie.ui.viewmodel;

import android.databinding.ObservableField;
import android.view.View;

import io.galvafen.movie.R;

public class HintItemViewModel extends ItemViewModel {
    private ObservableField<String> text;



    public HintItemViewModel(String text) {
        this.text =new ObservableField<>(text);
    }

    public ObservableField<String>  getText(){
        return text;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_hint_view;
    }

    @Override
    public void onViewAttached(View view) {

    }
}
