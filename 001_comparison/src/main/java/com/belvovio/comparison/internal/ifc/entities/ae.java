/*
 * Extends c with accessors returning a c, a double and an e.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface ae extends c {
    c c();

    double d();

    e e();
}
