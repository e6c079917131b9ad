/*
 * Holds only the USERDEFINED and NOTDEFINED constants, with no specific burner kind.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcBurnerTypeEnum4
{
    USERDEFINED,
    NOTDEFINED
}
