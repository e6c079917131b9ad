// Stand-in for the engine runtime's object helpers (internal.runtime.ObjectHelper, also imported as
// internal.c.a.a.a.aM), which stand nowhere in the tree: null-safe equality and an object's type.
package com.belvovio.comparison.internal.runtime;

import java.util.Objects;

public final class ObjectHelper {

    private ObjectHelper() {
    }

    public static boolean equals(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static Class<?> mL(Object value) {
        return value.getClass();
    }
}
