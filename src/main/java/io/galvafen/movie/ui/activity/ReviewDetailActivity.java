/*
 * Shows one review passed in as a Parcelable DATA extra. The header fields come from data binding,
 * and the body is loaded into contentView, with a share action and a button that returns to the
 * top. initView postpones the enter transition, and the avatar's first pre-draw starts it. That
 * same pre-draw shows loading and, 500 ms later, starts the content load. onContentLoaded then
 * reveals the body and hides the loading. setupTransitions registers transition callbacks that
 * send message 321 (at most once) and message 123 to the handler MovieReviewFragment exposes. Back
 * presses are routed to b.a(this).
 */
package io.galvafen.movie.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a.d;
import com.b.a.b.b;
import com.b.a.b.c;

import io.galvafen.library.Config;
import io.galvafen.library.common.LoadingHelper;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.util.Tasks;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.ActivityReviewDetailBinding;
import io.galvafen.movie.entity.Reviews;
import io.galvafen.movie.enums.ShareMode;
import io.galvafen.movie.helper.ImageLoader;
import io.galvafen.movie.helper.MovieUtils;
import io.galvafen.movie.helper.UiThemeHelper;
import io.galvafen.movie.helper.ViewUtil;
import io.galvafen.movie.ui.activity.base.BaseActivity2;
import io.galvafen.movie.ui.fragment.MovieReviewFragment;
import io.galvafen.movie.ui.widget.MovieReviewView;

/**
 * 评论Activity
 */
public class ReviewDetailActivity extends BaseActivity2 implements MovieReviewView.ReviewLoadListener {
    private ActivityReviewDetailBinding binding;
    private Reviews review;
    /**
     * Decoded from the optional author_avatar bytes. While it is null, the item binder loads the
     * avatar from its URL instead.
     */
    private Bitmap authorAvatar;

    /**
     * Only DATA and movie_title are put here. initView reads movie_title and trims it for the
     * toolbar and Config.
     */
    public static Intent createIntent(Context context, Reviews reviews, String title) {
        Intent intent = new Intent(context, ReviewDetailActivity.class);
        intent.putExtra("DATA", (Parcelable) reviews);
        intent.putExtra("movie_title", title);
        return intent;
    }

    /**
     * 拿数据
     */
    private Reviews getReviewExtra() {
        return getIntent().getParcelableExtra("DATA");
    }

    /**
     * 添加到config
     */
    private void saveReviewIdToConfig() {
        // Writes the review id to Config on the Tasks queue. review must already have been set by
        // beforeInitView.
        Tasks.runOnQueue(new Runnable() {
            @Override
            public void run() {
                Config.putString("REVIEW_ID", review.id);
            }
        });
    }

    private void loadAvatarBytes() {
        byte[] bytes = getIntent().getByteArrayExtra("author_avatar");
        // Without the extra, authorAvatar stays null and the URL path is used.
        if (bytes != null) {
            authorAvatar = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }

    /**
     * 设置页面切换动画，并在动画进度变化时通知列表
     */
    private void setupTransitions() {
        b.a(new d() {
            // Shared by the callbacks below, so message 321 goes out at most once, from whichever
            // callback reaches it first.
            boolean messageSent = false;

            @Override
            public void a() {
                // Sends 321 only while b.a_3 is false. The flag is set even when the fragment's
                // handler is null, so a missing handler still uses up the single send.
                if (!b.a_3 && !messageSent) {
                    Handler handler = MovieReviewFragment.getHandler();
                    if (handler != null) {
                        handler.sendEmptyMessage(321);
                    }
                    messageSent = true;
                }
            }


            @Override
            public void a(View page, Animator animator) {
                super.a(page, animator);
                // Message 123 is not guarded by messageSent, so it is sent each time this callback
                // runs while both flags are true.
                if (MovieReviewFragment.animating && b.a_3) {
                    Handler handler = MovieReviewFragment.getHandler();
                    if (handler != null) {
                        handler.sendEmptyMessage(123);
                    }
                }
            }

            @Override
            public void a(View view, ValueAnimator animator, float floatValue) {
                super.a(view, animator, floatValue);

                // Only this path also requires MovieReviewFragment.animating. The progress must
                // reach 0.9, so 0.95 sends and 0.5 does not.
                if (MovieReviewFragment.animating && !b.a_3 && floatValue >= 0.9f && !messageSent) {
                    Handler handler = MovieReviewFragment.getHandler();
                    if (handler != null) {
                        handler.sendEmptyMessage(321);
                    }
                    messageSent = true;
                }
            }

            @Override
            public void b(View view, Animator animator) {
                super.b(view, animator);

                // The last of the three 321 senders. If an earlier callback already set
                // messageSent, this does nothing.
                if (!b.a_3 && !messageSent) {
                    Handler handler = MovieReviewFragment.getHandler();
                    if (handler != null) {
                        handler.sendEmptyMessage(321);
                    }
                    messageSent = true;
                }
            }


        });
        b.a(new c() {

            @Override
            public void b(Animator animator, Animation anim, boolean isFolder) {

                super.b(animator, anim, isFolder);
            }
        });
        // itemBinder is an instance field, so its initializer has already run by the time it is
        // passed here.
        b.a(this, R.layout.activity_review_detail, itemBinder);
    }

    /**
     * Fills three views by id from review and authorAvatar. Views with any other id are returned
     * unchanged.
     */
    b.b_2 itemBinder = new b.b_2() {
        @Override
        public View a(View view, int viewId) {
            switch (viewId) {
                case R.id.tv_title:
                    ((TextView) view).setText(review.title);
                    break;
                case R.id.iv_user_pic:
                    // Uses the bitmap from the intent when one was decoded, so no URL load is
                    // made. Otherwise it loads the URL with the person placeholder.
                    if (authorAvatar != null) {
                        ((ImageView) view).setImageBitmap(authorAvatar);
                    } else {
                        ImageLoader.loadUrlImage(ReviewDetailActivity.this, (ImageView) view,
                                review.author.avatar, ViewUtil.getDrawable(ReviewDetailActivity.this, R.drawable.ic_list_person));
                    }
                    break;
                case R.id.tv_author:
                    ((TextView) view).setText(review.author.name);
                    break;
            }
            return view;
        }
    };

    /**
     * 请求评论内容回调
     */
    @Override
    public void onContentLoaded() {
        // The body was set INVISIBLE before setContent, so it appears only once the content
        // reports that it has loaded.
        binding.contentView.setVisibility(View.VISIBLE);
        LoadingHelper.hideMaterLoading();

    }

    /**
     * 设置view
     */
    @Override
    public void beforeInitView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_review_detail);
        // review is read here so that later init steps can use it. A missing DATA extra leaves it
        // null.
        review = getReviewExtra();
    }

    @Override
    public void initData() {
        saveReviewIdToConfig();
        binding.setReviews(review);
        // Keeps the first 10 characters of updatedAt; for a 19-character value, the trailing 9 are
        // dropped.
        binding.updatedAtText.setText(review.updatedAt.substring(0, 10));
        // Decoded before setupTransitions passes itemBinder on, so authorAvatar is already set by
        // then.
        loadAvatarBytes();
        setupTransitions();

    }

    @Override
    public void initListener() {
        binding.avatarImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so this body runs on the first pre-draw only.
                binding.avatarImage.getViewTreeObserver().removeOnPreDrawListener(this);
                UiThemeHelper.showLoading(ReviewDetailActivity.this, "加载中");
                // Resumes the transition postponed in initView now that the avatar is about to
                // draw.
                ActivityCompat.startPostponedEnterTransition(ReviewDetailActivity.this);
                // The content load starts 500 ms after the transition resumes. contentView stays
                // INVISIBLE until onContentLoaded.
                Tasks.handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String rid = review.id;
                        String url = review.content;
                        binding.contentView.setVisibility(View.INVISIBLE);
                        binding.contentView.setContent(rid, url, ReviewDetailActivity.this);
                    }
                }, 500);
                return true;
            }
        });

        binding.fab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Scrolls the body to the top and then flings the app bar with a velocity of minus
                // its height, e.g. -200 for a 200 px bar, so that it expands.
                binding.bodyScrollView.fullScroll(View.FOCUS_UP);
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) binding.appBarLayout.getLayoutParams()).getBehavior();
                if (behavior != null)
                    behavior.onNestedFling(binding.coordinatorLayout,
                            binding.appBarLayout, null,
                            0, -binding.appBarLayout.getHeight(), true);
            }
        });

        binding.titleToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_share) {
                    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // Shares at once only when both storage permissions are already held.
                    // Otherwise sharing relies on onRequestPermissionsResult.
                    if (MovieUtils.checkPermissions(ReviewDetailActivity.this, permissions)) {
                        MovieUtils.share(ReviewDetailActivity.this, ShareMode.REVIEWSHARE);
                    }
                }
                // Returns true for every item, so all menu clicks count as handled.
                return true;

            }
        });

        binding.titleToolbar.setNavigationOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        // The same trimmed title is shown on the toolbar and stored in Config under TITLE.
        binding.titleToolbar.setTitle(getIntent().getStringExtra("movie_title").trim());
        Config.putString("TITLE", getIntent().getStringExtra("movie_title").trim());
        setSupportActionBar(binding.titleToolbar);
        // Postponed here and started again in the avatar's pre-draw listener set in initListener.
        ActivityCompat.postponeEnterTransition(this);
    }

    @Override
    public boolean isSetTranslucentStatus() {
        return true;
    }

    /**
     * 执行退出动画
     */
    @Override
    public void onBackPressed() {
        // Does not call super, so the default back handling is replaced by b.a(this).
        b.a(this);
    }

    /**
     * 创建菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_review, menu);
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 100 is handled; shareIfGranted decides from grantResults whether to
        // share.
        if (requestCode == 100) {
            MovieUtils.shareIfGranted(grantResults, this, ShareMode.REVIEWSHARE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
