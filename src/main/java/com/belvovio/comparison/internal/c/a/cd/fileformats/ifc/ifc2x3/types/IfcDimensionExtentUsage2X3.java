/*
 * Two constants; declaration order fixes each ordinal() and the values() order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcDimensionExtentUsage2X3 {
    ORIGIN,
    TARGET
}
