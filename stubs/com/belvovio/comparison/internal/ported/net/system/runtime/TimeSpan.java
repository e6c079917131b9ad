// Stand-in for the engine runtime's .NET-style time interval (internal.ported.net.system.runtime.TimeSpan),
// which stands nowhere in the tree. Built from 100-nanosecond ticks; toString gives the .NET form
// [-][d.]hh:mm:ss[.fffffff].
package com.belvovio.comparison.internal.ported.net.system.runtime;

public final class TimeSpan {

    private static final long TICKS_PER_SECOND = 10_000_000L;

    private final long ticks;

    private TimeSpan(long ticks) {
        this.ticks = ticks;
    }

    public static TimeSpan fromTicks(long ticks) {
        return new TimeSpan(ticks);
    }

    @Override
    public String toString() {
        long rest = Math.abs(ticks);
        long fraction = rest % TICKS_PER_SECOND;
        long seconds = rest / TICKS_PER_SECOND;
        long days = seconds / 86400L;
        StringBuilder text = new StringBuilder(ticks < 0 ? "-" : "");
        if (days > 0) {
            text.append(days).append('.');
        }
        text.append(String.format("%02d:%02d:%02d", seconds / 3600L % 24L, seconds / 60L % 60L, seconds % 60L));
        if (fraction > 0) {
            text.append(String.format(".%07d", fraction));
        }
        return text.toString();
    }
}
