/*
 * Extends M with one accessor returning an e and one returning a double.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface h extends M {
    e c();

    double d();
}
