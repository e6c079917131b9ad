/*
 * Two section kinds only, uniform or tapered, with no fallback constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcSectionTypeEnum4 {
    UNIFORM,
    TAPERED
}
