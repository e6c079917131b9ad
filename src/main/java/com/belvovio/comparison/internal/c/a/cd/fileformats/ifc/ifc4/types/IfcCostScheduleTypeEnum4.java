/*
 * Nine field-less constants: seven schedule kinds from BUDGET to SCHEDULEOFRATES, then USERDEFINED
 * and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes consistent values
 */
public enum IfcCostScheduleTypeEnum4
{
	BUDGET,
	COSTPLAN,
	ESTIMATE,
	TENDER,
	PRICEDBILLOFQUANTITIES,
	UNPRICEDBILLOFQUANTITIES,
	SCHEDULEOFRATES,
	USERDEFINED,
	NOTDEFINED
}
