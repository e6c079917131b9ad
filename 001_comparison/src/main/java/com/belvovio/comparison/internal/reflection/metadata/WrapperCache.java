/*
 * Maps each Java class to one RuntimeType wrapper, creating a RectangleKind the first time a class
 * is requested and returning that same instance on later calls; entries are never removed.
 */
package com.belvovio.comparison.internal.reflection.metadata;

import com.belvovio.comparison.internal.compat.platform.base.lang.Ref;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.compat.platform.base.runtime.RuntimeType;

import java.util.LinkedHashMap;

public final class WrapperCache {
    private WrapperCache() {
    }

    private static final LinkedHashMap<Class, RuntimeType> wrappers = new LinkedHashMap<Class, RuntimeType>();

    private static synchronized boolean tryGetWrapper(Class aClass, Ref<RuntimeType> result) {
        if (!wrappers.containsKey(aClass))
            return false;
        result.value = wrappers.get(aClass);
        return true;
    }

    private static synchronized void addWrapper(Class aClass, RuntimeType wrapper) {
        if (wrappers.containsKey(aClass))
            return;
        wrappers.put(aClass, wrapper);
    }

    /**
     * All three methods synchronize on WrapperCache.class, so lookup and add run as one step and
     * two threads cannot create two wrappers for one class; a null class throws
     * ArgumentNullException2.
     */
    public static synchronized RuntimeType getWrapper(Class<?> aClass) {
        if (aClass == null) {
            throw new ArgumentNullException2("aClass", "Class should be not null");
        }

        RuntimeType w;
        Ref<RuntimeType> result = new Ref<RuntimeType>(null);

        boolean exists = WrapperCache.tryGetWrapper(aClass, result);
        w = result.value;
        if (!exists) {
            w = new RectangleKind(aClass);
            WrapperCache.addWrapper(aClass, w);
        }

        return w;
    }
}
