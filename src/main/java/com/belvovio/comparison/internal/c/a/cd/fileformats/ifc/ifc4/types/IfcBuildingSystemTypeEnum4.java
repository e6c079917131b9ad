/*
 * Lists building system types, followed by the USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcBuildingSystemTypeEnum4
{
    FENESTRATION,
    FOUNDATION,
    LOADBEARING,
    OUTERSHELL,
    SHADING,
    TRANSPORT,
    USERDEFINED,
    NOTDEFINED
}
