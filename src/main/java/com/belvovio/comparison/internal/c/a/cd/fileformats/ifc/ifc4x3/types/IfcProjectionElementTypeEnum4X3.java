package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcProjectionElementTypeEnum4X3
 Predefined types of a projection element.
 */
public enum IfcProjectionElementTypeEnum4X3 {
    /**
     * Only two specific kinds come before the USERDEFINED and NOTDEFINED fallbacks.
     */
    BLISTER,
    DEVIATOR,
    USERDEFINED,
    NOTDEFINED
}
