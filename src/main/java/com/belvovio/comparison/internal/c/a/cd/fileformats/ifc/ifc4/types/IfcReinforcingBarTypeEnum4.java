/*
 * Bar types; the same names sit in IfcReinforcingBarRoleEnum4 in another order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcReinforcingBarTypeEnum4 {
    ANCHORING,
    EDGE,
    LIGATURE,
    MAIN,
    PUNCHING,
    RING,
    SHEAR,
    STUD,
    USERDEFINED,
    NOTDEFINED
}
