/*
 * Lists eight recurrence patterns with no USERDEFINED or NOTDEFINED constant, so values() holds
 * only concrete patterns.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcRecurrenceTypeEnum4X3
 Recurrence patterns.
 */
public enum IfcRecurrenceTypeEnum4X3 {
    BY_DAY_COUNT,
    BY_WEEKDAY_COUNT,
    DAILY,
    MONTHLY_BY_DAY_OF_MONTH,
    MONTHLY_BY_POSITION,
    WEEKLY,
    YEARLY_BY_DAY_OF_MONTH,
    YEARLY_BY_POSITION
}
