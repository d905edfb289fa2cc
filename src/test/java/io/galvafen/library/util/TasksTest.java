package io.galvafen.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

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
}
