/*
 * ValueBase subtype whose subclasses produce a value of type T each time compute is called.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

import com.belvovio.comparison.internal.core.engine.imaging.runtime.ValueBase;

public abstract class ValueSupplier<T> extends ValueBase {
    public abstract T compute();
}
