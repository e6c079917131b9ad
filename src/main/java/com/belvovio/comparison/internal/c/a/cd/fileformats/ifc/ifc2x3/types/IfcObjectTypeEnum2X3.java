/*
 * Lists eight object kinds; their ordinal() values follow declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcObjectTypeEnum2X3
{
	PRODUCT,
	PROCESS,
	CONTROL,
	RESOURCE,
	ACTOR,
	GROUP,
	PROJECT,
	NOTDEFINED
}
