// Stand-in for the engine runtime's type tests (internal.system.lang.TypeUtils), which stand nowhere
// in the tree: C#'s "is" and a checked cast.
package com.belvovio.comparison.internal.system.lang;

public final class TypeUtils {

    private TypeUtils() {
    }

    public static boolean isInstance(Object value, Class<?> type) {
        return type.isInstance(value);
    }

    public static <T> T cast(Object value, Class<T> type) {
        return type.cast(value);
    }
}
