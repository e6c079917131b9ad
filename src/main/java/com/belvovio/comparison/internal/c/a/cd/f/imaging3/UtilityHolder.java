/*
 * Holds no members; the private constructor keeps it from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

final class UtilityHolder
{
	private UtilityHolder()
    {
    }
}
