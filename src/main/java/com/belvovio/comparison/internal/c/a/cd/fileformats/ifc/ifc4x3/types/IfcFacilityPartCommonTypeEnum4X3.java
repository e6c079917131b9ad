/*
 * Ten facility part kinds; name() and valueOf use these exact upper-case spellings.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcFacilityPartCommonTypeEnum4X3 {
    ABOVEGROUND,
    BELOWGROUND,
    JUNCTION,
    LEVELCROSSING,
    SEGMENT,
    SUBSTRUCTURE,
    SUPERSTRUCTURE,
    TERMINAL,
    USERDEFINED,
    NOTDEFINED

}
