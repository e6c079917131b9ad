// Stand-in for the engine runtime's array wrapper (internal.lib.vendor.html.compat.dotnet.system.ArrayHelper),
// which stands nowhere in the tree: a Java array held as an object.
package com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system;

public final class ArrayHelper {

    private final Object array;

    public ArrayHelper(Object array) {
        this.array = array;
    }

    /** The array the wrapper holds. */
    public static Object unwrap(ArrayHelper helper) {
        return helper.array;
    }
}
