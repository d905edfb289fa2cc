/*
 * Search header item that fills a flow layout with one clickable text tag per fixed genre label
 * and reports the clicked label to a TagClickListener. onViewAttached loads the padding
 * dimensions, colors the title and then builds the tags. Because of that order, the padding is in
 * place before any tag view is created.
 */
package io.galvafen.movie.ui.viewmodel;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.ItemSearchTagBinding;
import io.galvafen.movie.helper.ViewUtil;

public class SearchTagViewModel extends BaseViewModel<ItemSearchTagBinding> implements android.view.View.OnClickListener{


    private String[] tags = {"爱情","喜剧","动画","剧情","科幻","动作","经典","悬疑","青春","罪犯"};

    private int paddingVertical;

    private int paddingHorizontal;
    private TagClickListener listener;

    public SearchTagViewModel(TagClickListener listener){
        this.listener = listener;
    }



    private TextView createTagView(int i, String tag) {
        TextView tagView = new TextView(getContext());
        tagView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        tagView.setText(tag);
        // Each tag's index becomes its view id, but onClick identifies the tag by its text, not by
        // this id.
        tagView.setId(i);
        tagView.setOnClickListener(this);
        tagView.setBackgroundResource(R.drawable.ripple_flow_bg);
        // Pixel units match getDimensionPixelSize, which already converts to pixels. A scaled unit
        // would apply density scaling a second time.
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_13));
        tagView.setTextColor(getResources().getColor(R.color.add_flow_color));
        return tagView;
    }

    private void populateTags() {
        // Clearing first keeps the tags from piling up when the item is attached again.
        getBinding().tagFlowLayout.removeAllViews();
        for (int i = 0; i < tags.length; i++) {
            getBinding().tagFlowLayout.addView(createTagView(i,tags[i]));
        }
    }




    @Override
    protected void onViewModelCreated() {

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_seach_tag_view_model;
    }

    @Override
    public void onClick(View v) {
        // Only TextViews carry a label. With no listener set, the click is dropped.
        if(v instanceof TextView){
            TextView tagView = (TextView) v;
            if(listener!=null){
                listener.onTagClick(tagView.getText().toString());
            }
        }
    }

    @Override
    public void onViewAttached(View view) {
        this.paddingVertical =getResources().getDimensionPixelOffset(R.dimen.dp_5);
        this.paddingHorizontal =getResources().getDimensionPixelOffset(R.dimen.dp_12);
        getBinding().tvTitle.setTextColor(ViewUtil.getColor(getContext(), R.color.text_available_color));
        populateTags();
    }

    public interface TagClickListener{
        void onTagClick(String name);
    }
}
