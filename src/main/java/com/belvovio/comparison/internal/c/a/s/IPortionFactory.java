/*
 * Empty interface with no declared methods, usable only as a type.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPortionFactory {
}
