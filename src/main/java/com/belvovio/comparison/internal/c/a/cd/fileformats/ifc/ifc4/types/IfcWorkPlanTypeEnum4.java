/*
 * Lists five constants with the same names as IfcWorkScheduleTypeEnum4, though the two types
 * differ.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcWorkPlanTypeEnum4 {
    ACTUAL,
    BASELINE,
    PLANNED,
    USERDEFINED,
    NOTDEFINED;

}
