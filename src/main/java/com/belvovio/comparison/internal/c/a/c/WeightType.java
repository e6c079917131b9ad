/*
 * Has no members, and its only constructor is private, so it cannot be instantiated from outside.
 */
package com.belvovio.comparison.internal.c.a.c;

public final class WeightType
{
    private WeightType()
    {
    }
}
