/*
 * Twelve constants: ten covering kinds from CEILING to WRAPPING, then USERDEFINED and NOTDEFINED,
 * none with fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes consistent values
 */
public enum IfcCoveringTypeEnum4
{
	CEILING,
	FLOORING,
	CLADDING,
	ROOFING,
	MOLDING,
	SKIRTINGBOARD,
	INSULATION,
	MEMBRANE,
	SLEEVING,
	WRAPPING,
	USERDEFINED,
	NOTDEFINED
}
