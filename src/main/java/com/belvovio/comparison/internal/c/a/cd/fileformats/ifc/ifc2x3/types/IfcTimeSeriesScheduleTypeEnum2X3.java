/*
 * Fixes six constants whose declared order sets ordinal(): ANNUAL is 0 and NOTDEFINED is 5.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcTimeSeriesScheduleTypeEnum2X3
{ 
    ANNUAL,
    MONTHLY,
    WEEKLY,
    DAILY,
    USERDEFINED,
    NOTDEFINED;
}
