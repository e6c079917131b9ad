/*
 * Measures elapsed time in DateTime ticks: start records the current tick count, stop adds the
 * interval since then to elapsedTicks, and repeated start/stop pairs accumulate. Calling start
 * while running, or stop while stopped, does nothing.
 */
package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics;

import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.DateTime;

public class Stopwatch {

    private long elapsedTicks = 0;

    private long startTimestamp = 0;

    private boolean running = false;

    public static Stopwatch startNew() {
        Stopwatch instance = new Stopwatch();
        instance.start();
        return instance;
    }

    public static long getTimestamp() {
        return DateTime.getNow().getTicks();
    }

    public final void start() {
        if (running) {
            return;
        }
        this.startTimestamp = getTimestamp();
        this.running = true;
    }

    public final void stop() {
        if (!running) {
            return;
        }
        // For example, a watch started at 1000 ticks and stopped at 1500 adds 500.
        this.elapsedTicks += getTimestamp() - startTimestamp;
        this.running = false;
    }
}
