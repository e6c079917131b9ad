/*
 * Static keeps IncrementingTimeProvider's time fixed; Incrementing adds one second per query.
 */
package com.belvovio.comparison.internal.ext.lib.imaging.time;

public enum TimeMode {
    Static,
    Incrementing
}
