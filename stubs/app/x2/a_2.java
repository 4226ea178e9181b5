/*
 * Stand-in for the download library that FontDetails and AddFontToApps call under these names (not
 * served here): real HTTP downloads on a worker thread, with pause, resume (an HTTP Range request)
 * and cancel; listeners run on the main looper.
 */
package x2;

/** A failed download. */
public class a_2 {
    public final Exception cause;

    public a_2(Exception cause) {
        this.cause = cause;
    }
}
