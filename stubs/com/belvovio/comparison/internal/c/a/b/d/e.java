// Stand-in for the engine runtime's .NET-style type tests (internal.c.a.b.d.e), which stand nowhere in
// the tree: j is C#'s "as" (the value when it has the type, else null), k is "is".
package com.belvovio.comparison.internal.c.a.b.d;

public final class e {

    private static final java.util.Map<Class<?>, java.util.function.Supplier<?>> DEFAULTS =
            new java.util.concurrent.ConcurrentHashMap<>();

    private e() {
    }

    public static <T> T j(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static boolean k(Object value, Class<?> type) {
        return type.isInstance(value);
    }

    /** Registers how a value type's default is made, for defaultValue. */
    public static <T> void a(Class<T> type, java.util.function.Supplier<? extends T> factory) {
        DEFAULTS.put(type, factory);
    }

    /** C#'s cast of a boxed value to a value type: the value itself, as that type. */
    @SuppressWarnings("unchecked")
    public static <T> T m(Object value, Class<T> type) {
        return (T) value;
    }

    /**
     * C#'s default(T): zero or false for a primitive type, a registered value type's new default,
     * else null for a reference type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T defaultValue(Class<T> type) {
        if (type.isPrimitive()) {
            return (T) java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0);
        }
        java.util.function.Supplier<?> factory = DEFAULTS.get(type);
        return factory == null ? null : type.cast(factory.get());
    }
}
