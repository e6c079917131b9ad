/*
 * Keeps one static, mutable map from element class to ElementAccessor in a class that cannot be
 * instantiated.
 */
package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.c.a.cd.f.memory.ObjectMap;

final class AccessorRegistry {
    @SuppressWarnings({"unused", "unchecked"})
    public final static ObjectMap<Class, ElementAccessor> accessorsByType = new ObjectMap<Class, ElementAccessor>();

    private AccessorRegistry() {
    }
}
