/*
 * Lists cost schedule kinds as constants, with USERDEFINED and NOTDEFINED placed after the
 * specific ones.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcCostScheduleTypeEnum4X3 {
    BUDGET, COSTPLAN, ESTIMATE, PRICEDBILLOFQUANTITIES, SCHEDULEOFRATES, TENDER, UNPRICEDBILLOFQUANTITIES, USERDEFINED, NOTDEFINED;
}
