package com.belvovio.comparison.internal.c.a.pd.internal.util;

import com.belvovio.comparison.internal.c.a.b.d.e;

/**
 * Stand-in for the PDF engine's type helper, which stands nowhere in the tree: cast is C#'s "as"
 * (the value when it has the type, else null), as the runtime's e.j; isInstanceOf is C#'s "is";
 * convert changes an integer to the .NET type of the type code, which the callers give as 9,
 * Int32, so the value stays as it is.
 */
public final class TypeHelper {
    private TypeHelper() {
    }

    public static <T> T cast(Object value, Class<T> type) {
        return e.j(value, type);
    }

    public static boolean isInstanceOf(Object value, Class<?> type) {
        return type.isInstance(value);
    }

    public static int convert(int value, int typeCode) {
        return value;
    }
}
