/*
 * Bar roles; IfcReinforcingBarTypeEnum4 holds these names in another order, so ordinals differ.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcReinforcingBarRoleEnum4 {
    MAIN,
    SHEAR,
    LIGATURE,
    STUD,
    PUNCHING,
    EDGE,
    RING,
    ANCHORING,
    USERDEFINED,
    NOTDEFINED
}
