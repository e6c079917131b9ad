/*
 * Lists four air terminal kinds, followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcAirTerminalTypeEnum4X3 {
    DIFFUSER,
    GRILLE,
    LOUVRE,
    REGISTER,
    USERDEFINED,
    NOTDEFINED
}
