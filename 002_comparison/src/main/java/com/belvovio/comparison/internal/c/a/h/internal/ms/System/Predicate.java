/*
 * Delegate type whose one abstract method tests a value and returns a boolean.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

public abstract class Predicate<T> extends MulticastDelegate {
    public abstract boolean invoke(T obj);
}
