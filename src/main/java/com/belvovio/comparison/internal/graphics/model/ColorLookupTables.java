/*
 * Serves two fixed eight-entry integer tables by index; an index outside 0 to 7 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.belvovio.comparison.internal.graphics.model;

/**
 * Defines color-lookup tables.
 **/
public class ColorLookupTables {
    private static int[] primaryValues = {3, 3, 3, 3, 2, 1, 4, 1};
    private static int[] secondaryValues = {2, -1, -1, -1, -1, -1, -1, 1};

    public static int getPrimaryValue(int index) {
        return primaryValues[index];
    }

    public static int getSecondaryValue(int index) {
        return secondaryValues[index];
    }
}
