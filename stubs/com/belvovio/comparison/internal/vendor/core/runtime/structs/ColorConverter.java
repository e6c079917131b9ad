package com.belvovio.comparison.internal.vendor.core.runtime.structs;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Stand-in for the engine runtime's .NET-style default value helper: a type's default value comes
 * from the factory registered for it (a value type), else null.
 */
public final class ColorConverter {
    private static final Map<Class<?>, Supplier<?>> FACTORIES = new HashMap<Class<?>, Supplier<?>>();

    private ColorConverter() {
    }

    public static synchronized <T> void registerFactory(Class<T> type, Supplier<T> factory) {
        FACTORIES.put(type, factory);
    }

    public static synchronized Object defaultValue(Class<?> type) {
        Supplier<?> f = FACTORIES.get(type);
        return f == null ? null : f.get();
    }
}
