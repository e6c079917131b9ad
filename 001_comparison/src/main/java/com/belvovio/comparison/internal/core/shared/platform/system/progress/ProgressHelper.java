/*
 * Null-tolerant helpers that update a holder's tracker, returning false when the holder or its
 * tracker is missing.
 */
package com.belvovio.comparison.internal.core.shared.platform.system.progress;

public class ProgressHelper {
    public static boolean addProgress(ProgressHolder progress, int count) {
        if (progress == null || progress.getTracker() == null) return false;
        // Adds to the existing total, e.g. a total of 10 with count 5 becomes 15.
        progress.getTracker().setTotal(progress.getTracker().getTotal() + count);
        return true;
    }

    public static boolean advanceProgress(ProgressHolder progress, int current) {
        if (progress == null || progress.getTracker() == null) return false;
        return progress.getTracker().advance(current);
    }
}
