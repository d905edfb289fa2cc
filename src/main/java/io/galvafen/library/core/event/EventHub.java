package io.galvafen.library.core.event;

import android.os.Looper;

import com.squareup.otto.Bus;

import io.galvafen.library.BaseApp;
import io.galvafen.library.util.Tasks;

/**
 * The app's event bus (otto): registered objects receive each posted event in their @Subscribe
 * methods taking its type, always on the main thread.
 */
public class EventHub {
    private static Bus bus;
    private static Object busApp;

    /**
     * One bus per application instance: an app that starts anew has no subscribers yet.
     */
    private static synchronized Bus bus() {
        if (bus == null || busApp != BaseApp.me()) {
            busApp = BaseApp.me();
            bus = new Bus();
        }
        return bus;
    }

    /**
     * Registering an object twice keeps one registration.
     */
    public static void register(Object subscriber) {
        bus().register(subscriber);
    }

    /**
     * Does nothing for an object that is not registered.
     */
    public static void unregister(Object subscriber) {
        try {
            bus().unregister(subscriber);
        } catch (IllegalArgumentException notRegistered) {
            // otto throws for an object it does not hold
        }
    }

    /**
     * Delivers at once on the main thread; from another thread the delivery is posted to it.
     */
    public static void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus().post(event);
        } else {
            Tasks.handler().post(new Runnable() {
                @Override
                public void run() {
                    bus().post(event);
                }
            });
        }
    }
}
