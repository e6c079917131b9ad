// Stand-in for the engine runtime's .NET-style cast helper
// (internal.ported.net.runtime.interop.ColorConverter), which stands nowhere in the tree.
package com.belvovio.comparison.internal.ported.net.runtime.interop;

public final class ColorConverter {

    private ColorConverter() {
    }

    /** The value as the type, or null when it is not one (the .NET "as" operator). */
    public static <T> T castAs(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
