/*
 * Stand-in for the download library that FontDetails and AddFontToApps call under these names (not
 * served here): real HTTP downloads on a worker thread, with pause, resume (an HTTP Range request)
 * and cancel; listeners run on the main looper.
 */
package x2;

/** Bytes done (k) of total (l). */
public class i_2 {
    public final long k;
    public final long l;

    public i_2(long k, long l) {
        this.k = k;
        this.l = l;
    }
}
