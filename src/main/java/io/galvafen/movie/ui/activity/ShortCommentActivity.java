/*
 * Lists short comments for one movie, fetching them page by page from that movie's comments API.
 * initData attaches an adapter over the shared comments list and requests the first page. Each
 * later pull on the scroll view requests the next page, with the start offset taken from how many
 * comments are already held. Responses are merged into that list without duplicates and the
 * adapter is notified. A right fling anywhere closes the screen.
 */
package io.galvafen.movie.ui.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshParallaxScrollView;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;

import io.galvafen.movie.R;
import io.galvafen.movie.core.event.extend.GestureAdapter;
import io.galvafen.movie.core.http.HttpFactory;
import io.galvafen.movie.core.http.api.ApiHttpListener;
import io.galvafen.movie.core.http.response.ApiResponse;
import io.galvafen.movie.core.http.response.HttpError;
import io.galvafen.movie.dto.ShortCommentsDTO;
import io.galvafen.movie.entity.Comment;
import io.galvafen.movie.http.ApiClient;
import io.galvafen.movie.ui.adapter.ShortCommentAdapter;
import io.galvafen.movie.ui.extend.BaseActivity;
import io.galvafen.movie.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ShortCommentActivity extends BaseActivity {

    private static final String TAG = ShortCommentActivity.class.getName();
    private PullToRefreshParallaxScrollView pullToRefresh;

    GestureDetector gestureDetector;

    private ListView listView;

    /**
     * Accumulates every loaded comment. Its size is the offset for the next request, and the
     * adapter reads from this same list, so it must not be replaced.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    private ShortCommentAdapter shortCommentAdapter;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_short_comment);
    }

    @Override
    protected void initView() {
        pullToRefresh = (PullToRefreshParallaxScrollView)findViewById(R.id.short_scroll);
        listView = (ListView)findViewById(R.id.short_comment_content);
    }

    @Override
    protected void initListener() {

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ParallaxScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ParallaxScrollView> parallaxScrollViewPullToRefreshBase) {
                getShortComments();
            }
        });

    }

    @Override
    protected void initData() {
        shortCommentAdapter = new ShortCommentAdapter(this, comments);
        listView.setAdapter(shortCommentAdapter);
        getShortComments();
    }

    private void getShortComments() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Paging works as follows: start is the number of comments held and count is fixed at 10.
        // For example, after 20 loaded comments the next request asks for start=20, count=10.
        params.put("start", String.valueOf(comments.size()));
        params.put("count", String.valueOf(10));
        String id = getIntent().getStringExtra("movie_id");
        // Built from the base URL and the movie_id extra as base + movie/subject/{id}/comments.
        final String movieApi = ApiClient.getBaseUrl() + "movie/subject/" + id + "/comments";
        Log.e(TAG, movieApi);
        HttpFactory.getHttpService().doGet(movieApi, params, new ApiHttpListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                Log.e(TAG, response.toString());
                handleDataFromServer(response.convert(ShortCommentsDTO.class));
            }

            @Override
            public void onFailure(HttpError error) {
                error.makeToast(getContext());
            }

            @Override
            public void onFinish() {
                // Hides the loading indicator when the request finishes.
                findViewById(R.id.short_loading).setVisibility(View.GONE);
            }
        }, 10*60*1000);
    }

    /**
     * Both branches end the refresh state. An empty or absent page does only that, leaving the
     * list and the adapter untouched.
     */
    private void handleDataFromServer(ShortCommentsDTO shortCommentsDTO) {
        if(CollectionUtils.isEmpty(shortCommentsDTO.getComments())){
            pullToRefresh.onRefreshComplete();
        }else {
            for(Comment comment : shortCommentsDTO.getComments()){
                // contains relies on Comment's equals, so a comment already held, for example one
                // returned again on an overlapping page, is skipped.
                if(!comments.contains(comment)){
                    comments.add(comment);
                }
            }
            shortCommentAdapter.notifyDataSetChanged();
            pullToRefresh.onRefreshComplete();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same right-fling-to-close detector as on the review screen, created on the first touch.
        if(gestureDetector == null){
            gestureDetector = new GestureDetector(this, new GestureAdapter() {
                @Override
                public boolean onFlingRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    finish();
                    return true;
                }
            });
        }
        // A handled gesture returns false without passing the event to the views; any other event
        // goes through the normal dispatch.
        if (gestureDetector.onTouchEvent(ev)) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

}
