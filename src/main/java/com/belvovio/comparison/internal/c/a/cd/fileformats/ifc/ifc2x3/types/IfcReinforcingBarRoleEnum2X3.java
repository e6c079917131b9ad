/*
 * Lists reinforcing bar roles, plus USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcReinforcingBarRoleEnum2X3
{
    MAIN,
    SHEAR,
    LIGATURE,
    STUD,
    PUNCHING,
    EDGE,
    RING,
    USERDEFINED,
    NOTDEFINED
}
