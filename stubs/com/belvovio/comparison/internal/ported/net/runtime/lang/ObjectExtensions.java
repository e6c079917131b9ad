// Stand-in for the engine runtime's .NET-style object helpers
// (internal.ported.net.runtime.lang.ObjectExtensions), which stand nowhere in the tree.
package com.belvovio.comparison.internal.ported.net.runtime.lang;

import java.util.Objects;

public final class ObjectExtensions {

    private ObjectExtensions() {
    }

    /** The runtime type of the value; a null value has no type parameters. */
    public static Type getType(Object value) {
        return new Type(value == null ? null : value.getClass());
    }

    public static boolean equals(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** A runtime type, as .NET sees it. */
    public static final class Type {

        private final Class<?> type;

        private Type(Class<?> type) {
            this.type = type;
        }

        /** Whether the class takes type parameters, as List and Map do. */
        public boolean isGenericType() {
            return type != null && type.getTypeParameters().length > 0;
        }
    }
}
