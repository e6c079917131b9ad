/*
 * Two profile kinds, CURVE and AREA, with no undefined or user-defined option.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcProfileTypeEnum {
    CURVE,
    AREA,
}
