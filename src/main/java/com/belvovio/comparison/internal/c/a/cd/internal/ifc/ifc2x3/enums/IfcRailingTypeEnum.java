/*
 * Railing kinds HANDRAIL, GUARDRAIL and BALUSTRADE, followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcRailingTypeEnum {
    HANDRAIL,
    GUARDRAIL,
    BALUSTRADE,
    USERDEFINED,
    NOTDEFINED,
}
