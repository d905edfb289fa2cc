/*
 * Shows one movie's detail screen: a collapsing header over review and comment tabs, a blooper
 * video dialog, a link to the photos, and toolbar actions that open the intro screen and toggle
 * the collected state. The subject arrives in the launching intent and is read in beforeInitView.
 * On devices whose year class is 2013 or newer, the content is revealed by an animation first, and
 * initView, initListener and initData do nothing until the reveal callback sets isRevealed and
 * runs them in that order. initData then fetches the full subject and the photo total, while
 * onOffsetChanged blends the header and tab colors as the app bar collapses. Closing cancels tab
 * loading, plays the reverse animation when supported, and finishes with RESULT_OK.
 */
package io.galvafen.movie.ui.activity;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.facebook.device.yearclass.YearClass;
import com.squareup.otto.Subscribe;

import io.galvafen.library.Config;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.extend.OnPageChangeAdapter;
import io.galvafen.library.util.Strings;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.MovieReviewBinding;
import io.galvafen.movie.dto.PhotoDTO;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.entity.VideoInfo;
import io.galvafen.movie.enums.ShareMode;
import io.galvafen.movie.event.CollectChangedEvent;
import io.galvafen.movie.helper.MovieApi;
import io.galvafen.movie.helper.MovieUtils;
import io.galvafen.movie.helper.ViewUtil;
import io.galvafen.movie.helper.db.CollectDao;
import io.galvafen.movie.helper.db.ReviewReadDao;
import io.galvafen.movie.http.ApiCallback;
import io.galvafen.movie.http.ApiClient;
import io.galvafen.movie.interfaces.Refreshable;
import io.galvafen.movie.receiver.MovieService;
import io.galvafen.movie.ui.activity.base.BaseActivity2;
import io.galvafen.movie.ui.adapter.ReviewPagerAdapter;
import io.galvafen.movie.ui.dialog.VideoDialog;
import io.galvafen.movie.ui.fragment.MovieReviewFragment;
import io.galvafen.movie.ui.fragment.CommentsFragment;
import io.galvafen.movie.ui.widget.ScrollAwareFABBehavior;
import io.galvafen.movie.ui.widget.SlidingTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Show and share subject reviews
 */
public class MovieDetailActivity extends BaseActivity2 implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    private Logger logger = LoggerFactory.getLogger(MovieDetailActivity.class);
    //参数
    private boolean supportsAnimation;
    /**
     * Set only by the reveal callback; together with supportsAnimation it decides whether the init
     * methods do any work.
     */
    private boolean isRevealed = false;
    /**
     * Becomes true only after loadSubject succeeds, and gates the reviews menu action until then.
     */
    private boolean hasSubject = false;
    /**
     * Stays null until initData copies the subject id, so anything that reads it earlier gets
     * null.
     */
    private String movieId;
    /**
     * Starts as the parcelable extra "subject_obj" and is replaced by the fetched subject when
     * loadSubject succeeds.
     */
    private Subject subject;
    private VideoDialog videoDialog;
    private ReviewPagerAdapter pagerAdapter;
    private MovieReviewBinding binding;
    private ArgbEvaluator argbEvaluator;
    private boolean touchingVideo = false;//判断触摸时是否在视频上
    /**
     * Last app bar offset handled by onOffsetChanged. It starts at 0, so a first call with offset
     * 0 is skipped and the colors set by applyExpandedColors stay in place.
     */
    int verticalOffset;

    /**
     * Kept so that onDestroy can cancel the detail request if it is still running.
     */
    private Call subjectCall;

    //颜色
    private int expandedColor;
    /**
     * Folded end of the color blends; each expanded/folded pair is filled by initColors and
     * interpolated in onOffsetChanged.
     */
    private int foldedColor;
    private int expandedSelectedTextColor;
    private int foldedSelectedTextColor;
    private int expandedDefaultTextColor;
    private int foldedDefaultTextColor;

    /**
     * Set in onCreateOptionsMenu; the collection event handler checks it for null because events
     * can arrive before the menu exists.
     */
    private MenuItem collectMenuItem;

    /**
     * Validate if argument video_full_screen is false and change the playback state of the video in VideoDialog
     * <p>
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 12358 that carry data are handled; all others are dropped
        // without reaching super.
        if (data != null && requestCode == 12358) {
            // A missing "video_full_screen" extra defaults to true, so the playback state is
            // restored only when the extra is present and false.
            boolean full = data.getBooleanExtra("video_full_screen", true);
            boolean hasPlayback = data.getBooleanExtra("video_state", false);
            int seekTime = data.getIntExtra("SEEK_POSITION_KEY", 0);
            // The seek position is applied whether or not the player came back from full screen.
            videoDialog.setSeekPosition(seekTime);
            if (!full) {
                videoDialog.setPlaybackState(hasPlayback);
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Close detail when back is pressed
     * <p>
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        closeDetail();
    }

    /**
     * Pause the video dialog if it is showing
     * <p>
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        // Saving the progress here lets the dialog resume from the same point after the activity
        // returns.
        if (videoDialog.isShowing()) {
            videoDialog.pauseAndSaveProgress();
        }
        super.onPause();
    }

    /**
     * Open the photos, play the bloopers or reload the first tab depending on the clicked view
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // The photo link click is registered by loadPhotoCount only when at least one photo
        // exists. The video button and FAB clicks are registered in initListener.
        switch (v.getId()) {
            case R.id.iv_title:
                // The third argument 1 is passed to PhotosActivity.createIntent as given.
                startActivity(PhotosActivity.createIntent(this, movieId, 1));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ibtn_video:
                videoDialog.show();
                videoDialog.togglePlayback();
                break;
            case R.id.fab:
                reloadFirstTab();
                break;
        }
    }

    /**
     * Update the collect icon when the collection state changes
     *
     * @param event the changed collection state
     */
    @Subscribe
    public void onCollectionEvent(CollectChangedEvent event) {
        if (collectMenuItem != null) {
            // The icon follows the event's collected flag rather than querying CollectDao again.
            setCollectIcon(event.isCollected());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_movie_detail, menu);
        collectMenuItem = menu.findItem(R.id.action_collect);
        // Reads the stored collected state for movieId, which is still null if the menu is built
        // before initData has run.
        setCollectIcon(CollectDao.getInstance().isCollected(movieId));
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending subject request so its callback does not touch the binding after
        // destruction.
        if (subjectCall != null && !subjectCall.isCanceled()) {
            subjectCall.cancel();
        }
    }

    /**
     * Changing background color based on offset
     *
     * @param appBarLayout the layout whose offset changed
     * @param verticalOffset the current vertical offset
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The app bar is enabled only when it is fully expanded, at offset 0.
        binding.appBarLayout.setEnabled(verticalOffset == 0);

        //折叠监听
        if (this.verticalOffset != verticalOffset) {
            // The offset runs from 0 down to minus the total scroll range, so proportion goes from
            // 0 (expanded) to 1 (folded). For example, an offset of -150 with a range of 300 gives
            // 0.5, and each color below lands halfway between its expanded and folded value.
            float proportion = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
            int currentExpandedColor = (int) argbEvaluator.evaluate(
                    proportion,
                    expandedColor,
                    foldedColor
            );
            int currentExpandedSelectedTextColor = (int) argbEvaluator.evaluate(
                    proportion,
                    expandedSelectedTextColor,
                    foldedSelectedTextColor
            );
            int currentExpandedDefaultTextColor = (int) argbEvaluator.evaluate(
                    proportion,
                    expandedDefaultTextColor,
                    foldedDefaultTextColor
            );

            // The same blended color is applied to the tab bar background and the toolbar scrim so
            // that the two stay matched while collapsing.
            binding.tabLayout.setBackgroundColor(currentExpandedColor);
            binding.collapsingToolbar.setContentScrimColor(currentExpandedColor);
            // Selected tabs get the blended selected color and all other tabs get the blended
            // default color, through the state list built below.
            binding.tabLayout.setTextSelectColor(createTextColorStateList(
                    currentExpandedSelectedTextColor,
                    currentExpandedDefaultTextColor
            ));
            binding.tabLayout.setSelectedIndicatorColors(currentExpandedSelectedTextColor);
            binding.tabLayout.updateTabStyles();

            // Caching the offset means repeated callbacks with the same value skip the color work.
            this.verticalOffset = verticalOffset;
        }
    }

    /**
     * Close detail when home key is pressed
     *
     * @param item selected menu item
     * @return returns boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                handled = true;
                closeDetail();
                break;
        }
        // Only the home button is handled here; every other item goes to super.
        return handled || super.onOptionsItemSelected(item);
    }

    /**
     * Share the movie once the permission request has been answered
     *
     * @param requestCode provided in requestPermissions
     * @param permissions requested
     * @param grantResults status in relation to permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 100 is answered; MovieUtils decides from grantResults whether the
        // movie share goes ahead.
        if (requestCode == 100) {
            MovieUtils.shareIfGranted(grantResults, MovieDetailActivity.this, ShareMode.MOVIESHARE);
        }
    }

    /**
     * Restore the video dialog if it is showing
     * <p>
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        if (videoDialog.isShowing()) {
            // Reapplies the dialog's black background when returning to the screen while the video
            // is showing.
            videoDialog.setBlackBackground();
        }
        super.onResume();
    }

    /**
     * TextColorStateList constructor
     */
    private ColorStateList createTextColorStateList(int selectTabColor, int unSelectTabColor) {
        // ColorStateList picks the first entry whose states match, so the empty catch-all set must
        // come after state_selected, or every tab would get the unselected color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{},
        };
        int[] colors = new int[]{selectTabColor, unSelectTabColor};
        return new ColorStateList(states, colors);
    }

    /**
     * Loads reveal animation but is deferred until the layout is completed and drawn.
     */
    private void deferRevealUntilDrawn() {
        ViewTreeObserver vto = binding.revealLayout.getViewTreeObserver();
        // The listener is added only while the observer is alive; otherwise no reveal starts and
        // the postponed transition is not resumed here.
        if (vto.isAlive()) {
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // Removing the listener on the first pre-draw makes the reveal start once,
                    // when the layout has its size, since the reveal center and radius come from
                    // the layout's width and height.
                    binding.revealLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    ActivityCompat.startPostponedEnterTransition(MovieDetailActivity.this);
                    startRevealAnimation();
                    // Returning true lets the current frame draw.
                    return true;
                }
            });
        }
    }

    /**
     * Request movie details from API
     */
    private void loadSubject(String id) {
        subjectCall = ApiClient.createService(MovieService.class).getSubject(id, "YOUR_API_KEY");
        subjectCall.enqueue(new ApiCallback<Subject>() {

            @Override
            public void onFinish() { }

            @Override
            public void onSuccess(Subject data) {
                // The fetched subject replaces the one from the intent, but the binding is not
                // given the new object here; only the blooper button reflects it.
                subject = data;
                hasSubject = true;
                showBloopers();
            }

            @Override
            public void onFailure(String errorMsg) {
                UIHelper.snackBar(binding.getRoot(), errorMsg);
            }
        });
    }

    /**
     * Toggle icon based on boolean
     *
     * @param isSaved whether the movie is collected
     */
    private void setCollectIcon(boolean isSaved) {
        // Expects collectMenuItem to be non-null; both callers run only after the menu has been
        // inflated.
        if (isSaved) {
            collectMenuItem.setIcon(R.drawable.ic_collect);
        } else {
            collectMenuItem.setIcon(R.drawable.ic_uncollect);
        }
    }

    /**
     * Method in charge to hide and disable FAB (FloatingActionButton)
     */
    private void hideFab() {
        binding.fab.setVisibility(View.GONE);
        ((CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams()).setBehavior(null);
        binding.fab.requestLayout();
    }

    /**
     * Method in charge to show and enable FAB (FloatingActionButton)
     */
    private void showFab() {
        binding.fab.setVisibility(View.VISIBLE);
        ((CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams()).setBehavior(new ScrollAwareFABBehavior());
        binding.fab.requestLayout();
    }

    /**
     * Loads remote movie data and loads the count of available photos
     */
    private void loadMovieData() {
        //Show Movie Data
        loadSubject(movieId);
        // The two requests run independently and update different views, so their callbacks may
        // arrive in either order.
        loadPhotoCount();
    }

    /**
     * Cache selected movie's details and image
     */
    private void cacheMovieInfo() {
        Tasks.runOnQueue(new Runnable() {
            @Override
            public void run() {
                // Writes the id and medium image of the subject at the time the task runs, through
                // the Tasks queue, under the keys "ID" and "MOVIE_IMAGE".
                Config.putString("ID", subject.getId());
                Config.putString("MOVIE_IMAGE", subject.getImages().medium);
            }
        });
    }

    /**
     * Method that handles the colors and their assignation based on resource
     */
    private void initColors() {
        //Collapsing colors
        argbEvaluator = new ArgbEvaluator();
        // These six colors and the evaluator must be ready before the app bar offset listener is
        // registered in initListener, because onOffsetChanged reads all of them.
        expandedColor = ViewUtil.getColor(this, R.color.tab_expanded_color);
        foldedColor = ViewUtil.getColor(this, R.color.tab_folded_color);
        expandedSelectedTextColor = ViewUtil.getColor(this, R.color.tab_expanded_selected_text);
        foldedSelectedTextColor = ViewUtil.getColor(this, R.color.tab_folded_selected_text);
        expandedDefaultTextColor = ViewUtil.getColor(this, R.color.tab_expanded_default_text);
        foldedDefaultTextColor = ViewUtil.getColor(this, R.color.tab_folded_default_text);
    }

    /**
     * Apply expanded colors to toolbar and surrounding views.
     */
    private void applyExpandedColors() {
        // Resets every tab and toolbar color to the expanded set, which matches an app bar at
        // offset 0.
        binding.tabLayout.setBackgroundColor(expandedColor); // Tab bar color.
        binding.collapsingToolbar.setContentScrimColor(expandedColor); // Toolbar color.
        binding.tabLayout.setTextSelectColor(createTextColorStateList(expandedSelectedTextColor, expandedDefaultTextColor));
        binding.tabLayout.setSelectedIndicatorColors(expandedSelectedTextColor);
        binding.tabLayout.updateTabStyles();
    }

    /**
     * Sets the review pager and adapter.
     */
    private void setupViewPager() {
        // Needs the subject's id and title, so it can only run after beforeInitView has read the
        // subject extra.
        pagerAdapter = new ReviewPagerAdapter(getSupportFragmentManager(), subject.getId(), subject.getTitle().trim());
        binding.viewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count keeps every tab's fragment alive, which
        // lets findFragment reach page 0 and page 1 in the reload, refresh and cancel paths.
        binding.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        binding.viewPager.setBackgroundResource(R.color.transparent);
    }

    /**
     * Setup tab layout.
     */
    private void setupTabs() {
        binding.tabLayout.setBackgroundColor(expandedColor); // Tab bar color.

        binding.tabLayout.setCustomTabView(R.layout.item_review_tab, android.R.id.text1);

        // These selected colors use the folded color, but initView calls applyExpandedColors right
        // after, which replaces them with the expanded set.
        binding.tabLayout.setSelectedIndicatorColors(foldedColor);
        binding.tabLayout.setTextSelectColor(createTextColorStateList(foldedColor, expandedDefaultTextColor));
        binding.tabLayout.updateTabStyles();

        binding.tabLayout.setDistributeEvenly(true);
        // Linking the view pager last builds the tabs from the adapter that setupViewPager
        // attached.
        binding.tabLayout.setViewPager(binding.viewPager);

    }

    /**
     * Starts circular reveal animation.
     * Circle animation is displayed from the position where it was clicked
     */
    private void startRevealAnimation() {
        // On devices without animation support nothing happens here, and initialization runs
        // directly through the init methods' own guards.
        if (supportsAnimation) {
            int startRadius = 0;
            // The center comes from the intent extras "coordinate_x" and "coordinate_Y", falling
            // back to the layout center. For example, a 1080 by 1920 layout with no extras gives
            // 540, 960.
            int cx = getIntent().getIntExtra("coordinate_x", binding.revealLayout.getWidth() / 2);
            int cy = getIntent().getIntExtra("coordinate_Y", binding.revealLayout.getHeight() / 2);

            // Using the larger side as the radius, 1920 in the example above, lets a circle drawn
            // from the fallback center reach every corner.
            float radius = Math.max(binding.revealLayout.getWidth(), binding.revealLayout.getHeight());
            io.codetail.a.b revealAnimator = io.codetail.a.d.a(binding.revealLayout, cx, cy, startRadius, radius);
            revealAnimator.setDuration(400L);
            revealAnimator.a(new io.codetail.a.b.b_2() {
                @Override
                public void b() {
                    super.b();

                    // Once this flag is set, the init guards pass, and the posted runnable runs
                    // initView, initListener and initData in that order. initView must come first
                    // because the listeners use the pager adapter, and initData sets movieId
                    // before the requests use it.
                    isRevealed = true;
                    Tasks.handler().post(new Runnable() {
                        @Override
                        public void run() {
                            initView();
                            initListener();
                            initData();
                        }
                    });
                }
            });
            revealAnimator.start();
        }
    }

    /**
     * Starts reverse circular reveal animation on activity exit.
     */
    private void startExitAnimation() {
        // The binding check covers a close that happens before beforeInitView has set up the
        // layout.
        if (supportsAnimation && binding != null) {
            int cx = getIntent().getIntExtra("coordinate_x", binding.revealLayout.getWidth() / 2);
            int cy = getIntent().getIntExtra("coordinate_Y", binding.revealLayout.getHeight() / 2);

            // The radii are passed in reverse of the reveal: from the larger side down to 0,
            // around the same center.
            float initRadius = Math.max(binding.revealLayout.getWidth(), binding.revealLayout.getHeight());
            io.codetail.a.b revealAnimation = io.codetail.a.d.a(binding.revealLayout, cx, cy, initRadius, 0);
            revealAnimation.setDuration(500L);
            revealAnimation.a(new io.codetail.a.b.b_2() {
                @Override
                public void a() {
                    super.a();

                    // Stops the loading of page 0 and page 1, but only if their fragments exist
                    // and have the expected types.
                    cancelTabsLoading();
                }

                @Override
                public void b() {
                    super.b();

                    binding.getRoot().setVisibility(View.GONE);
                    finishWithResult();
                    overridePendingTransition(R.anim.do_not_move, R.anim.do_not_move);
                }
            });
            // This posted runnable also hides the root and finishes after 400 ms, independent of
            // the animator callback above, which does the same.
            Tasks.handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.getRoot().setVisibility(View.GONE);
                    finishWithResult();
                    overridePendingTransition(R.anim.do_not_move, R.anim.do_not_move);
                }
            }, 400L);
            // Making the root non-clickable keeps taps from reaching the content while it closes.
            binding.getRoot().setClickable(false);
            revealAnimation.start();
        }
    }

    /**
     * Sets the status bar color to transparent if allowed by the api in use
     */
    private void setTransparentStatusBar() {
        // Window.setStatusBarColor exists only from Lollipop on, so older versions keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ViewUtil.getColor(this, R.color.transparent));
        }
    }

    /**
     * Show bloopers if there are associated urls in the subject
     */
    private void showBloopers() {
        // The video button is shown only when the subject has at least one blooper URL; a null or
        // empty list hides it.
        if (subject != null && subject.getBlooperUrls() != null && subject.getBlooperUrls().size() > 0) {
            logger.d("mSubject:" + subject.getBlooperUrls());
            List<VideoInfo> videoInfoList = new ArrayList<VideoInfo>();
            for (String videoUrl : subject.getBlooperUrls()) {
                // Each URL becomes one VideoInfo that carries the subject title, so the dialog
                // gets one entry per URL in list order.
                VideoInfo videoInfo = new VideoInfo(subject.getTitle(), videoUrl);
                videoInfoList.add(videoInfo);
            }

            videoDialog.setVideoList(videoInfoList);
            binding.ibtnVideo.setVisibility(View.VISIBLE);
        } else {
            binding.ibtnVideo.setVisibility(View.GONE);
        }

    }

    /**
     * Check movie photos to show according to the number provided by the service
     */
    private void loadPhotoCount() {
        // At most 50 photos are requested, and only the reported total is used here.
        MovieApi.getInstance().getPhotos(movieId, 50, "YOUR_API_KEY").enqueue(new ApiCallback<PhotoDTO>() {

            @Override
            public void onFinish() { }

            @Override
            public void onSuccess(PhotoDTO data) {
                int availablePhotos = data.getTotal();
                // A total under 50 is shown as is, for example 12; a total of 0 also removes the
                // click listener so the header image no longer opens photos.
                if (availablePhotos < 50) {
                    binding.tvPhotoCount.setText(availablePhotos + "张剧照");
                    if (availablePhotos == 0) {
                        binding.ivTitle.setOnClickListener(null);
                    } else {
                        binding.ivTitle.setOnClickListener(MovieDetailActivity.this);
                    }
                } else {
                    // Any total of 50 or more is displayed as 50, for example 80 becomes 50.
                    binding.tvPhotoCount.setText("50张剧照");
                    binding.ivTitle.setOnClickListener(MovieDetailActivity.this);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                UIHelper.snackBar(binding.getRoot(), errorMsg);
            }

        });

    }

    /**
     * Reload the fragment of the first tab
     */
    private void reloadFirstTab() {
        // The adapter is null until initView has built the pager, so an early click does nothing.
        if (pagerAdapter == null) return;

        // The FAB click reloads page 0 only if its fragment exists and is a MovieReviewFragment.
        Fragment fragment = pagerAdapter.findFragment(binding.viewPager.getId(), 0);
        if (fragment != null && fragment instanceof MovieReviewFragment)
            ((MovieReviewFragment) fragment).refresh();
    }

    /**
     * Dismiss the video and close the detail, with the exit animation if supported
     */
    private void closeDetail() {
        // The video is dismissed first so that it does not keep playing during the exit animation.
        videoDialog.dismiss();
        binding.fab.hide();
        // Without animation support the activity finishes at once, and the tabs' loading is not
        // cancelled on this path.
        if (supportsAnimation) {
            startExitAnimation();
        } else {
            finishWithResult();
        }
    }

    /**
     * Stop the tabs' loading before the detail closes
     */
    private void cancelTabsLoading() {
        // instanceof below is false for null, so a page whose fragment has not been created is
        // skipped.
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) return;

        Fragment firstFragment = pagerAdapter.findFragment(binding.viewPager.getId(), 0);
        Fragment secondFragment = pagerAdapter.findFragment(binding.viewPager.getId(), 1);

        if (firstFragment instanceof MovieReviewFragment) {
            ((MovieReviewFragment) firstFragment).cancelLoading();
        }
        if (secondFragment instanceof CommentsFragment) {
            ((CommentsFragment) secondFragment).cancelLoading();
        }
    }

    /**
     * Return result on close detail
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Set up the binding, the video dialog and the reveal transition
     * <p>
     * {@inheritDoc}
     */
    @Override
    public void beforeInitView() {
        // Reveal animations are enabled only when the device year class is 2013 or newer, and this
        // flag then guards every init method.
        supportsAnimation = YearClass.get(MovieDetailActivity.this) >= YearClass.CLASS_2013;
        subject = getIntent().getParcelableExtra("subject_obj");
        // The binding must exist before the video dialog is created, because the dialog is
        // anchored to the video button inside it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_movie_review);
        binding.setSubject(subject);
        videoDialog = new VideoDialog(this, binding.ibtnVideo);
        setTransparentStatusBar();

        if (supportsAnimation) {
            overridePendingTransition(R.anim.do_not_move, R.anim.do_not_move);
            // Postponing the enter transition holds it until the pre-draw listener resumes it, so
            // the screen is not shown before the reveal starts.
            ActivityCompat.postponeEnterTransition(this);
            deferRevealUntilDrawn();
        }
        // Cached reads are migrated only when the subject has a non-empty id.
        String tempId = subject.getId();
        if (tempId != null && Strings.isNotEmpty(tempId)) {
            ReviewReadDao.getInstance().migrateCachedReads(tempId);
        }
    }

    /**
     * Forward touch events on the video area to the VideoDialog while it is showing
     *
     * @param ev The MotionEvent object containing full information about the event
     * @return whether the event was consumed
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the video dialog is showing, gestures that start inside its area are routed to the
        // dialog instead of the activity.
        if (videoDialog.isShowing()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down event counts as on the video only when it lies beyond both of the
                    // dialog's minimum drag coordinates; making the dialog window touchable lets
                    // it receive the gesture.
                    if (ev.getX() > videoDialog.getDragMinX() && ev.getY() > videoDialog.getDragMinY()) {
                        touchingVideo = true;
                        videoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        return videoDialog.dispatchTouchEvent(ev);
                    }
                    // falls through
                case MotionEvent.ACTION_MOVE:
                    // Moves are forwarded only while a gesture that started on the video is
                    // active.
                    if (touchingVideo) {
                        return videoDialog.dispatchTouchEvent(ev);
                    }
                case MotionEvent.ACTION_UP:
                    if (touchingVideo) {
                        // The flag is cleared on the up event so that the next gesture is tested
                        // again.
                        touchingVideo = false;
                        return videoDialog.dispatchTouchEvent(ev);
                    }
                    break;
            }
        }
        // Every event that the dialog does not take, and every event while the dialog is hidden,
        // goes through normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Initiate data when created
     */
    @Override
    public void initData() {
        // Without animation this runs on the first call; with animation only the call posted after
        // the reveal does any work, so the data loads once.
        if (!supportsAnimation || isRevealed) {
            binding.setImageUrl(subject.getImages().large);
            movieId = subject.getId();
            cacheMovieInfo();
            loadMovieData();
        }
    }

    /**
     * Register the listeners once the content is shown
     */
    @Override
    public void initListener() {
        // Registering the listeners only after initView keeps onOffsetChanged and the tab listener
        // from running before the colors and pager adapter exist.
        if (!supportsAnimation || isRevealed) {
            binding.appBarLayout.addOnOffsetChangedListener(this);
            binding.toolbar.setOnMenuItemClickListener(menuItemClickListener);
            binding.fab.setOnClickListener(this);
            binding.ibtnVideo.setOnClickListener(this);
            binding.tabLayout.setTabSelectedListener(tabSelectedListener);
            binding.viewPager.addOnPageChangeListener(new OnPageChangeAdapter() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Page 1 hides the FAB and removes its behavior, and page 0 restores both, so
                    // the FAB, which reloads page 0, is shown only on that tab.
                    if (position == 1) {
                        binding.fab.hide();
                        hideFab();
                    } else if (position == 0) {
                        binding.fab.show();
                        showFab();
                    }
                }
            });

        }
    }

    /**
     * Initiate View Components including toolbar and FABs
     */
    @Override
    public void initView() {
        setSupportActionBar(binding.toolbar);
        // setSupportActionBar runs on every call, but the pager, tabs and colors are built only
        // once the guard passes.
        if (!supportsAnimation || isRevealed) {
            initColors();
            setupViewPager();
            setupTabs();
            applyExpandedColors();
        }
    }

    /**
     * Refresh the fragment of the selected tab.
     */
    private SlidingTabLayout.OnTabSelectedListener tabSelectedListener = new SlidingTabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(int position) {
            super.onTabSelected(position);
            // Only a fragment that implements Refreshable is refreshed; a page not yet created
            // returns null and is skipped.
            Fragment fragment = pagerAdapter.findFragment(binding.viewPager.getId(), position);
            if (fragment != null && fragment instanceof Refreshable) {
                ((Refreshable) fragment).refresh();
            }
        }
    };
    /**
     * Show celebrity intro and collect movie
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The intro screen opens only after the subject has been fetched; the subject is
            // passed through a Serializable cast under the same "subject_obj" key.
            if (item.getItemId() == R.id.action_reviews && hasSubject) {
                Intent intent = new Intent(MovieDetailActivity.this, CelebrityIntroActivity.class);
                intent.putExtra("subject_obj", (Serializable) subject);
                startActivity(intent);
            }
            if (item.getItemId() == R.id.action_collect && subject != null) {
                // Collecting flips on the stored state for movieId, and a snackbar confirms each
                // change.
                if (CollectDao.getInstance().isCollected(movieId)) {
                    CollectDao.getInstance().removeCollect(movieId);
                    UIHelper.snackBar(binding.revealLayout, "已取消收藏");
                } else {
                    CollectDao.getInstance().saveCollect(subject);
                    UIHelper.snackBar(binding.revealLayout, "已收藏");
                }
            }
            // Returning true reports every item as handled, including ones this listener ignores.
            return true;
        }
    };
}
