package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Delegate;

abstract class Converter<T, V> extends Delegate {
    public abstract V apply(T value);
}
