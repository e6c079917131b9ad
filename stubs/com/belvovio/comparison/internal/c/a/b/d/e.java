// Stand-in for the engine runtime's .NET-style type tests (internal.c.a.b.d.e), which stand nowhere in
// the tree: j is C#'s "as" (the value when it has the type, else null), k is "is".
package com.belvovio.comparison.internal.c.a.b.d;

public final class e {

    private e() {
    }

    public static <T> T j(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static boolean k(Object value, Class<?> type) {
        return type.isInstance(value);
    }
}
