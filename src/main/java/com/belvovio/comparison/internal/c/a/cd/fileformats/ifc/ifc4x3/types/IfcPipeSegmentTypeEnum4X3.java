package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcPipeSegmentTypeEnum4X3
 Predefined types of a pipe segment.
 */
public enum IfcPipeSegmentTypeEnum4X3 {
    /**
     * The specific types are alphabetical, and reordering them shifts ordinal().
     */
    CULVERT,
    FLEXIBLESEGMENT,
    GUTTER,
    RIGIDSEGMENT,
    SPOOL,
    USERDEFINED,
    NOTDEFINED
}
