/*
 * Six constants, with USERDEFINED and NOTDEFINED last; ordinal() follows the declared order, so
 * CABLELADDERSEGMENT is 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcCableCarrierSegmentTypeEnum2X3 {
    CABLELADDERSEGMENT,
    CABLETRAYSEGMENT,
    CABLETRUNKINGSEGMENT,
    CONDUITSEGMENT,
    USERDEFINED,
    NOTDEFINED
}
