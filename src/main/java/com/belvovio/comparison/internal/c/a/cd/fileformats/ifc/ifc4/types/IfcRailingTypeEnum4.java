/*
 * Fixed railing kinds, ending with the USERDEFINED and NOTDEFINED fallbacks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcRailingTypeEnum4 {
    HANDRAIL,
    GUARDRAIL,
    BALUSTRADE,
    USERDEFINED,
    NOTDEFINED
}
