/*
 * Extends ah with eight double accessors, named c through j.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface bb extends ah {
    double c();

    double d();

    double e();

    double f();

    double g();

    double h();

    double i();

    double j();
}
