/*
 * Holds the row count and row padding shared by all raster decoders; both are static, so every
 * caller sees the last value set.
 */
package com.belvovio.comparison.internal.c.a.cd.f.codec;

public class RasterLayout {
    /**
     * amount of lines in 1 block of raster data
     */
    protected static int rowCount;
    /**
     * multiple in bytes to which each row is padded
     */
    protected static int padMultiple;

    public static void setRowCount(int value) {
        rowCount = value;
    }

    public static void setPadMultiple(int value) {
        padMultiple = value;
    }

}
