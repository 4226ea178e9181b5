/*
 * Checks three things about a new Timeout. throwIfReached throws only while the thread is
 * interrupted, it clears the interrupt when it throws, and there is no deadline to read.
 */
package app.timeout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.io.InterruptedIOException;

import org.junit.Test;

public class TimeoutTest {

    @Test
    public void throwsOnlyOnAnInterruptedThreadAndClearsTheFlag() throws InterruptedIOException {
        Timeout timeout = new Timeout();
        timeout.throwIfReached();
        Thread.currentThread().interrupt();
        assertThrows(InterruptedIOException.class, timeout::throwIfReached);
        // The throw must clear the flag; otherwise the next call would throw again.
        assertFalse(Thread.currentThread().isInterrupted());
        timeout.throwIfReached();
    }

    @Test
    public void hasNoDeadlineToGive() {
        assertFalse(new Timeout().hasDeadline());
        assertThrows(IllegalStateException.class, new Timeout()::getDeadlineNanos);
    }
}
