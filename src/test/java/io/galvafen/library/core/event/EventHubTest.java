package io.galvafen.library.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventHubTest {

    static class Ping implements Event {
    }

    public static class Subscriber {
        final List<Ping> received = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        @Subscribe
        public void onPing(Ping ping) {
            received.add(ping);
            threads.add(Thread.currentThread());
        }
    }

    @Test
    public void aRegisteredSubscriberReceivesUntilUnregistered() {
        Subscriber subscriber = new Subscriber();
        EventHub.register(subscriber);
        Ping ping = new Ping();

        EventHub.post(ping);
        assertEquals(1, subscriber.received.size());
        assertSame(ping, subscriber.received.get(0));

        EventHub.unregister(subscriber);
        EventHub.post(new Ping());
        assertEquals(1, subscriber.received.size());
        // a second unregister is harmless
        EventHub.unregister(subscriber);
    }

    @Test
    public void aPostFromAnotherThreadIsDeliveredOnTheMainThread() throws Exception {
        Subscriber subscriber = new Subscriber();
        EventHub.register(subscriber);
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                EventHub.post(new Ping());
            }
        });
        poster.start();
        poster.join(5000);
        assertEquals(0, subscriber.received.size());

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, subscriber.received.size());
        assertSame(Looper.getMainLooper().getThread(), subscriber.threads.get(0));
        EventHub.unregister(subscriber);
    }
}
