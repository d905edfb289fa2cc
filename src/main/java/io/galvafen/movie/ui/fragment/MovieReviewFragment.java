/*
 * Shows a movie's long reviews as a paged, swipe-to-refresh list, and can open a randomly chosen
 * review. Paging works like a cursor: requestReviews fetches pageSize items at offset. showReviews
 * appends them and moves offset forward, and onFinish tells the adapter whether more pages remain.
 * The trimmed movie title from the arguments is passed to each review view model. A static
 * handler, shared by every instance, hides or shows one view held weakly, and clears the static
 * animating flag when it shows it again.
 */
package io.galvafen.movie.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.ui.adapter.v7.LoadMoreListener;
import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;
import io.galvafen.library.util.Collections;
import io.galvafen.library.util.Randoms;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.R;
import io.galvafen.movie.interfaces.Refreshable;
import io.galvafen.movie.binding.ItemReviewsBinding;
import io.galvafen.movie.binding.FragmentListBinding;
import io.galvafen.movie.dto.CommentsDTO;
import io.galvafen.movie.helper.MovieApi;
import io.galvafen.movie.helper.ViewUtil;
import io.galvafen.movie.http.ApiCallback;
import io.galvafen.movie.ui.base.BaseEventFragment;
import io.galvafen.movie.ui.viewmodel.HintItemViewModel;
import io.galvafen.movie.ui.viewmodel.ReviewItemViewModel;
import io.galvafen.movie.ui.viewmodel.ItemViewModel;

import java.lang.ref.WeakReference;

import jp.wasabeef.recyclerview.animators.FadeInUpAnimator;

import retrofit2.Call;

public class MovieReviewFragment extends BaseEventFragment implements SwipeRefreshLayout.OnRefreshListener, Refreshable {
    private Logger logger = LoggerFactory.getLogger(MovieReviewFragment.class);

    /**
     * Static, so every instance shares one value. In this code only the handler's show message
     * sets it back to false.
     */
    public static boolean animating = false;

    private FragmentListBinding binding;
    private ViewModelAdapter<ItemViewModel, ItemReviewsBinding> adapter;
    private String movieTitle;

    /**
     * Set back to 0 by onRefresh, and moved forward by pageSize after each non-empty page in
     * showReviews.
     */
    private int offset = 0;
    private final int pageSize = 10;
    /**
     * Set by showReviews from the total, and forced to true by showHint, so an empty or failed
     * page also ends load-more.
     */
    private boolean noMore = false;
    private Call call = null;

    public static MovieReviewFragment newInstance(String movieId, String movieTitle) {
        MovieReviewFragment fragment = new MovieReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("movie_id", movieId);
        bundle.putString("movie_title", movieTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void openReviewAt(int pos) {
        // Nothing happens if the position is out of range or holds a row that is not a review,
        // such as the hint row.
        if (pos < adapter.size() && adapter.get(pos) instanceof ReviewItemViewModel)
            ((ReviewItemViewModel) adapter.get(pos)).openDetail();
    }

    private void showReviews(CommentsDTO res) {
        // An empty page never clears the list. On a refresh the old reviews stay, and only
        // load-more is stopped through showHint.
        if (Collections.isEmpty(res.getReviews())) {
            showHint("暂时没有长评数据");
        } else {
            // The first page replaces whatever was listed, including a hint row.
            if (offset == 0) {
                adapter.clearDatas();
            }

            // New rows start at pos. With 10 reviews listed, a page of 10 is reported as inserted
            // at 10 through 19.
            int pos = adapter.size();
            adapter.addAll(ReviewItemViewModel.toViewModels(res.getReviews(), movieTitle));
            if (pos == 0) {
                adapter.notifyItemRangeChanged(pos, res.getReviews().size());
            } else
                adapter.notifyItemRangeInserted(pos, res.getReviews().size());

            offset += pageSize;
            // With total 25, offset 10 keeps loading (10 < 25), and offset 30 stops.
            noMore = !(offset < res.getTotal());
        }
    }

    private void showHint(String text) {
        // noMore is set even when the hint is not added because rows are already listed.
        noMore = true;
        if (adapter.size() <= 0) {
            adapter.add(new HintItemViewModel(text));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first loads this
     * class.
     */
    private static VisibilityHandler handler = new VisibilityHandler();

    public static VisibilityHandler getHandler() {
        return handler;
    }

    public static class VisibilityHandler extends Handler {
        /**
         * The view is held weakly so that a queued message does not keep it in memory.
         */
        private WeakReference<View> target;
        public void setTarget(View target) {
            // A reference that is still live is cleared before the new target replaces it.
            if (this.target != null && this.target.get() != null) {
                this.target.clear();
                this.target = null;
            }
            this.target = new WeakReference<>(target);
        }
        @Override
        public void handleMessage(Message msg) {
            try {
                // 123 hides the target view, 321 shows it again and ends the animation
                if (msg.what == 123) {
                    target.get().setVisibility(View.INVISIBLE);
                } else if (msg.what == 321) {
                    target.get().setVisibility(View.VISIBLE);
                    animating = false;
                }
            } catch (NullPointerException e) {
                Log.e("GG_API", "MovieReviewFragment$handleMessage occurs null");
            }
        }
    }

    private void requestReviews() {
        // The earlier request is cancelled so a late page cannot be appended at an old offset.
        if (call != null)
            call.cancel();
        call = MovieApi.getService().getReviews(getArguments().getString("movie_id"),
                "YOUR_API_KEY", offset, pageSize);
        call.enqueue(new ApiCallback<CommentsDTO>() {
            @Override
            public void onSuccess(CommentsDTO res) {
                showReviews(res);
            }

            @Override
            public void onFailure(String err) {
                // noMore becomes true here, so after a failure load-more stays off until the next
                // refresh.
                showHint("获取网络数据失败");
                UIHelper.snackBar(binding.getRoot(), err);
            }

            @Override
            public void onFinish() {
                // The spinner is stopped whether the request succeeded or failed.
                binding.refreshLayout.setRefreshing(false);
                adapter.onFinishLoadMore(noMore);
            }
        });
    }

    @Override
    public void refresh() {
        // Calling onRefresh directly does not show the SwipeRefreshLayout spinner, so it is turned
        // on here first.
        binding.refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void scrollToTop() {
        if (adapter.size() > 0)
            binding.recyclerView.smoothScrollToPosition(0);
    }

    public void openRandomReview() {
        if (adapter != null && adapter.size() > 0) {
            // If the list holds only the hint row, openReviewAt finds no review at the chosen
            // position, and nothing opens and no snackbar appears.
            openReviewAt(Randoms.getRandom(adapter.size()));
        } else {
            UIHelper.snackBar(binding.getRoot(), "没有长评数据");
        }
    }

    public void cancelLoading() {
        if (call != null) {
            call.cancel();
        }
        if (adapter != null)
            adapter.onFinishLoadMore(false);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initData() {
        movieTitle = getArguments().getString("movie_title");
        // The title is trimmed only when it is non-null and non-empty; a null title is passed to
        // the view models as it is.
        if (movieTitle != null && !movieTitle.equals("")) {
            movieTitle = movieTitle.trim();
        }
        // The adapter comes from initView, so initView has to run before this.
        binding.recyclerView.setAdapter(adapter);
        refresh();
    }

    @Override
    public void initListener() {
        binding.refreshLayout.setOnRefreshListener(this);

        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The request uses whatever offset holds when the adapter reaches the end of the
                // list.
                requestReviews();
            }
        });
    }

    @Override
    public void initView() {
        binding.refreshLayout.setColorSchemeColors(ViewUtil.getColor(getContext(), R.color.loading_color));

        binding.recyclerView.setItemAnimator(new FadeInUpAnimator(new OvershootInterpolator(1f)));
        binding.recyclerView.getItemAnimator().setAddDuration(300);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new ViewModelAdapter<ItemViewModel, ItemReviewsBinding>(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutResourceId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The pending call is cancelled so its callback cannot reach the binding after the
        // fragment is destroyed.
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
        requestReviews();
    }
}
