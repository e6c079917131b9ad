/*
 * Offers two constants; their ordinal() values follow declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcLogicalOperatorEnum2X3
{
	LOGICALAND,
	LOGICALOR
}
