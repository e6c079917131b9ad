/*
 * Delegate type whose subclasses supply invoke, which receives a String array.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

public abstract class AppDomainInitializer extends MulticastDelegate {
    public abstract void invoke(String[] args);
}
