/*
 * Holds four values of independent types, with no null checks. The constructor and of assign
 * through the setters; first and second can only be changed inside the package, while third and
 * fourth are publicly settable. Neither equals nor hashCode is overridden, so instances compare by
 * identity.
 */
package com.belvovio.comparison.internal.imaging;

public class Quadruple<T1, T2, T3, T4> {
    
    private T1 first;
    
    private T2 second;
    
    private T3 third;
    
    private T4 fourth;


    public Quadruple(T1 first, T2 second, T3 third, T4 fourth) {
        this.setFirst(first);
        this.setSecond(second);
        this.setThird(third);
        this.setFourth(fourth);

    }

    public static <T1, T2, T3, T4> Quadruple<T1, T2, T3, T4> of(T1 first, T2 second, T3 third, T4 fourth) {
        return new Quadruple<T1, T2, T3, T4>(first, second, third, fourth);
    }



    public final T1 getFirst() {
        return this.first;
    }

    final void setFirst(T1 value) {
        this.first = value;
    }


    public final T2 getSecond() {
        return this.second;
    }

    final void setSecond(T2 value) {
        this.second = value;
    }


    public final T3 getThird() {
        return this.third;
    }

    public final void setThird(T3 value) {
        this.third = value;
    }


    public final T4 getFourth() {
        return fourth;
    }

    public final void setFourth(T4 value) {
        fourth = value;
    }
}
