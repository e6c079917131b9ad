/*
 * Interface with no members for resolved camera data.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface ICameraEffectiveData
{
}
