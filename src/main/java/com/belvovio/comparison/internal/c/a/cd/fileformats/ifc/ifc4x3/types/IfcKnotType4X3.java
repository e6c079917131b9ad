/*
 * Four knot-type constants, ending in UNSPECIFIED rather than the NOTDEFINED most of these enums
 * use.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcKnotType4X3
{
    PIECEWISE_BEZIER_KNOTS,
    QUASI_UNIFORM_KNOTS,
    UNIFORM_KNOTS,
    UNSPECIFIED
}
