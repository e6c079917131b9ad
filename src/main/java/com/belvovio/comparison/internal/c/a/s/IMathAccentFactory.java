/*
 * Declares no methods; it exists only as a type for accent factories.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IMathAccentFactory
{
}
