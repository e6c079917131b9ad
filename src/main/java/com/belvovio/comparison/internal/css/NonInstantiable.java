/*
 * A final class whose only constructor is private, so it cannot be instantiated.
 */
package com.belvovio.comparison.internal.css;

public final class NonInstantiable
{
    private NonInstantiable()
    {
    }
}
