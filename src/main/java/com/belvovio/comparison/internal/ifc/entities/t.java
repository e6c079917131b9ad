/*
 * Standalone interface, extending nothing, that exposes one double through getValue.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface t {
    double getValue();
}
