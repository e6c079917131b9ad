/*
 * Deprecated abstract class with no members; subclasses inherit nothing from it.
 */
package com.belvovio.comparison.internal.c.a.t;

@Deprecated
public abstract class IRenderParam {
}
