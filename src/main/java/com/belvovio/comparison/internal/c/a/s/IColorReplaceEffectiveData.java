package com.belvovio.comparison.internal.c.a.s;

/**
 * Interface with no members for resolved color replace data.
 */
public interface IColorReplaceEffectiveData
{
}
