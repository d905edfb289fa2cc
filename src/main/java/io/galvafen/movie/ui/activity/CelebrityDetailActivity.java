/*
 * Opens with a Celebrity passed as a Parcelable extra, titles the toolbar with its name, then
 * requests the full celebrity from MovieService through ApiCallback. On success the binding and
 * labels are filled, and each work's subject is added to a three-column grid adapter; on failure
 * the error message is shown in a snackbar.
 */
package io.galvafen.movie.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import io.galvafen.library.common.UIHelper;
import io.galvafen.movie.R;
import io.galvafen.movie.databinding.ActivityCelebrityDetailBinding;
import io.galvafen.movie.dto.CelebrityDTO;
import io.galvafen.movie.entity.Celebrity;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.http.ApiCallback;
import io.galvafen.movie.http.ApiClient;
import io.galvafen.movie.receiver.MovieService;
import io.galvafen.movie.ui.activity.base.BaseActivity2;
import io.galvafen.movie.ui.adapter.CelebrityAdapter;

import java.util.List;

/**
 * A celebrity's page, loaded from the web API: name, English name, gender, birthplace,
 * professions, photo count and their movies (tap: the movie's detail).
 */
public class CelebrityDetailActivity extends BaseActivity2 {
    private ActivityCelebrityDetailBinding binding;
    private CelebrityAdapter adapter;
    private Celebrity celebrity;

    public static Intent createIntent(Context context, Celebrity celebrity) {
        Intent intent = new Intent(context, CelebrityDetailActivity.class);
        // The cast picks the Parcelable overload of putExtra, so Celebrity must implement
        // Parcelable, or the cast throws.
        intent.putExtra("celebrity", (Parcelable) celebrity);
        return intent;
    }

    @Override
    public void beforeInitView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_celebrity_detail);
        // Read back under the same "celebrity" key; initView and initData both read this field.
        celebrity = getIntent().getParcelableExtra("celebrity");
    }

    @Override
    public void initView() {
        binding.toolbar.setTitle(celebrity.getName());
        setSupportActionBar(binding.toolbar);
        adapter = new CelebrityAdapter(this);
        adapter.onFinishLoadMore(true);
        // Three movies per row.
        binding.rvMovie.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvMovie.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Only the id from the extra is used; the rest of the page comes from this answer.
        ApiClient.createService(MovieService.class).getCelebrity(celebrity.getId(), "YOUR_API_KEY")
                .enqueue(new ApiCallback<CelebrityDTO>() {
                    @Override
                    public void onSuccess(CelebrityDTO data) {
                        showCelebrity(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        UIHelper.snackBar(binding.getRoot(), errorMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void showCelebrity(CelebrityDTO data) {
        binding.setData(data);
        binding.tvName.setText(data.getName());
        binding.tvEnName.setText(data.getNameEn());
        binding.tvGender.setText("性别：" + data.getGender());
        binding.tvLocate.setText("出生地：" + data.getBornPlace());
        binding.tvJob.setText("职业：" + join(data.getProfessions()));
        // A null photo list counts as 0 pictures instead of failing.
        binding.tvPhotos.setText((data.getPhotos() == null ? 0 : data.getPhotos().size()) + " 张图片");
        if (data.getWorks() != null) {
            // Works are appended to whatever the adapter holds, then the whole list is redrawn
            // once with notifyDataSetChanged.
            for (Subject work : data.getWorks()) {
                adapter.add(work.getSubject());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts " / " between parts: ["Actor", "Writer"] gives "Actor / Writer", and a null or empty
     * list gives an empty string, so the label shows only its prefix.
     */
    private static String join(List<String> parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (builder.length() > 0) {
                    builder.append(" / ");
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
