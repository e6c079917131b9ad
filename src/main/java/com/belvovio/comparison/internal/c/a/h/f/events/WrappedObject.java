/*
 * Holds an object whose text form becomes this wrapper's toString result.
 */
package com.belvovio.comparison.internal.c.a.h.f.events;

public class WrappedObject {

    protected Object value;

    @Override
    public String toString() {
        return value.toString();
    }
}
