/*
 * Interface with no members for resolved bi-level data.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IBiLevelEffectiveData
{
}
