// Stand-in for the engine runtime's type tests (internal.system.lang.TypeUtils), which stand nowhere
// in the tree: C#'s "is", "as", a checked cast and the runtime type of a class.
package com.belvovio.comparison.internal.system.lang;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.TypeInfo;

public final class TypeUtils {

    private TypeUtils() {
    }

    public static boolean isInstance(Object value, Class<?> type) {
        return type.isInstance(value);
    }

    public static <T> T cast(Object value, Class<T> type) {
        return type.cast(value);
    }

    /** C#'s "as": the value as the type, or null when it is not one. */
    public static <T> T castTo(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** The runtime type of a class. */
    public static TypeInfo fromClass(Class<?> type) {
        return new TypeInfo(type);
    }
}
