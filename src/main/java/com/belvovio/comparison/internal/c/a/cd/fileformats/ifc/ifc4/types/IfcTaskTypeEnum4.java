package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * IfcTaskTypeEnum.
 * IfcTaskTypeEnum is an enumeration specifying the kind of task.
 * The enumeration items:
 * -	ATTENDANCE for any attendance related to the project.
 * -	CONSTRUCTION for tasks including construction work.
 * -	DEMOLITION for tasks including demolishing work.
 * -	DISMANTLE for tasks including site dismantling work.
 * -	DISPOSAL for tasks including disposal work (waste).
 * -	INSTALLATION for tasks including installation work.
 * -	LOGISTIC for tasks including logistic work (transport, reception, handling, lifting, packing).
 * -	MAINTENANCE for tasks including maintenance work.
 * -	MOVE for tasks including movement of resources or for moving work.
 * -	OPERATION for tasks including operational work.
 * -	REMOVAL for tasks including removal work (including temporarily removal).
 * -	RENOVATION for tasks including renovation work.
 * -	USERDEFINED for a user defined task.
 * -	NOTDEFINED for no selection of a specific type of task defined.
 * 
 */
public enum IfcTaskTypeEnum4
{
    /**
     * Fourteen items, from ATTENDANCE at ordinal 0 to NOTDEFINED at 13. Inserting one shifts every
     * later ordinal.
     */
    ATTENDANCE,
    /**
     * This CONSTRUCTION is a different constant from IfcSpatialZoneTypeEnum4.CONSTRUCTION; the two
     * never compare equal.
     */
    CONSTRUCTION,
    DEMOLITION,
    DISMANTLE,
    DISPOSAL,
    INSTALLATION,
    LOGISTIC,
    MAINTENANCE,
    MOVE,
    OPERATION,
    REMOVAL,
    RENOVATION,
    USERDEFINED,
    NOTDEFINED;
}
