/*
 * Lists covering operation kinds, plus USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcPermeableCoveringOperationEnum2X3
{
    GRILL,
    LOUVER,
    SCREEN,
    USERDEFINED,
    NOTDEFINED
}
