/*
 * Lists building element part types, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcBuildingElementPartTypeEnum4
{
    INSULATION,
    PRECASTPANEL,
    USERDEFINED,
    NOTDEFINED
}
