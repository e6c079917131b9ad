/*
 * Runs a TimerCallback with its state on a daemon java.util.Timer, after a due time and optionally
 * again at a fixed period. The constructor validates its arguments and schedules through setup.
 * change validates and replaces the timer through reschedule. dispose cancels the timer and marks
 * the object, so later changes return false. Timeout.Infinite as due time leaves the callback
 * unscheduled, and Infinite or zero as period runs it once.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.core.ported.dotnet.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.ported.dotnet.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.ported.dotnet.internal.support.Disposable;

import java.util.TimerTask;

/**
 * Provides a mechanism for executing a method at specified intervals.
 */
public final class Timer implements Disposable {
    private java.util.Timer timer;
    private CallbackTask task;
    private long dueTime = Timeout.Infinite;
    private long period = Timeout.Infinite;
    private boolean disposed = false;

    public Timer(TimerCallback callback, Object state, int dueTime, int period) {
        this.setup(callback, state, (long) dueTime, (long) period);
    }

    private void setup(TimerCallback callback, Object state, long dueTime, long period) {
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
        // The true argument makes the timer thread a daemon, so it does not keep the JVM running.
        timer = new java.util.Timer(true);
        task = new CallbackTask(callback, state);
        if (this.dueTime == Timeout.Infinite) {
            return;
        }
        // A period of 0 is handled like Infinite: (500, 0) fires the callback once, after 500 ms.
        if (this.period == Timeout.Infinite || this.period == 0) {
            timer.schedule(task, this.dueTime);
        }
        else {
            timer.schedule(task, this.dueTime, this.period);
        }
    }

    public boolean change(int dueTime, int period) {
        return reschedule(dueTime, period);
    }
    
    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        timer.cancel();
        task = null;
        timer = null;
        dueTime = Timeout.Infinite;
        period = Timeout.Infinite;
    }

    private boolean reschedule(long dueTime, long period) {
        // All argument checks come before the disposed check, so bad values throw even on a
        // disposed timer.
        if (dueTime > 0xFFFFFFFEL) {
            throw new ArgumentOutOfRangeException("dueTime", "Due time too large");
        }
        if (period > 0xFFFFFFFEL) {
            throw new ArgumentOutOfRangeException("period", "Period too large");
        }
        if (dueTime < Timeout.Infinite) {
            throw new ArgumentOutOfRangeException("dueTime");
        }
        if (period < Timeout.Infinite) {
            throw new ArgumentOutOfRangeException("period");
        }
        if (disposed) {
            return false;
        }
        this.dueTime = dueTime;
        this.period = period;
        // A cancelled java.util.Timer cannot schedule again, so a new one is built. A TimerTask
        // can be scheduled only once, so a fresh copy of the task is scheduled.
        timer.cancel();
        task.cancel();
        timer = new java.util.Timer(true);
        if (this.dueTime == Timeout.Infinite) {
            return true;
        }
        if (this.period == Timeout.Infinite || this.period == 0) {
            timer.schedule(task.copy(), this.dueTime);
        }
        else {
            timer.schedule(task.copy(), this.dueTime, this.period);
        }
        return true;
    }

    class CallbackTask extends TimerTask {
        private Object state;
        private TimerCallback callback;

        CallbackTask(TimerCallback callback, Object state) {
            this.callback = callback;
            this.state = state;
        }

        @Override
        public void run() {
            callback.invoke(state);
        }

        /**
         * Builds an unscheduled task with the same callback and state, which each reschedule needs
         * to hand the new timer.
         */
        public CallbackTask copy() {
            return new CallbackTask(callback, state);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }
    }
}
