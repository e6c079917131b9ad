// Stand-in for the engine runtime's tick clock (internal.ported.net.system.runtime.Clock), which
// stands nowhere in the tree. Ticks are .NET-style 100-nanosecond units from the JVM's monotonic
// timer.
package com.belvovio.comparison.internal.ported.net.system.runtime;

public final class Clock {

    private static final Clock INSTANCE = new Clock();

    private Clock() {
    }

    public static Clock getInstance() {
        return INSTANCE;
    }

    public long getTicks() {
        return System.nanoTime() / 100L;
    }
}
