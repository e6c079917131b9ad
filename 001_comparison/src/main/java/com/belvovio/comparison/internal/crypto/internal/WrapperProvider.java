/*
 * Singleton adapter that accepts any class assignable to WrappableObject, wraps such values in an
 * ObjectWrapper and passes values through unwrap unchanged. wrap casts without checking, so values
 * of any other type throw ClassCastException.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class WrapperProvider implements ObjectAdapter {
    static WrapperProvider INSTANCE = new WrapperProvider();

    private WrapperProvider() {
    }

    @Override
    public final boolean accepts(Class cls) {
        return com.belvovio.comparison.internal.core.engine.document.external.api.types.WrappableObject.class.isAssignableFrom(cls);
    }

    @Override
    public final Object wrap(Object value) {
        return new ObjectWrapper((com.belvovio.comparison.internal.core.engine.document.external.api.types.WrappableObject) value);
    }

    @Override
    public final Object unwrap(Object value) {
        return value;
    }
}
