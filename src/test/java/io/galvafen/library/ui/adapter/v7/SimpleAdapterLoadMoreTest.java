package io.galvafen.library.ui.adapter.v7;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.galvafen.library.R;

@RunWith(RobolectricTestRunner.class)
public class SimpleAdapterLoadMoreTest {

    private int loads;

    @Test
    public void theLoadingRowAsksOncePerPageAndGoesAwayAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
        final SimpleAdapter adapter = new SimpleAdapter(activity);
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        assertEquals(1, adapter.getItemCount());
        assertEquals(R.layout.include_loading, adapter.getItemViewType(0));

        recyclerView.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads);

        // bound again while the page is pending: no second request
        adapter.notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads);

        // the page came back with more to load: the row asks again once it is bound
        adapter.onFinishLoadMore(false);
        adapter.notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, loads);

        adapter.onFinishLoadMore(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getItemCount());
        assertEquals(0, recyclerView.getChildCount());
        assertEquals(2, loads);
    }
}
