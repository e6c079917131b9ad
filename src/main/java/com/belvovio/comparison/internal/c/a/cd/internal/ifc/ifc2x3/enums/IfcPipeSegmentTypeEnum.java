/*
 * Pipe segment kinds: flexible, rigid, gutter and spool, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcPipeSegmentTypeEnum {
    FLEXIBLESEGMENT,
    RIGIDSEGMENT,
    GUTTER,
    SPOOL,
    USERDEFINED,
    NOTDEFINED,
}
