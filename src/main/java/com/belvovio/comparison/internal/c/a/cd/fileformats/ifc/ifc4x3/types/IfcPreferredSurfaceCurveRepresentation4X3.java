package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcPreferredSurfaceCurveRepresentation4X3
 Preferred representation of a surface curve.
 */
public enum IfcPreferredSurfaceCurveRepresentation4X3 {
    /**
     * There is no USERDEFINED or NOTDEFINED here, so every value is one of these three.
     */
    CURVE3D,
    PCURVE_S1,
    PCURVE_S2
}
