/*
 * Static helpers for primitive arrays. The copy methods each allocate a fresh array of the input's
 * length and fill it with System.arraycopy. They return null for a null input and an empty array
 * for an empty one. The clear methods zero a validated range in place. No method keeps state, so
 * they can be called in any order.
 */
package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.html.system.ArgumentException;
import com.belvovio.comparison.internal.html.system.ArgumentNullException;

public class ArrayHelper {
    /**
     * The returned array never shares storage with the input, so later writes to either stay
     * separate. cloneBytes and duplicateBytes give the same result, as do cloneInts and
     * duplicateInts.
     */
    public static byte[] cloneBytes(byte[] array) {
        byte[] backup = null;
        if (array != null) {
            backup = new byte[array.length];
            System.arraycopy(array, 0, backup, 0, array.length);
        }
        return backup;
    }

    public static short[] copyShorts(short[] array) {
        short[] backup = null;
        if (array != null) {
            backup = new short[array.length];
            System.arraycopy(array, 0, backup, 0, array.length);
        }
        return backup;
    }

    public static int[] cloneInts(int[] array) {
        int[] backup = null;
        if (array != null) {
            backup = new int[array.length];
            System.arraycopy(array, 0, backup, 0, array.length);
        }
        return backup;
    }

    public static int[] duplicateInts(int[] array) {
        int[] backup = null;
        if (array != null) {
            backup = new int[array.length];
            System.arraycopy(array, 0, backup, 0, array.length);
        }
        return backup;
    }

    public static long[] copyLongs(long[] array) {
        long[] backup = null;
        if (array != null) {
            backup = new long[array.length];
            System.arraycopy(array, 0, backup, 0, array.length);
        }
        return backup;
    }

    public static byte[] duplicateBytes(byte[] array) {
        byte[] backup = null;
        if (array != null) {
            backup = new byte[array.length];
            System.arraycopy(array, 0, backup, 0, array.length);
        }
        return backup;
    }

    public static float[] copyFloats(float[] array) {
        float[] backup = null;
        if (array != null) {
            backup = new float[array.length];
            System.arraycopy(array, 0, backup, 0, array.length);
        }
        return backup;
    }

    public static double[] copyDoubles(double[] array) {
        double[] backup = null;
        if (array != null) {
            backup = new double[array.length];
            System.arraycopy(array, 0, backup, 0, array.length);
        }
        return backup;
    }

    /**
     * A negative size makes the array creation throw NegativeArraySizeException, and zero gives an
     * empty array.
     */
    public static int[] newIntArray(int size) {
        return new int[size];
    }

    /**
     * Checks run in a fixed order, so a null array is reported before a bad length. The range test
     * is written as index > array.length - length rather than index + length > array.length, so
     * the sum cannot overflow. For example, with array length 10, index 8 and length 3 gives 8 > 7
     * and throws, while index 7 clears slots 7 to 9. A length of 0 passes for any index up to
     * array.length and clears nothing.
     */
    public static void clearBytes(byte[] array, int index, int length) {
        if (array == null) {
            throw new ArgumentNullException("array");
        } else if (length < 0) {
            throw new ArgumentException("Non-negative number required.");
        } else if (index > array.length - length) {
            throw new ArgumentException("index + length > size");
        } else {
            for (int i = index; i < index + length; ++i) {
                array[i] = 0;
            }

        }
    }

    /**
     * Same checks, order and zeroing as clearBytes, applied to an int array.
     */
    public static void clearInts(int[] array, int index, int length) {
        if (array == null) {
            throw new ArgumentNullException("array");
        } else if (length < 0) {
            throw new ArgumentException("Non-negative number required.");
        } else if (index > array.length - length) {
            throw new ArgumentException("index + length > size");
        } else {
            for (int i = index; i < index + length; ++i) {
                array[i] = 0;
            }

        }
    }

    /**
     * Same checks, order and zeroing as clearBytes, writing 0L into a long array.
     */
    public static void clearLongs(long[] array, int index, int length) {
        if (array == null) {
            throw new ArgumentNullException("array");
        } else if (length < 0) {
            throw new ArgumentException("Non-negative number required.");
        } else if (index > array.length - length) {
            throw new ArgumentException("index + length > size");
        } else {
            for (int i = index; i < index + length; ++i) {
                array[i] = 0L;
            }

        }
    }

}
