/*
 * Extends J with one accessor, d, returning a single aS.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface x extends J {
    aS d();
}
