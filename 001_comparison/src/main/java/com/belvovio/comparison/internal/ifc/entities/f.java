/*
 * Extends aY with two double accessors, named c and g.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface f extends aY {
    double c();

    double g();
}
