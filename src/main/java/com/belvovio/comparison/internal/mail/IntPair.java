/*
 * A mutable pair of ints whose constructor stores both values through package-private setters;
 * only the second value has a public getter.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EmptyToken;

public class IntPair extends EmptyToken {
    private int first;
    private int second;

    public IntPair(int first, int second) {
        this.setFirst(first);
        this.setSecond(second);
    }

    final void setFirst(int first) {
        this.first = first;
    }

    public final int getSecond() {
        return this.second;
    }

    final void setSecond(int second) {
        this.second = second;
    }
}
