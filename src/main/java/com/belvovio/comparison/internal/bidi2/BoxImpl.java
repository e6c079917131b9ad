/*
 * Stores the boxed value together with its class, which is taken from the value's runtime class
 * when a value is given.
 */
package com.belvovio.comparison.internal.bidi2;

class BoxImpl<T> extends Box {
    private T value;
    private Class<T> type;

    public BoxImpl() {
    }

    public BoxImpl(final T value) {
        this.value = value;
        // A null value throws NullPointerException here, and so does calling of or copy with one;
        // writeValue leaves type unchanged.
        this.type = (Class<T>)value.getClass();
    }

    @Override
    public Box copy() {
        return new BoxImpl<>(this.value);
    }

    public T readValue() {
        return this.value;
    }

    public void writeValue(final T value) {
        this.value = value;
    }

    @Override
    public Object getRawValue() {
        return this.value;
    }

    @Override
    public Class<T> getType() {
        return this.type;
    }
}
