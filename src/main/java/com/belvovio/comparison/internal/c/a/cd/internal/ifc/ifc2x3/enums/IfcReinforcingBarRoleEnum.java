/*
 * Reinforcing bar roles, MAIN through RING, followed by USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcReinforcingBarRoleEnum {
    MAIN,
    SHEAR,
    LIGATURE,
    STUD,
    PUNCHING,
    EDGE,
    RING,
    USERDEFINED,
    NOTDEFINED,
}
