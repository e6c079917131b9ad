/*
 * Five structural curve member kinds plus USERDEFINED and NOTDEFINED; constant names keep
 * underscores between their words.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcStructuralCurveTypeEnum
 */
public enum IfcStructuralCurveTypeEnum2X3 {

    RIGID_JOINED_MEMBER,
    PIN_JOINED_MEMBER,
    CABLE,
    TENSION_MEMBER,
    COMPRESSION_MEMBER,
    USERDEFINED,
    NOTDEFINED
}
