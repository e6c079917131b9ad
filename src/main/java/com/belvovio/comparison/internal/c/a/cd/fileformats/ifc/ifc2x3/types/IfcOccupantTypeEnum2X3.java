/*
 * Names nine occupant kinds; each ordinal() follows declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcOccupantTypeEnum2X3
{
	ASSIGNEE,
	ASSIGNOR,
	LESSEE,
	LESSOR,
	LETTINGAGENT,
	OWNER,
	TENANT,
	USERDEFINED,
	NOTDEFINED
}
