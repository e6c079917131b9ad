/*
 * Extends ah with five double accessors, c through g.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface p extends ah {
    double c();

    double d();

    double e();

    double f();

    double g();
}
