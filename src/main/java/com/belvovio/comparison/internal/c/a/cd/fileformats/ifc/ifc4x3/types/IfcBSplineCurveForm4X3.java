/*
 * Six curve forms. valueOf needs the exact underscored names such as CIRCULAR_ARC.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcBSplineCurveForm4X3 {

	CIRCULAR_ARC,
	ELLIPTIC_ARC,
	HYPERBOLIC_ARC,
	PARABOLIC_ARC,
	POLYLINE_FORM,
	UNSPECIFIED

}
