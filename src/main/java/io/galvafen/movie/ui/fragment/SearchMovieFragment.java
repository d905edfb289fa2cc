/*
 * Searches movies by keyword or by tag and lists the results in a ViewModelAdapter, 20 per page.
 * The list starts with a tag row. A tag click or a call to startSearch resets offset and runs
 * search, which cancels the previous request and calls the tag or keyword endpoint depending on
 * searchingByTag. showResult clears the list on the first page, appends each page, advances offset
 * by the returned count and sets noMore by comparing offset with the total. The adapter's
 * load-more row calls onLoadMore, which repeats the last keyword at the new offset, and reset puts
 * the tag row back and switches to keyword search.
 */
package io.galvafen.movie.ui.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.galvafen.library.common.LoadingHelper;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.ui.adapter.v7.LoadMoreListener;
import io.galvafen.library.ui.adapter.v7.SimpleAdapter;
import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;
import io.galvafen.library.util.Collections;
import io.galvafen.library.util.Systems;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.FragmentSearchBinding;
import io.galvafen.movie.binding.ItemSearchTagBinding;
import io.galvafen.movie.dto.CommentsDTO;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.helper.MovieApi;
import io.galvafen.movie.helper.NightModeManager;
import io.galvafen.movie.helper.SubjectPageHelper;
import io.galvafen.movie.helper.UiThemeHelper;
import io.galvafen.movie.helper.ViewUtil;
import io.galvafen.movie.http.ApiCallback;
import io.galvafen.movie.ui.base.BaseEventFragment;
import io.galvafen.movie.ui.navigation.IntentNavigator;
import io.galvafen.movie.ui.viewmodel.EmptySearchViewModel;
import io.galvafen.movie.ui.viewmodel.SearchTagViewModel;
import io.galvafen.movie.ui.viewmodel.SubjectCardViewModel;

import retrofit2.Call;

import rx.functions.Action1;

public class SearchMovieFragment extends BaseEventFragment implements LoadMoreListener, SubjectCardViewModel.SubjectClickListener, SearchTagViewModel.TagClickListener {

    private FragmentSearchBinding binding;

    /**
     * Created in initView; startSearch and reset do nothing before that.
     */
    private ViewModelAdapter adapter;
    /**
     * Receives the tag when one is clicked; the host sets it through setSearchCallback.
     */
    private Action1<String> searchCallback;

    /**
     * Count of items already received. 0 marks a new search whose results replace the list.
     */
    private int offset = 0;
    private final int pageSize = 20;
    private boolean noMore = false;

    /**
     * Last searched text, reused by onLoadMore for the next page.
     */
    private String keyword;
    /**
     * Chooses the tag endpoint over the keyword one. onTagClick sets it and only reset clears it.
     */
    private boolean searchingByTag = false;

    private Call call = null;


    @Override
    public void onLoadMore() {
        // Repeats the last search at the current offset, and searchingByTag keeps the same
        // endpoint.
        search(keyword);
    }

    @Override
    public void onSubjectClick(int rawX, int rawY, Subject subject) {
        // Stops a pending search before leaving for the detail screen.
        if (call != null) {
            call.cancel();
        }

        IntentNavigator navigator = new IntentNavigator(getContext());
        navigator.openMovieDetail(rawX, rawY, subject);

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_seach_movie;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutResourceId(), container, false);

        return binding.getRoot();
    }


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // The adapter is created in initView, which must run first.
        adapter.setLoadMoreListener(this);
    }

    @Override
    public void initView() {
        adapter = new ViewModelAdapter(getContext());
        adapter.setCallBack(itemColorCallBack);
        // Load-more starts as having nothing more, and the tag row is the first item.
        adapter.onFinishLoadMore(true);
        adapter.add(new SearchTagViewModel(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * 展示查询结果
     */
    private void showResult(CommentsDTO commentsDTO) {
        // A null response ends paging without touching the rows.
        if (commentsDTO == null) {
            noMore = true;
        } else {
            // On the first page, previous results and the tag row are removed.
            if (offset == 0) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }

            // An empty page ends paging; the empty view is added only when the list holds nothing.
            if (Collections.isEmpty(commentsDTO.getSubjects()) || commentsDTO.getSubjects().size() <= 0) {
                //获取到最后一数据
                noMore = true;
                showEmptyItem();
            } else {

                int position = adapter.size();
                // Example: with a total of 45 and pages of 20, offset goes 20, 40, 45; at 45 it is
                // no longer below the total, so noMore becomes true.
                offset = offset + commentsDTO.getCount();
                adapter.addAll(SubjectCardViewModel.toViewModels(commentsDTO.getSubjects(), -1, this));
                adapter.notifyItemRangeInserted(position, adapter.size() - position);
                SubjectPageHelper.updatePage(commentsDTO, adapter);
                showEmptyItem();
                //判断是否到最后一组数据
                noMore = offset < commentsDTO.getTotal() ? false : true;
            }

        }
    }

    /**
     * 展示空图示
     */
    private void showEmptyItem() {
        if (adapter.size() <= 0) {
            adapter.add(new EmptySearchViewModel());
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * 搜索
     */
    private void search(String key) {
        // The loading indicator is shown only for a new search; later pages rely on the load-more
        // row.
        if (offset == 0) UiThemeHelper.showLoading(getContext(), "搜索中");
        cancelSearch();

        // Stored before the call so onLoadMore can repeat it.
        keyword = key;
        if (searchingByTag) {
            call = MovieApi.getService().searchByTag(offset, key, "YOUR_API_KEY", pageSize);

        } else {
            call = MovieApi.getService().searchByKeyword(offset, key, "YOUR_API_KEY", pageSize);
        }
        call.enqueue(new ApiCallback<CommentsDTO>() {
            @Override
            public void onFinish() {
                // noMore is whatever showResult last set; onFailure leaves it unchanged.
                adapter.onFinishLoadMore(noMore);
                LoadingHelper.hideMaterLoading();
            }

            @Override
            public void onSuccess(CommentsDTO result) {
                showResult(result);
            }

            @Override
            public void onFailure(String error) {
                UIHelper.snackBar(binding.getRoot(), error);
            }
        });

    }

    //重置搜索
    public void reset() {
        // Does nothing before initView. Otherwise it drops the results, restores the tag row and
        // hides load-more. offset is left as is because startSearch and onTagClick reset it.
        if (adapter != null) {
            cancelSearch();
            searchingByTag = false;
            adapter.clear();
            adapter.add(new SearchTagViewModel(this));
            adapter.notifyDataSetChanged();
            adapter.onFinishLoadMore(true);
        }
    }


    @Override
    public void onPause() {
        // The pending request is cancelled before pausing.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        super.onPause();
        com.avos.avoscloud.b.b("seach-fragment");
    }

    @Override
    public void onEvent(NightModeManager event) {
        binding.recyclerView.getRecycledViewPool().clear();
        binding.recyclerView.setBackgroundColor(ViewUtil.getColor(getContext(), R.color.bg_layout));
        binding.toolbarShadow.setBackgroundDrawable(ViewUtil.getDrawable(getContext(), R.drawable.shape_toolbar_shadow));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.avos.avoscloud.b.a("seach-fragment");
    }

    //开起新的查询
    public void startSearch(String keyword) {
        // Ignored before the view exists. searchingByTag is not changed, so after a tag search the
        // next search stays on the tag endpoint until reset.
        if (adapter != null) {
            offset = 0;
            adapter.onFinishLoadMore(true);
            search(keyword);
        }
    }


    public void setSearchCallback(Action1<String> searchCallback) {
        this.searchCallback = searchCallback;
    }


    private SimpleAdapter.SetItemColorCallBack<ViewDataBinding> itemColorCallBack = new SimpleAdapter.SetItemColorCallBack<ViewDataBinding>() {
        @Override
        public void setItemColorRes(ViewDataBinding binding, int colorRes) {
            UiThemeHelper.applyCardTheme(getContext(), binding);
        }

        @Override
        public boolean isSet(ViewDataBinding binding) {

            // The tag row is never reported as set, and its binding never reaches
            // isCardColorChanged.
            if (binding instanceof ItemSearchTagBinding) {
                return false;
            }
            return UiThemeHelper.isCardColorChanged(getContext(), binding);
        }

        @Override
        public int getEmptyLayoutId() {
            return R.layout.item_seach_empty;
        }
    };

    //取消查询
    public void cancelSearch() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    /**
     * searchingByTag is set before searching so the tag endpoint is used. setSearchCallback must
     * have been called first, or the call on a null searchCallback throws.
     */
    @Override
    public void onTagClick(String tag) {
        Systems.hideKeyboard(getContext());
        searchingByTag = true;
        // offset 0 makes showResult replace the current list.
        offset = 0;
        searchCallback.call(tag);
        search(tag);
    }
}
