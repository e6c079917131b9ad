/*
 * Ten comparison kinds. Reordering them changes ordinal() and the order returned by values().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcBenchmarkEnum4X3 {

	EQUALTO,
	GREATERTHAN,
	GREATERTHANOREQUALTO,
	INCLUDEDIN,
	INCLUDES,
	LESSTHAN,
	LESSTHANOREQUALTO,
	NOTEQUALTO,
	NOTINCLUDEDIN,
	NOTINCLUDES

}
