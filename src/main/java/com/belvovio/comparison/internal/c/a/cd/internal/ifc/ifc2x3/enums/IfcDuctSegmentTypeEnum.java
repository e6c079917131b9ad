/*
 * Fixed set of duct segment kinds, rigid or flexible, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcDuctSegmentTypeEnum {
    RIGIDSEGMENT,
    FLEXIBLESEGMENT,
    USERDEFINED,
    NOTDEFINED
}
