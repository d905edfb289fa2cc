/*
 * Connects each layout to its binding class. When the class loads, the static block fills two
 * tables: one maps a layout id to a bind method, the other maps a root view tag to a layout id.
 * getDataBinder looks up the id and calls that bind method with the view and component, and
 * getLayoutId turns a tag into the id. The tables are written only during class initialisation and
 * only read after it, so no lookup sees them half filled.
 */
package android.databinding;

import android.util.SparseArray;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The data-binding compiler generates this per app: DataBindingUtil looks a layout id up here and
 * calls that layout's binding class.
 */
class DataBinderMapper {
    /** The app's minSdkVersion; ViewDataBinding reads it when it loads. */
    static final int TARGET_MIN_SDK = 16;

    /**
     * Each entry is a method reference to a generated binding's static bind method, which has this
     * shape.
     */
    interface Binder {
        ViewDataBinding bind(View view, DataBindingComponent component);
    }

    /**
     * Keyed by the int R.layout id. SparseArray keeps int keys without boxing them, and an id
     * never mapped reads as null.
     */
    private static final SparseArray<Binder> BINDERS = new SparseArray<>();
    /**
     * Maps a root view tag to its layout id. getLayoutId finds an id only for a tag built exactly
     * as map builds it.
     */
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

    /**
     * Registers one layout in both tables. For example, map("item_trailer", id, ...) stores the
     * tag "layout/item_trailer_0". A second call with the same id or name replaces the first,
     * because put overwrites in both maps.
     */
    private static void map(String name, int layoutId, Binder binder) {
        BINDERS.put(layoutId, binder);
        LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
    }

    static {
        // one line per layout: map("<layout name>", R.layout.<name>, <Binding>::bind);
        map("item_movie_g_card", io.galvafen.movie.R.layout.item_movie_g_card, io.galvafen.movie.binding.CardItemBinding::bind);
        map("item_movie_h_card", io.galvafen.movie.R.layout.item_movie_h_card, io.galvafen.movie.binding.ListItemBinding::bind);
        map("item_hint_view", io.galvafen.movie.R.layout.item_hint_view, io.galvafen.movie.binding.ItemHintViewBinding::bind);
        map("activity_review_detail", io.galvafen.movie.R.layout.activity_review_detail, io.galvafen.movie.binding.ActivityReviewDetailBinding::bind);
        map("activity_photos", io.galvafen.movie.R.layout.activity_photos, io.galvafen.movie.binding.ActivityPhotosBinding::bind);
        map("dialog_share", io.galvafen.movie.R.layout.dialog_share, io.galvafen.movie.binding.DialogShareBinding::bind);
        map("item_celebrity", io.galvafen.movie.R.layout.item_celebrity, io.galvafen.movie.binding.ItemCelebrityBinding::bind);
        map("activity_celebrity_detail", io.galvafen.movie.R.layout.activity_celebrity_detail, io.galvafen.movie.databinding.ActivityCelebrityDetailBinding::bind);
        map("item_movies", io.galvafen.movie.R.layout.item_movies, io.galvafen.movie.databinding.ItemMoviesBinding::bind);
        map("activity_movie_review", io.galvafen.movie.R.layout.activity_movie_review, io.galvafen.movie.binding.MovieReviewBinding::bind);
        map("item_reviews", io.galvafen.movie.R.layout.item_reviews, io.galvafen.movie.binding.ItemReviewsBinding::bind);
        map("item_movie_detail_comment", io.galvafen.movie.R.layout.item_movie_detail_comment, io.galvafen.movie.binding.ItemMovieDetailCommentBinding::bind);
        map("activity_full_screen", io.galvafen.movie.R.layout.activity_full_screen, io.galvafen.movie.binding.ActivityFullScreenBinding::bind);
        map("dialog_video", io.galvafen.movie.R.layout.dialog_video, io.galvafen.movie.binding.DialogVideoBinding::bind);
        map("item_trailer", io.galvafen.movie.R.layout.item_trailer, io.galvafen.movie.binding.ItemTrailerBinding::bind);
        // The tag comes from the first argument, so "fragment_seach_movie" must be spelled as the
        // R.layout field beside it, whatever the binding class is called.
        map("fragment_seach_movie", io.galvafen.movie.R.layout.fragment_seach_movie, io.galvafen.movie.binding.FragmentSearchBinding::bind);
        map("item_seach_tag_view_model", io.galvafen.movie.R.layout.item_seach_tag_view_model, io.galvafen.movie.binding.ItemSearchTagBinding::bind);
        map("item_seach_empty", io.galvafen.movie.R.layout.item_seach_empty, io.galvafen.movie.binding.ItemSearchEmptyBinding::bind);
        map("activity_sort", io.galvafen.movie.R.layout.activity_sort, io.galvafen.movie.binding.ActivitySortBinding::bind);
        map("item_tab_sort_view_model", io.galvafen.movie.R.layout.item_tab_sort_view_model, io.galvafen.movie.binding.ItemTabSortViewModelBinding::bind);
        map("activity_collection", io.galvafen.movie.R.layout.activity_collection, io.galvafen.movie.binding.ActivityCollectionBinding::bind);
        // The layout name and the binding class need not share a name: item_collect binds with
        // ItemCardBinding.
        map("item_collect", io.galvafen.movie.R.layout.item_collect, io.galvafen.movie.binding.ItemCardBinding::bind);
        map("activity_home", io.galvafen.movie.R.layout.activity_home, io.galvafen.movie.binding.ActivityHomeBinding::bind);
        map("activity_guide", io.galvafen.movie.R.layout.activity_guide, io.galvafen.movie.binding.ActivityGuideBinding::bind);
        map("activity_start", io.galvafen.movie.R.layout.activity_start, io.galvafen.movie.binding.ActivityStartBinding::bind);
        map("activity_setting", io.galvafen.movie.R.layout.activity_setting, io.galvafen.movie.binding.ActivitySettingBinding::bind);
        map("item_left_menu", io.galvafen.movie.R.layout.item_left_menu, io.galvafen.movie.binding.LeftMenuBinding::bind);
        map("fragment_list", io.galvafen.movie.R.layout.fragment_list, io.galvafen.movie.binding.FragmentListBinding::bind);
        // include_loading binds with a class from the io.galvafen.library package but is
        // registered like the app's own layouts.
        map("include_loading", io.galvafen.movie.R.layout.include_loading, io.galvafen.library.databinding.IncludeLoadingBinding::bind);
    }

    /**
     * Returns null for a layout id that was never mapped. Otherwise the mapped binder builds the
     * binding from the given view and component.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Binder binder = BINDERS.get(layoutId);
        return binder == null ? null : binder.bind(view, component);
    }

    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * A null or unknown tag gives 0, which is never a valid Android resource id, so callers can
     * test for it. The null check comes first because unboxing a null Integer would throw.
     */
    int getLayoutId(String tag) {
        Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
        return id == null ? 0 : id;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
