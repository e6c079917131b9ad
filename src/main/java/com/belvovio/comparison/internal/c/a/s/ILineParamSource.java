/*
 * Declares no members; ILineFormatEffectiveData extends it, so it acts only as a type.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface ILineParamSource
{
}
