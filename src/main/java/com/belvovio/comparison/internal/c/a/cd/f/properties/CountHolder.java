/*
 * Contract for objects exposing one integer count with a getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.properties;

public interface CountHolder {
    int getCount();

    void setCount(int value);
}
