/*
 * Enumerates five arithmetic operators. ordinal() follows declaration order, so reordering the
 * constants changes their ordinals.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcArithmeticOperatorEnum4X3 {

	ADD,
	DIVIDE,
	MODULO,
	MULTIPLY,
	SUBTRACT

}
