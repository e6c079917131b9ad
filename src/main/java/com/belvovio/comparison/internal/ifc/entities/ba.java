/*
 * Extends ah with eleven double accessors, c through m, on top of n and o.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface ba extends ah {
    double c();

    double d();

    double e();

    double f();

    double g();

    double h();

    double i();

    double j();

    double k();

    double l();

    double m();
}
