/*
 * Shows the saved subjects from CollectDao as a card list with a slide-to-delete edit mode.
 * loadCollection rebuilds the adapter and itemMap from the DAO, or puts in a single hint row when
 * nothing is saved. onCollectionEvent keeps the list in step with CollectChangedEvent: it reloads
 * on a new save and removes one row on an unsave. toggleEditMode flips the adapter's expanded
 * flag, the toolbar icon and pull-to-refresh together, and applyEditModeToItems slides the bound
 * cards to show or hide their delete buttons. While editing, card taps are ignored, onItemClick
 * asks before removing a subject from the DAO, and Back asks before leaving.
 */
package io.galvafen.movie.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.adapter.v7.ViewHolder;
import io.galvafen.library.util.Collections;
import io.galvafen.library.util.Strings;
import io.galvafen.library.util.Tasks;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.ActivityCollectionBinding;
import io.galvafen.movie.binding.ItemCardBinding;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.event.CollectChangedEvent;
import io.galvafen.movie.helper.EdgeSpacingDecoration;
import io.galvafen.movie.helper.ViewUtil;
import io.galvafen.movie.helper.db.CollectDao;
import io.galvafen.movie.ui.activity.base.BaseActivity2;
import io.galvafen.movie.ui.adapter.SlideAdapter;
import io.galvafen.movie.ui.viewmodel.HintItemViewModel;
import io.galvafen.movie.ui.viewmodel.SubjectCardViewModel;

import java.util.HashMap;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInRightAnimator;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Description: 收藏界面
 *
 */

public class CollectActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener,
        SubjectCardViewModel.ItemClickListener,
        SubjectCardViewModel.SubjectClickListener {

    private ActivityCollectionBinding binding;
    /**
     * Created in initView; nearly every other method here uses it, so initView has to run before
     * initData, the listeners and the menu callbacks.
     */
    private SlideAdapter adapter;
    /**
     * Set in onCreateOptionsMenu. toggleEditMode uses it without a null check, while
     * showEmptyState checks for null because it can run before the menu is built.
     */
    private MenuItem editMenuItem;


    /**
     * Maps subject id to its card view model. It is filled by SubjectCardViewModel.toViewModels in
     * loadCollection and read by onCollectionEvent to find the row to remove. It is cleared on
     * each reload so stale models are never looked up.
     */
    private HashMap<String, SubjectCardViewModel> itemMap = new HashMap<>();
    /**
     * True while the list is being dragged or is settling, false once idle; onSubjectClick drops
     * taps while it is true.
     */
    private boolean scrolling = false;
    /**
     * While the hint row is the only item, toggleEditMode refuses to enter edit mode.
     */
    private boolean emptyShown = false; // 是否显示空状态

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                scrolling = true;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrolling = false;
            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                scrolling = true;
            }
        }
    };

    /**
     * Sends the toolbar's navigation arrow through onBackPressed, so it gets the same
     * exit-edit-mode confirmation as the Back key.
     */
    private View.OnClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            onBackPressed();
        }
    };

    /**
     * Switches one bound card between modes. In edit mode the card body is disabled, the delete
     * button is enabled and the sliding layer moves to the adapter's hidden translation; normal
     * mode reverses this and returns to 0. The slide is animated over 300 ms with deceleration,
     * and a new toggle starts from wherever the layer currently is.
     */
    private void setEditModeViews(ItemCardBinding itemBinding, boolean editMode) {
        int hiddenTranslationX = adapter.getHiddenTranslationX();
        int translationX;
        if (!editMode) {
            // normal mode
            itemBinding.itemLayout.setEnabled(true);
            itemBinding.deleteButton.setEnabled(false);
            itemBinding.deleteButton.setClickable(false);
            translationX = 0;
        } else {
            // edit mode
            itemBinding.itemLayout.setEnabled(false);
            itemBinding.deleteButton.setEnabled(true);
            itemBinding.deleteButton.setClickable(true);
            translationX = hiddenTranslationX;
        }
        itemBinding.slideLayout.animate().setDuration(300)
                .translationX(translationX).setInterpolator(new DecelerateInterpolator()).start();
    }

    /**
     * Walks the adapter's items synchronously and applies setEditModeViews to each card view
     * model. The hint row is skipped, and so is any model whose binding is null or not an
     * ItemCardBinding, so only cards that currently have a bound view are animated.
     */
    private void applyEditModeToItems(final boolean expanded) {
        Observable.from(adapter.getData())
                .filter(new Func1<ViewHolder.LayoutId, Boolean>() {
                    @Override
                    public Boolean call(ViewHolder.LayoutId layoutId) {
                        return layoutId instanceof SubjectCardViewModel;
                    }
                })
                .map(new Func1<ViewHolder.LayoutId, SubjectCardViewModel>() {
                    @Override
                    public SubjectCardViewModel call(ViewHolder.LayoutId layoutId) {
                        return (SubjectCardViewModel) layoutId;
                    }
                })
                .filter(new Func1<SubjectCardViewModel, Boolean>() {
                    @Override
                    public Boolean call(SubjectCardViewModel subjectCardViewModel) {
                        return subjectCardViewModel != null &&
                                subjectCardViewModel.getBinding() != null;
                    }
                })
                .filter(new Func1<SubjectCardViewModel, Boolean>() {
                    @Override
                    public Boolean call(SubjectCardViewModel subjectCardViewModel) {
                        return subjectCardViewModel.getBinding() instanceof ItemCardBinding;
                    }
                })
                .doOnNext(new Action1<SubjectCardViewModel>() {
                    @Override
                    public void call(SubjectCardViewModel viewModel) {
                        ItemCardBinding itemBinding = (ItemCardBinding) viewModel.getBinding();
                        setEditModeViews(itemBinding, expanded);
                    }
                }).subscribe();
    }

    /**
     * Adds the hint row only when the adapter holds no items, so a call after removing a row that
     * was not the last does nothing. For example, removing the only saved subject leaves size 0:
     * the hint is added, emptyShown becomes true, edit mode is forced off with its icon reset, and
     * pull-to-refresh is enabled so the user can reload.
     */
    private void showEmptyState(String text) {
        if (adapter.size() <= 0) {
            emptyShown = true;
            adapter.add(new HintItemViewModel(text));
            adapter.setExpanded(false);
            if (editMenuItem != null) {
                editMenuItem.setIcon(R.drawable.ic_edit_collect);
            }
            binding.refreshLayout.setEnabled(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps up to five recycled item_collect views in the pool and gives inserts, removals, moves
     * and changes a 300 ms FadeInRightAnimator. The adapter is attached last, so it must already
     * exist.
     */
    private void setupRecycler() {
        FadeInRightAnimator animator = new FadeInRightAnimator();
        animator.setMoveDuration(300);
        animator.setAddDuration(300);
        animator.setChangeDuration(300);
        animator.setRemoveDuration(300);

        binding.recyclerView.setItemAnimator(animator);
        binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.recyclerView.getRecycledViewPool().setMaxRecycledViews(R.layout.item_collect, 5);
        binding.recyclerView.addItemDecoration(new EdgeSpacingDecoration(getResources()
                .getDimensionPixelSize(R.dimen.dp_4)));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds the list from the DAO each time. The id map, the adapter data and the empty flag
     * are cleared first, so repeated calls never duplicate rows. With three saved subjects, three
     * card models are added and positions 0 to 2 are reported as inserted; with none, the hint row
     * is shown instead.
     */
    public void loadCollection() {
        itemMap.clear();
        adapter.clearDatas();
        emptyShown = false;
        List<Subject> collects = CollectDao.getInstance().getCollects();
        if (!Collections.isEmpty(collects)) {
            adapter.addAll(SubjectCardViewModel.toViewModels(itemMap, collects, R.layout.item_collect, this, this));
            adapter.notifyItemRangeInserted(0, collects.size());
        } else {
            showEmptyState("暂无收藏");
        }
    }

    /**
     * Opens the detail screen for a tapped card 100 ms later, passing the subject and the tap
     * coordinates with request code 111. Taps are also dropped while the list is still dragging or
     * settling.
     */
    @Override
    public void onSubjectClick(int cX, int cY, final Subject subject) {
        // 当列表在编辑模式的时候不响应点击事件
        if (adapter.isExpanded() || scrolling) return;
        final int x = cX;
        final int y = cY;
        Tasks.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(CollectActivity.this, MovieDetailActivity.class);
                intent.putExtra("subject_obj", (Parcelable) subject);
                intent.putExtra("coordinate_x", x);
                intent.putExtra("coordinate_Y", y);
                CollectActivity.this.startActivityForResult(intent, 111);
            }
        }, 100);
    }

    /**
     * An empty subject id is ignored, so no dialog is shown for it.
     */
    @Override
    public void onItemClick(SubjectCardViewModel viewModel, String subjectId) {
        if (Strings.isEmpty(subjectId)) return;

        confirmDelete(subjectId);
    }

    /**
     * Removes the subject from the DAO only when the dialog's confirm callback fires. The list is
     * not touched here; rows are removed only in onCollectionEvent.
     */
    public void confirmDelete(final String subjectId) {
        ViewUtil.showConfirmDialog(this, "确认删除？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                CollectDao.getInstance().removeCollect(subjectId);
            }
        }).show();
    }

    /**
     * Flips the adapter's expanded flag and keeps the menu icon, pull-to-refresh and card offsets
     * in step: entering edit mode disables refresh, and leaving it re-enables refresh.
     */
    public void toggleEditMode() {
        if (emptyShown) {
            UIHelper.snackBar(binding.getRoot(), "暂无收藏");
            return;
        }
        if (!adapter.isExpanded()) {
            editMenuItem.setIcon(R.drawable.ic_sure);
            adapter.setExpanded(true);
            binding.refreshLayout.setEnabled(false);
            applyEditModeToItems(true);
        } else {
            editMenuItem.setIcon(R.drawable.ic_edit_collect);
            binding.refreshLayout.setEnabled(true);
            adapter.setExpanded(false);
            applyEditModeToItems(false);
        }
    }

    @Override
    public void beforeInitView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_collection);
    }

    /**
     * Calls super.onBackPressed directly, because onBackPressed is overridden to come here and
     * calling it again would loop. In edit mode, confirming the dialog leaves edit mode and then
     * finishes the activity.
     */
    public void handleBackPress() {
        if (!adapter.isExpanded()) {
            super.onBackPressed();
        } else {
            // 弹出退出确认框
            ViewUtil.showConfirmDialog(this, "确认退出编辑？", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    toggleEditMode();
                    finish();
                }
            }).show();
        }
    }

    @Override
    public void initData() {
        loadCollection();
    }

    @Override
    public void initListener() {
        binding.refreshLayout.setOnRefreshListener(this);
        binding.toolbar.setNavigationOnClickListener(backClickListener);
        binding.recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Pull-to-refresh starts disabled and is turned on only by showEmptyState or by leaving edit
     * mode.
     */
    @Override
    public void initView() {
        setSupportActionBar(binding.toolbar);
        binding.refreshLayout.setEnabled(false);
        binding.refreshLayout.setColorSchemeColors(ViewUtil.getColor(this, R.color.loading_color));

        adapter = new SlideAdapter(this);
        adapter.onFinishLoadMore(true);
        setupRecycler();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * A new save reloads the whole list. An unsave looks up the card by subject id and removes it
     * if it is still in the adapter; an unknown id, or one that was already removed, leaves
     * position at -1 and nothing is removed. showEmptyState then adds the hint only if the list
     * became empty.
     */
    @Subscribe
    public void onCollectionEvent(CollectChangedEvent event) {
        if (event.isCollected()) {
            loadCollection();
        } else {
            SubjectCardViewModel viewModel = itemMap.get(event.getSubjectId());
            int position = viewModel != null ? adapter.indexOf(viewModel) : -1;
            if (position >= 0) {
                adapter.remove(position);
                adapter.notifyItemRemoved(position);
            }
            // 已无收藏电影，显示空状态
            showEmptyState("暂无收藏");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        editMenuItem = menu.findItem(R.id.action_edit);
        editMenuItem.setIcon(R.drawable.ic_edit_collect);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The edit item toggles edit mode and still falls through to super, which receives every
     * selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit:
                toggleEditMode();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * loadCollection reads the DAO synchronously, so the spinner can be stopped right after it
     * returns.
     */
    @Override
    public void onRefresh() {
        loadCollection();
        binding.refreshLayout.setRefreshing(false);
    }
}
