/*
 * Eleven surface forms, ending with UNSPECIFIED. Renaming a constant breaks any valueOf lookup
 * that uses the old name.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcBSplineSurfaceForm4X3 {

	CONICAL_SURF,
	CYLINDRICAL_SURF,
	GENERALISED_CONE,
	PLANE_SURF,
	QUADRIC_SURF,
	RULED_SURF,
	SPHERICAL_SURF,
	SURF_OF_LINEAR_EXTRUSION,
	SURF_OF_REVOLUTION,
	TOROIDAL_SURF,
	UNSPECIFIED

}
