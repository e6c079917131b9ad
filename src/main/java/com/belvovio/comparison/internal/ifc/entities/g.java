/*
 * Extends ah with two double accessors, c and d.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface g extends ah {
    double c();

    double d();
}
