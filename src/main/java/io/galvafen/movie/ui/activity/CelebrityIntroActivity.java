/*
 * Lists a movie's people without any network call: the Subject comes as a Serializable extra, its
 * directors are flagged as such and added first, then its casts, each wrapped in a
 * CelebrityItemViewModel, and the list is drawn once at the end.
 */
package io.galvafen.movie.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.ItemCelebrityBinding;
import io.galvafen.movie.entity.Celebrity;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.ui.activity.base.BaseActivity2;
import io.galvafen.movie.ui.viewmodel.CelebrityItemViewModel;

/**
 * A movie's directors (marked) and casts; the movie comes as the Serializable "subject_obj"
 * extra. Tapping one opens their page.
 */
public class CelebrityIntroActivity extends BaseActivity2 {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private ViewModelAdapter<CelebrityItemViewModel, ItemCelebrityBinding> adapter;
    private Subject subject;

    @Override
    public void beforeInitView() {
        setContentView(R.layout.activity_celebrity_intro);
        // The extra must be a Serializable Subject under "subject_obj", or the cast throws.
        subject = (Subject) getIntent().getSerializableExtra("subject_obj");
    }

    @Override
    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(subject.getTitle());
        setSupportActionBar(toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ViewModelAdapter<>(this);
        adapter.onFinishLoadMore(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // A null directors or casts list is skipped, so the page can show only one group, or be
        // empty.
        if (subject.getDirectors() != null) {
            for (Celebrity director : subject.getDirectors()) {
                // The flag is set on the Celebrity object itself, before it is wrapped, so the
                // view model sees it as a director.
                director.setDirector(true);
                adapter.add(new CelebrityItemViewModel(director));
            }
        }
        // Casts follow all directors, so directors are always at the top of the list.
        if (subject.getCasts() != null) {
            for (Celebrity cast : subject.getCasts()) {
                adapter.add(new CelebrityItemViewModel(cast));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
