/*
 * Holds four values of independent types; the constructor fills them through the setters, and only
 * the first and fourth have getters.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

public class Quadruple<T1, T2, T3, T4> {
    private T1 first;
    private T2 second;
    private T3 third;
    private T4 fourth;

    public Quadruple(T1 _first, T2 _second, T3 _third, T4 _fourth) {
        setFirst(_first);
        setSecond(_second);
        setThird(_third);
        setFourth(_fourth);
    }

    public final T1 getFirst() {
        return this.first;
    }

    /**
     * The setters are final, so a subclass cannot override the methods the constructor calls
     * before the subclass is initialised.
     */
    public final void setFirst(T1 value) {
        this.first = value;
    }

    public final void setSecond(T2 value) {
        this.second = value;
    }

    public final void setThird(T3 value) {
        this.third = value;
    }

    public final T4 getFourth() {
        return this.fourth;
    }

    public final void setFourth(T4 value) {
        this.fourth = value;
    }
}
