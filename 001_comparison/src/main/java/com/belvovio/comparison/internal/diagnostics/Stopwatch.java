package com.belvovio.comparison.internal.diagnostics;

import com.belvovio.comparison.internal.compat.platform.host.framework.runtime.system.AssociatedPerson;

/**
 *	Measures elapsed time.
 */
public class Stopwatch {
	private long elapsedTicks = 0;
	private long startTicks = 0;
	private boolean running = false;

    /**	Initializes a new Stopwatch instance and starts measuring elapsed time.
	* @return A Stopwatch that has just begun measuring elapsed time.
	*/
	public static Stopwatch startNew()
    {
        Stopwatch stopwatch = new Stopwatch();
        stopwatch.startTiming();
        return stopwatch;
    }

	/**	Retrieves the current Ticks.
	* @return The current tick count.
	*/
	public static long currentTicks()
    {
        return AssociatedPerson.getInstance().getTicks();
    }

	/** Begins measuring elapsed time. */
	public final void startTiming()
    {
		// A repeated start is ignored, so the original start tick is kept.
		if (this.running)
            return;

        this.startTicks = Stopwatch.currentTicks();
        this.running = true;
    }

	/** Stops measuring elapsed time. */
	public final void stop()
    {
		if (!this.running)
            return;

        // Adds to the earlier total. For example, 100 ticks, a stop, then 50 more ticks gives 150.
        this.elapsedTicks = (this.elapsedTicks + (Stopwatch.currentTicks() - this.startTicks));
        this.running = false;
    }
}
