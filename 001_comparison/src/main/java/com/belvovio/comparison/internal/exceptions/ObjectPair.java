/*
 * Runtime exception type that carries two arbitrary objects, fixed at construction and readable
 * only through final getters.
 */
package com.belvovio.comparison.internal.exceptions;

public class ObjectPair extends BaseRuntimeException {
    
    private Object first;
    private Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final Object getFirst() {
        return this.first;
    }

    public final Object getSecond() {
        return this.second;
    }
}
