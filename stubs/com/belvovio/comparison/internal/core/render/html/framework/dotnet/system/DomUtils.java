// Stand-in for the ported runtime's object comparisons
// (internal.core.render.html.framework.dotnet.system.DomUtils), which stand nowhere in the tree.
package com.belvovio.comparison.internal.core.render.html.framework.dotnet.system;

import java.util.Objects;

public final class DomUtils {
    private DomUtils() {
    }

    /** Equality of two objects; two nulls are equal. */
    public static boolean equals(Object left, Object right) {
        return Objects.equals(left, right);
    }

    public static boolean referenceEquals(Object left, Object right) {
        return left == right;
    }
}
