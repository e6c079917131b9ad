/*
 * Lists ten B-spline surface forms, ending in UNSPECIFIED; there is no USERDEFINED or NOTDEFINED
 * constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcBSplineSurfaceForm4 {
    PLANE_SURF,
    CYLINDRICAL_SURF,
    CONICAL_SURF,
    SPHERICAL_SURF,
    TOROIDAL_SURF,
    SURF_OF_REVOLUTION,
    RULED_SURF,
    GENERALISED_CONE,
    QUADRIC_SURF,
    SURF_OF_LINEAR_EXTRUSION,
    UNSPECIFIED
}
