/*
 * Shows one category of movies, chosen by a MovieType argument, in a pull-to-refresh RecyclerView
 * backed by a SimpleAdapter. HOT, COMING_SOON and TOP_250 use a three-column grid and request
 * pages of 9 items from offset; the other types use a vertical list filled by a single request. A
 * refresh resets offset and noMore, requestData dispatches by type and enqueues the shared
 * apiCallback, and showSubjects appends the rows and moves offset to the adapter size. The
 * adapter's load-more row calls requestData again until total rows are shown. initView creates the
 * adapter, so it must run before initListener and before the refresh that initData posts.
 */
package io.galvafen.movie.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.squareup.otto.Subscribe;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.ui.adapter.v7.LoadMoreListener;
import io.galvafen.library.ui.adapter.v7.SimpleAdapter;
import io.galvafen.library.util.Collections;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.CardItemBinding;
import io.galvafen.movie.binding.FragmentListBinding;
import io.galvafen.movie.binding.ListItemBinding;
import io.galvafen.movie.dto.BaseDTO;
import io.galvafen.movie.dto.CommentsDTO;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.enums.MovieType;
import io.galvafen.movie.event.FlowModeChangedEvent;
import io.galvafen.movie.helper.MovieApi;
import io.galvafen.movie.helper.NightModeManager;
import io.galvafen.movie.helper.UiThemeHelper;
import io.galvafen.movie.helper.ViewUtil;
import io.galvafen.movie.http.ApiCallback;
import io.galvafen.movie.ui.activity.MovieDetailActivity;
import io.galvafen.movie.ui.base.BaseEventFragment;
import io.galvafen.movie.ui.viewmodel.HintItemViewModel;
import io.galvafen.movie.ui.viewmodel.SubjectCardViewModel;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInUpAnimator;

import retrofit2.Call;

/**
 * Acts as its own pull-to-refresh listener and as the click listener handed to every
 * SubjectCardViewModel it builds.
 */
public class MovieListFragment extends BaseEventFragment implements SwipeRefreshLayout.OnRefreshListener, SubjectCardViewModel.SubjectClickListener {

    private static Logger logger = LoggerFactory.getLogger(MovieListFragment.class);

    /**
     * Set in onCreateView; every view access goes through it, so no method that touches views may
     * run before that.
     */
    private FragmentListBinding binding;
    //是否已经加载完所有数据
    private boolean noMore;
    /**
     * Start position for the next paged request. A value of 0 means the next response replaces the
     * list; otherwise the response is appended. It is set from the adapter size after each page.
     */
    private int offset;
    //电影列表类型
    private MovieType movieType;
    /**
     * One callback shared by every request. It is created in initData, so no request may start
     * before then.
     */
    private ApiCallback<CommentsDTO> apiCallback;
    /**
     * Latest enqueued request, kept so it can be cancelled before a new one starts, on destroy, or
     * when an item is clicked.
     */
    private Call call;

    private SimpleAdapter adapter;
    /**
     * Row count at which load-more stops. It starts at 9 and is replaced only by a positive total
     * from a response, so responses without a total cap the list at 9 rows.
     */
    private int total;
    //列表是否在滚动
    private boolean scrolling = false;


    /**
     * The arguments read by onCreateView are set only here; a fragment built without them fails
     * there because getArguments() returns null.
     */
    public static MovieListFragment newInstance(MovieType movieType, String title) {
        MovieListFragment fragment = new MovieListFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putSerializable("TYPE", movieType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * noMore starts true so the load-more row stays idle until a page arrives. movieType is only a
     * default until onCreateView replaces it from the arguments.
     */
    public MovieListFragment() {
        this.call = null;
        this.offset = 0;
        this.noMore = true;
        this.movieType = MovieType.MOVIE_HOT;
        this.total = 9;
    }

    private void showSubjects(CommentsDTO comments) {
        // A null response leaves the rows, offset and noMore as they were.
        if (comments != null) {
            if (comments.getTotal() > 0){
                total = comments.getTotal();
            }
            // These two types wrap each entry, so the inner subject of each wrapper is taken out
            // before rows are built.
            if (movieType == MovieType.MOVIE_BOX_OFFICE || movieType == MovieType.MOVIE_WEEKLY) {
                comments.setSubjects(extractSubjects(comments));
            }

            // noMore is decided from this page before it is shown, and onFinish then hands it to
            // the adapter.
            updateNoMore(comments.getSubjects());

            if (Collections.isEmpty(comments.getSubjects())) {
                showHint("暂无电影数据");

            } else {
                // A first page, after a refresh, replaces the existing rows.
                if (offset == 0) {
                    adapter.clearDatas();
                }

                // Recorded before adding, to tell a fresh list from an appended page.
                int position = adapter.size();
                try {
                    adapter.addAll(SubjectCardViewModel.toViewModels(comments.getSubjects(), itemLayoutId, this));
                } catch (Exception e) {
                    logger.e("data:type:error:movieType:" + movieType);
                }


                // Example: a fresh list of 9 changes the range 0 to 8, while a second page of 9 on
                // top of 9 rows is inserted at 9 to 17.
                if (position == 0) {
                    adapter.notifyItemRangeChanged(position, comments.getSubjects().size());
                } else {
                    adapter.notifyItemRangeInserted(position, adapter.size() - position);
                    // The loading row below them is bound again, so it asks for the next page.
                    adapter.notifyItemChanged(adapter.size());
                }

                // The next paged request starts after every shown row, e.g. getHot(18, 9, …) after
                // two full pages.
                offset = adapter.size();

            }
        }

    }


    private void showHint(String hint) {
        // The hint is added only to an empty list, so a failure after rows have loaded keeps those
        // rows and shows no hint.
        if (adapter.size() <= 0) {
            adapter.add(new HintItemViewModel(hint));
            adapter.notifyDataSetChanged();
        }
    }

    private void updateNoMore(List<Subject> comments) {
        // In grid mode only an empty page ends paging. List types get one response, so paging
        // always ends for them.
        if (isPosterMode()) {
            noMore = Collections.isEmpty(comments) || comments.size() <= 0;
        } else {
            noMore = true;
        }
    }

    private List<Subject> extractSubjects(CommentsDTO comments) {
        List<Subject> subjects = new ArrayList<>();
        for (Subject subject : comments.getSubjects()) {
            subjects.add(subject.getSubject());
        }

        return subjects;
    }

    private void applyRefreshColors() {
        binding.refreshLayout.setColorSchemeColors(ViewUtil.getColor(getContext(), R.color.loading_color));
    }

    private void updateItemCallBack() {
        // Grid rows get the compact card theme and list rows the full card theme; the choice
        // follows isPosterMode, so movieType must already be set.
        if (!isPosterMode()) {
            adapter.setCallBack(listItemColorCallBack);
        } else {
            adapter.setCallBack(gridItemColorCallBack);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initData() {
        // 创建callback
        apiCallback = createCallback();

        // The first load is posted to the refresh layout with a 500 ms delay; it shows the spinner
        // and then runs the same path as a pull-to-refresh.
        binding.refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.refreshLayout.setRefreshing(true);
                onRefresh();
            }
        },500);


    }


    @Override
    public void initListener() {
        updateItemCallBack();
        adapter.setLoadMoreListener(loadMoreListener);
        binding.refreshLayout.setOnRefreshListener(this);

        // Dragging and settling set scrolling and idle clears it, so onSubjectClick can ignore
        // taps while the list moves.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //拖曳中
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolling = true;
                    //停止滚动
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = false;
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    scrolling = true;
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void initView() {
        applyRefreshColors();
        binding.refreshLayout.setColorSchemeColors(ViewUtil.getColor(getContext(), R.color.loading_color));

        adapter = new SimpleAdapter(getContext());
        // Load-more is marked as having nothing more until the first page sets the real state.
        adapter.onFinishLoadMore(true);
        binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设定添加时动画
        binding.recyclerView.setItemAnimator(new FadeInUpAnimator(new OvershootInterpolator(1f)));
        binding.recyclerView.getItemAnimator().setAddDuration(300);

        // The layout manager depends on movieType, so this must come after onCreateView has read
        // the arguments.
        binding.recyclerView.setLayoutManager(createLayoutManager());
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code onSubjectClick uses for the detail screen. For TOP_250 with
        // pages left, rebinding the row past the last item after 80 ms resumes the paging that
        // cancelLoading halted when the item was clicked.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            if (adapter != null && movieType == MovieType.MOVIE_TOP_250 && !noMore) {
                Tasks.handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(adapter.size());
                    }
                }, 80);
            }
        }

    }

    private boolean isPosterMode() {
        boolean poster;
        // Three types are paged grids and every other type falls to list mode. A null movieType
        // throws from the switch.
        switch (movieType) {
            case MOVIE_HOT:
            case MOVIE_COMING_SOON:
            case MOVIE_TOP_250:
                poster = true;
                break;
            default:
                poster = false;
                break;
        }

        return poster;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutResourceId(), container, false, null);
        setFragmentTitle(getArguments().getString("TITLE"));
        // Replaces the constructor default; every type-dependent method reads this field.
        movieType = (MovieType) getArguments().getSerializable("TYPE");
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The pending request is cancelled before the fragment is torn down.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.avos.avoscloud.b.b(movieType.toString() + "-fragment");
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        RecyclerView.LayoutManager layoutManager;

        if (isPosterMode()) {
            layoutManager = createGridLayoutManager();
        } else {
            layoutManager = new LinearLayoutManager(getContext());
        }

        return layoutManager;
    }

    private RecyclerView.LayoutManager createGridLayoutManager() {
        // Three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Loading and hint rows take all three columns, and each movie card takes one,
                // giving three cards per row.
                if (adapter.getItemViewType(i) == R.layout.include_loading || adapter.getItemViewType(i) == R.layout.item_hint_view) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        return layoutManager;
    }

    @Override
    public void onRefresh() {
        // The adapter is told there is no more to load while the refresh is in flight; onFinish
        // later passes the value that showSubjects or onFailure decided. offset 0 makes
        // showSubjects replace the list.
        noMore = true;
        adapter.onFinishLoadMore(noMore);
        offset = 0;
        requestData();
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Only the latest request is kept: a refresh or load-more cancels any unfinished one
        // first.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }

        switch (movieType) {
            case MOVIE_HOT:
                requestHot();
                break;
            case MOVIE_COMING_SOON:
                requestComingSoon();
                break;
            case MOVIE_TOP_250:
                requestTop250();
                break;
            case MOVIE_BOX_OFFICE:
                requestBoxOffice();
                break;
            case MOVIE_WEEKLY:
                requestWeekly();
                break;
            case MOVIE_NEWS:
                requestNews();
                break;
            default:
                //Nothing todo
                break;

        }
    }


    /**
     * Generic only to fit the field; onSuccess casts every result to CommentsDTO. onFinish stops
     * the spinner and passes noMore to the adapter's load-more row.
     */
    private <T extends BaseDTO> ApiCallback<T> createCallback() {
        return new ApiCallback<T>() {

            @Override
            public void onFinish() {
                binding.refreshLayout.setRefreshing(false);
                adapter.onFinishLoadMore(noMore);
            }

            @Override
            public void onSuccess(T result) {
                showSubjects((CommentsDTO) result);
            }

            @Override
            public void onFailure(String error) {
                // A failure ends paging, and the snackbar appears even when rows are already
                // shown.
                noMore = true;
                showHint("获取网络数据失败");
                UIHelper.snackBar(binding.getRoot(), "无法连接到网络，请检查网络设置");


            }

        };
    }

    /**
     * 获取周榜
     */
    private void requestWeekly() {
        // Weekly, news and box office arrive in one response with no offset, and pass -1 as the
        // item layout to toViewModels.
        itemLayoutId = -1;
        call = MovieApi.getService().getWeekly("YOUR_API_KEY");
        call.enqueue(apiCallback);
    }

    private void requestNews() {
        itemLayoutId = -1;
        call = MovieApi.getService().getNews("YOUR_API_KEY");
        call.enqueue(apiCallback);
    }


    /**
     * 获取即将上映
     */
    private void requestComingSoon() {
        // Paged: asks for 9 items starting at offset, shown as grid cards.
        itemLayoutId = R.layout.item_movie_g_card;
        call = MovieApi.getService().getComingSoon(offset, 9, "YOUR_API_KEY");
        call.enqueue(apiCallback);
    }

    /**
     * 获取票房榜
     */
    private void requestBoxOffice() {
        itemLayoutId = -1;
        call = MovieApi.getService().getBoxOffice("YOUR_API_KEY");
        call.enqueue(apiCallback);
    }


    /**
     * Set by each request method just before enqueue and read in showSubjects, so it always
     * reflects the latest request.
     */
    private int itemLayoutId;

    /**
     * 获取正在热映
     */
    private void requestHot() {
        itemLayoutId = R.layout.item_movie_g_card;
        call = MovieApi.getService().getHot(offset, 9, "YOUR_API_KEY");
        call.enqueue(apiCallback);
    }

    /**
     * 获取Top250
     */
    private void requestTop250() {
        itemLayoutId = R.layout.item_movie_g_card;
        call = MovieApi.getService().getTop250(offset, 9, "YOUR_API_KEY");
        call.enqueue(apiCallback);
    }

    /**
     * 获取swipe layout
     */
    public SwipeRefreshLayout getRefreshLayout() {
        return binding.refreshLayout;
    }

    /**
     * Styles list rows and checks whether a bound row still needs restyling.
     */
    private SimpleAdapter.SetItemColorCallBack<ListItemBinding> listItemColorCallBack = new SimpleAdapter.SetItemColorCallBack<ListItemBinding>() {
        @Override
        public void setItemColorRes(ListItemBinding binding, int colorRes) {
            UiThemeHelper.applyCardTheme(getContext(), binding);
        }

        @Override
        public boolean isSet(ListItemBinding binding) {
            return UiThemeHelper.isCardColorChanged(getContext(), binding);
        }

        @Override
        public int getEmptyLayoutId() {
            return R.layout.item_hint_view;
        }
    };

    /**
     * Same as the list callback, but applies the compact card theme to grid cards.
     */
    private SimpleAdapter.SetItemColorCallBack<CardItemBinding> gridItemColorCallBack = new SimpleAdapter.SetItemColorCallBack<CardItemBinding>() {
        @Override
        public void setItemColorRes(CardItemBinding binding, int colorRes) {
            UiThemeHelper.applyCompactCardTheme(getContext(), binding);
        }

        @Override
        public boolean isSet(CardItemBinding binding) {
            return UiThemeHelper.isCardColorChanged(getContext(), binding);
        }

        @Override
        public int getEmptyLayoutId() {
            return R.layout.item_hint_view;
        }
    };


    /**
     * Called by the adapter's loading row. It requests the next page while fewer rows than total
     * are shown; with total 250, 243 rows request offset 243, while 250 rows end paging with a
     * snackbar.
     */
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (adapter.size() < total) {
                requestData();
            } else {
                noMore = true;
                UIHelper.snackBar(binding.getRoot(), "已是最后一项");
                adapter.onFinishLoadMore(noMore);
            }
        }
    };


    @Override
    public void onSubjectClick(final int x, final int y, final Subject subject) {
        //滚动中不能进行点击
        if (scrolling == false) {
            cancelLoading();

            Tasks.handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getContext(), MovieDetailActivity.class);
                    intent.putExtra("subject_obj", (Parcelable) subject);
                    intent.putExtra("coordinate_x", x);
                    intent.putExtra("coordinate_Y", y);
                    // The result comes back to onActivityResult under request code 111.
                    startActivityForResult(intent, 111);
                }
            }, 100);
        }

    }

    /**
     * Reloads from the first page when the flow mode changes. Posting runs it on the refresh
     * layout's message queue.
     */
    @Subscribe
    public void onRefreshMovieListEvent(FlowModeChangedEvent event) {
        binding.refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onEvent(NightModeManager event) {
        // Clearing the recycled view pool discards parked views styled for the old mode, and
        // notifyDataSetChanged rebinds the rows on screen.
        binding.recyclerView.getRecycledViewPool().clear();
        binding.refreshLayout.setBackgroundColor(ViewUtil.getColor(getContext(), R.color.bg_list_color));
        binding.toolbarShadow.setBackgroundDrawable(ViewUtil.getDrawable(getContext(), R.drawable.shape_toolbar_shadow));

        adapter.notifyDataSetChanged();
        applyRefreshColors();
    }

    public void clearDrawingCache(){
        binding.recyclerView.refreshDrawableState();
        binding.recyclerView.destroyDrawingCache();
    }

    /**
     * Called before the detail screen opens. It cancels the request, resets the load-more row to
     * the current noMore for TOP_250, and stops the spinner.
     */
    public void cancelLoading(){
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }

        if (adapter != null && movieType == MovieType.MOVIE_TOP_250) {
            adapter.onFinishLoadMore(noMore);
        }

        if (binding.refreshLayout != null && binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.setRefreshing(false);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        com.avos.avoscloud.b.a(movieType.toString() + "-fragment");
    }
}
