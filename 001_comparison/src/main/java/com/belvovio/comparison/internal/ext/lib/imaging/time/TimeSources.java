package com.belvovio.comparison.internal.ext.lib.imaging.time;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;

// Class: TimeSources
//
// The class that is queried for the current time, can be reset back to the real time
public final class TimeSources {
    /**
     * Starts on the real clock; reset() installs a new StaticTimeProvider in its place.
     */
    private static TimeProvider Instance = new StaticTimeProvider();

    public static DateTime currentTime() {
        return Instance.getTime();
    }

    public static void reset() {
        Instance = new StaticTimeProvider();
    }
}
