package io.galvafen.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    @Test
    public void uiWorkRunsOnTheMainLooperAfterTheCallerReturns() {
        final List<Looper> ranOn = new ArrayList<>();
        Tasks.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ranOn.add(Looper.myLooper());
            }
        });
        assertTrue(ranOn.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ranOn.size());
        assertSame(Looper.getMainLooper(), ranOn.get(0));
        assertSame(Looper.getMainLooper(), Tasks.handler().getLooper());
    }

    @Test
    public void queuedWorkRunsOffTheMainThreadInOrder() throws Exception {
        final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        final List<Thread> threads = Collections.synchronizedList(new ArrayList<Thread>());
        final CountDownLatch done = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            final int n = i;
            Tasks.runOnQueue(new Runnable() {
                @Override
                public void run() {
                    order.add(n);
                    threads.add(Thread.currentThread());
                    done.countDown();
                }
            });
        }
        final CountDownLatch pooled = new CountDownLatch(1);
        Tasks.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                pooled.countDown();
            }
        });

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(pooled.await(5, TimeUnit.SECONDS));
        assertEquals(java.util.Arrays.asList(0, 1, 2), order);
        assertFalse(threads.get(0) == Looper.getMainLooper().getThread());
    }
}
