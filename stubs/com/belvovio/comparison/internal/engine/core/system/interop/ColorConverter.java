// Stand-in for the word-processing engine's unboxing of runtime values.
package com.belvovio.comparison.internal.engine.core.system.interop;

public final class ColorConverter {
    private ColorConverter() {
    }

    /** The boxed value as the wanted type; numbers convert to the wanted number type. */
    @SuppressWarnings("unchecked")
    public static <T> T unbox(Object value, Class<T> type) {
        if (value instanceof Number && (type == int.class || type == Integer.class)) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        return (T) value;
    }
}
