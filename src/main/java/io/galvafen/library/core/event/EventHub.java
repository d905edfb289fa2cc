package io.galvafen.library.core.event;

import android.os.Looper;

import com.squareup.otto.Bus;

import io.galvafen.library.util.Tasks;

/**
 * The app's event bus (otto): registered objects receive each posted event in their @Subscribe
 * methods taking its type, always on the main thread.
 */
public class EventHub {
    private static final Bus BUS = new Bus();

    /**
     * Registering an object twice keeps one registration.
     */
    public static void register(Object subscriber) {
        BUS.register(subscriber);
    }

    /**
     * Does nothing for an object that is not registered.
     */
    public static void unregister(Object subscriber) {
        try {
            BUS.unregister(subscriber);
        } catch (IllegalArgumentException notRegistered) {
            // otto throws for an object it does not hold
        }
    }

    /**
     * Delivers at once on the main thread; from another thread the delivery is posted to it.
     */
    public static void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BUS.post(event);
        } else {
            Tasks.handler().post(new Runnable() {
                @Override
                public void run() {
                    BUS.post(event);
                }
            });
        }
    }
}
