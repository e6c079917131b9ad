/*
 * Computes a value through a ValueSupplier on the first request and returns that stored result on
 * every later call.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

public class LazyValue<T> {

    private ValueSupplier<T> supplier;
    private T value;
    private boolean loaded;

    public LazyValue(ValueSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public T getValue() {
        // Completion is tracked by the loaded flag rather than a null check, so a supplier that
        // returns null is still called only once.
        if (!this.loaded) {
            this.value = this.supplier.compute();
            this.loaded = true;
        }

        return this.value;
    }
}
