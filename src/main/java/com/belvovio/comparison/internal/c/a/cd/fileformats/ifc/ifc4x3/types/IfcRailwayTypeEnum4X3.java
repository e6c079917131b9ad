package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcRailwayTypeEnum4X3
 'USERDEFINED' User-defined railway type.
 'NOTDEFINED' Railway type is not defined.
 */
public enum IfcRailwayTypeEnum4X3 {
    /**
     * Only the two fallback values exist, and no specific railway type is listed.
     */
    USERDEFINED,
    NOTDEFINED
}
