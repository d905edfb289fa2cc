/*
 * A RecyclerView adapter for a movie detail screen in which position 0 is a header built from a
 * Subject, the last position is a loading footer, and every position between is a Comment. Binding
 * the footer while more pages remain starts a spinner and, 500 ms later on the current looper,
 * calls the LoadMoreListener. The caller ends each load through onFinishLoadMore, which records
 * whether the last page was reached and stops the spinner. The header's cast list, country row and
 * expand toggle are wired only on its first bind, guarded by isInit. The inner LoadingView lazily
 * creates and drives the footer's progress drawable.
 */
package io.galvafen.movie.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.galvafen.library.core.drawable.MaterialProgressDrawable;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.databinding.IncludeLoadingBinding;
import io.galvafen.library.ui.adapter.v7.LoadMoreListener;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.R;
import io.galvafen.movie.databinding.ItemMovieDetailCommentBinding;
import io.galvafen.movie.databinding.ItemMovieHeaderBinding;
import io.galvafen.movie.entity.Comment;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.ui.adapter.ViewHolder.BaseViewHolder;
import io.galvafen.movie.ui.widget.FlowLayout;

import java.util.List;

/**
 * 电影详情adapter
 */
public class MoviesCommentAdapter extends BaseAdapter {
    /**
     * Created on the first header bind and filled with directors, then casts; it is null before
     * that.
     */
    private CastAdapter castAdapter;
    /**
     * Written only by onFinishLoadMore; once true, binding the footer neither shows the spinner
     * nor requests another page.
     */
    private boolean isLastPage = false;
    private LoadMoreListener mLoadMoreListener;
    /**
     * Replaced each time a footer holder is created, and null until the first one is, which is why
     * hideLoadMore and onFinishLoadMore check it.
     */
    private LoadingView loadingView;
    Logger logger = LoggerFactory.getLogger(MoviesCommentAdapter.class);

    public MoviesCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewDataBinding onCreateViewBinding(LayoutInflater mInflater, ViewGroup parent, int viewType) {
        // View types are layout resource ids (see getItemViewType), so the type itself is the
        // layout to inflate.
        ViewDataBinding binding = DataBindingUtil.inflate(mInflater, viewType, parent, false);
        return binding;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // The footer gets its own typed binding plus a LoadingView around it; every other type is
        // created by the base class.
        if (viewType == R.layout.include_loading) {
            IncludeLoadingBinding binding = IncludeLoadingBinding.inflate(getInflater(), parent, false);
            loadingView = new LoadingView(getContext(), binding);
            holder = new BaseViewHolder(binding);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        // The footer is handled here and never reaches super, so onBindViewBinding only sees
        // header and comment holders.
        if (holder.getItemViewType() == R.layout.include_loading) {
            if (!isLastPage) {
                IncludeLoadingBinding binding = (IncludeLoadingBinding) holder.getBinding();
                binding.imageView.setVisibility(View.VISIBLE);
                loadingView.start();
                // Each footer bind on a non-final page schedules one load request.
                loadMore();
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * isInit makes the header setup run only on the first header bind; isStretch holds the expand
     * toggle state across clicks.
     */
    private boolean isInit = false;
    private boolean isStretch = false;

    @Override
    public void onBindViewBinding(final BaseViewHolder vh, int position) {

        if (vh.getItemViewType() == R.layout.item_movie_header) {
            if (!isInit) {
                isInit = true;
                castAdapter = new CastAdapter(getContext());
                final ItemMovieHeaderBinding headerBinding = (ItemMovieHeaderBinding) vh.getBinding();
                // Data item 0 must be a Subject; any other type fails this cast.
                Subject subject = (Subject) get(0);
                headerBinding.rvCelebrity.setAdapter(castAdapter);
                headerBinding.rvCelebrity.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                // Directors are added before casts so they come first in the list; setCasts sends
                // the single change notification after both.
                setDirectors(subject);
                setCasts(subject);
                setCountries(subject.getCountries(), headerBinding.flCountries);
                // Each click flips isStretch and pushes the new value into the header binding's
                // isStretch variable.
                headerBinding.btnStretch.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (isStretch) {
                            isStretch = false;
                            headerBinding.setIsStretch(isStretch);
                        } else {
                            isStretch = true;
                            headerBinding.setIsStretch(isStretch);
                        }
                    }
                });
            }
        } else if (vh.getItemViewType() == R.layout.item_movie_detail_comment) {
            ItemMovieDetailCommentBinding commentBinding = (ItemMovieDetailCommentBinding) vh.getBinding();
            // Comments are read from the data at the same index as the adapter position.
            Comment comment = (Comment) get(position);
            commentBinding.tvArticleSummary.setText(comment.getContent());
            commentBinding.ivRead.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // For example, with getItemCount() = 5, position 0 is the header, 4 is the footer, and 1
        // to 3 are comments; with a count of 1 the header test wins.
        return position == 0 ? R.layout.item_movie_header : (position == getItemCount() - 1 ? R.layout.include_loading : R.layout.item_movie_detail_comment);
    }

    /**
     * 设置影片上映国家
     */
    private void setCountries(List<String> countries, FlowLayout flowLayout) {
        // A "/" separator goes before every entry except the first, so ["A", "B"] adds A, /, B; an
        // empty list adds nothing.
        for (int i = 0; i < countries.size(); i++) {
            if (i != 0) {
                flowLayout.addView(getItem("/"));
            }
            flowLayout.addView(getItem(countries.get(i)));
        }
    }

    private void setDirectors(Subject subject) {
        // Each director is flagged before joining the shared list with the casts.
        for (int i = 0; i < subject.getDirectors().size(); i++) {
            subject.getDirectors().get(i).setDirector(true);
        }
        castAdapter.addAll(subject.getDirectors());
    }

    private void setCasts(Subject subject) {
        castAdapter.addAll(subject.getCasts());
        castAdapter.notifyDataSetChanged();
    }

    /**
     * 创建国家item
     */
    private TextView getItem(String text) {
        // The text size of 16 uses TextView's default unit, scaled pixels.
        TextView tvItem = new TextView(getContext());
        tvItem.setText(text);
        tvItem.setTextSize(16);
        tvItem.setBackground(getContext().getResources().getDrawable(R.drawable.selector_icon));
        tvItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvItem.setTextColor(getContext().getResources().getColor(R.color.grey_a9));
        return tvItem;
    }


    /**
     * Stops the spinner but leaves isLastPage unchanged, so the next footer bind can request
     * again.
     */
    public void hideLoadMore() {
        if (loadingView != null) {
            loadingView.stop();
        }
    }

    /**
     * Passing true ends paging for good: later footer binds show no spinner and call no listener.
     */
    public void onFinishLoadMore(boolean isEnd) {
        isLastPage = isEnd;
        if (loadingView != null)
            loadingView.stop();
    }

    public void loadMore() {
        if (mLoadMoreListener != null) {
            // The handler uses the calling thread's looper, which is the main thread when called
            // from onBindViewHolder, and the listener runs 500 ms later.
            new Handler(Looper.myLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            mLoadMoreListener.onLoadMore();
                        }
                    }, 500);
        }
    }

    public class LoadingView {
        private boolean isFinish = false;
        private IncludeLoadingBinding binding;
        private Context context;
        private MaterialProgressDrawable mFooterProgress;

        public LoadingView(Context context, IncludeLoadingBinding binding) {
            this.context = context;
            this.binding = binding;
        }

        private Context getContext() {
            return context;
        }

        /**
         * (底部刷新球控件)初始化
         */
        private void initProgressView() {
            // The drawable is made on the first start and tied to the footer's root view.
            mFooterProgress = new MaterialProgressDrawable(getContext(), binding.getRoot());
            mFooterProgress.setAlpha(0xFF);
            mFooterProgress.setBackgroundColor(Color.TRANSPARENT);
            Resources res = getContext().getResources();
            int colorPrimary = res.getColor(R.color.colorPrimary);
            int colorPrimaryDark = res.getColor(R.color.colorPrimaryDark);
            int colorPrimaryLight = res.getColor(R.color.colorPrimaryDark);
            // Sets the sequence of colours the spinner cycles through.
            mFooterProgress.setColorSchemeColors(colorPrimary, colorPrimaryDark, colorPrimaryLight);
        }

        /**
         * 开启
         */
        public void start() {
            // start does nothing while isFinish is true.
            if (!isFinish) {
                if (mFooterProgress == null) {
                    initProgressView();
                }
                // This avoids restarting an animation already running; the drawable is attached
                // before it starts.
                if (!mFooterProgress.isRunning()) {
                    binding.imageView.setImageDrawable(mFooterProgress);
                    mFooterProgress.start();
                }
            }
        }

        /**
         * 关闭,完成
         */
        public void stop() {
            // This is a no-op until start has created the drawable; afterwards it stops the
            // animation and clears the image so the footer shows nothing.
            if (binding.getRoot() != null && mFooterProgress != null && binding.imageView != null) {
                mFooterProgress.stop();
                binding.imageView.setImageDrawable(null);
            }
        }

    }
}
