/*
 * Subtype of the base portion effective data that declares no members of its own.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPortionFormatEffectiveData extends IBasePortionFormatEffectiveData {
}
