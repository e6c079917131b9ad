// Stand-in for the engine runtime's object helpers (internal.engine.core.platform.system.ObjectUtils),
// which stand nowhere in the tree: null-safe equality and an object's type.
package com.belvovio.comparison.internal.engine.core.platform.system;

import java.util.Objects;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean equals(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static Class<?> getType(Object value) {
        return value.getClass();
    }
}
