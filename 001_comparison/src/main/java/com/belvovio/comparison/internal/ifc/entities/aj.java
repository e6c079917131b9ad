/*
 * Extends m with two accessors, each returning a double value.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface aj extends m {
    double c();

    double d();
}
