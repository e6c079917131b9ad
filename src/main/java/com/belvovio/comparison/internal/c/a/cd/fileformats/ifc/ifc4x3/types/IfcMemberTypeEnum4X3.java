/*
 * Lists 21 member kinds; declaration order fixes ordinal values, and USERDEFINED and NOTDEFINED
 * come last.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcMemberTypeEnum4X3 {
    ARCH_SEGMENT,
    BRACE,
    CHORD,
    COLLAR,
    MEMBER,
    MULLION,
    PLATE,
    POST,
    PURLIN,
    RAFTER,
    STAY_CABLE,
    STIFFENING_RIB,
    STRINGER,
    STRUCTURALCABLE,
    STRUT,
    STUD,
    SUSPENDER,
    SUSPENSION_CABLE,
    TIEBAR,
    USERDEFINED,
    NOTDEFINED
}
