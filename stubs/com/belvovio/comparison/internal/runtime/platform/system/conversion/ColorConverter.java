// Stand-in for the engine runtime's type conversions (as .NET's Convert and casts).
package com.belvovio.comparison.internal.runtime.platform.system.conversion;

public final class ColorConverter {
    private ColorConverter() {
    }

    /** value as type; numbers convert to the wanted number type. */
    @SuppressWarnings("unchecked")
    public static <T> T convert(Object value, Class<T> type) {
        if (value instanceof Number && (type == int.class || type == Integer.class)) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        return (T) value;
    }

    /** value cast to type; a value of another type throws ClassCastException. */
    public static <T> T castTo(Object value, Class<T> type) {
        return type.cast(value);
    }
}
