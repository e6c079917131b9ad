/*
 * Point with a float time, an untyped value and a formula string.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPoint {
    float getTime();
    Object getValue();
    String getFormula();
}
