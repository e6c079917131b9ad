/*
 * Two section kinds, UNIFORM and TAPERED, with no undefined or user-defined option.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcSectionTypeEnum {
    UNIFORM,
    TAPERED,
}
