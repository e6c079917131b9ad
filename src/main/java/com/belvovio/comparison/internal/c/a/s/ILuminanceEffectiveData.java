/*
 * Declares no members, so it serves only as a type for luminance data.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface ILuminanceEffectiveData
{
}
