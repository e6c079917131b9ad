/*
 * Declares no members and extends nothing, so it acts only as a type.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IMathPortion
{
}
