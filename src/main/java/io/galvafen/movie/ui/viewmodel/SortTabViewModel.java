/*
 * Sort-option tab backed by a Realm entry. Its name is copied from the entry once, and its
 * selection state shows through an observable background color resource and a divider flag. A
 * click hands the tab itself to the SortTabListener. select and deselect switch the color and hide
 * or show the divider, and each also calls notifyChange.
 */
package io.galvafen.movie.ui.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import io.galvafen.library.ui.adapter.v7.ViewHolder.LayoutId;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.R;
import io.galvafen.movie.helper.selection.Selectable;
import io.galvafen.movie.realm.EntryRealm;

import java.util.ArrayList;
import java.util.List;

public class SortTabViewModel extends BaseObservable implements LayoutId, Selectable {
    private Logger logger = LoggerFactory.getLogger(SortTabViewModel.class);

    /**
     * Makes one tab per entry in input order, and every tab shares the same listener.
     */
    public static List<SortTabViewModel> toViewModels(List<EntryRealm> databaseSortOptions, SortTabListener listener) {
        List<SortTabViewModel> viewModels = new ArrayList<>();
        for (EntryRealm entity : databaseSortOptions) {
            viewModels.add(new SortTabViewModel(entity, listener));
        }
        return viewModels;
    }

    private EntryRealm sortOption;
    private ObservableField<String> name = new ObservableField<>();
    /**
     * Holds a color resource id rather than a color value, so the layout must resolve it. The
     * default values match the deselected state.
     */
    private ObservableInt colorRes = new ObservableInt(R.color.bg_card_color);
    private ObservableBoolean dividerVisible = new ObservableBoolean(true);
    private SortTabListener listener;

    public EntryRealm getSortOption() {
        return sortOption;
    }

    public SortTabViewModel(EntryRealm sortOption, SortTabListener listener) {
        this.sortOption = sortOption;
        // The name is a snapshot, so later changes to the Realm entry do not reach it.
        this.name.set(sortOption.getText());
        this.listener = listener;
    }

    public ObservableField<String> getName() {
        return name;
    }

    public ObservableInt getColor() {
        return colorRes;
    }

    public ObservableBoolean isDividerVisible() {
        return dividerVisible;
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes the tab ignore clicks.
                if (listener != null) {
                    listener.onTabClick(SortTabViewModel.this);
                }
            }
        };
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tab_sort_view_model;
    }

    @Override
    public void select() {
        colorRes.set(R.color.sort_selected_color);
        dividerVisible.set(false);
        // Beyond the two observable updates, notifyChange refreshes every binding that reads this
        // object.
        notifyChange();
    }

    @Override
    public void deselect() {
        colorRes.set(R.color.bg_card_color);
        dividerVisible.set(true);
        notifyChange();
    }

    public interface SortTabListener {
        void onTabClick(SortTabViewModel model);
    }

}
