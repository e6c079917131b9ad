/*
 * Interface with no members, so it can only mark a type.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IBulkTextFormattable
{
}
