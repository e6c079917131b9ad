/*
 * Nine constants; ordinals run 0 to 8 in declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcAirTerminalTypeEnum2X3
{
    GRILLE,
    REGISTER,
    DIFFUSER,
    EYEBALL,
    IRIS,
    LINEARGRILLE,
    LINEARDIFFUSER,
    USERDEFINED,
    NOTDEFINED
}
