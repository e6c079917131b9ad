/*
 * Extends ax with two double accessors, n and o, inherited by az, ba, bb, g, p and s.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface ah extends ax {
    double n();

    double o();
}
