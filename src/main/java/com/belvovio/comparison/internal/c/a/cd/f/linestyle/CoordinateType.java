package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

/**
 * Classification of coordinate systems.
 */
public enum CoordinateType {
    /**
     * None is declared first, so it is the ordinal-zero value.
     */
    None,

    Rectangular,

    Cylindrical,

    Spherical,

    Extended,
}
