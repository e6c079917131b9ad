/*
 * Enumerates seven air terminal forms plus USERDEFINED and NOTDEFINED, nine constants in all.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcAirTerminalTypeEnum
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
