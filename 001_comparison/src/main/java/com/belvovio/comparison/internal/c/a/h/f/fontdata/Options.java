/*
 * Pairs static level and size settings with a per-instance BitStream. The private constructor
 * creates that stream and sets strict to false, and limit starts at Integer.MAX_VALUE.
 */
package com.belvovio.comparison.internal.c.a.h.f.fontdata;

public class Options {
    private static int blockSize = 1 << 9;
    private static int levelMin = 1;
    private static int levelMid = 3;
    private static int levelLow = 2;
    private static int levelHigh = 3;
    private static int levelCount = 3;
    /**
     * Derived from levelCount, which is declared above it, so 3 - 1 gives 2.
     */
    private static int levelLast = levelCount - 1;
    private static int maxSize = 7168;
    private static int unlimited = Integer.MAX_VALUE;
    private final BitStream stream;
    private final boolean strict;
    private int limit = unlimited;
    private Options() {
        stream = new BitStream();
        strict = false;
    }

    private static class OptionsMarker {
    }
}
