/*
 * Seven constants; declaration order fixes ordinal() and values(), with USERDEFINED and NOTDEFINED
 * as the final two.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcStructuralCurveMemberTypeEnum4X3 {
    CABLE, COMPRESSION_MEMBER, PIN_JOINED_MEMBER, RIGID_JOINED_MEMBER, TENSION_MEMBER, USERDEFINED, NOTDEFINED
}
