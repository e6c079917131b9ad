/*
 * Nine coil kinds. Inserting a constant shifts the ordinals of every constant after it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcCoilTypeEnum4X3 {

	DXCOOLINGCOIL,
	ELECTRICHEATINGCOIL,
	GASHEATINGCOIL,
	HYDRONICCOIL,
	STEAMHEATINGCOIL,
	WATERCOOLINGCOIL,
	WATERHEATINGCOIL,
	USERDEFINED,
	NOTDEFINED

}
