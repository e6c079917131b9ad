/*
 * Small array helpers: range fills for byte, float and char arrays, and an element-wise comparison
 * of float arrays.
 */
package com.belvovio.comparison.internal.units.measure;

public class ArrayFill {
    public static void fill(byte[] byteArray, int index, int size, byte filled) {
        // The fill stops at the array end, so a range that runs past it fills only up to the last
        // element. A negative start index is not clamped.
        for (int i = index; i < index + size && i < byteArray.length; i++) {
            byteArray[i] = filled;
        }
    }

    public static void fill(float[] floatArray, int index, int size, float filled) {
        for (int i = index; i < index + size && i < floatArray.length; i++) {
            floatArray[i] = filled;
        }
    }

    public static void fill(char[] charArray, int index, int size, char filled) {
        for (int i = index; i < index + size && i < charArray.length; i++) {
            charArray[i] = filled;
        }
    }

    /**
     * Two null references count as equal, and a single null as unequal. Elements are compared with
     * !=, so any NaN element makes the arrays unequal, while 0.0 and -0.0 count as equal.
     */
    public static boolean arraysEqual(float[] array1, float[] array2) {
        if (array1 == array2)
            return true;

        if (array1 == null || array2 == null)
            return false;

        if (array1.length != array2.length) {
            return false;
        }

        for (int index = 0; index < array1.length; ++index) {
            if (array1[index] != array2[index]) {
                return false;
            }
        }
        return true;
    }
}
