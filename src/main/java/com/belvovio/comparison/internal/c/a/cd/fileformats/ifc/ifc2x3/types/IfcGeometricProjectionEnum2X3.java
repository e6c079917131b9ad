/*
 * Lists nine geometric projection views, closing with USERDEFINED and NOTDEFINED constants for
 * other cases.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcGeometricProjectionEnum2X3
{
	GRAPH_VIEW,
	SKETCH_VIEW,
	MODEL_VIEW,
	PLAN_VIEW,
	REFLECTED_PLAN_VIEW,
	SECTION_VIEW,
	ELEVATION_VIEW,
	USERDEFINED,
	NOTDEFINED
}
