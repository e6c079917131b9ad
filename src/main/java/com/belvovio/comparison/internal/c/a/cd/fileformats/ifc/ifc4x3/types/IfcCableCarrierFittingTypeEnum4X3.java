/*
 * Nine fitting kinds. values() returns them in the declared order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcCableCarrierFittingTypeEnum4X3 {

	BEND,
	CONNECTOR,
	CROSS,
	JUNCTION,
	REDUCER,
	TEE,
	TRANSITION,
	USERDEFINED,
	NOTDEFINED

}
