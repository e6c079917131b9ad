/*
 * Six constants; declaration order fixes ordinal() and values(), with USERDEFINED and NOTDEFINED
 * last.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcStructuralSurfaceActivityTypeEnum4X3 {
    BILINEAR, CONST, DISCRETE, ISOCONTOUR, USERDEFINED, NOTDEFINED
}
