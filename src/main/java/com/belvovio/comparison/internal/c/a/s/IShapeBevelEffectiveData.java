/*
 * Bevel effective-data type that declares no members.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IShapeBevelEffectiveData {
}
