/*
 * Stand-in for the download library that FontDetails and AddFontToApps call under these names (not
 * served here): real HTTP downloads on a worker thread, with pause, resume (an HTTP Range request)
 * and cancel; listeners run on the main looper.
 */
package x2;

/** Told when a download completes (b) or fails (a). */
public interface c_2 {
    void a(a_2 error);

    void b();
}
