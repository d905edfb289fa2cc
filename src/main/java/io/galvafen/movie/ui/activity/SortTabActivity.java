/*
 * Lets the user reorder and hide tabs: visible tabs sit in a drag-sortable RecyclerView, and
 * hidden ones appear as clickable TextViews in a flexbox. Tapping a list item moves its tab to the
 * flexbox, and tapping a flexbox chip moves it back to the end of the list. Each change sets the
 * modified flag. Saving writes the new order and visibility onto the EntryRealm objects through
 * TabDao's Realm, then posts an AppEvent. Drag is enabled only while the list holds more than one
 * item.
 */
package io.galvafen.movie.ui.activity;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.util.Collections;
import io.galvafen.library.util.Tasks;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.ActivitySortBinding;
import io.galvafen.movie.event.AppEvent;
import io.galvafen.movie.helper.touch.ItemTouchCallback;
import io.galvafen.movie.helper.db.TabDao;
import io.galvafen.movie.helper.ViewUtil;
import io.galvafen.movie.realm.EntryRealm;
import io.galvafen.movie.ui.activity.base.BaseActivity2;
import io.galvafen.movie.ui.adapter.SortTabAdapter;
import io.galvafen.movie.ui.viewmodel.SortTabViewModel;
import io.realm.Realm;

import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInLeftAnimator;

public class SortTabActivity extends BaseActivity2 implements SortTabViewModel.SortTabListener {
    private ActivitySortBinding binding;
    private SortTabAdapter adapter;
    private boolean modified = false;
    private ItemTouchHelper itemTouchHelper;
    private ItemTouchCallback touchCallback;
    private int tabPaddingVertical;
    private int tabPaddingHorizontal;

    // tabs shown in the flexbox, keyed by the id of their view
    private SparseArray<EntryRealm> removedTabs = new SparseArray<>();

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            modified = true;
            onTabViewClicked(v);
        }
    };

    /**
     * The view id is the tab's key in removedTabs, which onTabViewClicked uses to find the tab
     * again. Text size is given in raw pixels from the dimension resource.
     */
    private TextView createTabView(int index, EntryRealm tab) {
        TextView tabView = new TextView(this);
        tabView.setPadding(tabPaddingHorizontal, tabPaddingVertical, tabPaddingHorizontal, tabPaddingVertical);
        tabView.setText(tab.getText());
        tabView.setId(index);
        tabView.setOnClickListener(tabClickListener);
        tabView.setBackgroundResource(R.drawable.ripple_flow_bg);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_14));
        tabView.setTextColor(getResources().getColor(R.color.add_flow_color));
        return tabView;
    }

    private void setupRecyclerView() {
        binding.listRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Keeps at most 6 spare views of the view type R.layout.item_tab_sort_view_model in the
        // shared pool.
        binding.listRecyclerView.getRecycledViewPool().setMaxRecycledViews(R.layout.item_tab_sort_view_model, 6);
        binding.listRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        FadeInLeftAnimator animator = new FadeInLeftAnimator();
        animator.setMoveDuration(300);
        animator.setAddDuration(300);
        animator.setChangeDuration(300);
        animator.setRemoveDuration(300);
        binding.listRecyclerView.setItemAnimator(animator);
        binding.listRecyclerView.setAdapter(adapter);
    }

    private void onTabViewClicked(View v) {
        // Looks up the tab by the chip's id, then nulls the slot instead of removing it, keeping
        // the keys contiguous for later size()-based ids.
        EntryRealm tab = removedTabs.get(v.getId());
        removedTabs.put(v.getId(), null);
        binding.flexboxLayout.removeView(v);
        // A restored tab always goes to the end of the list.
        adapter.add(new SortTabViewModel(tab, this));
        adapter.notifyItemInserted(adapter.size() - 1);
        updateTabContainerVisibility();
        updateTouchHelperState();
    }

    private void loadVisibleTabs() {
        List<EntryRealm> visibleTabs = TabDao.getInstance().getVisibleTabs(true);

        if (!Collections.isEmpty(visibleTabs)) {
            adapter.addAll(SortTabViewModel.toViewModels(visibleTabs, this));
            adapter.notifyItemRangeChanged(0, visibleTabs.size());
        }
    }

    /**
     * Adds the chip before removing the list item. If the model is no longer in the adapter
     * (indexOf below zero), only the chip is added.
     */
    private void removeTab(SortTabViewModel model) {
        EntryRealm tab = model.getSortOption();
        // For example, with keys 0 and 1 already used (even if slot 0 is null), the new chip gets
        // id 2 and is stored under key 2.
        TextView tabView = createTabView(removedTabs.size(), tab);
        binding.flexboxLayout.addView(tabView);
        removedTabs.put(removedTabs.size(), tab);
        int position = adapter.indexOf(model);
        if (position >= 0) {
            adapter.remove(position);
            adapter.notifyItemRemoved(position);
        }
        updateTabContainerVisibility();
        updateTouchHelperState();
    }

    private void loadRemovedTabs() {
        List<EntryRealm> removedTabs = TabDao.getInstance().getVisibleTabs(false);
        for (int i = 0; i < removedTabs.size(); i++) {
            EntryRealm tab = removedTabs.get(i);
            this.removedTabs.put(i, tab);
            TextView tabView = createTabView(i, tab);
            binding.flexboxLayout.addView(tabView);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the tag area's space in the layout when no hidden tabs are
     * left.
     */
    private void updateTabContainerVisibility() {
        if (binding.flexboxLayout.getChildCount() <= 0) {
            binding.tagLayout.setVisibility(View.INVISIBLE);
        } else {
            binding.tagLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing is written unless a drag, removal or restore set modified. Otherwise only a hint
     * snackbar is shown.
     */
    private void onSaveClicked() {
        if (!modified) {
            UIHelper.snackBar(binding.getRoot(), "你需要长按拖动排序或者增删分类才能提交修改哦");
            return;
        }
        ViewUtil.showConfirmDialog(SortTabActivity.this, "确认修改？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                TabDao.getInstance();
                Realm realm = TabDao.getRealm();
                realm.c();
                // Both save passes run between the two calls on the shared Realm. Visible tabs get
                // orders first, and hidden tabs continue the numbering after them.
                saveSortOrder();
                saveRemovedOrder();
                realm.d();
                EventHub.post(new AppEvent());
                UIHelper.snackBar(binding.getRoot(), "修改成功");
                // The activity finishes 200 ms after the success snackbar is shown.
                Tasks.handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SortTabActivity.this.finish();
                    }
                }, 200);
            }
        }).show();
    }

    /**
     * Numbers visible tabs in their current list order and marks them selected. A model without a
     * tab is skipped without using up a number, so orders stay gapless, e.g. list [A, B, C] gives
     * 0, 1, 2.
     */
    private void saveSortOrder() {
        List<SortTabViewModel> source = adapter.getData();
        int i = 0;
        EntryRealm tab;
        for (SortTabViewModel model : source) {
            tab = model.getSortOption();
            if (tab != null) {
                tab.setOrder(i);
                tab.setSelected(true);
                i++;
            }
        }
    }

    /**
     * Hidden tabs are numbered from adapter.size() upward and marked unselected. Null slots (tabs
     * restored to the list) are skipped. For example, 3 visible tabs and slots {0: null, 1: D, 2:
     * E} give D order 3 and E order 4.
     */
    private void saveRemovedOrder() {
        int i = adapter.size();
        EntryRealm tab;
        for (int j = 0; j < removedTabs.size(); j++) {
            tab = removedTabs.get(j);
            if (tab != null) {
                tab.setSelected(false);
                tab.setOrder(i);
                i++;
            }
        }
    }

    private void updateTouchHelperState() {
        // With zero or one item there is nothing to reorder, so dragging is turned off.
        if (adapter.size() <= 1) {
            touchCallback.setDragEnabled(false);
        } else {
            touchCallback.setDragEnabled(true);
        }
    }

    @Override
    public void onTabClick(SortTabViewModel model) {
        if (adapter.size() == 1) {
            UIHelper.snackBar(binding.getRoot(), "至少需要保留一个分类");
            return;
        }
        modified = true;
        removeTab(model);
    }

    /**
     * Lets code outside this class flag the screen as changed.
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    @Override
    public void beforeInitView() {
        // The binding must exist before initView and initData, which both read its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sort);
    }

    @Override
    public void initData() {
        // initData uses the adapter and touchCallback built in initView, so it has to run after
        // initView. Padding is read first because the createTabView calls in loadRemovedTabs need
        // it.
        tabPaddingVertical = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        tabPaddingHorizontal = getResources().getDimensionPixelOffset(R.dimen.dp_13);
        loadVisibleTabs();
        loadRemovedTabs();
        updateTabContainerVisibility();
        updateTouchHelperState();
    }

    @Override
    public void initListener() {
        binding.titleToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        setSupportActionBar(binding.titleToolbar);
        adapter = new SortTabAdapter(this);
        // Passing true to onFinishLoadMore before the adapter is attached.
        adapter.onFinishLoadMore(true);
        setupRecyclerView();
        // The same callback is kept in touchCallback so that updateTouchHelperState can switch
        // dragging on and off later.
        touchCallback = new ItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(binding.listRecyclerView);
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes, back asks for confirmation, and confirming finishes without saving
        // anything.
        if (!modified) {
            super.onBackPressed();
            return;
        }
        ViewUtil.showConfirmDialog(SortTabActivity.this, "确定放弃更改？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                SortTabActivity.this.finish();
            }
        }).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The edit menu action runs the save flow. The item is still passed on to super.
            case R.id.action_edit:
                onSaveClicked();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
