/*
 * Measures elapsed time in Clock ticks and sums separate start-stop intervals into accumulated.
 * start and stop do nothing when the watch is already in the requested state, so a repeated call
 * neither restarts nor double-counts an interval.
 */
package com.belvovio.comparison.internal.process;

import com.belvovio.comparison.internal.ported.net.system.runtime.Clock;
import com.belvovio.comparison.internal.ported.net.system.runtime.TimeSpan;

public class Stopwatch {


    public static long currentTicks() {
        return Clock.getInstance().getTicks();
    }

    private long accumulated = 0L;
    private long startTicks = 0L;
    private boolean running = false;

    public final TimeSpan elapsed() {
        return TimeSpan.fromTicks(elapsedTicks());
    }

    public final long elapsedTicks() {
        // While running, the open interval is added to accumulated. For example, accumulated 100,
        // started at 500 and now 650 gives 250.
        return running ? (currentTicks() - startTicks) + accumulated : accumulated;
    }

    public final void start() {
        if (running) {
            return;
        }
        startTicks = currentTicks();
        running = true;
    }

    public final void stop() {
        if (!running) {
            return;
        }
        accumulated += currentTicks() - startTicks;
        running = false;
    }
}
