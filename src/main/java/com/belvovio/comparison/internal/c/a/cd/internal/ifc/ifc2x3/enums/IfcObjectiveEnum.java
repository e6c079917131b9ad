/*
 * Objective kinds such as code compliance, design intent and trigger condition, closed by
 * USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcObjectiveEnum {
    CODECOMPLIANCE,
    DESIGNINTENT,
    HEALTHANDSAFETY,
    REQUIREMENT,
    SPECIFICATION,
    TRIGGERCONDITION,
    USERDEFINED,
    NOTDEFINED,
}
