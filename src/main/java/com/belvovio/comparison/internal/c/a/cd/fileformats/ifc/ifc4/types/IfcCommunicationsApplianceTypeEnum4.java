/*
 * Fourteen field-less constants: twelve appliance kinds from ANTENNA to SCANNER, then USERDEFINED
 * and NOTDEFINED last.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes consistent values
 */
public enum IfcCommunicationsApplianceTypeEnum4
{
	ANTENNA,
	COMPUTER,
	FAX,
	GATEWAY,
	MODEM,
	NETWORKAPPLIANCE,
	NETWORKBRIDGE,
	NETWORKHUB,
	PRINTER,
	REPEATER,
	ROUTER,
	SCANNER,
	USERDEFINED,
	NOTDEFINED
}
