/*
 * Structural curve member kinds: rigid or pin joined, cable, tension and compression, plus
 * USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcStructuralCurveTypeEnum {
    RIGID_JOINED_MEMBER,
    PIN_JOINED_MEMBER,
    CABLE,
    TENSION_MEMBER,
    COMPRESSION_MEMBER,
    USERDEFINED,
    NOTDEFINED,
}
