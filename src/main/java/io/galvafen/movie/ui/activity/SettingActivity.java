/*
 * Settings screen with three switches (save-flow mode, automatic night theme, and one handled by
 * setFeedbackEnabled) plus about, update-check and clear-cache actions. Every switch change goes
 * through onCheckedChanged, which acts only while isRevealing() is false. That lets initView load
 * the stored states without firing any handlers. Theme changes arrive as NightModeManager events
 * and recolour the views through applyThemeColors. initialFlowMode records the save-flow setting
 * on entry, so onBackPressed posts FlowModeChangedEvent only when the setting has changed.
 */
package io.galvafen.movie.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.pgyersdk.h.a;

import io.galvafen.library.BaseApp;
import io.galvafen.library.Config;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.movie.AppContext;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.ActivitySettingBinding;
import io.galvafen.movie.event.FlowModeChangedEvent;
import io.galvafen.movie.helper.NightModeManager;
import io.galvafen.movie.helper.UiThemeHelper;
import io.galvafen.movie.helper.UpdateDialogs;
import io.galvafen.movie.helper.ViewUtil;
import io.galvafen.movie.ui.activity.base.BaseThemeActivity;

public class SettingActivity extends BaseThemeActivity implements CompoundButton.OnCheckedChangeListener{
    private ActivitySettingBinding binding;
    /**
     * Save-flow state on entry, compared again in onBackPressed.
     */
    private boolean initialFlowMode = false;
    /**
     * Routes toolbar navigation through onBackPressed, so leaving this way can also post the flow
     * event.
     */
    public View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            SettingActivity.this.onBackPressed();
        }
    };

    @Override
    public void onEvent(NightModeManager manager) {

        applyThemeColors();
    }

    /**
     * 开启主题自动切换
     */
    public void onAutoNightChanged(boolean autoNight) {

        // Stored before acting, so the setting persists even when checkAutoTheme returns early
        // during a reveal.
        Config.putBoolean("AUTO_NIGHT", autoNight);
        if (autoNight) {

            checkAutoTheme();
        } else {

            UIHelper.snackBar(binding.getRoot(), "已关闭主题自动切换");
        }
    }

    @Override
    public void refreshFragments() {

    }

    /**
     * 设置流量模式
     */
    public void onFlowModeChanged(boolean saveFlow) {

        // Applied at once through AppContext; other screens learn of it only from the event posted
        // when this screen is left.
        AppContext.setSaveFlowMode(saveFlow);
        String text = saveFlow ? "已开启节省流量模式，影片列表、电影详情图片清晰度将会降低，且长评文章中将不加载图片"
                : "已关闭节省流量模式";
        UIHelper.snackBar(binding.getRoot(), text);
    }

    @Override
    public void beforeInitView() {

        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
    }

    @Override
    public ImageView getRevealView() {

        return binding.hintView;
    }


    /**
     * Called from initView and again from onEvent, so every recoloured view must be listed
     * here.
     */
    public void applyThemeColors() {

        binding.rootFrame.setBackgroundColor(ViewUtil.getColor(this, R.color.bg_card_color));
        binding.titleToolbar.setTitleTextColor(ViewUtil.getColor(this, R.color.text_bar_color));
        binding.titleToolbar.setBackgroundColor(ViewUtil.getColor(this, R.color.colorPrimary));
        binding.aboutUsText.setTextColor(ViewUtil.getColor(this, R.color.text_available_color));
        binding.autoThemeText.setTextColor(ViewUtil.getColor(this, R.color.text_available_color));
        binding.checkUpdateText.setTextColor(ViewUtil.getColor(this, R.color.text_available_color));
        binding.saveFlowText.setTextColor(ViewUtil.getColor(this, R.color.text_available_color));
        binding.clearCacheText.setTextColor(ViewUtil.getColor(this, R.color.text_available_color));
        binding.rockText.setTextColor(ViewUtil.getColor(this, R.color.text_available_color));
        binding.lineOne.setBackgroundColor(ViewUtil.getColor(this, R.color.line_color));
        binding.lineTwo.setBackgroundColor(ViewUtil.getColor(this, R.color.line_color));
        binding.lineThree.setBackgroundColor(ViewUtil.getColor(this, R.color.line_color));
        binding.lineFour.setBackgroundColor(ViewUtil.getColor(this, R.color.line_color));
        binding.lineFive.setBackgroundColor(ViewUtil.getColor(this, R.color.line_color));
        binding.lineSix.setBackgroundColor(ViewUtil.getColor(this, R.color.line_color));
        binding.rockSwitch.setThumbDrawableRes(R.drawable.switch_thumb_drawable);
        binding.saveFlowSwitch.setThumbDrawableRes(R.drawable.switch_thumb_drawable);
        binding.autoThemeSwitch.setThumbDrawableRes(R.drawable.switch_thumb_drawable);
        binding.rockSwitch.setBackDrawable(ViewUtil.getDrawable(this, R.drawable.switch_back_drawable));
        binding.saveFlowSwitch.setBackDrawable(ViewUtil.getDrawable(this, R.drawable.switch_back_drawable));
        binding.autoThemeSwitch.setBackDrawable(ViewUtil.getDrawable(this, R.drawable.switch_back_drawable));
    }

    /**
     * 按当前时间切换到对应的主题
     */
    public void checkAutoTheme() {

        // Returns at once during a reveal, so no hint and no second reveal start. Otherwise the
        // hint with the schedule is always shown.
        if (isRevealing()) return;
            UIHelper.snackBar(binding.getRoot(),
                    "晚上19点-早上7点将自动开启夜间模式，早上7点-下午18点将自动开启白天模式");
        // The two checks exclude each other. Night time while in day mode, or day time while in
        // night mode, starts one delayed reveal; when time and mode match, nothing changes.
        if (NightModeManager.getInstance().isNightTime() &&
                    !NightModeManager.getInstance().isNightMode()) {
                delayedReveal();
            }
        if (!NightModeManager.getInstance().isNightTime() &&
                    NightModeManager.getInstance().isNightMode()) {
                delayedReveal();
            }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        super.initListener();
        binding.saveFlowSwitch.setOnCheckedChangeListener(this);
        binding.autoThemeSwitch.setOnCheckedChangeListener(this);
        binding.rockSwitch.setOnCheckedChangeListener(this);
        binding.titleToolbar.setNavigationOnClickListener(navigationClickListener);
    }

    @Override
    public void initView() {

        // Captured before the switch is set, so it reflects the value stored on entry.
        initialFlowMode = AppContext.isSaveFlowMode();
        setSupportActionBar(binding.titleToolbar);
        // The stored states are applied between setRevealing(true) and setRevealing(false).
        // onCheckedChanged only acts while isRevealing() is false.
        setRevealing(true);
        binding.saveFlowSwitch.setCheckedImmediately(AppContext.isSaveFlowMode());
        binding.autoThemeSwitch.setCheckedImmediately(NightModeManager.getInstance().isAutoNightEnabled());
        binding.rockSwitch.setCheckedImmediately(isFeedbackEnabled());
        applyThemeColors();
        setRevealing(false);
    }

    public void onAboutUs(View view) {

        startActivity(new Intent(this, AboutActivity.class));
    }

    @Override
    public void onBackPressed() {

        // Only a net change posts the event: toggling off and on again on a screen entered with
        // the mode on posts nothing.
        if (initialFlowMode != AppContext.isSaveFlowMode()) {

            EventHub.post(new FlowModeChangedEvent());
        }
        super.onBackPressed();
    }


    public void onCheckAppVersion(View view) {

        UiThemeHelper.showLoading(this, "正在检查更新");
        // The loading indicator is shown before the check starts. The callback comes from
        // UpdateDialogs and is given the root view for its messages.
        a.a(this, UpdateDialogs.createUpdateCallback(this, binding.getRoot(), true));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Skips changes made while revealing, such as the setCheckedImmediately calls in initView.
        if (!isRevealing()) {
            // Ids other than the three switches fall through and do nothing.
            switch (buttonView.getId()) {
                case R.id.sb_save_flow:
                    onFlowModeChanged(isChecked);
                    break;
                case R.id.sb_auto_theme:
                    onAutoNightChanged(isChecked);
                    break;
                case R.id.sb_rock:
                    setFeedbackEnabled(isChecked);
                    break;
            }
        }
    }

    /**
     * 清楚缓存
     */
    public void onClearCache(View view) {

        // Config.clearData runs whenever the cache directory is non-null; this check only selects
        // which message is shown.
        if (BaseApp.me().getCacheDir() != null) {

            Config.clearData();
            UIHelper.snackBar(binding.getRoot(), "缓存已清除");
        } else {
            UIHelper.snackBar(binding.getRoot(), "暂无缓存");
        }
    }
}
