package io.galvafen.library.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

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

        @Subscribe
        public void onPing(Ping ping) {
            received.add(ping);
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
    }
}
