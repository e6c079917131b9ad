/*
 * Lists seven pipe fitting kinds, plus USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcPipeFittingTypeEnum2X3
{
    BEND,
    CONNECTOR,
    ENTRY,
    EXIT,
    JUNCTION,
    OBSTRUCTION,
    TRANSITION,
    USERDEFINED,
    NOTDEFINED
}
