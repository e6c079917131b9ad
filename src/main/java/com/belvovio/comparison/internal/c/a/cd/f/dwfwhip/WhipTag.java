/*
 * Declares no members; implementing it adds only the type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

public interface WhipTag
{
}
