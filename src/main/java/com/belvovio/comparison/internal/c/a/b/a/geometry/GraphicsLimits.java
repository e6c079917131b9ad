package com.belvovio.comparison.internal.c.a.b.a.geometry;

final class GraphicsLimits {
    static class Limits {
        /**
         * 262144 is 2 to the 18th, one thirty-second of the Infinite region's width.
         */
        private static int MaxSize = 262144;
    }
}
