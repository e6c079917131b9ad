/*
 * Lists pipe segment kinds such as CULVERT or SPOOL, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcPipeSegmentTypeEnum4 {
    CULVERT,
    FLEXIBLESEGMENT,
    RIGIDSEGMENT,
    GUTTER,
    SPOOL,
    USERDEFINED,
    NOTDEFINED
}
