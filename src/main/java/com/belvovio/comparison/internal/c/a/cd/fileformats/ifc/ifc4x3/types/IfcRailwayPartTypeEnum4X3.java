package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcRailwayPartTypeEnum4X3
 Predefined types of a railway part.
 */
public enum IfcRailwayPartTypeEnum4X3 {
    /**
     * The track and lineside kinds are alphabetical, then come the two fallbacks. Declaration
     * order fixes ordinal().
     */
    ABOVETRACK,
    DILATIONTRACK,
    LINESIDE,
    LINESIDEPART,
    PLAINTRACK,
    SUBSTRUCTURE,
    TRACK,
    TRACKPART,
    TURNOUTTRACK,
    USERDEFINED,
    NOTDEFINED
}
