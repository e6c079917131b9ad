package com.belvovio.comparison.internal.concurrency;

import com.belvovio.comparison.internal.imaging.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.imaging.core.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * Provides a mechanism for executing a method on a thread pool thread at
 * specified intervals. This class cannot be inherited.
 */
public final class PeriodicTimer implements Disposable {

	private Timer timer;

	private TimerCallbackTask task;

	private long dueTime = TimeoutValues.INFINITE;

	private long period = TimeoutValues.INFINITE;

	private boolean disposed = false;

	/**
	 * Schedules at once. The argument rules are in schedule.
	 */
	public PeriodicTimer(ObjectAction callback, Object state, int dueTime, int period) {
		schedule(callback, state, dueTime, period);
	}

	/**
	 * Schedule a callback. The `state` object is passed to the callback on
	 * every invocation.
	 * 
	 * @param callback
	 * @param state
	 * @param dueTime
	 * @param period
	 */
	private void schedule(ObjectAction callback, Object state, long dueTime, long period) {
		if (callback == null) {
			throw new ArgumentNullException2("callback");
		}

		// dueTime and period must each be -1 or more.
		if (dueTime < TimeoutValues.INFINITE) {
			throw new ArgumentOutOfRangeException2("dueTime");
		}

		if (period < TimeoutValues.INFINITE) {
			throw new ArgumentOutOfRangeException2("period");
		}

		this.dueTime = dueTime;
		this.period = period;

		// A daemon timer thread, so pending callbacks do not keep the JVM alive.
		timer = new Timer(true);
		task = new TimerCallbackTask(callback, state);
		// dueTime -1 leaves the task unscheduled. A period of -1 or 0 runs it once after dueTime;
		// any other period repeats it with that delay between runs.
		if (this.dueTime != TimeoutValues.INFINITE) {
			if ((this.period == TimeoutValues.INFINITE) || (this.period == 0)) {
				timer.schedule(task, this.dueTime);
			} else {
				timer.schedule(task, this.dueTime, this.period);
			}
		}
	}

	/**
	 * Change the start time and the interval between method invocations for a
	 * timer, using 32-bit signed integers to measure time intervals.
	 * 
	 * @param dueTime
	 *            The amount of time to delay before the invoking the callback
	 *            method specified when the Timer was constructed, in
	 *            milliseconds.
	 * @param period
	 *            The time interval between invocations of the callback method,
	 *            in milliseconds.
	 */
	public boolean change(int dueTime, int period) {
		// The int arguments widen to long, so the upper-bound checks in reschedule cannot fail
		// from here.
		return reschedule(dueTime, period);
	}

	/**
	 * Releases all resources used by the current instance of Timer.
	 */
	@Override
	public void dispose() {
		// Repeated calls do nothing.
		if (disposed) {
			return;
		}

		disposed = true;

		timer.cancel();
		task = null;
		timer = null;
		dueTime = TimeoutValues.INFINITE;
		period = TimeoutValues.INFINITE;
	}

	/**
	 * Change the start time and the interval between method invocations for a
	 * timer, using 32-bit signed integers to measure time intervals.
	 * 
	 * @param dueTime
	 * @param period
	 * @return
	 */
	private boolean reschedule(long dueTime, long period) {
		// Values above 4294967294 are rejected before the lower-bound checks run.
		if (dueTime > 4294967294L) {
			throw new ArgumentOutOfRangeException2("dueTime", "Due time too large");
		}

		if (period > 4294967294L) {
			throw new ArgumentOutOfRangeException2("period", "Period too large");
		}
		if (dueTime < TimeoutValues.INFINITE) {
			throw new ArgumentOutOfRangeException2("dueTime");
		}
		if (period < TimeoutValues.INFINITE) {
			throw new ArgumentOutOfRangeException2("period");
		}

		// Range checks come first, so bad arguments still throw on a disposed timer. Otherwise a
		// disposed timer just reports false.
		if (disposed) {
			return false;
		}

		this.dueTime = dueTime;
		this.period = period;

		// A cancelled java.util.Timer cannot schedule again, and a TimerTask cannot be scheduled
		// twice. So a new Timer and a copy of the task are used, with the same rules as schedule.
		timer.cancel();
		task.cancel();
		timer = new Timer(true);
		if (this.dueTime != TimeoutValues.INFINITE) {
			if ((this.period == TimeoutValues.INFINITE) || (this.period == 0)) {
				timer.schedule(task.copy(), this.dueTime);
			} else {
				timer.schedule(task.copy(), this.dueTime, this.period);
			}
		}

		return true;
	}

	/**
	 * Scheduling task for Timer
	 *
	 */
	class TimerCallbackTask extends TimerTask {

		private Object state;
		private ObjectAction callback;

		TimerCallbackTask(ObjectAction callback, Object state) {
			this.callback = callback;
			this.state = state;
		}

		/*
		 * Implementation of TimerTask
		 * 
		 * @see java.util.TimerTask#run()
		 */
		@Override
		public void run() {
			// Runs on the timer's own thread.
			this.callback.invoke(state);
		}

		/**
		 * Copy the current task
		 * 
		 * @return the new task
		 */
		public TimerCallbackTask copy() {
			// Shares callback and state but is a new, unscheduled TimerTask.
			TimerCallbackTask task = new TimerCallbackTask(callback, state);
			return task;
		}

		/*
		 * Returns a copy of this task.
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			return copy();
		}
	}

}
