/*
 * Enumerates DOOR, GATE and TRAPDOOR plus USERDEFINED and NOTDEFINED, as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcDoorTypeEnum4
{
    DOOR,
    GATE,
    TRAPDOOR,
    USERDEFINED,
    NOTDEFINED;
}
