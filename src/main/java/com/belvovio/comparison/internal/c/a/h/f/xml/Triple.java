/*
 * Holds three mutable values of independent types, each with a getter and a setter. The
 * constructor fills them through the setters, which are not final, so a subclass that overrides a
 * setter changes how construction stores that value.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

public class Triple<T1, T2, T3> {
    private T1 first;
    private T2 second;
    private T3 third;

    public Triple(T1 _first, T2 _second, T3 _third) {
        setFirst(_first);
        setSecond(_second);
        setThird(_third);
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

    public T3 getThird() {
        return this.third;
    }

    public void setThird(T3 value) {
        this.third = value;
    }
}
