package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * IfcSurfaceSide,
 * The enumerated data type IfcSurfaceSide is used within analysis models to determine the side of the surface for which particular loading and resulting internal forces and moments are shown.
 * 
 */
public enum IfcSurfaceSide4
{
    /**
     * There is no USERDEFINED or NOTDEFINED here. BOTH covers results shown on either side.
     */
    POSITIVE,
    NEGATIVE,
    BOTH;
}
