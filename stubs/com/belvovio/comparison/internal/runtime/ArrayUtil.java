// Stand-in for the engine runtime's .NET-style array helpers (internal.runtime.ArrayUtil), which
// stand nowhere in the tree. wrap gives the array as a .NET array value, copy copies a range as
// Array.Copy does, indexOf finds an element as Array.IndexOf does.
package com.belvovio.comparison.internal.runtime;

public final class ArrayUtil {

    private ArrayUtil() {
    }

    public static Object wrap(Object array) {
        return array;
    }

    public static void copy(Object source, int sourceIndex, Object destination, int destinationIndex, int length) {
        System.arraycopy(source, sourceIndex, destination, destinationIndex, length);
    }

    /** The index of the first element equal to the value, or -1 (Array.IndexOf). */
    public static int indexOf(Object[] array, Object value) {
        for (int i = 0; i < array.length; i++) {
            if (java.util.Objects.equals(array[i], value)) {
                return i;
            }
        }
        return -1;
    }
}
