/*
 * Two segment kinds precede USERDEFINED and NOTDEFINED; declaration order fixes each ordinal().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcDuctSegmentTypeEnum2X3 {
    RIGIDSEGMENT,
    FLEXIBLESEGMENT,
    USERDEFINED,
    NOTDEFINED
}
