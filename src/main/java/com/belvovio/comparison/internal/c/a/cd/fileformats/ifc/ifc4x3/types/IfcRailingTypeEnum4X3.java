package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcRailingTypeEnum4X3
 Predefined types of a railing.
 */
public enum IfcRailingTypeEnum4X3 {
    /**
     * GUARDRAIL here is unrelated to IfcRailTypeEnum4X3.GUARDRAIL despite the shared name.
     */
    BALUSTRADE,
    FENCE,
    GUARDRAIL,
    HANDRAIL,
    USERDEFINED,
    NOTDEFINED
}
