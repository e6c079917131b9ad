/*
 * Three boolean operators, with ordinals 0 for DIFFERENCE, 1 for INTERSECTION and 2 for UNION.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcBooleanOperator4X3 {

	DIFFERENCE,
	INTERSECTION,
	UNION

}
