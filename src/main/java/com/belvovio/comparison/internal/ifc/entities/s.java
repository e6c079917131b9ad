/*
 * Extends ah with five double accessors, c through g, like p.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface s extends ah {
    double c();

    double d();

    double e();

    double f();

    double g();
}
