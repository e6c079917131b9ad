package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * Lookup is nested three deep: class, then string key, then integer key, ending in a group
 * handler.
 */
public interface TypeRegistry {

    /**
     * Gets the type mapping.
     *
     * @return The type mapping.
     */
    Dictionary2<Class<?>, Dictionary2<String, Dictionary2<Integer, CadGroupHandler>>> getMappings();
}
