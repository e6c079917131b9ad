package com.belvovio.comparison.internal.core.shared.platform.system.diagnostics;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;

/**
 * Records the tick count at which a timed interval starts.
 */
public class Stopwatch {
    private long accumulated;
    private long startTicks;
    private boolean started;

    /**
     * Starts, or resumes, measuring elapsed time for an interval.
     */
    public final void start() {
        // A second start while running is ignored, so the original start tick is kept.
        if (this.started) return;
        this.startTicks = currentTicks();
        this.started = true;
    }

    /**
     * The returned stopwatch is already running.
     */
    public static Stopwatch startNew() {
        Stopwatch s = new Stopwatch();
        s.start();
        return s;
    }

    {
        this.accumulated = 0L;
        this.startTicks = 0L;
        this.started = false;
    }

    public static long currentTicks() {
        return DateTime.now().getTicks();
    }
}
