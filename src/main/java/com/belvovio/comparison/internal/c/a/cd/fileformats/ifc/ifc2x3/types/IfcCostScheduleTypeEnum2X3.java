/*
 * Nine constants, with USERDEFINED and NOTDEFINED last; ordinal() follows declaration order, so
 * BUDGET is 0 and NOTDEFINED is 8.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcCostScheduleTypeEnum2X3 {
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
