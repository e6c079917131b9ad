/*
 * Enumerates three event kinds plus USERDEFINED and NOTDEFINED, as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcEventTypeEnum4
{
    STARTEVENT,
    ENDEVENT,
    INTERMEDIATEEVENT,
    USERDEFINED,
    NOTDEFINED;
}
