/*
 * Mutable pair of ints with its own getter and setter for each component.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

interface IntPair {
    int getFirst();
    void setFirst(int value);
    int getSecond();
    void setSecond(int value);
}
