/*
 * Fragment that shows one of three Douban movie lists in a RecyclerView, chosen by the position
 * passed to its constructor: 1 now showing, 2 top 250, 3 North American box office. initView
 * builds the adapter and list, initListener wires load-more and swipe-to-refresh, and initData
 * turns the spinner on and calls onRefresh, which dispatches to the matching loader. Only the
 * top-250 list pages: the shared offset start grows by 20 on each load-more and returns to 0 on
 * refresh, and its success handler uses that value to choose between replacing and appending. Each
 * request's onFinish turns the refresh spinner off.
 */
package io.galvafen.movie.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.galvafen.library.common.ToastHelper;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.ui.adapter.v7.LoadMoreListener;
import io.galvafen.library.ui.fragment.BaseFragment;
import io.galvafen.movie.R;
import io.galvafen.movie.databinding.FragmentMoviesBinding;
import io.galvafen.movie.dto.CommentsDTO;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.http.APICallback;
import io.galvafen.movie.ui.adapter.MoviesAdapter;
import io.galvafen.movie.util.ApiUtil;

/**
 * Lint is silenced because the fragment is created through a constructor that takes arguments.
 */
@SuppressLint("ValidFragment")
public class MoviesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private FragmentMoviesBinding binding;
    private LinearLayoutManager mLayoutManager;
    private MoviesAdapter mAdapter;
    /**
     * Selects the list: 1, 2 or 3; any other value makes loadData send no request.
     */
    private int position;
    /**
     * Request offset for the top-250 list only, stepped by 20 per load-more and reset to 0 by
     * onRefresh.
     */
    private int start = 0;
    private String title;
    /**
     * Read and set only by isFirstTime.
     */
    private boolean firstTime = false;

    @SuppressLint("ValidFragment")
    public MoviesFragment(int position, String title) {
        setFragmentTitle(title);
        this.position = position;
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMoviesBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_movies;
    }

    @Override
    public void initView() {
        mAdapter = new MoviesAdapter(getContext());
        // Load-more starts out marked finished; only the top-250 success handler sets it back to
        // false, when a page returns items.
        mAdapter.onFinishLoadMore(true);
        binding.srlRefresh.setColorSchemeColors(0xff00ffff, 0xff87ceeb, 0xff36a5e3, 0xff87ceeb);
        mLayoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        // Uses mAdapter, so initView must already have run.
        mAdapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is handled for the top-250 list only; the other lists ignore it.
                if (position == 2) {
                    // With 20 items per page: after 12 pages (240 items, start 220) start moves to
                    // 240 and one more page is requested; once the adapter reports 250 or more,
                    // the end notice is shown and load-more is closed.
                    if (mAdapter.getItemCount() < 250) {
                        // The offset is raised before the call because loadTop250 reads start when
                        // it builds the request.
                        start += 20;
                        loadData();
                    } else {
                        ToastHelper.showMessage(getContext(), "已是最后一项");
                        mAdapter.onFinishLoadMore(true);
                        mAdapter.hideLoadMore();
                    }
                }

            }
        });
        binding.srlRefresh.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // The spinner is switched on in a later main-thread message, while onRefresh below sends
        // the request at once.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                binding.srlRefresh.setRefreshing(true);
            }
        });
        onRefresh();
    }

    //加载数据
    private void loadData() {
        switch (position) {
            case 1:
                loadInThreater();
                break;
            case 2:
                loadTop250();
                break;
            case 3:
                loadUsBox();
                break;
            default:
                break;
        }
    }

    //加载正在上映的(1)
    private void loadInThreater() {
        // No paging here: every successful response replaces the whole list, and start is ignored.
        ApiUtil.getDoubanService().getInThreater("YOUR_DOUBAN_API_KEY")
                .enqueue(new APICallback<CommentsDTO>() {
                    @Override
                    public void onSuccess(CommentsDTO commentsDTO) {
                        mAdapter.clear();
                        mAdapter.addAll(commentsDTO.getSubjects());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String message) {
                        UIHelper.snackBar(binding.getRoot(), "无法连接到网络，请检查网络设置");
                    }

                    @Override
                    public void onFinish() {
                        binding.srlRefresh.setRefreshing(false);
                    }
                });
    }

    //加载 top250(2)
    private void loadTop250() {
        // Asks for 20 entries beginning at the current offset start.
        ApiUtil.getDoubanService().getTop250(start, 20, "YOUR_DOUBAN_API_KEY")
                .enqueue(new APICallback<CommentsDTO>() {
                    @Override
                    public void onSuccess(CommentsDTO commentsDTO) {
                        // A null or empty page marks load-more finished, so no further pages are
                        // requested; a non-empty page keeps it open.
                        if (commentsDTO.getSubjects() != null && commentsDTO.getSubjects().size() > 0) {
                            mAdapter.onFinishLoadMore(false);
                        } else {
                            mAdapter.onFinishLoadMore(true);
                        }
                        //用来区别下拉刷新和加载更多
                        if (start == 0) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(commentsDTO.getSubjects());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String message) {
                        UIHelper.snackBar(binding.getRoot(), "无法连接到网络，请检查网络设置");
                    }

                    @Override
                    public void onFinish() {
                        binding.srlRefresh.setRefreshing(false);
                    }
                });
    }

    //加载北美票房榜(3)
    private void loadUsBox() {
        // Like the now-showing list, each success clears the list and rebuilds it.
        ApiUtil.getDoubanService().getUSBox("YOUR_DOUBAN_API_KEY")
                .enqueue(new APICallback<CommentsDTO>() {
                    @Override
                    public void onSuccess(CommentsDTO commentsDTO) {
                        mAdapter.clear();
                        for (Subject subject : commentsDTO.getSubjects()) {
                            // Each box-office entry wraps a movie; the wrapped one from getSubject
                            // is what the adapter shows.
                            mAdapter.add(subject.getSubject());
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String message) {
                        UIHelper.snackBar(binding.getRoot(), "无法连接到网络，请检查网络设置");
                    }

                    @Override
                    public void onFinish() {
                        binding.srlRefresh.setRefreshing(false);
                    }
                });

    }

    //判断是否为进入的第一次(如果为第一次就不显示刷新完成,否则显示)
    private void isFirstTime() {
        // The first call only sets the flag, and every later call shows the refresh-done toast.
        if (!firstTime) {
            firstTime = true;
        } else {
            ToastHelper.showMessage(getContext(), "刷新完成");
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the offset makes the top-250 success handler clear the list instead of
        // appending.
        start = 0;
        loadData();
    }
}
