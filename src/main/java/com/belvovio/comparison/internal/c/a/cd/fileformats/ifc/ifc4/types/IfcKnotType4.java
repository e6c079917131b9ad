/*
 * Three knot patterns ending with UNSPECIFIED; there is no NOTDEFINED or USERDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcKnotType4 { 
    UNIFORM_KNOTS, 
    QUASI_UNIFORM_KNOTS, 
    PIECEWISE_BEZIER_KNOTS, 
    UNSPECIFIED}
