package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcRailTypeEnum4X3
 Predefined types of a rail.
 */
public enum IfcRailTypeEnum4X3 {
    /**
     * GUARDRAIL also appears in IfcRailingTypeEnum4X3, but the two enums are distinct types.
     */
    BLADE,
    CHECKRAIL,
    GUARDRAIL,
    RACKRAIL,
    RAIL,
    STOCKRAIL,
    USERDEFINED,
    NOTDEFINED
}
