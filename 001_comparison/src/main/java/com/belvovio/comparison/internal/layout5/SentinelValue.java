/*
 * Creates one private Object at class load and declares an empty nested subclass of MarkerBase.
 */
package com.belvovio.comparison.internal.layout5;

final class SentinelValue extends ValueBase {
    private static final Object NO_VALUE;

    static {
        NO_VALUE = new Object();
    }

    private static final class SentinelMarker extends MarkerBase
    {
    }
}
