/*
 * Holds six values of independent types, with no null checks. The constructor and of assign
 * through the setters, which are all package-private, so code outside the package cannot change a
 * value after construction. Neither equals nor hashCode is overridden, so two instances holding
 * equal values still compare by identity.
 */
package com.belvovio.comparison.internal.imaging;

public class Sextuple<T1, T2, T3, T4, T5, T6> {
    
    private T1 first;
    
    private T2 second;
    
    private T3 third;
    
    private T4 fourth;
    
    private T5 fifth;
    
    private T6 sixth;


    public Sextuple(T1 first, T2 second, T3 third, T4 fourth, T5 fifth, T6 sixth) {
        this.setFirst(first);
        this.setSecond(second);
        this.setThird(third);
        this.setFourth(fourth);
        this.setFifth(fifth);
        this.setSixth(sixth);
    }

    /**
     * Lets callers omit type arguments, which are inferred from the six values.
     */
    public static <T1, T2, T3, T4, T5, T6> Sextuple<T1, T2, T3, T4, T5, T6> of(T1 first, T2 second, T3 third, T4 fourth, T5 fifth, T6 sixth) {
        return new Sextuple<T1, T2, T3, T4, T5, T6>(first, second, third, fourth, fifth, sixth);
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

    final void setThird(T3 value) {
        this.third = value;
    }


    public final T4 getFourth() {
        return this.fourth;
    }

    final void setFourth(T4 value) {
        this.fourth = value;
    }


    public final T5 getFifth() {
        return this.fifth;
    }

    final void setFifth(T5 value) {
        this.fifth = value;
    }


    public final T6 getSixth() {
        return this.sixth;
    }

    final void setSixth(T6 value) {
        this.sixth = value;
    }
}
