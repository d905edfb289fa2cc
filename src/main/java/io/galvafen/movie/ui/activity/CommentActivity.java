/*
 * Shows one review at a time from a list passed in through the launching Intent, and lets the user
 * step back and forth by pulling the scroll view. The overridden BaseActivity hooks split the
 * setup: beforeInitView sets the layout and reads the intent extras, initView binds the views,
 * initListener wires the pull and share handlers, and initData fills the title and the pager.
 * currentIndex is the shared cursor. The pull handlers move it, push it to CommentPager and mark
 * the newly shown review as read through CommentHelper, and the share button reads it. A right
 * fling anywhere closes the screen.
 */
package io.galvafen.movie.ui.activity;

import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.galvafen.movie.R;
import io.galvafen.movie.common.CommentHelper;
import io.galvafen.movie.common.UIHelper;
import io.galvafen.movie.core.event.extend.GestureAdapter;
import io.galvafen.movie.entity.Reviews;
import io.galvafen.movie.ui.custom.CommentPager;
import io.galvafen.movie.ui.extend.BaseActivity;
import io.galvafen.movie.util.StringUtils;

import java.util.List;

/**
 * 点评页
 * 
 */
public class CommentActivity extends BaseActivity {

    private final static String TAG = CommentActivity.class.getName();

    /**
     * Position in reviewList of the review on display. It starts from the intent extra, default 0,
     * and the pull handlers only change it while the result stays within 0..size-1.
     */
    private int currentIndex;
	private DisplayImageOptions displayImageOptions;

    /* UI Object */
    private TextView frameTitle;
    private CommentPager commentPager;
    private List<Reviews> reviewList;

    /**
     * Created lazily on the first touch dispatch and reused afterwards.
     */
    GestureDetector gestureDetector;
    private PullToRefreshScrollView pullToRefresh;
    private ImageButton shareReview;

	@Override
	protected void beforeInitView() {
		setContentView(R.layout.activity_movie_comment);
		currentIndex = getIntent().getIntExtra("intent_params_review_index", 0);
		reviewList = (List<Reviews>) getIntent().getSerializableExtra(
				"intent_params_review_detail");
		displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(100)).build();
	}

	@Override
	protected void initView() {
        pullToRefresh = (PullToRefreshScrollView)findViewById(R.id.pullToRefresh);
        frameTitle = (TextView) findViewById(R.id.tv_home_title);
        commentPager = (CommentPager) findViewById(R.id.comment_pager);
        shareReview = (ImageButton)findViewById(R.id.review_share);
	}

	@Override
	protected void initListener() {
        //设置提示文字
        pullToRefresh.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ScrollView> pullToRefreshBase, PullToRefreshBase.State state, PullToRefreshBase.Mode mode) {
                // The label follows the pull direction. Pulling from the top loads the previous
                // review; any other mode loads the next one.
                if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pullToRefresh.getLoadingLayoutProxy().setPullLabel("加载上一篇");
                } else {
                    pullToRefresh.getLoadingLayoutProxy().setPullLabel("加载下一篇");
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // The refresh indicator is closed 100 ms later whether or not the index moves, so
                // a pull at either end of the list still resets.
                delayedlyStopLoadingAndRefresh();
                // Example: at index 0 nothing moves and a toast is shown; at index 3 the pager
                // moves to index 2 and that review is marked read.
                if(currentIndex > 0){
                    currentIndex--;
                    commentPager.setIndex(currentIndex);
                    Reviews reviews = reviewList.get(currentIndex);
                    CommentHelper.setReaded(reviews.getSubjectId(), reviews.getId());
                }else {
                    UIHelper.toastMessage(getContext(),"已是第一篇");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                delayedlyStopLoadingAndRefresh();
                // The upper bound is size-1, so with 5 reviews index 4 is the last one and a
                // further pull only shows a toast.
                if(currentIndex < reviewList.size()-1){
                    // Scrolls back to the top before switching, so the next review is shown from
                    // its beginning.
                    pullToRefresh.getRefreshableView().scrollTo(0,0);
                    currentIndex++;
                    commentPager.setIndex(currentIndex);
                    Reviews reviews = reviewList.get(currentIndex);
                    CommentHelper.setReaded(reviews.getSubjectId(), reviews.getId());
                }else {
                    UIHelper.toastMessage(getContext(),"已是最后一篇");
                }
            }
        });

        shareReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the review at the current index, together with the movie title and
                // picture taken from the intent extras.
                UIHelper.reviewShare(CommentActivity.this, reviewList.get(currentIndex).getId(), getIntent().getStringExtra("movie_title"), getIntent().getStringExtra("movie_pic"));
            }
        });

	}

	@Override
	protected void initData() {

		String movieTitle = getIntent().getStringExtra("movie_title");
		if (StringUtils.isNotEmpty(movieTitle)) {
			frameTitle.setText(movieTitle + "-影评");
			// The length includes the three-character suffix, so an 8-character title gives 11
			// characters and switches the text to 16sp.
			if(frameTitle.getText().toString().length()>10){
				frameTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			}
		}
		// Hands the whole list to the pager, then selects the starting review.
		commentPager.setReviewList(reviewList);
		commentPager.setIndex(currentIndex);

        pullToRefresh.getLoadingLayoutProxy().setRefreshingLabel("正在加载...");
        pullToRefresh.getLoadingLayoutProxy().setReleaseLabel("释放加载");
        // Resets the scroll position to the top 200 ms after the data has been set.
        pullToRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefresh.getRefreshableView().scrollTo(0, 0);
            }
        }, 200);
	}

    /**
     * Ends the pull-to-refresh state 100 ms after a pull. Each call creates a new Handler on the
     * calling thread's looper.
     */
    private void delayedlyStopLoadingAndRefresh(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefresh.onRefreshComplete();
            }
        }, 100);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through this detector first; its only override finishes the activity on
        // a rightward fling.
        if(gestureDetector == null){
            gestureDetector = new GestureDetector(this, new GestureAdapter() {
                @Override
                public boolean onFlingRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    finish();
                    return true;
                }
            });
        }
        // When the detector reports a handled gesture, false is returned and the event is not
        // passed on to the views.
        if (gestureDetector.onTouchEvent(ev)) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
