/*
 * Lists two plate kinds, plus USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcPlateTypeEnum2X3
{
    CURTAIN_PANEL,
    SHEET,
    USERDEFINED,
    NOTDEFINED
}
