/*
 * Adds no members; it is KeyKind under its own type name.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

public interface WhipFilter extends KeyKind
{
}
