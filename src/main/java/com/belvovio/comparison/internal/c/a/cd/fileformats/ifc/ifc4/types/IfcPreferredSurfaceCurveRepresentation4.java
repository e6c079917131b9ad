/*
 * Picks one of three curve forms: CURVE3D, PCURVE_S1 or PCURVE_S2; it has no NOTDEFINED constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcPreferredSurfaceCurveRepresentation4 {
    CURVE3D,
    PCURVE_S1,
    PCURVE_S2
}
