package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.common.dotnet.system.IDisposable;

import java.util.TimerTask;

/**
 * Provides a mechanism for executing a method at specified intervals.
 *
 */
public final class Timer implements IDisposable {

    /**
     * Replaced by a new daemon timer on each reschedule, since a cancelled java.util.Timer cannot
     * schedule again.
     */
    private java.util.Timer timer;

    private CallbackTask task;

    private long dueTime = Timeout.Infinite;

    private long period = Timeout.Infinite;

    private boolean disposed = false;

    /**
     * Initializes a new instance of the Timer class, using a 32-bit signed
     * integer to measure time intervals.
     *
     * @param callback
     * @param state
     * @param dueTime
     * @param period
     */
    public Timer(TimerCallback callback, Object state, int dueTime, int period) {
        this.configure(callback, state, dueTime, period);
    }

    /**
     * Configure.
     *
     * @param callback the callback
     * @param state the state
     * @param dueTime the due time
     * @param period the period
     */
    private void configure(TimerCallback callback, Object state, long dueTime, long period) {
        // sanity checks
        if (callback == null) {
            throw new ArgumentNullException("callback");
        }
        if (dueTime < Timeout.Infinite) {
            throw new ArgumentOutOfRangeException("dueTime");
        }
        if (period < Timeout.Infinite) {
            throw new ArgumentOutOfRangeException("period");
        }

        this.dueTime = dueTime;
        this.period = period;
        // Daemon, so a pending timer does not keep the JVM alive.
        this.timer = new java.util.Timer(/*daemon=*/ true);
        this.task = new CallbackTask(callback, state);

        // A dueTime of -1 leaves the timer unscheduled. A period of -1 or 0 fires once, so (500,
        // 0) runs at 500 ms and (500, 1000) runs at 500, 1500, 2500 ms.
        if (this.dueTime != Timeout.Infinite) {
            if (this.period == Timeout.Infinite || this.period == 0) {
                this.timer.schedule(this.task, this.dueTime);
            } else {
                this.timer.schedule(this.task, this.dueTime, this.period);
            }
        }
    }

    /**
     * Changes the start time and the interval between method invocations
     * for a timer, using 32-bit signed integers to measure time intervals.
     *
     * @param dueTime
     * @param period
     * @return
     */
    public boolean change(int dueTime, int period) {
        // The int arguments widen to long, and -1 stays -1.
        return this.reschedule(dueTime, period);
    }

    /**
     * Releases all resources used by the current instance of Timer.
     */
    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        this.disposed = true;
        // cancel stops future runs, but a run already in progress finishes.
        this.timer.cancel();
        this.task = null;
        this.timer = null;
        this.dueTime = Timeout.Infinite;
        this.period = Timeout.Infinite;
    }

    /**
     * Reschedule a running timer
     *
     * @param dueTime
     * @param period
     * @return
     */
    private boolean reschedule(long dueTime, long period) {
        // Values above 0xFFFFFFFE (4294967294 ms) are rejected. int arguments from change never
        // reach this bound.
        if (dueTime > 0xFFFFFFFEL) {
            throw new ArgumentOutOfRangeException("dueTime", "Due time too large");
        }
        if (period > 0xFFFFFFFEL) {
            throw new ArgumentOutOfRangeException("period", "Period too large");
        }
        // sanity checks
        if (dueTime < Timeout.Infinite) {
            throw new ArgumentOutOfRangeException("dueTime");
        }
        if (period < Timeout.Infinite) {
            throw new ArgumentOutOfRangeException("period");
        }
        // A disposed timer is not rescheduled, and change returns false.
        if (this.disposed) {
            return false;
        }

        this.dueTime = dueTime;
        this.period = period;
        // The old Timer and task are both cancelled before a new Timer is created.
        this.timer.cancel();
        this.task.cancel();
        this.timer = new java.util.Timer(/*daemon=*/ true);

        if (this.dueTime != Timeout.Infinite) {
            if (this.period == Timeout.Infinite || this.period == 0) {
                // A TimerTask can be scheduled only once, so each schedule uses a fresh copy.
                // this.task stays the cancelled original that copies are made from.
                this.timer.schedule(this.task.copy(), this.dueTime);
            } else {
                this.timer.schedule(this.task.copy(), this.dueTime, this.period);
            }
        }

        return true;
    }

    /**
     * A non-static inner class holding callback and state, so copy can build an equivalent task.
     */
    class CallbackTask extends TimerTask {

        private Object state;

        private TimerCallback callback;

        /**
         * Create a new task
         *
         * @param callback
         * @param state
         */
        CallbackTask(TimerCallback callback, Object state) {
            this.callback = callback;
            this.state = state;
        }

        /**
         * Starts executing the timer task
         */
        @Override
        public void run() {
            this.callback.invoke(this.state);
        }

        /**
         * Copy the timer task. Required workaround since timer tasks
         * cannot be reused.
         *
         * @return
         */
        public CallbackTask copy() {
            return new CallbackTask(this.callback, this.state);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {

            // Returns a new, unscheduled task, so the result can be passed to schedule.
            return this.copy();
        }
    }
}
