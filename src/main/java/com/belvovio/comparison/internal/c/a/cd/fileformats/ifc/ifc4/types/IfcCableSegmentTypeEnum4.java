/*
 * Lists cable segment kinds, followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcCableSegmentTypeEnum4
{
    BUSBARSEGMENT,
    CABLESEGMENT,
    CONDUCTORSEGMENT,
    CORESEGMENT,
    USERDEFINED,
    NOTDEFINED
}
