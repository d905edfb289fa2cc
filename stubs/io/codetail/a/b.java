/*
 * Stand-in for CircularReveal's animator type (io.codetail.a.b, called by that obfuscated name
 * from io/codetail/a/d.java and MovieDetailActivity), which is not served. d returns one (a c)
 * for each reveal:
 *   setDuration(long), start()
 *   a(b_2)   adds a listener: b_2.a() when the reveal starts, b_2.b() when it ends
 */
package io.codetail.a;

/**
 * The library's animator can also be cancelled or reversed; this one cannot.
 */
public interface b {

    void setDuration(long duration);

    void start();

    void a(b_2 listener);

    /** Reveal listener; both methods do nothing unless overridden. */
    class b_2 {
        /** The reveal has started. */
        public void a() {
        }

        /** The reveal has ended. */
        public void b() {
        }
    }
}
