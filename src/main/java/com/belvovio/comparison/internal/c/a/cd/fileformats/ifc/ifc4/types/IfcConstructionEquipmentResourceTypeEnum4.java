/*
 * Ten field-less constants: eight equipment activities in alphabetical order, then USERDEFINED and
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes consistent values
 */
public enum IfcConstructionEquipmentResourceTypeEnum4
{
	DEMOLISHING,
	EARTHMOVING,
	ERECTING,
	HEATING,
	LIGHTING,
	PAVING,
	PUMPING,
	TRANSPORTING,
	USERDEFINED,
	NOTDEFINED
}
