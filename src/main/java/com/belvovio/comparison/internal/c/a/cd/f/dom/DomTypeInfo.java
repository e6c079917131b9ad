/*
 * Empty interface; implementing it adds no methods or constants.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

public interface DomTypeInfo {
}
