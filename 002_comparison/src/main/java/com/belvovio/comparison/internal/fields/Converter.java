/*
 * Abstract delegate that maps a value of type T to a result of type V.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.core.Delegate;

abstract class Converter<T, V> extends Delegate {
    public abstract V apply(T value);
}
