/*
 * Exposes a BooleanValue5 delete element for types that carry one.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public abstract interface DeleteElementProvider
{
    public abstract BooleanValue5 getDeleteElement();
}
