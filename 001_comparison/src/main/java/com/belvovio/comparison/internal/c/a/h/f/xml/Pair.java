/*
 * Holds two mutable values of independent types.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

public class Pair<T1, T2> {
    private T1 first;
    private T2 second;

    public Pair(T1 _first, T2 _second) {
        setFirst(_first);
        setSecond(_second);
    }

    public T1 getFirst() {
        return this.first;
    }

    public void setFirst(T1 value) {
        this.first = value;
    }

    public T2 getSecond() {
        return this.second;
    }

    public void setSecond(T2 value) {
        this.second = value;
    }

    /**
     * Builds a new BaseRecord from the current values on each call, so later setter calls do not
     * change records already returned.
     */
    public BaseRecord<T1, T2> toPair() {
        return new BaseRecord<>(getFirst(), getSecond());
    }
}
