package app.timeout;

import java.io.InterruptedIOException;

/**
 * A policy on how much time to spend on a task before giving up.
 */
public class Timeout {
    private boolean hasDeadline;
    private long deadlineNanos;
    private long timeoutNanos;

    public long getDeadlineNanos() {
        if (!hasDeadline)
            throw new IllegalStateException("No deadline");
        return deadlineNanos;
    }

    // Does this have a deadline?
    public boolean hasDeadline() {
        return hasDeadline;
    }

    /**
     * Throws an {@link InterruptedIOException} if the deadline has been reached or if the current
     * thread has been interrupted.
     */
    public void throwIfReached() throws InterruptedIOException {
        // Thread.interrupted() also clears the interrupt flag, so a second call right after a
        // throw will not see the same interrupt.
        if (Thread.interrupted()) {
            throw new InterruptedIOException("thread interrupted");
        }

        // Comparing the difference with zero, not the two raw values, keeps the check correct if
        // System.nanoTime() wraps past Long.MAX_VALUE.
        if (hasDeadline && deadlineNanos - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }

    public long getTimeoutNanos() {
        return timeoutNanos;
    }
}
