/*
 * Runs Runnables on workers that subclasses supply. Each schedule call creates a new Worker,
 * passes the task through RxJavaPlugins.onSchedule and wraps it in ScheduledRunnable, whose run
 * disposes that worker when the task ends, even when it throws. The wrapper is returned as the
 * Disposable, so disposing it disposes the worker and isDisposed reports the worker's state.
 * scheduleDirect is schedule with zero delay.
 */
package reactive;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class Scheduler {

    public abstract Worker createWorker();

    public Disposable scheduleDirect(final Runnable run) {
        return schedule(run, 0L, TimeUnit.NANOSECONDS);
    }

    public Disposable schedule(final Runnable run, long delay, TimeUnit unit) {
        final Worker w = createWorker();

        final ScheduledRunnable task = new ScheduledRunnable(RxJavaPlugins.onSchedule(run), w);

        w.schedule(task, delay, unit);

        return task;
    }

    public static abstract class Worker implements Disposable {


        public long now(TimeUnit unit) {
            // Converts the wall-clock time in milliseconds to the requested unit, so finer units
            // such as nanoseconds still change only once per millisecond.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public abstract Disposable schedule(final Runnable run, long delay, TimeUnit unit);

        public Disposable scheduleDirect(final Runnable run) {
            return schedule(run, 0L, TimeUnit.NANOSECONDS);
        }

    }


    static final class ScheduledRunnable implements Disposable, Runnable {
        final Runnable runnable;
        final Worker worker;

        ScheduledRunnable(Runnable runnable, Worker worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } finally {
                // In a finally block so the one-task worker is released even if the runnable
                // throws.
                dispose();
            }
        }

        @Override
        public void dispose() {
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return worker.isDisposed();
        }
    }
}
