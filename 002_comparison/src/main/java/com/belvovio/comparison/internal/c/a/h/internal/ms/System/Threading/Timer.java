package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.IDisposable;

/**
 * Provides a mechanism for executing a method at specified intervals. This
 * class cannot be inherited. Callbacks run on a daemon java.util.Timer thread.
 * 
 */
public final class Timer implements IDisposable {
    private java.util.Timer timer;
    private TimerTask task;
    /**
     * -1 (Timeout.Infinite) means not scheduled; dispose resets both fields to it.
     */
    private long dueTime = com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Threading.Timeout.Infinite;
    private long period = com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Threading.Timeout.Infinite;
    private boolean disposed = false;

    /**
     * Initializes a new instance of the Timer class, using a 32-bit signed
     * integer to measure time intervals. After a specified amount of time has
     * elapsed (dueTime), the delegate is invoked one time. Subsequently, the
     * delegate is invoked at specified intervals (period). You can change these
     * intervals or disable the timer using the change(int, int) method.
     * 
     * @param callback
     *            A TimerCallback delegate representing a method to be executed.
     * @param state
     *            An object containing information to be used by the delegate.
     * @param dueTime
     *            The delay in milliseconds before calling the callback. Specify
     *            Timeout.Infinite to prevent the timer from starting. Specify
     *            zero (0) to start the timer immediately.
     * @param period
     *            The time interval between invocations of the method defined by the
     *            callback parameter. Specify Timeout.Infinite to disable periodic
     *            signaling.
     */
    public Timer(TimerCallback callback, Object state, int dueTime, int period) {
        // Widening to long keeps -1 as Timeout.Infinite.
        schedule(callback, state, (long) dueTime, (long) period);
    }

    /**
     * Initializes a new instance of the Timer class, using a 64-bit signed
     * integer to measure time intervals. After a specified amount of time has
     * elapsed (dueTime), the delegate is invoked one time. Subsequently, the
     * delegate is invoked at specified intervals (period). You can change these
     * intervals or disable the timer using the change(int, int) method.
     * 
     * @param callback
     *            A TimerCallback delegate representing a method to be executed.
     * @param state
     *            An object containing information to be used by the delegate.
     * @param dueTime
     *            The delay in milliseconds before calling the callback. Specify
     *            Timeout.Infinite to prevent the timer from starting. Specify
     *            zero (0) to start the timer immediately.
     * @param period
     *            The time interval between invocations of the method defined by the
     *            callback parameter. Specify Timeout.Infinite to disable periodic
     *            signaling.
     */
    public Timer(TimerCallback callback, Object state, long dueTime, long period) {
        schedule(callback, state, dueTime, period);
    }

    /**
     * Timer scheduling step. Ultimately gets called by both constructors.
     * 
     * @param callback
     *            The timer callback
     * @param state
     *            The timer's state
     * @param dueTime
     *            The delay before boot
     * @param period
     *            The execution period
     */
    private void schedule(TimerCallback callback, final Object state, long dueTime, long period) {
        if (callback == null) {
            throw new ArgumentNullException("callback");
        }

        // Timeout.Infinite (-1) is the lowest accepted value; -2 and below are rejected.
        if (dueTime < com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Threading.Timeout.Infinite) {
            throw new ArgumentOutOfRangeException("dueTime");
        }

        if (period < com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Threading.Timeout.Infinite) {
            throw new ArgumentOutOfRangeException("period");
        }

        this.dueTime = dueTime;
        this.period = period;

        // A daemon timer thread does not keep the JVM alive. Every Timer and every reschedule gets
        // its own thread.
        timer = new java.util.Timer(true);
        task = new TimerTask(callback, state);

        // With dueTime -1 the timer exists but never fires until change gives it a due time.
        if (this.dueTime != com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Threading.Timeout.Infinite) {
            // Period 0 or -1 means one call only: dueTime 500 with period 0 fires once after 500
            // ms.
            if (this.period == com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Threading.Timeout.Infinite || this.period == 0) {
                timer.schedule(task, this.dueTime);
            } else {
                // java.util.Timer repeats with fixed delay, so each run is timed from when the
                // previous one actually started. dueTime 0 with period 1000 fires at about 0, 1000
                // and 2000 ms.
                timer.schedule(task, this.dueTime, this.period);
            }
        }
    }

    /**
     * Changes the start time and the interval between method invocations for a
     * timer, using 32-bit signed integers to measure time intervals.
     * 
     * @param dueTime
     *            The amount of time to delay before the invoking the callback
     *            method specified when the Timer was constructed, in milliseconds.
     *            Specify Timeout.Infinite to prevent the timer from restarting.
     *            Specify 0 to restart the timer immediately.
     * @param period
     *            The time interval between invocations of the callback method
     *            specified when the Timer was constructed, in milliseconds.
     *            Specify Timeout.Infinite to disable periodic signaling.
     * @return true if the timer was successfully updated; otherwise, false.
     */
    public boolean change(int dueTime, int period) {
        return reschedule(dueTime, period);
    }

    @Override
    public void dispose() {
        // Repeated dispose calls return without effect.
        if (disposed) {
            return;
        }

        disposed = true;

        // Cancelling stops later runs; a callback already running is allowed to finish.
        timer.cancel();
        task = null;
        timer = null;

        dueTime = Timeout.Infinite;
        period = Timeout.Infinite;
    }

    /**
     * Reschedules and restores the instance.
     * 
     * @param dueTime
     *            The new due time.
     * @param period
     *            The new period.
     * @return <code>true</code> if the reschedule was successful;
     *         <code>false</code> otherwise.
     */
    private boolean reschedule(long dueTime, long period) {
        // The limit is 2 × Integer.MAX_VALUE = 4294967294 ms.
        if (dueTime > (java.lang.Integer.MAX_VALUE * 2L)) {
            throw new ArgumentOutOfRangeException("dueTime", "Due time too large");
        }

        if (period > (java.lang.Integer.MAX_VALUE * 2L)) {
            throw new ArgumentOutOfRangeException("period", "Period too large");
        }

        // Argument checks run before the disposed check, so bad arguments throw even after
        // dispose.
        if (dueTime < com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Threading.Timeout.Infinite) {
            throw new ArgumentOutOfRangeException("dueTime");
        }

        if (period < com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Threading.Timeout.Infinite) {
            throw new ArgumentOutOfRangeException("period");
        }

        // A disposed timer reports false rather than throwing.
        if (disposed) {
            return false;
        }

        this.dueTime = dueTime;
        this.period = period;

        // A cancelled java.util.Timer accepts no new tasks, so the old one is discarded and a new
        // one created.
        timer.cancel();
        // Stops the original task from running again.
        task.cancel();

        timer = new java.util.Timer(true);

        if (this.dueTime != com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Threading.Timeout.Infinite) {
            if (this.period == com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Threading.Timeout.Infinite || this.period == 0) {
                // The field still holds the original, so every later change copies from it as
                // well.
                timer.schedule(task.copy() /* <-- task is consumed */, this.dueTime);
            } else {
                timer.schedule(task.copy(), this.dueTime, this.period);
            }
        }

        return true;
    }

    /**
     * Implements the timer callback.
     * 
     * @see java.util.TimerTask
     */
    class TimerTask extends java.util.TimerTask {

        private Object state;
        private TimerCallback callback;

        TimerTask(TimerCallback callback, Object state) {
            this.callback = callback;
            this.state = state;
        }

        @Override
        public void run() {
            callback.invoke(state);
        }

        /**
         * A java.util.TimerTask can be scheduled only once, so rescheduling needs a new instance
         * sharing the same callback and state.
         */
        public TimerTask copy() {
            return new TimerTask(callback, state);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Returns a new unscheduled task, not a field copy of this one's scheduling state.
            return copy();
        }
    }
}
