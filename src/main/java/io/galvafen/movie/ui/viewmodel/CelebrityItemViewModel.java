/*
 * Exposes one celebrity's name, avatar URL and director flag to the celebrity item layout. It
 * returns an empty string or false when the celebrity or the needed field is null. A click opens
 * the celebrity detail screen through the navigator.
 */
package io.galvafen.movie.ui.viewmodel;

import android.view.View;

import io.galvafen.movie.AppContext;
import io.galvafen.movie.R;
import io.galvafen.movie.entity.Celebrity;

public class CelebrityItemViewModel extends ItemViewModel {
    private Celebrity celebrity;

    public CelebrityItemViewModel(Celebrity celebrity) {
        this.celebrity = celebrity;
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getNavigator returns null when no context is available, so the click relies on
                // the item being bound.
                getNavigator().openCelebrityDetail(celebrity);
            }
        };
    }

    public String getAvatarUrl() {
        if (celebrity == null || celebrity.avatars == null) {
            return "";
        }
        // The size preference is read on every call, so a changed setting takes effect at the next
        // bind. Either size may itself be null.
        if (AppContext.preferMediumImages()) {
            return celebrity.avatars.medium;
        }
        return celebrity.avatars.large;
    }

    public boolean isDirector() {
        return celebrity != null && celebrity.isDirector;
    }

    public String getName() {
        if (celebrity == null || celebrity.name == null) {
            return "";
        }
        return celebrity.name;
    }

    @Override
    public void onViewAttached(View view) {

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_celebrity;
    }
}
