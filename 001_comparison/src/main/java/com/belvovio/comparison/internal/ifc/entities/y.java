/*
 * Extends C with accessors returning an aN and a D.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface y extends C {
    aN c();

    D d();
}
