/*
 * Three constants; ordinal() and compareTo follow declaration order, so UNION is 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcBooleanOperator2X3 {
    UNION,
    INTERSECTION,
    DIFFERENCE
}
