/*
 * Shows a movie's short comments as a paged list in a swipe-to-refresh RecyclerView, fetching ten
 * at a time from the remote movie service. Both a refresh and a load-more go through
 * requestComments, which reads the shared offset. The callback appends the page, moves offset
 * forward and works out noMore. onFinish stops the spinner and hands noMore to the adapter. The
 * adapter is created in initView, so initView has to run before initListener and initData use it.
 * At most one request is live, because each new request cancels the one before it.
 */
package io.galvafen.movie.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.ui.adapter.v7.LoadMoreListener;
import io.galvafen.library.ui.adapter.v7.SimpleAdapter;
import io.galvafen.library.util.Collections;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.FragmentListBinding;
import io.galvafen.movie.dto.CommentsDTO;
import io.galvafen.movie.helper.ViewUtil;
import io.galvafen.movie.http.ApiCallback;
import io.galvafen.movie.http.ApiClient;
import io.galvafen.movie.interfaces.Refreshable;
import io.galvafen.movie.receiver.MovieService;
import io.galvafen.movie.ui.base.BaseEventFragment;
import io.galvafen.movie.ui.viewmodel.CommentItemModel;
import io.galvafen.movie.ui.viewmodel.HintItemViewModel;

import jp.wasabeef.recyclerview.animators.FadeInUpAnimator;

import retrofit2.Call;

public class CommentsFragment extends BaseEventFragment implements SwipeRefreshLayout.OnRefreshListener, Refreshable {
    private FragmentListBinding binding;
    private SimpleAdapter adapter;

    /**
     * Position of the first comment to request. It moves forward by pageSize only after a
     * non-empty page, and onRefresh sets it back to 0.
     */
    private int offset = 0;
    private final int pageSize = 10;
    /**
     * Handed to the adapter in onFinish to turn load-more on or off. onFailure leaves it alone, so
     * after an error it keeps the value from the last successful page.
     */
    private boolean noMore = false;
    /**
     * The one request that may be in flight; requestComments, cancelLoading and onDestroy cancel
     * it.
     */
    private Call call = null;

    public static CommentsFragment newInstance(String movieId) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle bundle = new Bundle();
        // The id goes into the arguments so a recreated fragment still has it; requestComments
        // reads it back under the same key.
        bundle.putString("movie_id", movieId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showHint(String text) {
        // A hint row is added only to an empty list, so an empty or failed later page adds no hint
        // under comments that are already shown.
        if (adapter.size() <= 0) {
            adapter.add(new HintItemViewModel(text));
            adapter.notifyDataSetChanged();
        }
    }

    private void requestComments() {
        // Cancelling first stops a late response from being appended at an old offset, for example
        // a load-more that answers after a refresh has set offset back to 0.
        if (call != null)
            call.cancel();
        call = ApiClient.createService(MovieService.class)
                .getComments(getArguments().getString("movie_id"), "YOUR_API_KEY", offset, pageSize);
        call.enqueue(new ApiCallback<CommentsDTO>() {
            @Override
            public void onSuccess(CommentsDTO res) {
                if (Collections.isEmpty(res.getComments())) {
                    showHint("暂时没有短评数据");
                    noMore = true;
                } else {
                    // The first page replaces everything listed, including a hint row or the rows
                    // from before the refresh.
                    if (offset == 0) {
                        adapter.clearDatas();
                    }

                    // pos is where the new rows start. With 10 rows already listed, a second page
                    // of 10 is reported as inserted at 10 through 19.
                    int pos = adapter.size();
                    adapter.addAll(CommentItemModel.toItems(res.getComments()));
                    if (pos == 0) {
                        adapter.notifyItemRangeChanged(pos, res.getComments().size());
                    } else
                        adapter.notifyItemRangeInserted(pos, res.getComments().size());

                    offset += pageSize;
                    // Example with total 25: at offset 10, 10 < 25, so more pages load. At offset
                    // 30 the test fails and load-more stops.
                    noMore = !(offset < res.getTotal());
                }
            }

            @Override
            public void onFailure(String err) {
                showHint("获取网络数据失败");
                UIHelper.snackBar(binding.getRoot(), err);
            }

            @Override
            public void onFinish() {
                // The spinner is stopped whether the page loaded or failed.
                binding.refreshLayout.setRefreshing(false);
                adapter.onFinishLoadMore(noMore);
            }
        });
    }

    @Override
    public void refresh() {
        // Calling onRefresh directly does not show the SwipeRefreshLayout spinner, so it is
        // switched on here first.
        binding.refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void scrollToTop() {
        // Scrolling only happens when the list has at least one row.
        if (adapter.size() > 0)
            binding.recyclerView.smoothScrollToPosition(0);
    }

    public void cancelLoading() {
        if (call != null) {
            call.cancel();
        }
        // Passing false leaves load-more available, so the cancelled page can be asked for again.
        if (adapter != null)
            adapter.onFinishLoadMore(false);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initData() {
        binding.recyclerView.setAdapter(adapter);
        refresh();
    }

    @Override
    public void initListener() {
        binding.refreshLayout.setOnRefreshListener(this);

        // The adapter calls this at the end of the list, and the request uses whatever offset
        // holds at that moment.
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestComments();
            }
        });
    }

    @Override
    public void initView() {
        binding.refreshLayout.setColorSchemeColors(ViewUtil.getColor(getContext(), R.color.loading_color));

        binding.recyclerView.setItemAnimator(new FadeInUpAnimator(new OvershootInterpolator(1f)));
        binding.recyclerView.getItemAnimator().setAddDuration(500);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new SimpleAdapter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutResourceId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // A pending call is cancelled so its callback cannot reach the binding after the fragment
        // is gone.
        if (call != null && !call.isCanceled())
            call.cancel();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while the first page reloads, so no request goes out at the
        // old offset in the meantime.
        adapter.onFinishLoadMore(true);
        offset = 0;
        requestComments();
    }
}
