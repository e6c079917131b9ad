/*
 * Runs a TimerCallback with a fixed state object after a delay, optionally repeating, on a daemon
 * java.util.Timer. The constructor validates its arguments and schedules at once. change cancels
 * the current Timer and task and schedules a fresh copy with the new times. dispose cancels the
 * Timer for good, after which change returns false. A due time of Timeout.infinite (-1) schedules
 * nothing, and a period of -1 or 0 makes the run happen once.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Timer;
import java.util.TimerTask;

public final class ThreadTimer implements IDisposable {
    private Timer timer;
    private CallbackTask task;
    private long dueTime;
    private long period;
    private boolean disposed;

    public ThreadTimer(TimerCallback callback, Object state, int dueTime, int period) {
        this.dueTime = Timeout.infinite;
        this.period = Timeout.infinite;
        this.disposed = false;
        initialize(callback, state, dueTime, period);
    }

    /**
     * Initialize timer object
     */
    private void initialize(TimerCallback callback, Object state, long dueTime, long period) {
        // check callback
        if (callback == null)
            throw new ArgumentNullException2("callback");

        // check time and period
        if (dueTime < Timeout.infinite)
            throw new ArgumentOutOfRangeException2("dueTime");
        if (period < Timeout.infinite)
            throw new ArgumentOutOfRangeException2("period");
        // Only values of -1 or more reach here; -1 means never, and 0 means as soon as the Timer
        // thread can run it.
        this.dueTime = dueTime;
        this.period = period;

        // make a timer
        timer = new Timer(true);
        task = new CallbackTask(callback, state);
        // Example: dueTime 500 with period 0 runs the callback once after 500 ms. dueTime 500 with
        // period 1000 runs it at 500 ms and then about 1000 ms after each previous run started.
        if (this.dueTime != Timeout.infinite) {
            if (this.period == Timeout.infinite || this.period == 0)
                timer.schedule(task, this.dueTime);
            else
                timer.schedule(task, this.dueTime, this.period);
        }
    }

    public boolean change(int dueTime, int period) {
        return applyChange(dueTime, period);
    }

    @Override
    public void dispose() {
        // Second and later calls return at once, because timer is already null.
        if (disposed) return;
        disposed = true;
        // Cancelling the Timer discards its scheduled tasks, but a callback already running is
        // allowed to finish.
        timer.cancel();

        task = null;
        timer = null;
        this.dueTime = Timeout.infinite;
        this.period = Timeout.infinite;
    }

    /**
     * Apply a change
     */
    private boolean applyChange(long dueTime, long period) {
        // The limits are checked before the disposed flag, so bad arguments throw even on a
        // disposed timer.
        if (dueTime > 0xFFFFFFFEL)
            throw new ArgumentOutOfRangeException2("dueTime", "Due time too large");
        if (period > 0xFFFFFFFEL)
            throw new ArgumentOutOfRangeException2("period", "Period too large");
        if (dueTime < Timeout.infinite)
            throw new ArgumentOutOfRangeException2("dueTime");
        if (period < Timeout.infinite)
            throw new ArgumentOutOfRangeException2("period");

        // This must come before timer.cancel, since dispose has already set timer and task to
        // null.
        if (disposed)
            return false;

        this.dueTime = dueTime;
        this.period = period;
        timer.cancel();
        task.cancel();

        // A cancelled TimerTask cannot be scheduled again on java.util.Timer, so a new Timer is
        // built and a copy with the same callback and state is scheduled; the task field keeps the
        // cancelled original.
        timer = new Timer(true);
        if (this.dueTime != Timeout.infinite) {
            if (this.period == Timeout.infinite || this.period == 0)
                timer.schedule(task.copy(), this.dueTime);
            else
                timer.schedule(task.copy(), this.dueTime, this.period);
        }

        return true;
    }

    /**
     * Task class
     */
    class CallbackTask extends TimerTask {
        private TimerCallback callback;
        private Object state;

        CallbackTask(TimerCallback callback, Object state) {
            this.callback = callback;
            this.state = state;
        }

        @Override
        public void run() {
            // invoke callback method
            callback.invoke(state);
        }

        /**
         * Builds an unscheduled task with the same callback and state, which a Timer accepts even
         * after the original was scheduled or cancelled.
         */
        public CallbackTask copy() {
            return new CallbackTask(this.callback, this.state);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }
    }
}
