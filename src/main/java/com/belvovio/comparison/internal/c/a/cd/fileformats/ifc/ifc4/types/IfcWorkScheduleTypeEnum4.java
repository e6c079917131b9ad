/*
 * Lists five constants with the same names as IfcWorkPlanTypeEnum4, though the two types differ.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcWorkScheduleTypeEnum4 {
    ACTUAL,
    BASELINE,
    PLANNED,
    USERDEFINED,
    NOTDEFINED;

}
