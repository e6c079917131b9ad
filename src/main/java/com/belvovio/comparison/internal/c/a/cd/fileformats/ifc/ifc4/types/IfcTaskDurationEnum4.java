package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * IfcTaskDurationEnum.
 * IfcTaskDurationEnum is an enumeration specifying the kind of a task duration.
The enumeration items:
-	ELAPSEDTIME for durations referring to completion times.
-	WORKTIME for durations referring to work times.
-	NOTDEFINED for no selection of a specific duration type defined.
 * 
 */
public enum IfcTaskDurationEnum4
{
    /**
     * Has NOTDEFINED but no USERDEFINED, unlike the task type enum. ELAPSEDTIME is ordinal 0.
     */
    ELAPSEDTIME,
    WORKTIME,
    NOTDEFINED;
}
