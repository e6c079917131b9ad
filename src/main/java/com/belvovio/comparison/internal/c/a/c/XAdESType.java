/*
 * Has no members, and its private constructor blocks instantiation from outside.
 */
package com.belvovio.comparison.internal.c.a.c;

public final class XAdESType
{
    private XAdESType()
    {
    }
}
