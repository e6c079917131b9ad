package com.belvovio.comparison.internal.c.a.pd.internal.util;

import com.belvovio.comparison.internal.c.a.b.d.e;

/**
 * Stand-in for the PDF engine's type helper, which stands nowhere in the tree: cast is C#'s "as"
 * (the value when it has the type, else null), as the runtime's e.j.
 */
public final class TypeHelper {
    private TypeHelper() {
    }

    public static <T> T cast(Object value, Class<T> type) {
        return e.j(value, type);
    }
}
