package io.galvafen.movie.ui.viewmodel;

import android.databinding.ViewDataBinding;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.movie.ui.navigation.IntentNavigator;
import io.galvafen.movie.ui.navigation.Navigator;

/**
 * Base view model for list items that open other screens through a {@link Navigator}.
 */
public abstract class ItemViewModel<T extends ViewDataBinding> extends BaseViewModel<T> {


    @Override
    protected void onViewModelCreated() {

    }


    /**
     * Returns null while no context is available.
     */
    public Navigator getNavigator() {
        // Builds a new IntentNavigator on each call, bound to the current context.
        return getContext() == null ? null : new IntentNavigator(getContext());
    }
}
