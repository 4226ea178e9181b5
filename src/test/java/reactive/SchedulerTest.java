/*
 * Tests reactive.Scheduler's direct scheduling with a scheduler whose workers only queue tasks, so
 * the test decides when they run and can then inspect each worker. Each scheduleDirect or schedule
 * call is expected to create a fresh worker. That worker is disposed once its task has run or
 * thrown, and the returned handle's dispose also disposes it.
 */
package reactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import org.junit.Test;

public class SchedulerTest {

    /** A worker that keeps its tasks until run() is called. */
    static class QueueWorker extends Scheduler.Worker {
        final List<Runnable> tasks = new ArrayList<>();
        boolean disposed;

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            tasks.add(run);
            return this;
        }

        void run() {
            // Runs the queued tasks in order. An exception from one stops the rest and reaches the
            // caller.
            tasks.forEach(Runnable::run);
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    static class QueueScheduler extends Scheduler {
        final List<QueueWorker> workers = new ArrayList<>();

        @Override
        public Worker createWorker() {
            QueueWorker worker = new QueueWorker();
            workers.add(worker);
            return worker;
        }
    }

    @Test
    public void eachTaskRunsOnANewWorkerThatIsDisposedAfterwards() {
        QueueScheduler scheduler = new QueueScheduler();
        int[] runs = new int[1];
        Disposable first = scheduler.scheduleDirect(() -> runs[0]++);
        // Even the five-second delay is queued at once, so two workers exist before anything runs.
        scheduler.schedule(() -> runs[0]++, 5, TimeUnit.SECONDS);
        assertEquals(2, scheduler.workers.size());
        assertFalse(first.isDisposed());

        scheduler.workers.forEach(QueueWorker::run);
        assertEquals(2, runs[0]);
        // first is the handle from scheduleDirect, and it reports disposed once its worker's task
        // has run.
        assertTrue(first.isDisposed());
        assertTrue(scheduler.workers.get(1).disposed);
    }

    @Test
    public void aThrowingTaskStillReleasesItsWorker() {
        QueueScheduler scheduler = new QueueScheduler();
        scheduler.scheduleDirect(() -> {
            throw new IllegalStateException("task failed");
        });
        assertThrows(IllegalStateException.class, scheduler.workers.get(0)::run);
        assertTrue(scheduler.workers.get(0).disposed);
    }

    @Test
    public void disposingTheHandleDisposesTheWorker() {
        QueueScheduler scheduler = new QueueScheduler();
        scheduler.scheduleDirect(() -> { }).dispose();
        assertTrue(scheduler.workers.get(0).disposed);
    }
}
