/*
 * Lists pipe segment kinds, plus USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcPipeSegmentTypeEnum2X3
{
    FLEXIBLESEGMENT,
    RIGIDSEGMENT,
    GUTTER,
    SPOOL,
    USERDEFINED,
    NOTDEFINED
}
