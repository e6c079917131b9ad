/*
 * Five event kinds, the last two being USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcEventTypeEnum4X3 {

    ENDEVENT,
    INTERMEDIATEEVENT,
    STARTEVENT,
    USERDEFINED,
    NOTDEFINED

}
