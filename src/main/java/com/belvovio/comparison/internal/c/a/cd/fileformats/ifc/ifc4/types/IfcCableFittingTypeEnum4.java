/*
 * Lists cable fitting kinds, with USERDEFINED and NOTDEFINED last.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcCableFittingTypeEnum4
{
    CONNECTOR,
    ENTRY,
    EXIT,
    JUNCTION,
    TRANSITION,
    USERDEFINED,
    NOTDEFINED
}
