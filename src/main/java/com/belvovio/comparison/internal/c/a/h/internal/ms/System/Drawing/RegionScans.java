/*
 * Declares a nested RegionBitmap holding one private static int, limit.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

final class RegionScans {
    static class RegionBitmap {
        private static int limit = 0x40000;
    }
}
