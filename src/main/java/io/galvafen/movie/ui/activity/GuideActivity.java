/*
 * Shows four guide images in a non-looping banner with dot indicators, and a start button that
 * opens the home screen. initData fills the image list before setupBanner hands it to the banner.
 * initView stores false under is_install in Config.
 */
package io.galvafen.movie.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import io.galvafen.library.Config;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.ActivityGuideBinding;
import io.galvafen.movie.ui.activity.base.BaseActivity2;
import io.galvafen.movie.ui.guide.GuideBannerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: app 引导界面
 *
 */

public class GuideActivity extends BaseActivity2 {

    private ActivityGuideBinding binding;

    /**
     * Drawable ids in page order. The list must be filled before setupBanner, which passes it to
     * the banner.
     */
    private List<Integer> guideImages = new ArrayList<>();

    /**
     * Passes true to a(boolean) only when there are at least two images; with the four added in
     * initData it is always true.
     */
    private void setupBanner() {
        binding.banner.a(getResources().getDimensionPixelOffset(R.dimen.dp_20));
        binding.banner.a(createHolderCreator(), guideImages);
        binding.banner.setCanLoop(false);
        binding.banner.a(new int[]{R.drawable.ic_dot_false, R.drawable.ic_dot_true},
                getResources().getDimensionPixelSize(R.dimen.dp_4));
        if (guideImages.size() >= 2) {
            binding.banner.a(true);
        } else {
            binding.banner.a(false);
        }
    }

    /**
     * Each page gets a new GuideBannerHolder created with this activity.
     */
    private CBViewHolderCreator<GuideBannerHolder> createHolderCreator() {
        return new CBViewHolderCreator<GuideBannerHolder>() {
            @Override
            public GuideBannerHolder createHolder() {
                return new GuideBannerHolder(GuideActivity.this);
            }
        };
    }

    /**
     * Starts a copy of the intent from HomeActivity.createIntent; this activity is not finished
     * here.
     */
    private OnSingleClickListener startClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            startActivity(new Intent(HomeActivity.createIntent(GuideActivity.this)));
        }
    };

    @Override
    public void beforeInitView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guide);
    }

    @Override
    public void initData() {
        guideImages.add(R.drawable.ic_guide_one);
        guideImages.add(R.drawable.ic_guide_two);
        guideImages.add(R.drawable.ic_guide_three);
        guideImages.add(R.drawable.ic_guide_four);
        setupBanner();
    }

    @Override
    public void initListener() {
        binding.startButton.setOnClickListener(startClickListener);
    }

    /**
     * The flag is written as soon as the view is set up, before the user taps start, so leaving
     * the guide early still records it.
     */
    @Override
    public void initView() {
        // 标记为非首次安装
        Config.putBoolean("is_install", false);
    }
}
