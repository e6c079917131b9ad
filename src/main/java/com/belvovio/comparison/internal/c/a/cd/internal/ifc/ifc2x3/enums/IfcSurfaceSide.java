/*
 * Three surface sides, POSITIVE, NEGATIVE or BOTH, with no undefined value.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcSurfaceSide {
    POSITIVE,
    NEGATIVE,
    BOTH,
}
