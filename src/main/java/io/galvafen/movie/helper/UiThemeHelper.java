/*
 * Applies theme colors to loading dialogs and card list items. The apply methods store the card
 * background color they used in the binding root's tag. isCardColorChanged compares that tag with
 * the current resource color, so a bound item can be re-themed only when the two differ.
 */
package io.galvafen.movie.helper;

import android.content.Context;
import android.databinding.ViewDataBinding;

import io.galvafen.library.common.LoadingHelper;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.CardItemBinding;
import io.galvafen.movie.binding.ListItemBinding;

public class UiThemeHelper {
    /**
     * Passes the loading, title and background colors from resources, and leaves the last argument
     * null.
     */
    public static void showLoading(Context context, String content) {
        LoadingHelper.showMaterLoading(context, content,
                ViewUtil.getColor(context, R.color.loading_color),
                ViewUtil.getColor(context, R.color.loading_title_color),
                ViewUtil.getColor(context, R.color.share_dialog_bg), null);
    }

    public static boolean isCardColorChanged(Context context, ViewDataBinding binding) {
        Object appliedColor = binding.getRoot().getTag();
        int cardColor = ViewUtil.getColor(context, R.color.bg_card_color);
        // A root with no tag counts as changed, so an item that has never been themed always
        // reports true.
        return appliedColor == null ||
                ((Integer) appliedColor) != cardColor;
    }

    public static void applyCardTheme(Context context, ViewDataBinding binding) {
        // The binding must be a ListItemBinding, otherwise this cast throws ClassCastException.
        // applyCompactCardTheme likewise requires a CardItemBinding.
        ListItemBinding itemBinding = (ListItemBinding) binding;
        int backgroundColor = ViewUtil.getColor(context, R.color.bg_card_color);
        int textColor = ViewUtil.getColor(context, R.color.text_available_color);
        itemBinding.cardView.setCardBackgroundColor(backgroundColor);
        itemBinding.titleText.setTextColor(textColor);
        itemBinding.subtitleText.setTextColor(textColor);
        itemBinding.infoText.setTextColor(textColor);
        // The tag holds a boxed Integer, which isCardColorChanged casts back and compares by
        // value.
        binding.getRoot().setTag(backgroundColor);
    }

    public static void applyCompactCardTheme(Context context, ViewDataBinding binding) {
        CardItemBinding itemBinding = (CardItemBinding) binding;
        int backgroundColor = ViewUtil.getColor(context, R.color.bg_card_color);
        int textColor = ViewUtil.getColor(context, R.color.text_available_color);
        itemBinding.cardView.setCardBackgroundColor(backgroundColor);
        itemBinding.titleText.setTextColor(textColor);
        binding.getRoot().setTag(backgroundColor);
    }
}
