/*
 * Eleven constants: nine material kinds, then NOTDEFINED before USERDEFINED, the reverse of the
 * sibling enums' order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes consistent values
 */
public enum IfcConstructionMaterialResourceTypeEnum4
{
	AGGREGATES,
	CONCRETE,
	DRYWALL,
	FUEL,
	GYPSUM,
	MASONRY,
	METAL,
	PLASTIC,
	WOOD,
	NOTDEFINED,
	USERDEFINED
}
