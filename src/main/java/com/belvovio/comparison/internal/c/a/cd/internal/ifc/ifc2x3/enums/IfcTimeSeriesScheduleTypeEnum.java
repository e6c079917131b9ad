/*
 * Four schedule periods plus USERDEFINED and NOTDEFINED, ordinals following declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcTimeSeriesScheduleTypeEnum {
    ANNUAL,
    MONTHLY,
    WEEKLY,
    DAILY,
    USERDEFINED,
    NOTDEFINED
}
