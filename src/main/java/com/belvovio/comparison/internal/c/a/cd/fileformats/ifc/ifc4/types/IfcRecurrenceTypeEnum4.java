/*
 * Recurrence patterns; unlike most enums here it has no USERDEFINED or NOTDEFINED constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcRecurrenceTypeEnum4 {
    DAILY,
    WEEKLY,
    MONTHLY_BY_DAY_OF_MONTH,
    MONTHLY_BY_POSITION,
    BY_DAY_COUNT,
    BY_WEEKDAY_COUNT,
    YEARLY_BY_DAY_OF_MONTH,
    YEARLY_BY_POSITION
}
