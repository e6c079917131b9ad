// Stand-in for the engine runtime's .NET-style array helpers (internal.runtime.ArrayUtil), which
// stand nowhere in the tree. wrap gives the array as a .NET array value, copy copies a range as
// Array.Copy does.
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
}
