/*
 * Eight constants, with USERDEFINED and NOTDEFINED last; ordinal() follows declaration order, so
 * FLOATING is 0 and NOTDEFINED is 7.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcControllerTypeEnum2X3 {
    FLOATING,
    PROPORTIONAL,
    PROPORTIONALINTEGRAL,
    PROPORTIONALINTEGRALDERIVATIVE,
    TIMEDTWOPOSITION,
    TWOPOSITION,
    USERDEFINED,
    NOTDEFINED
}
