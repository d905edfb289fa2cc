/*
 * Wraps one otto Bus behind static methods. The bus is created on first use and created again when
 * BaseApp.me() returns a different application, which drops all earlier registrations. The
 * activity base classes register in onCreate and unregister in onDestroy.
 */
package io.galvafen.library.core.event;

import com.squareup.otto.Bus;

import io.galvafen.library.BaseApp;

/**
 * The app's event bus (otto): registered objects receive each posted event in their @Subscribe
 * methods taking its type. Post on the main thread.
 */
public class EventHub {
    private static Bus bus;
    /**
     * The application the current bus belongs to, compared by identity.
     */
    private static Object busApp;

    /**
     * One bus per application instance: an app that starts anew has no subscribers yet.
     */
    private static synchronized Bus bus() {
        // Synchronized so that two threads calling this at once cannot each create a bus.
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
     * Delivers at once to every registered subscriber of the event's type.
     */
    public static void post(Object event) {
        bus().post(event);
    }
}
