/*
 * Two constants, P_COMPLEX at ordinal 0 and Q_COMPLEX at ordinal 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcComplexPropertyTemplateTypeEnum4X3 {

	P_COMPLEX,
	Q_COMPLEX

}
